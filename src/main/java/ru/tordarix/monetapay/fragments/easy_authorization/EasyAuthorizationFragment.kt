/*
 * Screen that shows an organization's details and collects the extra login parameters it needs,
 * then submits them. onCreateView registers observers on the view model, passes it the Client from
 * the arguments and asks for the field list only if none is loaded yet. The authFields result
 * decides whether to show a not-found layout, build one input per parameter, or hand off to
 * LoginActivity.showStrangeLK. On the login button, processLogin checks each input and, if all
 * pass, asks the view model for an id, which is then passed to LoginActivity.handleLogin. The host
 * activity is cast to LoginActivity throughout.
 */
package ru.tordarix.monetapay.fragments.easy_authorization

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputLayout

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.tordarix.monetapay.activities.LoginActivity
import ru.tordarix.monetapay.data.AuthParams
import ru.tordarix.monetapay.data.Client
import ru.tordarix.monetapay.fragments.CodeAuthorizationFragment
import ru.tordarix.monetapay.utils.ViewUtils
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.FragmentEasyAuthorizationBinding
import ru.tordarix.zhkh.logic.errorResetListener
import ru.tordarix.monetapay.fragments.mapDotToComma
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

class EasyAuthorizationFragment : Fragment(){
    private var _binding: FragmentEasyAuthorizationBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private val viewModel: EasyAuthorizationViewModel by viewModel()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEasyAuthorizationBinding.inflate(inflater,container,false)
        // Fields stay hidden and the progress bar shows until data arrives; fillData and addParams
        // both hide the bar.
        binding.paramsFoundLayout.isVisible = false
        binding.progressBarEasyAuth.isVisible = true
        initObservers()
        // Missing arguments or a value that is not a Client pass null to initData.
        viewModel.initData(arguments?.let {
            // API 33+ has the typed getParcelable; older versions use the untyped call with a safe
            // cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(CLIENT_DATA, Client::class.java)
            } else {
                it.getParcelable<Parcelable>(CLIENT_DATA) as? Client
            }
        })
        // A recreated view reuses the already loaded list, which the observer replays, instead of
        // requesting it again.
        if (viewModel.authFields.value == null) {
            viewModel.getFieldsAuthorization()
        }
        binding.loginButtonEasyAuth.setOnClickListener {

            // The field definitions come from the view model; each one is matched to its input
            // view by tag.
            processLogin(viewModel.getFields())
        }
        binding.methodAuthCode.setOnClickListener {
            goToCodeAuth()
        }
        (activity as LoginActivity).showToolBar(true)

        return binding.root
    }


    private fun initObservers(){
        // Observers are tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.fillClientInfo.observe(viewLifecycleOwner){ clientData ->
            fillData(clientData)
        }

        viewModel.authFields.observe(viewLifecycleOwner){fields ->
            when (fields) {
                AuthorizationFields.Empty -> {
                    binding.paramsNotFoundLayout.isVisible = true
                    binding.paramsFoundLayout.isVisible = false
                }
                is AuthorizationFields.Fields -> {
                    addParams(fields.visibleFields)
                }
                AuthorizationFields.StartLkForStrange -> {
                    (activity as LoginActivity).
                    showStrangeLK("УК без упрощенной авторизации")
                }
            }
        }

        viewModel.authorization.observe(viewLifecycleOwner){ id ->
            activity?.let { (it as LoginActivity).handleLogin(id, from = "Авторизация по ЛС и доп параметрам") }
        }

        viewModel.error.observe(viewLifecycleOwner){ error ->
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
        }
    }

    private fun goToCodeAuth(){
        AnalyticUtils.sendSelectCodeAuth()
        // Replaces the login container and adds to the back stack, so Back returns to this screen.
        activity?.supportFragmentManager?.
        beginTransaction()?.
        addToBackStack(null)?.
        replace(R.id.login_group, CodeAuthorizationFragment())?.
        commit()
    }

    private fun fillData(clientData: Client){
        binding.progressBarEasyAuth.isVisible = false
        // The `!!` throws if the fragment has no activity when data arrives.
        binding.tvOrgTitleEasyAuh.text = String.format(activity?.getString(R.string.nameAndInnClient_label)!!,
            clientData.orgName,
            clientData.orgInn
        )
        // With a phone but an empty address, the last branch still formats both, leaving the
        // address slot blank.
        if (clientData.orgAddress.isEmpty()
            && clientData.orgPhone.isEmpty()) {
            binding.tvOrgContactsEasyAuth.isVisible = false
        } else if (clientData.orgPhone.isEmpty()) {
            binding.tvOrgContactsEasyAuth.isVisible = true
            binding.tvOrgContactsEasyAuth.text = clientData.orgAddress
        } else {
            binding.tvOrgContactsEasyAuth.isVisible = true
            binding.tvOrgContactsEasyAuth.text =
                String.format(activity?.getString(R.string.addressAndPhoneClient_label)!!,
                    clientData.orgAddress,
                    clientData.orgPhone
                )
        }
    }

    private fun addParams(authParams: List<AuthParams>){
        binding.paramsFoundLayout.isVisible = true
        binding.progressBarEasyAuth.isVisible = false

        authParams.forEach {
            // processLogin finds this layout with findViewWithTag(params.param), so it has to
            // carry that tag.
            val inputLayout = ViewUtils.createNewEditText_ParamClient(binding.llEdtParams.context,
                it.name.toString(),
                it.param.toString()
            )
            inputLayout.errorResetListener()
            // Any typeField other than "string", including unrecognized ones, gets dot-to-comma
            // mapping.
            if (it.typeField != TypeFields.STRING.value) inputLayout.mapDotToComma()


            // An unrecognized typeField keeps the default input type of the created view.
            when (it.typeField) {
                TypeFields.STRING.value -> inputLayout.editText?.inputType = InputType.TYPE_CLASS_TEXT
                TypeFields.FLOAT.value -> inputLayout.editText?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                TypeFields.INTEGER.value -> inputLayout.editText?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
            }
            binding.llEdtParams.addView(inputLayout)
        }

    }

    private fun processLogin(authParams: List<AuthParams>){
        var errors = false
        val listParams = mutableMapOf<String, String>()
        // Every field is checked without stopping early, so all invalid inputs show their errors
        // at once.
        authParams.forEach { params ->
            val viewField = binding.llEdtParams.findViewWithTag<TextInputLayout>(params.param)
            val text = viewField.editText?.text.toString()
            // With minLength 5, "1234" fails and gets an error; with a null minLength any
            // non-empty text passes.
            if (text.isNotEmpty()
                && (text.length >= (params.minLength ?: 0))
            ){
                // A null param is stored under the key "".
                listParams[params.param ?: ""] = text
            }else {
                errors = true
                // A null or empty error from the field definition falls back to the default error
                // string.
                viewField.error = if (params.error.isNullOrEmpty()){
                    getString(R.string.default_error_text_field)
                } else {
                    params.error
                }
            }
        }
        // The request is sent only when every field passed.
        if (!errors){
            viewModel.getIdMember(listParams)
        }
    }

    companion object{
        const val CLIENT_DATA = "clientData"

        /**
         * Callers are expected to put the Client under CLIENT_DATA, which onCreateView reads.
         */
        fun getNewInstance(args: Bundle?): EasyAuthorizationFragment {
            val fragment = EasyAuthorizationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * typeField values are compared with these strings, so matching is exact and case-sensitive.
     */
    private enum class TypeFields(val value: String) {
        STRING("string"),
        FLOAT("float"),
        INTEGER("integer")
    }
}
