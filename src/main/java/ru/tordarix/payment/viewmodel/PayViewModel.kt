/*
 * Prepares and runs a payment. It builds the list of payment options, which is saved cards
 * matching the payment's alias and account followed by the given payment methods. It picks a
 * default selection and computes the commission for the chosen option. Starting a payment fetches
 * a token and then calls either the saved-card request or the plain registration request. Results
 * are published as follows: the payment link goes to payResultLiveData, a card charged
 * successfully goes to payedCard, a failed card payment goes to error, and progress goes through
 * the inherited screen state. Saved cards are fetched once and kept in cardsList for later calls.
 */
package ru.tordarix.payment.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.tordarix.payment.domain.models.Card
import ru.tordarix.payment.domain.models.CardParams
import ru.tordarix.payment.domain.models.PaymentMethodsItem
import ru.tordarix.payment.domain.models.PaymentParams
import ru.tordarix.payment.domain.models.getLastNumberCard
import ru.tordarix.payment.domain.usecase.autopay.GetCardsUseCase
import ru.tordarix.payment.models.DefaultScreenState
import ru.tordarix.payment.models.ErrorScreenState
import ru.tordarix.payment.models.FinishWithErrorScreenState
import ru.tordarix.payment.models.LoadedState
import ru.tordarix.payment.models.LoadingState
import ru.tordarix.payment.models.PaymentMethods
import ru.tordarix.payment.models.VariantConsent
import ru.tordarix.vdgb_baseobjects.VdgbLogger
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.service.ApiFactory
import ru.tordarix.zhkh.service.Authentication

private const val DEFAULT_COMMISSION = 0.0

class PayViewModel(
    app: Application,
    private val getCardUseCase: GetCardsUseCase,
) : BasePaymentViewModel(app) {
    /**
     * Filled only by a non-empty fetch. While it is empty, each getPaymentMethod call asks the
     * server again. Once filled, later calls filter it against their own CardParams without a
     * request.
     */
    private var cardsList = listOf<Card>()
    val payResultLiveData = MutableLiveData<String>()
    private val _paymentMethodsItem = MutableLiveData<List<PaymentMethodsItem>>()
    var paymentMethodsItem: LiveData<List<PaymentMethodsItem>> = _paymentMethodsItem
    private val _selectPaymentMethod = MutableLiveData<Any>()
    /**
     * Holds either a Card or a PaymentMethods item, which is why its type is Any.
     */
    var selectPaymentMethod: LiveData<Any> = _selectPaymentMethod
    private val _payedCard = MutableLiveData<Card>()
    var payedCard: LiveData<Card> = _payedCard
    private val _error = MutableLiveData<String>()
    var error: LiveData<String> = _error
    private val _commission = MutableLiveData<Double>()
    val commission: LiveData<Double>
        get() = _commission

    /**
     * Publishes the options list and a default selection for the given payment. Cards come from
     * the server or from the cached cardsList.
     */
    fun getPaymentMethod(
        cardParams: CardParams,
        paymentMethods: List<PaymentMethods>
    ) {
        if (cardsList.isEmpty()) {
            Authentication.getToken(onSuccess = {
                viewModelScope.launch {
                    // A request that fails, e.g. without a network, counts as no cards.
                    val response = try { getCardUseCase.execute(it, "") } catch (e: Exception) { null }
                    // Only a non-empty result is cached. After an empty or failed fetch, cardsList
                    // is still empty, so only the payment methods are offered.
                    if (!response.isNullOrEmpty()) {
                        getPayedCards(cardParams, response, paymentMethods)
                        cardsList = response
                    } else {
                        getPayMethods(paymentMethods, cardsList)
                    }
                }
            }, onFailure = {
                VdgbLogger.d("ERROR_GET_CARD", it.message, it)
                getPayMethods(paymentMethods, cardsList)
            })
        } else {
            getPayedCards(cardParams, cardsList, paymentMethods)
        }
    }

    /**
     * For a Card, the fee comes from the PaymentMethods item whose alias equals paymentMethodCard.
     * Any other item type leaves commission unchanged.
     */
    fun updateCommission(paymentMethodItem: PaymentMethodsItem, paymentMethodCard: String = "") {
        if (paymentMethodItem is Card) {
            _commission.value = getCommissionCard(paymentMethodCard)
        } else if (paymentMethodItem is PaymentMethods) {
            _commission.value = getPaymentMethodCommission(paymentMethodItem)
        }
    }

    /**
     * Resets the screen state to DefaultScreenState and then LoadingState. After the token
     * arrives, it takes the saved-card request when params.card is set and the plain registration
     * otherwise.
     */
    fun startPayment(params: PaymentParams) {
        changeScreenState(DefaultScreenState)
        changeScreenState(LoadingState)
        Authentication.getToken(onSuccess = { token ->
            if (params.card != null) {
                startPaymentWithCard(params, token)
            } else startPayment(params, token)
        }, onFailure = {
            changeScreenStatePost(FinishWithErrorScreenState(it))
        })
    }

    private fun getPayedCards(
        cardToMatch: CardParams,
        cardsList: List<Card>,
        paymentMethodsList: List<PaymentMethods>
    ) {
        // A card is kept when any of its billing entries has the same alias and the same numeric
        // account id. Example: alias "x" with paymentAccountId "12" keeps a card that has an entry
        // with alias "x" and id 12.
        val mathedCard = cardsList.filter { card ->
            card.cardBillingData.any {
                cardToMatch.alias == it.paymentSystemAlias &&
                        cardToMatch.paymentAccountId.toInt() == it.paymentAccountId
            }
        }
        getPayMethods(paymentMethodsList, mathedCard)
    }

    private fun getPayMethods(
        paymentMethodsList: List<PaymentMethods>,
        mathedCard: List<Card>
    ) {
        // Matched cards come before payment methods in the published list.
        _paymentMethodsItem.value = arrayListOf<PaymentMethodsItem>().apply {
            addAll(mathedCard)
            addAll(paymentMethodsList)
        }
        when {
            mathedCard.isNotEmpty() -> {
                // The last matched card is selected. Without cards, the method marked default Y is
                // selected, or else the first method. When both lists are empty, the previous
                // selection stays.
                _selectPaymentMethod.value = mathedCard.last()
            }
            paymentMethodsList.isNotEmpty() -> {
                _selectPaymentMethod.value = paymentMethodsList.firstOrNull { it.default == VariantConsent.Y } ?: paymentMethodsList.first()
            }
        }
    }

    private fun startPayment(params: PaymentParams, token: String) {
        AnalyticUtils.sendPayEvent("Оплата без карты", "")
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // isPaymentAccount chooses between registerPayment and registerOldPayment.
                    // Both take the same token and params.
                    val response = if (params.isPaymentAccount) {
                        ApiFactory.payApi.registerPayment(token, params.params)
                    } else {
                        ApiFactory.payApi.registerOldPayment(token, params.params)
                    }

                    if (response.isSuccessful) {
                        if (response.body()?.isSuccess == true) {
                            // A successful body with null data posts no link, but LoadedState
                            // still follows.
                            val payLink = response.body()?.data
                            payLink?.let {
                                payResultLiveData.postValue(it)
                            }
                        } else {
                            response.body()?.error?.let {
                                changeScreenStatePost(ErrorScreenState(it.message ?: ""))
                            }
                        }
                    } else {
                        changeScreenStatePost(ErrorScreenState(response.message() ?: ""))
                    }
                    // Posted after every answered request, success or error.
                    changeScreenStatePost(LoadedState)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // This path posts FinishWithErrorScreenState without a LoadedState before it.
                    changeScreenStatePost(FinishWithErrorScreenState(e))
                }
            }
        }
    }

    private fun startPaymentWithCard(params: PaymentParams, token: String) {
        AnalyticUtils.sendPayEvent("Оплата сохраненной картой", "")
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val response =
                        ApiFactory.payApi.registerPaymentSavedCard(token, params.params)

                    if (response.isSuccessful) {
                        if (response.body()?.isSuccess == true) {
                            val operationId = response.body()?.data?.operationId
                            // Switches to Main so the value can be set directly. params.card is
                            // non-null here, because startPayment only routes here when a card is
                            // set.
                            withContext(Dispatchers.Main) { _payedCard.value = params.card!! }
                        } else {
                            response.body()?.error?.let {
                                changeScreenStatePost(ErrorScreenState(it.message ?: ""))
                            }
                        }
                    } else {
                        changeScreenStatePost(ErrorScreenState(response.message() ?: ""))
                    }
                    changeScreenStatePost(LoadedState)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Loading ends first. The message then names the card type and its last
                    // digits, taken from cardView by getLastNumberCard.
                    changeScreenStatePost(LoadedState)
                    withContext(Dispatchers.Main) {
                        _error.value =
                            "Ошибка при оплате картой: ${params.card?.cardType} **** ${
                                params.card?.cardView?.getLastNumberCard()
                            }"
                    }
                }
            }
        }
    }

    /**
     * Looks in the current options list for the first PaymentMethods item whose alias matches,
     * then turns a comma into a dot before parsing. Example: fee "1,5" gives 1.5. When no item
     * matches, the cast of null throws, and a fee that cannot be parsed throws too; both cases
     * return 0.0 from the catch.
     */
    private fun getCommissionCard(paymentMethodCard: String): Double{
        return try {
            val commission = (_paymentMethodsItem.value
                ?.firstOrNull { (it is PaymentMethods) && (it.alias == paymentMethodCard) } as PaymentMethods)
                .fee?.replace(",", ".")?.toDouble() ?: 0.0

            commission
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    }

    private fun getPaymentMethodCommission(paymentMethod: PaymentMethods): Double {
        // A null or empty fee gives 0.0, and so does a fee that cannot be parsed. Example: "2,75"
        // becomes "2.75", which gives 2.75.
        return paymentMethod.fee?.takeIf { it.isNotEmpty() }?.replace(",", ".")?.toDoubleOrNull() ?: 0.0
    }

    /**
     * Removes a payment identified by params. Success publishes nothing but LoadedState, and a
     * body with isSuccess not true posts its error message.
     */
    fun removePayment(params: String) {
        changeScreenState(DefaultScreenState)
        changeScreenState(LoadingState)
        Authentication.getToken(onSuccess = { token ->
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    try {
                        val response = ApiFactory.payApi.removePayment(token, params)

                        if (response.isSuccessful) {
                            if (response.body()?.isSuccess != true) {
                                response.body()?.error?.let {
                                    changeScreenStatePost(ErrorScreenState(it.message ?: ""))
                                }
                            }
                        } else {
                            changeScreenStatePost(ErrorScreenState(response.message() ?: ""))
                        }
                        changeScreenStatePost(LoadedState)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        changeScreenStatePost(FinishWithErrorScreenState(e))
                    }
                }
            }
        }, onFailure = {
            changeScreenStatePost(FinishWithErrorScreenState(it))
        })
    }
}
