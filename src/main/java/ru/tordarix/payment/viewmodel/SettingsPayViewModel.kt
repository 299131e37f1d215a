/*
 * Shows saved cards and autopayments on the settings screen. getData fetches both lists in
 * parallel after obtaining a token. It then publishes autoPayState, a sequence of cardState
 * values, and, when setData gave an id, the matching autopayment in showAutoPaymentInfo. Deleting
 * a card or an autopayment reports the result message and then calls getData again to reload both
 * lists. setVisibleSettings checks once whether any card exists. Exceptions in launched coroutines
 * reach error through coroutineExceptionHandler.
 */
package ru.tordarix.payment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import ru.tordarix.payment.domain.models.AutoPay
import ru.tordarix.payment.domain.models.Card
import ru.tordarix.payment.domain.usecase.autopay.DeleteAutoPayUseCase
import ru.tordarix.payment.domain.usecase.autopay.DeleteCardUseCase
import ru.tordarix.payment.domain.usecase.autopay.GetAutoPaymentsUseCase
import ru.tordarix.payment.domain.usecase.autopay.GetCardsUseCase
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.service.Authentication
import ru.tordarix.vdgb_baseobjects.VdgbLogger

private const val EMPTY_AUTO_PAYMENT_ID = 0

class SettingsPayViewModel(
	private val getCardsUseCase: GetCardsUseCase,
	private val getAutoPaymentsUseCase: GetAutoPaymentsUseCase,
	private val deleteCardUseCase: DeleteCardUseCase,
	private val deleteAutoPayUseCase: DeleteAutoPayUseCase,
	private val authentication: Authentication) : ViewModel() {

	/**
	 * 0 means no autopayment was requested. setData must run before getData for the detail to be
	 * shown.
	 */
	private var autoPaymentId: Int = 0
	private val _error = MutableLiveData<String?>()
	val error: LiveData<String?> = _error
	private val _actionMessage = MutableLiveData<String?>()
	val actionMessage: LiveData<String?> = _actionMessage
	private val _cardState = MutableLiveData<CardState>()
	var cardState: LiveData<CardState> = _cardState
	private val _autoPayState = MutableLiveData<AutoPayState>()
	var autoPayState: LiveData<AutoPayState> = _autoPayState
	private val _isVisibleSettings = MutableLiveData<Boolean>()
	var isVisibleSettings: LiveData<Boolean> = _isVisibleSettings

	private val _showAutoPaymentInfo = MutableLiveData<AutoPay?>()
	val showAutoPaymentInfo: LiveData<AutoPay?> = _showAutoPaymentInfo

	fun setData(autoPaymentId: Int) {
		this.autoPaymentId = autoPaymentId
	}

	fun getData() {
		authentication.getToken(
			onSuccess = {
				val mToken = it
				this.viewModelScope.launch(coroutineExceptionHandler) {
					// Both requests start at once under the same token, and the results are
					// awaited afterwards.
					val cards = this.async {
						getCardsUseCase.execute(mToken, "")
					}
					val payments = this.async {
						getAutoPaymentsUseCase.execute(mToken)
					}
					cards.onJoin
					payments.onJoin
					// Autopayments are published before cards. setCards receives the same
					// autopayment list, which it uses to pick the card orientation.
					setAutoPayments(payments.await())
					setCards(cards.await(), payments.await())
				}
			 },
			onFailure = {
				_error.value = it.message
			}
		)
	}

	fun setVisibleSettings() {
		// Once visibility is true, later calls make no request.
		if(_isVisibleSettings.value != true) {
			authentication.getToken(
				onSuccess = {
					val mToken = it
					this.viewModelScope.launch(coroutineExceptionHandler) {
						delay(500)
						val cards = async {
							getCardsUseCase.execute(mToken, "")
						}
						cards.join()
						val cardList = cards.await()
						// True when at least one card exists.
						_isVisibleSettings.value = !cardList.isEmpty()
					}
				},
				onFailure = {
					VdgbLogger.d("GET_TOKEN_ERROR", it.message)
				}
			)
		}
	}

	private fun setCards(cards: List<Card>, autoPayments: List<AutoPay>) {
		if(!cards.isEmpty()) {
			setOrientationCards(cards, autoPayments)
		}
		else {
			// With no cards, showAutoPayment is never called, so a requested autopayment detail is
			// not shown.
			_cardState.value = CardState.Empty
		}
	}

	private fun setAutoPayments(autoPayments: List<AutoPay>) {
		if(!autoPayments.isEmpty()) {
			_autoPayState.value = AutoPayState.AutoPaymentsList(autoPayments)
		}
		else {
			_autoPayState.value = AutoPayState.Empty
		}
	}

	/**
	 * An id with no match in the list posts an error message instead of a detail.
	 */
	private fun showAutoPayment(autoPayments: List<AutoPay>) {
		if(autoPaymentId != 0) {
			val pay = autoPayments.find { it.autoPaymentId == autoPaymentId }
			if (pay != null) {
				_showAutoPaymentInfo.value = pay
			}
			else {
				_error.value = "Не удалось определить автоплатеж"
			}
		}
	}

	/**
	 * Used by every coroutine launched here, so failures of the use cases appear as the exception
	 * message in error.
	 */
	private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
		CoroutineExceptionHandler {
		override fun handleException(context: CoroutineContext, e: Throwable) {
			_error.value = e.message
		}
	}

	fun deleteCard(card: Card) {
		authentication.getToken(
			onSuccess = {
				val mToken = it
				this.viewModelScope.launch(coroutineExceptionHandler){
					// On success, the message goes to actionMessage and getData reloads both lists
					// with a new token.
					deleteCardUseCase.execute(card.cardId, mToken, onSuccess = {
						_actionMessage.setValue(it)
						getData()
						AnalyticUtils.sendAutoPayEvent("Успешное удаление карты", "")
					}, onFailure = {
						_error.setValue(it)
						AnalyticUtils.sendAutoPayEvent("Ошибка при удалении карты", "")
					})
				}
			},
			onFailure = {
				_error.value = it.message
			}
		)
	}

	fun deleteAutoPay(autoPay: AutoPay) {
		authentication.getToken(
			onSuccess = {
				val mToken = it
				this.viewModelScope.launch(coroutineExceptionHandler){
					deleteAutoPayUseCase.execute(autoPay.autoPaymentId, mToken, onSuccess = {
						_actionMessage.setValue(it)
						getData()
						AnalyticUtils.sendAutoPayEvent("Успешное удаление автоплатежа", "")
					}, onFailure = {
						_error.setValue(it)
						AnalyticUtils.sendAutoPayEvent("Ошибка при удалении автоплатежа", "")
					})
				}
			},
			onFailure = {
				_error.value = it.message
			}
		)
	}

	/**
	 * Observers receive two values in a row: first the orientation, Horizontal when autopayments
	 * exist and Vertical otherwise, and then CardsList with the cards.
	 */
	private fun setOrientationCards(cards: List<Card>, autoPayments: List<AutoPay>) {
		if(!autoPayments.isEmpty()) {
			_cardState.value = CardState.Horizontal
			showAutoPayment(autoPayments)
		}
		else {
			_cardState.value = CardState.Vertical
		}
		_cardState.value = CardState.CardsList(cards)
	}
}
