/*
 * Builds a sign-in form from a list of parameters for one client organization, validates it, and
 * exchanges the values for a member id. onCreateView reads the parameter list and the Client from
 * the arguments, fills the organization header, and then either adds one TextInputLayout per
 * parameter or shows a not-found layout. On login, processLogin finds each field by its param tag,
 * checks its length, and builds a map. getIdMember sends that map from an IO coroutine and
 * switches to the main thread to hand the id to the host or to restore the button. Two
 * TextInputLayout extensions clear errors and normalise the decimal separator.
 */
package ru.tordarix.monetapay.fragments

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import com.google.common.base.CharMatcher
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.tordarix.monetapay.activities.LoginActivity
import ru.tordarix.monetapay.activities.NewLoginActivity
import ru.tordarix.monetapay.data.AuthParams
import ru.tordarix.monetapay.data.Client
import ru.tordarix.monetapay.utils.ViewUtils
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.FragmentEasyAuthorizationBinding
import ru.tordarix.zhkh.logic.ServerOperations
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

/**
 * Clears the layout's error on any text change, so a message set by processLogin disappears once
 * the user edits the field. Does nothing if the layout has no EditText.
 */
fun TextInputLayout.errorResetListener() {
    editText?.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (this@errorResetListener.isErrorEnabled) {
                this@errorResetListener.isErrorEnabled = false
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    })
}

/**
 * Keeps numeric input in comma-decimal form: each dot becomes a comma, and if a second comma
 * appears, the last character is dropped.
 */
fun TextInputLayout.mapDotToComma() {
    editText?.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // The watcher detaches itself before setText and reattaches afterwards; without this,
            // setText would trigger afterTextChanged again from inside itself.
            editText?.removeTextChangedListener(this)
            var sumString = s.toString()
            if (sumString.contains(".")) {
                sumString = sumString.replace(".", ",")
                editText?.setText(sumString)
                editText?.setSelection(sumString.length)
            }
            // Example: typing a comma into "1,5" gives "1,5,", which holds two commas, so the last
            // character is cut and "1,5" remains. The length comes from s, the text as it was on
            // entry.
            if (CharMatcher.`is`(',').countIn(sumString) > 1) {
                sumString = sumString.substring(0, s!!.length - 1)
                editText?.setText(sumString)
                editText?.setSelection(sumString.length)
            }
            editText?.addTextChangedListener(this)
            // Every edit also clears the error and removes the end icon.
            this@mapDotToComma.isErrorEnabled = false
            this@mapDotToComma.endIconMode = TextInputLayout.END_ICON_NONE
        }
    })
}

class EasyAuthorizationFragment(): Fragment() {
    private var _binding: FragmentEasyAuthorizationBinding? = null
    private val binding get() = _binding!!
    /**
     * Null when the arguments hold no Client; the client and organization ids sent to the server
     * then fall back to empty strings.
     */
    private var clientData: Client? = null
    private val textInputLayouts: MutableList<TextInputLayout> = mutableListOf()

    private enum class TypeFields(val value: String) {
        STRING("string"),
        FLOAT("float"),
        INTEGER("integer")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEasyAuthorizationBinding.inflate(inflater, container, false)

        // Android 13 (TIRAMISU) added the typed getParcelableArrayList; older versions use the
        // untyped overload. A missing bundle or key yields an empty list, which leads to the
        // not-found layout.
        val list = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelableArrayList(
                    EASY_AUTH_PARAMS,
                    AuthParams::class.java
                )
            } else {
                bundle.getParcelableArrayList<AuthParams>(EASY_AUTH_PARAMS)
            }
        } ?: emptyList()

        clientData = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(CLIENT_DATA, Client::class.java)
            } else {
                bundle.getParcelable<Parcelable>(CLIENT_DATA) as? Client
            }
        }


        // The format string takes two arguments, orgName and then orgInn.
        binding.tvOrgTitleEasyAuh.text = String.format(
            activity?.getString(R.string.nameAndInnClient_label)!!,
            clientData?.orgName,
            clientData?.orgInn
        )
        // Hidden when there is neither an address nor a phone, and shows the address alone when
        // the phone is missing. Otherwise it uses the combined address-and-phone format, so a
        // phone without an address also takes that branch.
        if (clientData?.orgAddress.isNullOrEmpty() && clientData?.orgPhone.isNullOrEmpty()) {
            binding.tvOrgContactsEasyAuth.visibility = View.GONE
        } else if (clientData?.orgPhone.isNullOrEmpty()) {
            binding.tvOrgContactsEasyAuth.visibility = View.VISIBLE
            binding.tvOrgContactsEasyAuth.text = clientData?.orgAddress
        } else {
            binding.tvOrgContactsEasyAuth.visibility = View.VISIBLE
            binding.tvOrgContactsEasyAuth.text = String.format(
                activity?.getString(R.string.addressAndPhoneClient_label)!!,
                clientData?.orgAddress,
                clientData?.orgPhone
            )
        }

        if (list.isNotEmpty()) {
            addParams(list)
        } else {
            binding.paramsNotFoundLayout.visibility = View.VISIBLE
            binding.scrollViewFoundParams.visibility = View.GONE
        }


        // The same list captured here is matched against the fields by tag when the button is
        // pressed.
        binding.loginButtonEasyAuth.setOnClickListener {
            processLogin(list)
        }
        binding.methodAuthCode.setOnClickListener {
            goToCodeAuth()
        }

        return binding.root
    }

    /**
     * Replaces this screen in login_group with the account-number screen and adds it to the back
     * stack, so back returns here.
     */
    private fun goToCodeAuth() {
        AnalyticUtils.sendSelectCodeAuth()
        activity?.supportFragmentManager?.beginTransaction()
            ?.addToBackStack(null)
            ?.replace(R.id.login_group, CodeAuthorizationFragment())
            ?.commit()
    }


    /**
     * Checks every field before deciding, so all invalid fields show their errors at once. A field
     * fails when it is empty or shorter than minLength, where null counts as 0. For example,
     * minLength 5 with text "123" fails and shows param.error, or the default text when that is
     * null or empty.
     */
    private fun processLogin(list: List<AuthParams>) {
        var error = false
        val map = mutableMapOf<String, String>()
        for (param in list) {
            // Depends on addParams having tagged each field with param.param.
            val field = binding.llEdtParams.findViewWithTag<TextInputLayout>(param.param)
            val text = field.editText?.text.toString()
            if (text.isEmpty() || text.length < (param.minLength ?: 0)) {
                field.error = if (param.error.isNullOrEmpty()) {
                    getString(R.string.default_error_text_field)
                } else {
                    param.error
                }
                error = true
            } else {
                // Values are keyed by param; a null param becomes an empty key.
                map[param.param ?: ""] = text
            }
        }
        if (!error) {
            val uidClient = clientData?.clientId ?: ""
            // client_id and organization_id are written after the user values, so they overwrite
            // any parameter with the same key.
            map["client_id"] = uidClient
            val uidOrg = clientData?.orgId ?: ""
            map["organization_id"] = uidOrg
            getIdMember(map)
        }
    }

    private fun getIdMember(listParams: Map<String, String>) {
        // The progress bar is shown and the button disabled during the request; every failure path
        // undoes both.
        binding.progressBarEasyAuth.visibility = View.VISIBLE
        binding.loginButtonEasyAuth.isEnabled = false
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val serverResponse =
                    ServerOperations.getInstance(context).getIdMember(listParams)
                // Besides a response without error, error codes 17 and 6 also proceed to read
                // id_member.
                if (!serverResponse.isError ||
                    serverResponse.error == 17 ||
                    serverResponse.error == 6
                ) {
                    val idMember = serverResponse.getValue("id_member")
                    // A missing or empty id_member is reported with the easyAuth error message.
                    if (!idMember.isNullOrEmpty()) {
                        withContext(Dispatchers.Main) {
                            // On success the button stays disabled and is passed to the host's
                            // handleLogin; LoginActivity also receives a fixed label string.
                            when (val host = this@EasyAuthorizationFragment.activity) {
                                is NewLoginActivity -> host.handleLogin(idMember, binding.loginButtonEasyAuth)
                                is LoginActivity -> host.handleLogin(idMember, binding.loginButtonEasyAuth, "Авторизация по ЛС и доп параметрам")
                            }
                            binding.progressBarEasyAuth.visibility = View.GONE
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            // Skips the UI update when the fragment is no longer added.
                            if (!isAdded) return@withContext
                            binding.progressBarEasyAuth.visibility = View.GONE
                            binding.loginButtonEasyAuth.isEnabled = true
                            Toast.makeText(activity, R.string.error_easyAuth, Toast.LENGTH_LONG)
                                .show()
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        if (!isAdded) return@withContext
                        binding.progressBarEasyAuth.visibility = View.GONE
                        binding.loginButtonEasyAuth.isEnabled = true
                        Toast.makeText(activity, serverResponse.message, Toast.LENGTH_LONG).show()
                    }
                }
            } catch (e: Exception) {
                // Any exception from the request or from reading its result ends here with a
                // generic message.
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    Toast.makeText(activity, getString(R.string.error_message), Toast.LENGTH_LONG)
                        .show()
                    binding.progressBarEasyAuth.visibility = View.GONE
                    binding.loginButtonEasyAuth.isEnabled = true
                }
            }
        }
    }

    /**
     * Adds one field per parameter in list order, built by ViewUtils from the name and param
     * strings; processLogin later looks each one up by param.
     */
    private fun addParams(list: List<AuthParams>) {
        for (p in list) {
            val client = ViewUtils.createNewEditText_ParamClient(
                binding.llEdtParams.context,
                p.name.toString(),
                p.param.toString()
            )
            client.errorResetListener()
            // Every type other than string, unknown values included, gets dot-to-comma mapping;
            // only the three known types set an inputType.
            if (p.typeField != TypeFields.STRING.value) client.mapDotToComma()
            when (p.typeField) {
                TypeFields.STRING.value -> {
                    client.editText?.inputType = InputType.TYPE_CLASS_TEXT
                }
                TypeFields.FLOAT.value -> {
                    client.editText?.inputType =
                        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                }
                TypeFields.INTEGER.value -> {
                    client.editText?.inputType =
                        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
                }
            }
            textInputLayouts.add(client)
            binding.llEdtParams.addView(client)
        }
    }

    companion object {
        const val EASY_AUTH_PARAMS = "clientParameters"
        const val CLIENT_DATA = "clientData"

        /**
         * The bundle should carry the list under EASY_AUTH_PARAMS and the Client under
         * CLIENT_DATA; a null bundle leads to the not-found screen.
         */
        fun getNewInstance(bundle: Bundle?): EasyAuthorizationFragment {
            val fragment = EasyAuthorizationFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
