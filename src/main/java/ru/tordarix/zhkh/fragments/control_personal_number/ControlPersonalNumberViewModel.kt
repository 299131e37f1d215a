/*
 * Backs a screen that lists the user's accounts as Flat items, lists saved payment templates, and
 * turns user actions into events for the fragment. Both lists stay empty until init() runs, which
 * loads them synchronously. Navigation and deletion events are sent as Intents through two
 * LiveData streams. Deleting an account first obtains a token, then runs the delete use case in a
 * coroutine, and on success reloads the flats. Failures from the token request, the delete call
 * and the coroutine all end up in error.
 */
package ru.tordarix.zhkh.fragments.control_personal_number

import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.tordarix.payment.domain.models.PaymentTemplate
import ru.tordarix.payment.domain.usecase.payment_templates.DeletePaymentTemplateUseCase
import ru.tordarix.payment.domain.usecase.payment_templates.GetPaymentTemplatesUseCase
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.domain.models.Flat
import ru.tordarix.zhkh.domain.models.mapToFlat
import ru.tordarix.zhkh.domain.usecase.account.DeleteAccountUseCase
import ru.tordarix.zhkh.domain.usecase.account.GetAllAccountsUseCase
import ru.tordarix.zhkh.domain.usecase.account.GetOrganizationUseCase
import ru.tordarix.zhkh.domain.usecase.account.GetSettingsSectionUseCase
import ru.tordarix.zhkh.domain.usecase.invoice.GetLastInvoicesUseCase
import ru.tordarix.zhkh.fragments.control_personal_number.ControlPersonalNumberFragment.ControlAccountActions.DeleteAccount
import ru.tordarix.zhkh.fragments.control_personal_number.ControlPersonalNumberFragment.ControlAccountActions.OpenSection
import ru.tordarix.zhkh.service.Authentication

class ControlPersonalNumberViewModel(
    private val getAllAccountsUseCase: GetAllAccountsUseCase,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    private val authentication: Authentication,
    private val getLastInvoicesUseCase: GetLastInvoicesUseCase,
    private val getPaymentTemplatesUseCase: GetPaymentTemplatesUseCase,
    private val deletePaymentTemplateUseCase: DeletePaymentTemplateUseCase,
    private val getOrganizationUseCase: GetOrganizationUseCase,
    private val getSettingsSectionUseCase: GetSettingsSectionUseCase
) : ViewModel() {
    /**
     * Receives the failure message from every path; it may hold null when the exception carries no
     * message.
     */
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    /**
     * Compose state backs flats and templates so composables that read them recompose on change;
     * the private setters leave only this class able to replace the lists.
     */
    private val flatsState = mutableStateOf<List<Flat>>(listOf())
    var flats
        get() = flatsState.value
        private set(value) {
            flatsState.value = value
        }

    private val templatesState = mutableStateOf<List<PaymentTemplate>>(listOf())
    var templates
        get() = templatesState.value
        private set(value) {
            templatesState.value = value
        }

    /**
     * Holds OpenSection intents, kept apart from the deletion intents in _deleteAccount.
     */
    private val _accountActionData = MutableLiveData<Intent>()
    val accountActionData: LiveData<Intent> = _accountActionData

    private val _deleteAccount = MutableLiveData<Intent>()
    val deleteAccount: LiveData<Intent> = _deleteAccount

    /**
     * Used only by the coroutine in deleteFlat, so only exceptions thrown there reach error
     * through this handler.
     */
    private val coroutineExceptionHandler = object : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            _error.value = exception.message
            println(exception.message)
        }
    }

    fun init() {
        updateFlats()
        updateTemplates()
    }

    fun payAccount(accountId: String) {
        goToSection(accountId, R.id.section_payment)
    }

    fun watchInvoice(accountId: String) {
        goToSection(accountId, R.id.section_invoice)
    }

    fun contactCompany(accountId: String) {
        goToSection(accountId, R.id.section_contacts)
    }

    /**
     * Two failure callbacks feed error: the token callback passes a Throwable's message, while the
     * delete callback passes a value assigned directly.
     */
    fun deleteFlat(flat: Flat) {
        authentication.getToken({ token ->
            viewModelScope.launch(coroutineExceptionHandler) {
                deleteAccountUseCase.execute(flat.accountId, token, {
                    val intent = Intent()
                    intent.putExtra("accountId", flat.accountId)
                    intent.putExtra("action", DeleteAccount.value)
                    _deleteAccount.value = intent
                    // Reloads the list after a successful delete so the removed account drops out
                    // of flats.
                    updateFlats()
                }, {
                    _error.value = it
                })
            }
        }, {
            _error.value = it.message
        })
    }

    fun updateTemplates() {
        templates = getPaymentTemplatesUseCase.getAllTemplates()
    }

    fun deletePaymentTemplate(paymentTemplateId: String) {
        // Only calls the use case; templates keeps its current value until updateTemplates runs.
        deletePaymentTemplateUseCase.deletePaymentTemplate(paymentTemplateId)
    }

    /**
     * The action extra lets an observer tell this intent from a deletion intent, which carries
     * DeleteAccount.value; for example, payAccount("42") sends accountId "42" with
     * R.id.section_payment.
     */
    private fun goToSection(accountId: String, sectionId: Int) {
        val intent = Intent()
        intent.putExtra("accountId", accountId)
        intent.putExtra("sectionId", sectionId)
        intent.putExtra("action", OpenSection.value)
        _accountActionData.value = intent
    }

    /**
     * Makes several use-case calls per account on the caller's thread. With no accounts it yields
     * an empty list.
     */
    private fun updateFlats() {
        val accountEntities = getAllAccountsUseCase.execute()
        flats = accountEntities.map { accountEntity -> run {
            val invoices = getLastInvoicesUseCase.execute(accountEntity.id)
            val sum = getLastInvoicesUseCase.getCalculatedSum(invoices)
            // The invoice sum, organization info, string number and settings section are mapped
            // per account; when the organization lookup returns null, a fixed Russian text is used
            // in its place.
            accountEntity.mapToFlat(
                sum,
                getOrganizationUseCase.execute(accountEntity.id)?.organizationInfo
                    ?: "Управляющая компания не определена",
                accountEntity.stringIntNumber,
                getSettingsSectionUseCase.execute(accountEntity.id)
            )
        } }
    }
}
