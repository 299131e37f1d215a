/*
 * Shows the car passes of one account and lets the user filter, search, add, open and delete them.
 * backgroundTask loads the pass settings, from the server when preferences ask for an update and
 * from the database otherwise. mCarpassSettings starts inactive, so onCreateMainView builds the
 * list only if backgroundTask has replaced it first; otherwise it shows the disabled panel. With
 * active settings it shows the cached passes at once and then refreshes them from the pass API.
 * The full list lives in mCarpassList, and handleStatusSelection copies the current filter and
 * search result into mSearchResults, the list instance the adapter draws from.
 */
package ru.tordarix.zhkh.sections.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.EOFException
import java.net.ConnectException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import ru.tordarix.vdgb_baseobjects.Response
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.CarpassAction
import ru.tordarix.zhkh.activities.CarpassActivity
import ru.tordarix.zhkh.activities.CarpassViewActivity
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.adapters.CarpassAdapter
import ru.tordarix.zhkh.data.CarpassBody
import ru.tordarix.zhkh.data.CarpassData
import ru.tordarix.zhkh.data.CarpassSettings
import ru.tordarix.zhkh.data.CarpassStatus
import ru.tordarix.zhkh.data.ServiceCar
import ru.tordarix.zhkh.databinding.FragmentCarpassBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.ServerOperations
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.service.ApiFactory
import ru.tordarix.zhkh.service.CarpassApi

/**
 * Request code for the pass screens; startActivityForResult and onActivityResult below write the
 * same number 220 directly, so all three must stay equal.
 */
const val CARPASS_REQUEST=220

@Suppress("BlockingMethodInNonBlockingContext")
class CarpassFragment : BaseFragment() {

    /**
     * Set only between inflation and onDestroyView; binding throws outside that window, so the
     * coroutine callbacks below check _binding before touching views.
     */
    private var _binding: FragmentCarpassBinding? = null
    private val binding get() = _binding!!

    private lateinit var mainView: View
    /**
     * The full, unfiltered pass list; the database load, the server refresh and a delete each
     * replace it with a new list rather than editing it.
     */
    private lateinit var mCarpassList: List<CarpassData>
    /**
     * This same instance is handed to CarpassAdapter, so handleStatusSelection must clear and
     * refill it in place; assigning a new list would leave the adapter showing stale data.
     */
    private lateinit var mSearchResults: MutableList<CarpassData>

    private var mSearchView: EditText? = null

    private lateinit var mCarpassApi: CarpassApi
    /**
     * Inactive and without a URL until backgroundTask loads real settings.
     */
    private var mCarpassSettings = CarpassSettings(false, null)

    /**
     * Also shared with the adapter, which is why updateCarpasses refills it with clear and addAll
     * instead of reassigning it.
     */
    private lateinit var mStatusList: MutableList<CarpassStatus>
    private var mServiceCar: List<ServiceCar>? = null

    /**
     * The position of each label is the index handleStatusSelection switches on: 0 all, 1 active,
     * 2 finished. The labels also map the dropdown text back to an index.
     */
    private val mSelectionList = listOf("Все", "Только активные", "Завершенные")

    companion object {
        fun newInstance(accountId: String): CarpassFragment {
            val fragment = CarpassFragment()
            fragment.putAccountIdAndHasBackWork(accountId, true)
            return fragment
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateMainView(inflater: LayoutInflater, parent: ViewGroup?, savedData: Bundle?): View {
        _binding = FragmentCarpassBinding.inflate(inflater, parent, false)
        val c = context ?: return mainView
        // With the module off, only the disabled panel and a button to the contacts section are
        // shown, and the method returns before the API, the lists and the adapter are set up.
        if (!mCarpassSettings.isActive) {
            binding.carpassGroup.visibility = View.GONE
            binding.carpassDisabled.visibility = View.VISIBLE
            binding.contactsButton.setOnClickListener {
                (activity as MainActivity).handleSectionSelect(R.id.section_contacts)
            }
            return binding.root
        }
        // Инициализация API
        mCarpassApi = ApiFactory.carpassApi(mCarpassSettings.fullUrl)
        // Начальный статус
        val adapter = ArrayAdapter(c, R.layout.spinner, mSelectionList)
        binding.statusSelection.setAdapter(adapter)
        // Starts on "active only"; passing false to setText keeps the dropdown from filtering its
        // own items by this text.
        binding.statusSelection.setText(mSelectionList[1], false)
        binding.statusSelection.onItemClickListener = selectionListener()

        // Получение сохраненных данных
        val operations = DBOperations(c)
        // Cached rows from the database are shown first, so the screen has content before
        // updateCarpasses answers.
        mStatusList = operations.getCarpassStatuses(accountId)
        mServiceCar = operations.getCarpassServiceCars(accountId)
        mCarpassList = operations.getCarpassList(accountId)
        if (mCarpassList.size == 0) {
            binding.carpassGroup.visibility = View.GONE
            binding.carpassEmpty.visibility = View.VISIBLE
        }

        // Адаптер
        mSearchResults = ArrayList()
        // The adapter gets mSearchResults while it is still empty; handleStatusSelection fills it
        // afterwards.
        val adapterCarpass = CarpassAdapter(accountId, mCarpassSettings.fullUrl, this@CarpassFragment,
            mStatusList, mServiceCar, mSearchResults, onDeleteCarpass)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            this.adapter = adapterCarpass
        }
        // Поиск
        mSearchView = binding.searchView.editText
        // The first fill reads the filter from the dropdown text, so the initial list holds only
        // active passes.
        handleStatusSelection(null, null)
        mSearchView?.let { setSearchEditText(it) }
        // Установка кнопок
        binding.addCarpassButton.setOnClickListener {
            addCarpass(c)
        }
        binding.addCarpass.setOnClickListener {
            addCarpass(c)
        }
        // Загрузка
        updateCarpasses(c)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the create or view screen returns OK, the list group is forced visible, since the
        // screen may still show the empty or disabled panel, and the passes are fetched again.
        if (requestCode == 220 && resultCode == Activity.RESULT_OK) {
            if (binding.carpassGroup.visibility != View.VISIBLE) {
                binding.carpassGroup.visibility = View.VISIBLE
                binding.carpassDisabled.visibility = View.GONE
                binding.carpassEmpty.visibility = View.GONE
            }
            val c = context
            if (c != null) {
                updateCarpasses(c)
            }
        }
    }

    fun addCarpass(c: Context) {
        val newCar = Intent(c, CarpassActivity::class.java)
        newCar.putExtra("account_id", accountId)
        newCar.putExtra("carpass_url", mCarpassSettings.fullUrl)
        newCar.putExtra("carpass_action", CarpassAction.create as Parcelable)
        startActivityForResult(newCar, 220)
    }

    private fun selectionListener(): AdapterView.OnItemClickListener {
        return AdapterView.OnItemClickListener { _, _, index, _ ->
            handleStatusSelection(index, null)
        }
    }

    /**
     * Обработка вида
     */
    fun handleStatusSelection(position: Int?, selectionFrom: List<CarpassData>?) {
        // An explicit list from the caller wins; otherwise a non-empty search box reruns the
        // search, so changing the filter keeps the current query applied; otherwise the full list
        // is used.
        val from = selectionFrom ?: if (mSearchView?.text?.isNotEmpty() == true) {
            searchHandler(mSearchView?.text.toString())
        } else mCarpassList
        // When position is null, the index comes from the dropdown text. Text that is not one of
        // the three labels gives -1, no branch matches, and the "not found" view appears.
        val index = position ?: mSelectionList.indexOf(binding.statusSelection.text.toString())
        mSearchResults.clear()
        AnalyticUtils.sendCarpassEvent("Фильтрация заявок")
        when (index) {
            0 -> { // Все
                mSearchResults.addAll(from)
            }
            1 -> { // Активные
                for (i in from) {
                    // Only the first character of the status counts: "1" or "2" is active, "3" or
                    // "4" is finished. A status of "2…" lands under "active only", and a null
                    // status appears only under "all".
                    if (i.status?.take(1) == "1" || i.status?.take(1) == "2") {
                        mSearchResults.add(i)
                    }
                }
            }
            2 -> { // Завершенные
                for (i in from) {
                    if (i.status?.take(1) == "3" || i.status?.take(1) == "4") {
                        mSearchResults.add(i)
                    }
                }
            }
        }
        if (mSearchResults.size != 0) {
            if (binding.carpassGroup.visibility != View.VISIBLE) {
                binding.carpassGroup.visibility = View.VISIBLE
            }
            if (binding.carpassEmpty.visibility == View.VISIBLE) {
                binding.carpassEmpty.visibility = View.GONE
            }
            binding.recyclerView.visibility = View.VISIBLE
            binding.carpassNotFoundView.visibility = View.GONE
        } else {
            binding.recyclerView.visibility = View.GONE
            binding.carpassNotFoundView.visibility = View.VISIBLE
        }
        // Sorted newest first by creation time. Each shown item needs a dateCreate, because the !!
        // throws on a null one.
        mSearchResults.sortWith { a, b ->
            b.dateCreate?.timeInMillis!! compareTo a.dateCreate?.timeInMillis!!
        }
        // The contents may change in any way, so the whole adapter is refreshed rather than single
        // rows.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Поиск по заявкам
     */
    private fun setSearchEditText(searchView: EditText) {
        searchView.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Do nothing
            }

            override fun afterTextChanged(searchQuery: Editable) {
                // Each edit of the search box filters the list again at once.
                search(searchQuery.toString())
            }
        })
    }

    private fun search(searchQuery: String) {
        // An empty query goes back to the whole list, still under the chosen status filter.
        if (searchQuery.isEmpty())
            handleStatusSelection(null, null)
        else {
            val results = searchHandler(searchQuery)
            handleStatusSelection(null, results)
        }
    }

    private fun searchHandler(searchQuery: String): List<CarpassData> {
        val results = ArrayList<CarpassData>()
        for (i in mCarpassList) {
            // Info, comment, car number and phone are matched as case-insensitive substrings in
            // the default locale, so the query "а12" finds car number "А123ВС". The expected date
            // is formatted with dots and matched without changing case.
            if (
                i.info?.lowercase(Locale.getDefault())?.contains(searchQuery.lowercase(Locale.getDefault())) == true
                || i.comment?.lowercase(Locale.getDefault())?.contains(searchQuery.lowercase(Locale.getDefault())) == true
                || i.carNumber?.lowercase(Locale.getDefault())?.contains(searchQuery.lowercase(Locale.getDefault())) == true
                || i.phone?.lowercase(Locale.getDefault())?.contains(searchQuery.lowercase(Locale.getDefault())) == true
                || i.dateExpected?.getFullDate(true, ".")?.contains(searchQuery) == true) {
                results.add(i)
            }
        }
        AnalyticUtils.sendCarpassEvent("Поиск по заявкам")
        return results
    }

    /**
     * Фоновая задача - обновление настроек
     */
    override fun backgroundTask(): Response {
        val c = context
        // Если обновлять данные, то получение с сервера
        if (PreferencesUtils.getInstance(c).needUpdateCarpasses()) {
            val serverOperations = ServerOperations.getInstance(c)
            // Логин
            val loginResponse = serverOperations.loginIntoAccount(accountId)
            if (!loginResponse.isError) {
                // Проверка данных
                val operations = DBOperations(c)
                val updateInfo = operations.getUpdateInfo(accountId)
                val checkResponse = serverOperations.getUserDataCheck(accountId, updateInfo)
                // A failed login or a failed check is returned to the caller as is, and the
                // settings stay unchanged.
                if (checkResponse.isError)
                    return checkResponse
                val settingsObject = checkResponse.optObject("settings")
                val carpassSettings = settingsObject?.optJSONObject("carpass_settings")
                if (carpassSettings != null) {
                    operations.saveCarpassSetting(accountId, carpassSettings)
                    mCarpassSettings = operations.getCarpassSetting(accountId)
                }
            } else return loginResponse
        } else { // Иначе загрузка сохраненого
            // With no update requested, the settings saved by an earlier server check are used.
            mCarpassSettings = DBOperations(c).getCarpassSetting(accountId)
        }
        return Response.newOk()
    }

    /**
     * Удаление пропуска
     */
    private val onDeleteCarpass: (String) -> Unit = { numberPass ->
        binding.progressBar.visibility = View.VISIBLE
        CoroutineScope(Dispatchers.IO).launch {
            val serverOperations = ServerOperations.getInstance(context)
            // A "del" request carrying the pass number; the list request in updateCarpasses sends
            // "all" and "list" instead.
            val body = CarpassBody(serverOperations.getAccessKey(), "", numberPass, "del", ArrayList())
            // Every exception type gets the same handling: the progress bar is hidden and the
            // error text is shown, and nothing changes locally.
            val response = try {
                mCarpassApi.executeRequest(body)
            } catch (e: EOFException) {
                onDeleteFailed(e)
                return@launch
            } catch (e: ConnectException) {
                onDeleteFailed(e)
                return@launch
            } catch (e: HttpException) {
                onDeleteFailed(e)
                return@launch
            } catch (e: Throwable) {
                onDeleteFailed(e)
                return@launch
            }
            // The answer is handled on the main thread because it updates views and shows toasts.
            withContext(Dispatchers.Main) {
                _binding?.progressBar?.visibility = View.GONE
                try {
                    if (response.isSuccessful) {
                        val x = response.body()
                        if (x != null) {
                            // Only a confirmed success deletes the local row and reloads the list
                            // from the database. A refusal shows the server's message and leaves
                            // the list as it was.
                            if (x.success == true) {
                                // Удаление данных в БД
                                val operations = DBOperations(context)
                                operations.deleteCarpassItem(accountId, numberPass)
                                // Получение списка пропусков
                                mCarpassList = operations.getCarpassList(accountId)
                                handleStatusSelection(null, null)
                                Toast.makeText(context, "Заявка удалена", Toast.LENGTH_LONG).show()
                            } else Toast.makeText(context, x.data?.message, Toast.LENGTH_LONG).show()
                        }
                    } else Toast.makeText(context, response.message(), Toast.LENGTH_LONG).show()
                } catch (e: HttpException) {
                    e.printStackTrace()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Called from the IO coroutine, so it switches to the main thread before touching the view;
     * the safe calls cover a view or context that is already gone.
     */
    private suspend fun onDeleteFailed(e: Throwable) = withContext(Dispatchers.Main) {
        _binding?.progressBar?.visibility = View.GONE
        context?.let { Toast.makeText(it, e.localizedMessage, Toast.LENGTH_LONG).show() }
    }

    /**
     * Скачивание пропусков
     */
    private fun updateCarpasses(c: Context) {
        val operations = DBOperations(c)
        // Network work runs on IO. Any request exception ends the refresh silently, and the cached
        // list stays on screen.
        CoroutineScope(Dispatchers.IO).launch {
            val serverOperations = ServerOperations.getInstance(c)
            val body = CarpassBody(serverOperations.getAccessKey(), "all", "", "list", ArrayList())
            val response = try {
                mCarpassApi.executeRequest(body)
            } catch (_: EOFException) {
                return@launch
            } catch (_: ConnectException) {
                return@launch
            } catch (_: HttpException) {
                return@launch
            } catch (_: Throwable) {
                return@launch
            }
            withContext(Dispatchers.Main) {
                try {
                    if (response.isSuccessful) {
                        val x = response.body()
                        if (x != null) {
                            val data = x.data
                            if (data != null) {
                                if (x.success == true) {
                                    // On success the new passes, statuses and service cars replace
                                    // the old ones, the visible list is refiltered, everything is
                                    // stored in the database, and then a pending pass is opened.
                                    mCarpassList = data.carpasses!!
                                    mStatusList.clear()
                                    mStatusList.addAll(data.statuses!!)
                                    mServiceCar = data.serviceCars
                                    handleStatusSelection(null, null)
                                    // Сохранение в БД
                                    operations.saveCarpass(accountId, data.carpasses)
                                    operations.saveCarpassStatus(accountId, data.statuses)
                                    operations.saveCarpassServiceCar(accountId, data.serviceCars)
                                    openCarpassItem()
                                } else Toast.makeText(c, data.message, Toast.LENGTH_LONG).show()
                            }
                        }
                    } else Toast.makeText(c, response.message(), Toast.LENGTH_LONG).show()
                } catch (e: HttpException) {
                    e.printStackTrace()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // This runs after every answer. If the list is still empty and the view is alive,
                // the empty panel is shown and its add button is bound again.
                if (mCarpassList.isEmpty() && _binding != null) {
                    binding.carpassGroup.visibility = View.GONE
                    binding.carpassDisabled.visibility = View.GONE
                    binding.carpassEmpty.visibility = View.VISIBLE
                    binding.addCarpass.setOnClickListener {
                        addCarpass(c)
                    }
                }
            }
        }
    }

    fun openCarpassItem() {
        // Открытие заявки
        val preferencesUtils = PreferencesUtils.getInstance(context)
        // A pass number saved in preferences is opened in the view screen when it is in the
        // freshly loaded list. The number is cleared whether or not a match is found, so it is
        // tried only once.
        preferencesUtils.getCarpassNumber()?.let { number ->
            val carpass = mCarpassList.find { it.numberPass == number }
            if (carpass != null) {
                val carpassActivity = Intent(context, CarpassViewActivity::class.java)
                carpassActivity.putExtra("account_id", accountId)
                carpassActivity.putExtra("carpass_url", mCarpassSettings.fullUrl)
                carpassActivity.putExtra("carpass_data", carpass)
                // The cast works only while mStatusList really is an ArrayList, because the extra
                // is passed as that type.
                carpassActivity.putExtra("statuses", mStatusList as ArrayList<CarpassStatus>)
                startActivityForResult(carpassActivity, 220)
            }
            preferencesUtils.clearCarpassNumber()
        }
    }

    /**
     * Название
     */
    override fun getScreenName(): String {
        return "Модуль пропусков_android"
    }
}
