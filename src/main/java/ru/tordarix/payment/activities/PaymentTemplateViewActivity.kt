/*
 * Shows one payment template in a Compose screen and lets the user rename, edit or delete it. The
 * template comes in as a parcelable extra, or an empty default, and is kept in Compose state so
 * the screen redraws when it is replaced. Renaming saves to the database and returns RESULT_OK.
 * Editing opens the requisites screen through a launcher registered in onCreate, whose result
 * reloads the template by its returned id. Deleting asks for confirmation first.
 */
package ru.tordarix.payment.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ru.tordarix.payment.activities.composable.PaymentTemplateViewScreen
import ru.tordarix.payment.activities.pay_requisites.PayRequisitesActivity
import ru.tordarix.payment.domain.models.PaymentTemplate
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.views.ZhkhDialog

class PaymentTemplateViewActivity : AppCompatActivity() {

    /**
     * Compose state, so assigning a new template in the edit-result callback redraws the screen.
     */
    private var paymentTemplate: PaymentTemplate by mutableStateOf(PaymentTemplate())
    /**
     * Must be assigned in onCreate before the screen's edit action can use it.
     */
    private lateinit var editResult: ActivityResultLauncher<Intent>
    companion object {
        fun startTemplate(
            context: Context,
            paymentTemplate: PaymentTemplate?,
            launcher: ActivityResultLauncher<Intent>? = null
        ) {
            val paymentIntent = Intent(context, PaymentTemplateViewActivity::class.java)
            paymentIntent.putExtra("payment_template", paymentTemplate)
            // With a launcher, the caller gets this activity's result, such as the updateTemplate
            // flag. Without one, the activity is started plainly and no result comes back.
            launcher?.launch(paymentIntent) ?: kotlin.run { context.startActivity(paymentIntent) }
        }
        // Key of the string id that the edit screen returns. It is read when the edit result
        // arrives.
        const val TEMPLATE_EDIT_ID = "templateEdited"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the extra is absent or null was passed. In that case an empty template is
        // used.
        val ps: PaymentTemplate? = intent.getParcelableExtra("payment_template")

        paymentTemplate = (ps ?: PaymentTemplate())
        // Reloads the template from the database after it was edited
        editResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == RESULT_OK) {
                    val templateEdited = result.data?.getStringExtra(TEMPLATE_EDIT_ID)
                    // A null or empty id keeps the current template unchanged.
                    if (!templateEdited.isNullOrEmpty()) {
                        paymentTemplate = DBOperations(this).getPaymentTemplate(templateEdited)
                    }
                }
            }

        setContent {
            PaymentTemplateViewScreen(
                { finish() },
                {
                    paymentTemplate.apply {
                        this.templateName = it
                    }
                    // Saves the whole template with its new name before reporting the update to
                    // the caller.
                    DBOperations(this@PaymentTemplateViewActivity).savePaymentTemplate(paymentTemplate)
                    val intent = Intent()
                    intent.putExtra("updateTemplate", true)
                    setResult(RESULT_OK, intent)
                    finish()
                },
                { PayRequisitesActivity.updateTemplate(this, paymentTemplate.bankAcc, editResult) },
                { deletePaymentTemplate(paymentTemplate) },
                paymentTemplate)
        }
    }

    /**
     * The template is deleted by its bankAcc only when the button labelled yes is pressed. The
     * other button only closes the dialog.
     */
    private fun deletePaymentTemplate(paymentTemplate: PaymentTemplate) {
        ZhkhDialog.Builder(this)
            .setTitle(getString(R.string.delete_template_dialog_title))
            .setMessage(String.format(getString(R.string.delete_template_dialog_message), paymentTemplate.templateName))
            .setPositiveButton(R.string.dialog_button_no) { }
            .setNegativeButton(R.string.dialog_button_yes) {
                DBOperations(this).deletePaymentTemplate(paymentTemplate.bankAcc)
                // No result is set here, so a caller using a launcher gets RESULT_CANCELED.
                finish()
            }
            .showHorizontal()

    }
}
