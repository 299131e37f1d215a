/*
 * Shows a searchable list of payment providers for the region and category passed in the intent.
 * The list is filled first from the local database and refreshed from the network when needed.
 * onCreate reads the extras, loads the cached providers and binds an adapter to mSearchResults.
 * onPostCreate may fetch fresh providers on an IO coroutine, save them and refill that same list
 * on the main thread. Typing in the search field filters mProviders into mSearchResults in place,
 * and tapping a row opens MainPayActivity for that provider.
 */
package ru.tordarix.monetapay.activities

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.net.ConnectException
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.tordarix.monetapay.data.Category
import ru.tordarix.monetapay.data.Provider
import ru.tordarix.monetapay.data.Region
import ru.tordarix.monetapay.utils.MonetaPreferences
import ru.tordarix.monetapay.utils.MonetaPreferences.categoryUpdated
import ru.tordarix.monetapay.utils.MonetaPreferences.needUpdateCategory
import ru.tordarix.payment.activities.pay_requisites.PayRequisitesActivity
import ru.tordarix.vdgb_baseobjects.VdgbLogger
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.ActivityProvidersBinding
import ru.tordarix.zhkh.databinding.ViewItemBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.analytic.PayRequisitesAnalyticsTransition
import ru.tordarix.zhkh.service.ApiFactory

class ProvidersActivity : PayCompatActivity() {

    lateinit var binding: ActivityProvidersBinding

    private var mCurrentRegion: Region? = null
    var mCurrentCategory: Category? = null
    /**
     * Full provider list for the current region and category; search always filters from this,
     * never from mSearchResults. It must be assigned in onCreate before onPostCreate reads it.
     */
    private lateinit var mProviders: List<Provider>
    /**
     * This same list instance is handed to ProvidersAdapter, so it is only cleared and refilled,
     * never reassigned; a new list would leave the adapter showing the old one.
     */
    lateinit var mSearchResults: MutableList<Provider>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityProvidersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing extras give null, and a null region or category id is then passed straight to
        // getProviders.
        mCurrentRegion = intent?.getParcelableExtra("region")
        mCurrentCategory = intent?.getParcelableExtra("category")

        var toolbar: Toolbar? = findViewById(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        this.title = mCurrentCategory?.name

        setSearchEditText()

        val operations = DBOperations(applicationContext)
        mProviders = operations.getProviders(mCurrentRegion?.id, mCurrentCategory?.id)
        mSearchResults = ArrayList(mProviders)

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The !! throws if the intent carried no "category" extra, so callers must always
            // supply one.
            adapter = ProvidersAdapter(mSearchResults, mCurrentCategory!!)
        }

        binding.buttonPay.setOnClickListener {
            PayRequisitesActivity.start(this@ProvidersActivity)

            val prefs = PreferencesUtils.getInstance(this)
            val userType = prefs.getUserType()
            val userId = prefs.getUserId()
            // If the category is null, toString on the nullable name yields the text "null" rather
            // than failing.
            val category = mCurrentCategory?.name.toString()
            AnalyticUtils.sendPayRequisitesEventTransition(
                PayRequisitesAnalyticsTransition(
                    action = "Переход к оплате по реквизитам",
                    from = "из категории",
                    userType = userType,
                    userId = userId,
                    additionalData = category
                )
            )
        }

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // The network refresh runs only when both extras are present; otherwise only the cached
        // list is shown.
        if (mCurrentRegion != null && mCurrentCategory != null) {
            val prefs = MonetaPreferences.getInstance(this)
            // The fetch is skipped only when preferences say this category is fresh and the cache
            // is non-empty, so an empty cache always forces a request.
            if (!prefs.needUpdateCategory(mCurrentCategory!!.name) && mProviders.isNotEmpty())
                return
            // Views may only be touched on the main thread, so every UI change inside this IO
            // coroutine is wrapped in withContext(Dispatchers.Main).
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    binding.progressBar.visibility = View.VISIBLE
                }
                val request = ApiFactory.monetaApi.getProviders(mCurrentRegion!!.id, mCurrentCategory!!.id, "1000")
                try {
                    // await is inside the try so that connection and parsing failures reach the
                    // catch blocks below.
                    val response = request.await()
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            val providers = response.body()!!.data
                            val operations = DBOperations(applicationContext)
                            // Saved on the IO thread before the UI update, so the next time this
                            // screen opens, onCreate reads these providers from the database.
                            operations.saveProviders(providers, mCurrentRegion?.id, mCurrentCategory?.id)
                            withContext(Dispatchers.Main) {
                                mProviders = providers
                                mSearchResults.clear()
                                mSearchResults.addAll(mProviders)
                                if (mSearchResults.size != 0) {
                                    binding.recyclerView.visibility = View.VISIBLE
                                    binding.providerNotFoundView.visibility = View.GONE
                                } else {
                                    binding.recyclerView.visibility = View.GONE
                                    binding.providerNotFoundView.visibility = View.VISIBLE
                                }
                                binding.recyclerView.adapter?.notifyDataSetChanged()
                                // Marked as updated only after a successful, non-null response, so
                                // HTTP errors and exceptions leave the category needing an update
                                // next time.
                                prefs.categoryUpdated(mCurrentCategory!!.name)
                            }
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(this@ProvidersActivity, response.message(), Toast.LENGTH_LONG).show()
                        }
                        VdgbLogger.d("ProvidersActivity", response.errorBody().toString())
                    }
                } catch (ce: ConnectException) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(this@ProvidersActivity, getString(R.string.error_message), Toast.LENGTH_LONG).show()
                    }
                } catch (e: Exception) {
                    VdgbLogger.d("ProvidersActivity", e.message)
                }
                // Runs after success, HTTP error or any caught exception, so the progress bar is
                // hidden in every one of those cases.
                withContext(Dispatchers.Main) {
                    binding.progressBar.visibility = View.GONE
                }
            }
        }
    }

    private fun setSearchEditText() {
        // Clearing the text fires afterTextChanged, and search("") then restores the full list.
        binding.searchView.onRightDrawableClicked {
            it.text.clear()
        }
        binding.searchView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(searchQuery: Editable) {
                search(searchQuery.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    private fun search(searchQuery: String) {
        mSearchResults.clear()
        for (provider in mProviders) {
            // The name match ignores case under the default locale, while inn is matched exactly.
            // For example, query "вод" matches the name "Водоканал". An empty query matches every
            // provider, because contains("") is always true.
            if (provider.name.lowercase(Locale.getDefault()).contains(searchQuery.lowercase(Locale.getDefault())) ||
                provider.inn.contains(searchQuery)
            ) {
                mSearchResults.add(provider)
            }
        }
        // Either the list or the not-found view is shown, never both.
        if (mSearchResults.size != 0) {
            binding.recyclerView.visibility = View.VISIBLE
            binding.providerNotFoundView.visibility = View.GONE
        } else {
            binding.recyclerView.visibility = View.GONE
            binding.providerNotFoundView.visibility = View.VISIBLE
        }
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * The analytics event is sent before super, which may finish the activity.
     */
    override fun onBackPressed() {
        AnalyticUtils.sendPayEvent("УР_Категория_возврат")
        super.onBackPressed()
    }

    // Calls onClicked when the touch is released over the right compound drawable
    private fun EditText.onRightDrawableClicked(onClicked: (EditText) -> Unit) {
        this.setOnTouchListener { view, event ->
            var consumed = false
            // totalPaddingRight includes the compound drawable's width, so with width 600 and
            // totalPaddingRight 80, touches at x ≥ 520 count as on the icon. All events in that
            // zone are consumed, so the field never sees them, but only ACTION_UP calls onClicked.
            if (view is EditText && event.x >= view.width - view.totalPaddingRight) {
                if (event.action == MotionEvent.ACTION_UP) {
                    onClicked(this)
                }
                consumed = true
            }
            consumed
        }
    }

    class ServiceViewHolder(val binding: ViewItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The adapter keeps a reference to the passed list rather than a copy, which is why changes to
     * mSearchResults show after notifyDataSetChanged.
     */
    class ProvidersAdapter(private var providers: List<Provider>, private val category: Category) :
        RecyclerView.Adapter<ServiceViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
            val binding = ViewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ServiceViewHolder(binding)
        }

        override fun getItemCount(): Int = providers.size

        override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
            val provider = providers[position]
            with(holder.binding) {
                // Icon, tint and visibility are set on every bind because rows are recycled and
                // must not keep state from an earlier item.
                image.setImageResource(R.drawable.ic_house)
                image.setColorFilter(
                    ContextCompat.getColor(holder.binding.root.context, R.color.black),
                    android.graphics.PorterDuff.Mode.SRC_ATOP
                )
                image.visibility = View.VISIBLE
                title.text = provider.name
                // The listener is replaced on each bind, so a recycled row always opens the
                // provider it currently shows.
                rootView.setOnClickListener {
                    handleProviderSelect(
                        it,
                        provider
                    )
                }
            }
        }

        private fun handleProviderSelect(view: View, provider: Provider) {
            val context = view.context
            val intent = Intent(context, MainPayActivity::class.java).also {
                it.putExtra("category", category)
                // The Parcelable cast selects that putExtra overload; MainPayActivity receives the
                // category and provider under these keys.
                it.putExtra("provider", provider as Parcelable)
            }
            context.startActivity(intent)
            AnalyticUtils.sendProviderEvent(provider.name)
        }
    }

    /**
     * Screen name reported for this activity through PayCompatActivity.
     */
    override fun getScreenName(): String = "Выбор провайдера_android"
}
