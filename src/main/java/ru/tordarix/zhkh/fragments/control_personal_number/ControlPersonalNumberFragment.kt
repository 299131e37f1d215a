/*
 * Shows a Compose screen that lists the user's flats and saved payment templates, and lets the
 * user pay, view, delete or add them. Screen callbacks either open a confirmation dialog, start a
 * payment activity through a shared result launcher, or hand off to the view model, and each one
 * also logs an analytics label. The launcher must be registered in onCreate before the view
 * exists, and the view model is initialised in onCreateView. LiveData observers set up in
 * onViewCreated report outcomes back to the host activity through setResult.
 */
package ru.tordarix.zhkh.fragments.control_personal_number

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.tordarix.payment.activities.PaymentTemplateViewActivity
import ru.tordarix.payment.activities.pay_requisites.PayRequisitesActivity
import ru.tordarix.payment.domain.models.PaymentTemplate
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.SettingsInterface
import ru.tordarix.zhkh.domain.models.Flat
import ru.tordarix.zhkh.fragments.bottom_sheet_dialogs.input_cabinet.BottomSheetInputCabinetFragment
import ru.tordarix.zhkh.fragments.control_personal_number.composable.ControlPersonalNumberScreen
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.views.ZhkhDialog

class ControlPersonalNumberFragment : Fragment() {
    private val viewModel: ControlPersonalNumberViewModel by viewModel<ControlPersonalNumberViewModel>()

    /**
     * Each action pairs with a lowercase string code, read through value.
     */
    enum class ControlAccountActions(val value: String) {
        OpenSection("open"),
        DeleteAccount("delete"),
        Login("login")
    }

    /**
     * Shared by the template-view and pay-template screens, so both report back through the same
     * result callback.
     */
    private lateinit var templateActivityResult: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate because the Activity Result API rejects registering
        // once the fragment has reached STARTED.
        templateActivityResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // A cancelled result, or one without the updateTemplate flag set to true, leaves
                // the template list as it is.
                if (it.resultCode == Activity.RESULT_OK) {
                    // Reload templates only when the opened screen reports a change
                    if (it.data?.getBooleanExtra("updateTemplate", false) == true) {
                        viewModel.updateTemplates()
                    }
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation, so it runs again when the fragment comes back from the back
        // stack with a new view.
        viewModel.init()
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The flats and templates holders from the view model are passed in for the screen
                // to read, and each callback logs its own analytics label.
                ControlPersonalNumberScreen(
                    addPersonalNumberOnClick = {
                        addAccount()
                        sendAnalytic("Нажати по кнопке - добавление нового ЛК")
                    },
                    watchTemplateOnClick = { template ->
                        sendAnalytic("Просмотр шаблона")
                        PaymentTemplateViewActivity.startTemplate(requireContext(), template, templateActivityResult)
                    },
                    payTemplateOnClick = { template ->
                        sendAnalytic("Оплата шаблона")
                        PayRequisitesActivity.startPayTemplate(requireContext(), template.bankAcc, templateActivityResult)
                    },
                    deleteTemplateOnClick = { template ->
                        deletePaymentTemplate(template)
                        sendAnalytic("Удаление шаблона")
                    },
                    payFlatOnClick = { flat ->
                        viewModel.payAccount(flat.accountId)
                        sendAnalytic("Оплата аккаунта")
                    },
                    watchInvoiceFlatOnClick = { flat ->
                        viewModel.watchInvoice(flat.accountId)
                        sendAnalytic("Просмотр квитанции")
                    },
                    deleteFlatOnClick = { flat ->
                        deleteDialogFlat(flat)
                        sendAnalytic("Удаление аккаунта")
                    },
                    contactCompanyOnClick = {
                        viewModel.contactCompany(it)
                        sendAnalytic("Обращение в УК")
                    },
                    flats = viewModel.flats,
                    templates = viewModel.templates
                )
            }
        }
    }

    /**
     * The buttons are swapped: the positive button is labelled no and does nothing, while the
     * negative button is labelled yes and deletes the flat.
     */
    private fun deleteDialogFlat(flat: Flat) {
        ZhkhDialog.Builder(requireActivity())
            .setTitle(getString(R.string.control_account_dialog_title))
            .setMessage(String.format(getString(R.string.control_account_dialog_message), flat.name))
            .setPositiveButton(R.string.dialog_button_no) {}
            .setNegativeButton(R.string.dialog_button_yes) {
                viewModel.deleteFlat(flat)
            }
            .showHorizontal()
    }

    /**
     * Uses the same swapped yes/no layout as the flat dialog, keyed by the template's bank
     * account.
     */
    private fun deletePaymentTemplate(paymentTemplate: PaymentTemplate) {
        ZhkhDialog.Builder(requireActivity())
            .setTitle(getString(R.string.delete_template_dialog_title))
            .setMessage(String.format(getString(R.string.delete_template_dialog_message), paymentTemplate.templateName))
            .setPositiveButton(R.string.dialog_button_no) {}
            .setNegativeButton(R.string.dialog_button_yes) {
                viewModel.deletePaymentTemplate(paymentTemplate.bankAcc)
                // Reloads the templates right after the delete is requested, so the list reflects
                // the removal without a result from another screen.
                viewModel.updateTemplates()
            }
            .showHorizontal()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setTitle(getString(R.string.control_personal_number))

        // Any emitted intent becomes the RESULT_OK payload, and the host activity closes at once.
        viewModel.accountActionData.observe(viewLifecycleOwner) {
            activity?.setResult(Activity.RESULT_OK, it)
            activity?.finish()
        }
        viewModel.error.observe(viewLifecycleOwner) {
            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
        }
        // Only sets the result and keeps the activity open, so the caller gets it when the user
        // leaves later. A later setResult from accountActionData replaces it.
        viewModel.deleteAccount.observe(viewLifecycleOwner) {
            activity?.setResult(Activity.RESULT_OK, it)
        }
    }

    private fun addAccount() {
        // The bottom sheet's callback value goes to the host's startLogin. This cast throws if the
        // host activity does not implement SettingsInterface.
        BottomSheetInputCabinetFragment.start {
            activity?.let { activity ->
                (activity as SettingsInterface).startLogin(it)
            }
        }.apply {
            // Shown on the activity's fragment manager under a fixed tag, not on this fragment's
            // child manager.
            show(this@ControlPersonalNumberFragment.requireActivity().supportFragmentManager, "bottomSheetInput")
        }
    }

    private fun sendAnalytic(result: String) {
        // Sends the label together with the preferences instance for the current activity.
        AnalyticUtils.sendControlAccountAction(PreferencesUtils.getInstance(activity), result)
    }

    companion object {
        /**
         * Key names that can be used for intent extras.
         */
        const val SECTION_ID = "sectionId"
        const val ACCOUNT_ID = "accountId"
        const val ACTION = "action"
    }
}
