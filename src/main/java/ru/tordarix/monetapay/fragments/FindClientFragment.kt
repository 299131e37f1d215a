/*
 * Lets the user search for an organisation by a text query of at least five characters and then
 * pick one to start authorising with it. A button click checks the query, and findClient asks
 * ServerOperations for matches on an IO coroutine, then fills ClientAdapter on the main thread or
 * shows the not-found view. Tapping a result calls getSettingsClient, which loads that client's
 * auth parameters and opens EasyAuthorizationFragment with them. Each request shows the progress
 * bar and disables the search button until a result or error arrives. colorButtonFlag links a
 * failed search, which greys the button, to the next text edit, which restores its orange tint.
 */
package ru.tordarix.monetapay.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import java.net.ConnectException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import ru.tordarix.monetapay.activities.LoginActivity
import ru.tordarix.monetapay.activities.NewLoginActivity
import ru.tordarix.monetapay.adapters.ClientAdapter
import ru.tordarix.monetapay.data.AuthParams
import ru.tordarix.monetapay.data.Client
import ru.tordarix.monetapay.data.ClientClickListener
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.NotifyOrgActivity
import ru.tordarix.zhkh.databinding.FragmentFindClientBinding
import ru.tordarix.zhkh.logic.ServerOperations
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

class FindClientFragment : Fragment() {
    private var _binding: FragmentFindClientBinding? = null
    /**
     * Throws if read while _binding is null, so binding may only be used once onCreateView has
     * inflated the layout.
     */
    private val binding
        get() = _binding!!
    /**
     * Set to 1 when a search finds nothing and the button turns gray; the text watcher checks it
     * to restore the orange tint once and then resets it to 0.
     */
    private var colorButtonFlag = 0
    private var mFindClient: String? = null

    /**
     * One adapter instance for the fragment's life, so results from each search are cleared and
     * refilled into the same list.
     */
    private val adapter = ClientAdapter(object : ClientClickListener {
        override fun onClicked(clientData: Client) {
            getSettingsClient(clientData)
            val title = activity?.getString(R.string.nameAndInnClient_label)
            // The label is built from the organisation name and phone and is sent only to
            // analytics; the settings request above has already started.
            val label = String.format(title!!, clientData.orgName, clientData.orgPhone)
            AnalyticUtils.sendSelectClient(label)
        }
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentFindClientBinding.inflate(inflater, container, false)
        initRecyclerView()

        (activity as? NewLoginActivity)?.apply {
            setTitleAuth(R.string.title_personalAccAuthorization)
            changeInfoGroup(true)
        }
        (activity as? LoginActivity)?.apply {
            setTitleAuth(R.string.title_personalAccAuthorization)
            changeInfoGroup(true)
        }

        binding.findClientButton.setOnClickListener {
            mFindClient = binding.searchViewClient.text.toString().trim()
            if (mFindClient.isNullOrEmpty())
                Toast.makeText(activity, R.string.warning_error_findClient, Toast.LENGTH_LONG).show()
            else {
                // The length is checked after trimming, so "  abc " becomes "abc" with 3
                // characters and only shows the warning.
                if (mFindClient!!.length < 5) Toast.makeText(activity, "Заполните поле для поиска!\nнужно ввести минимум 5 символов", Toast.LENGTH_LONG).show()
                else {
                    // Old results are cleared before the request so a new search never appends to
                    // the previous list.
                    adapter.clearClient()
                    findClient()
                }
            }
        }

        // OR-ing the flag keeps the button's existing paint flags and only adds the underline.
        binding.tellCompanyAboutAppButton.paintFlags = binding.tellCompanyAboutAppButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.tellCompanyAboutAppButton.setOnClickListener {
            startActivity(Intent(activity, NotifyOrgActivity::class.java))
        }

        setSearchEditText()

        return binding.root
    }

    private fun initRecyclerView() {
        binding.recyclerViewClient.layoutManager = LinearLayoutManager(context)
        binding.recyclerViewClient.adapter = adapter
    }

    private fun setBackgroundColor(idColor: Int) {
        // AppCompatResources resolves the color as a state list; if the fragment has no context
        // the tint becomes null.
        binding.findClientButton.backgroundTintList = context?.let { AppCompatResources.getColorStateList(it, idColor) }
    }

    private fun findClient() {
        // A fresh list for each search; it is filled on the main thread and handed to the adapter
        // in one call.
        val client = arrayListOf<Client>()

        // The button stays disabled while the request runs, so a second search cannot start; every
        // branch and both catch blocks below enable it again.
        binding.progressBarFindClient.visibility = View.VISIBLE
        binding.findClientButton.isEnabled = false
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = ServerOperations.getInstance(context).findClient(mFindClient)
                // Errors 17 and 6 are handled like a normal result
                if (response.isError && response.error!! != 17 && response.error!! != 6) withContext(Dispatchers.Main) {
                    binding.progressBarFindClient.visibility = View.GONE
                    binding.findClientButton.isEnabled = true
                } else {
                    // A missing "orgs" key yields null, and assigning it to the non-null JSONArray
                    // type throws, which the generic catch turns into the error toast.
                    val jsonArray: JSONArray = response.optJSONArray("orgs")
                    // Comparing the serialized array with "[]" tests for an empty result.
                    if (jsonArray.toString() != "[]") {
                        withContext(Dispatchers.Main) {
                            binding.notFoundClient.visibility = View.GONE
                            binding.recyclerViewClient.visibility = View.VISIBLE
                            val len = jsonArray.length()
                            for (i in 0 until len) {
                                // getString throws JSONException if any of these keys is missing,
                                // which leaves this block and reaches the generic catch, so no
                                // partial list is added.
                                val jsonObj = jsonArray.getJSONObject(i)
                                val clientId = jsonObj.getString("client_id")
                                val inn = jsonObj.getString("inn")
                                val orgName = jsonObj.getString("org_name")
                                val address = jsonObj.getString("address")
                                val phone = jsonObj.getString("phone")
                                val organizationId = jsonObj.getString("organization_id")
                                // The JSON fields are read in a different order from the one
                                // Client takes them: id, name, inn, address, phone, organization
                                // id.
                                client.add(Client(clientId, orgName, inn, address, phone, organizationId))
                            }
                            adapter.addClient(client)
                            binding.progressBarFindClient.visibility = View.GONE
                            binding.findClientButton.isEnabled = true
                            AnalyticUtils.sendSearchClients("Удачный поиск", mFindClient)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            binding.notFoundClient.visibility = View.VISIBLE
                            binding.recyclerViewClient.visibility = View.GONE
                            binding.progressBarFindClient.visibility = View.GONE
                            binding.findClientButton.isEnabled = true
                            // The gray tint marks the failed search until the user edits the query
                            // again.
                            setBackgroundColor(R.color.carpass_color_gray)
                            colorButtonFlag = 1
                            AnalyticUtils.sendSearchClients("Неудачный_поиск", mFindClient)
                        }
                    }
                }
            } catch (e: ConnectException) {
                withContext(Dispatchers.Main) {
                    activity?.let { Toast.makeText(it, R.string.error_message, Toast.LENGTH_LONG).show() }
                    binding.progressBarFindClient.visibility = View.GONE
                    binding.findClientButton.isEnabled = true
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    activity?.let { Toast.makeText(it, R.string.error_message, Toast.LENGTH_LONG).show() }
                    binding.progressBarFindClient.visibility = View.GONE
                    binding.findClientButton.isEnabled = true
                }
            }
        }
    }

    private fun getSettingsClient(clientData: Client) {
        binding.progressBarFindClient.visibility = View.VISIBLE
        binding.findClientButton.isEnabled = false
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = ServerOperations.getInstance(context).getSettingsClient(clientData.clientId)
                // Unlike findClient, no error code is checked; a missing array throws here and
                // goes to the generic catch.
                val jsonArray: JSONArray = response.optJSONArray("auth_parameters")
                withContext(Dispatchers.Main) {
                    binding.progressBarFindClient.visibility = View.GONE
                    binding.findClientButton.isEnabled = true
                    val clientParameters: ArrayList<AuthParams> = arrayListOf()
                    val bundle = Bundle()
                    for (i in 0 until jsonArray.length()) {
                        val param = jsonArray.getJSONObject(i)
                        // The opt getters return "" for missing strings and 0 for a missing
                        // min_length, so a partial parameter object still yields an AuthParams.
                        val paramParam = param.optString("param")
                        val nameParam = param.optString("name")
                        val typeField = param.optString("type_field")
                        val minLengthParam = param.optInt("min_length")
                        val errorParam = param.optString("error")
                        clientParameters.add(AuthParams(paramParam, nameParam, typeField, minLengthParam, errorParam))
                    }

                    // The keys "clientParameters" and "clientData" are what
                    // EasyAuthorizationFragment receives in its arguments bundle.
                    bundle.putParcelableArrayList("clientParameters", clientParameters)
                    bundle.putParcelable("clientData", clientData)
                    val easyAuthorizationFragment = EasyAuthorizationFragment.getNewInstance(bundle)
                    activity?.run {
                        // Replacing the login_group container and adding to the back stack lets
                        // Back return to this search screen; commitAllowingStateLoss does not
                        // throw if state was already saved.
                        supportFragmentManager?.beginTransaction()
                            ?.addToBackStack(null)
                            ?.replace(R.id.login_group, easyAuthorizationFragment)
                            ?.commitAllowingStateLoss()
                    }
                }
            } catch (e: ConnectException) {
                withContext(Dispatchers.Main) {
                    activity?.let { Toast.makeText(it, R.string.error_message, Toast.LENGTH_LONG).show() }
                    binding.progressBarFindClient.visibility = View.GONE
                    binding.findClientButton.isEnabled = true
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    activity?.let { Toast.makeText(it, R.string.error_message, Toast.LENGTH_LONG).show() }
                    binding.progressBarFindClient.visibility = View.GONE
                    binding.findClientButton.isEnabled = true
                }
            }
        }
    }

    private fun setSearchEditText() {
        // Tapping the right-hand delete icon empties the query, which fires the watcher below and
        // removes the icon again.
        binding.searchViewClient.onRightDrawableClicked {
            it.text.clear()
        }
        binding.searchViewClient.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty())
                    // The delete icon on the right appears only while there is text; the search
                    // icon on the left is always kept.
                    binding.searchViewClient.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_find, 0, R.drawable.ic_del, 0)
                else
                    binding.searchViewClient.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_find, 0, 0, 0)

                // The empty field shows its hint in italics; typed text uses the normal style.
                if (binding.searchViewClient.text.isNullOrEmpty()) binding.searchViewClient.typeface = Typeface.defaultFromStyle(Typeface.ITALIC)
                else binding.searchViewClient.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

                if (colorButtonFlag == 1) {
                    setBackgroundColor(R.color.light_orange)
                    colorButtonFlag = 0
                }
            }

            override fun afterTextChanged(searchQuery: Editable) {}
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun EditText.onRightDrawableClicked(onClicked: (view: EditText) -> Unit) {
        this.setOnTouchListener { v, event ->
            var hasConsumed = false
            if (v is EditText) {
                // The hit zone is the right padding plus the drawable. For example, with width 600
                // and totalPaddingRight 80, touches at x of 520 or more count.
                if (event.x >= v.width - v.totalPaddingRight) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        onClicked(this)
                    }
                    // Every event in that zone is consumed, not only ACTION_UP, so the EditText
                    // does not also move the cursor; the callback runs only on release.
                    hasConsumed = true
                }
            }
            hasConsumed
        }
    }

    /**
     * Runs after onCreateView returns and repeats its setup. setOnClickListener replaces the
     * earlier listeners, while addTextChangedListener adds a second watcher that applies the same
     * changes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView()

        (activity as? NewLoginActivity)?.apply {
            setTitleAuth(R.string.title_personalAccAuthorization)
            changeInfoGroup(true)
        }
        (activity as? LoginActivity)?.apply {
            setTitleAuth(R.string.title_personalAccAuthorization)
            changeInfoGroup(true)
        }

        binding.findClientButton.setOnClickListener {
            mFindClient = binding.searchViewClient.text.toString().trim();
            if (mFindClient.isNullOrEmpty()) Toast.makeText(activity, R.string.warning_error_findClient, Toast.LENGTH_LONG).show()
            else {
                if (mFindClient!!.length < 5) Toast.makeText(activity, "Заполните поле для поиска!\nнужно ввести минимум 5 символов", Toast.LENGTH_LONG).show()
                else {
                    adapter.clearClient()
                    findClient()
                }
            }
        }

        binding.tellCompanyAboutAppButton.paintFlags = binding.tellCompanyAboutAppButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.tellCompanyAboutAppButton.setOnClickListener {
            startActivity(Intent(activity, NotifyOrgActivity::class.java))
        }

        setSearchEditText()
    }
}
