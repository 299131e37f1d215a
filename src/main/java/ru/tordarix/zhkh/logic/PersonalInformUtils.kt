/*
 * Keeps a locally stored contact-information record linked to an account and, when the user
 * consents, sends it to the server. The account stores the record id, and 0 means no record is
 * linked yet. updatePersonalInformation and processingPersonalInformation save the record first
 * and then call the private sender. The sender runs on an IO coroutine and writes the server's
 * contacts_information_id back to the database. The two analytics methods report only whether
 * name, phone and email are filled in, as Y or N, with the account id and consent choosing the
 * event label.
 */
package ru.tordarix.zhkh.logic

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.tordarix.vdgb_baseobjects.VdgbLogger
import ru.tordarix.zhkh.data.PersonalInformationData
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

class PersonalInformUtils {

	private val TAG = "PersonalInformUtils"

	/**
	 * The account's personalInfoId is read as text; a missing account or a null id becomes "0", so
	 * callers get 0 for an unlinked account, and non-numeric text makes Integer.valueOf throw.
	 */
	fun getCurrentPersonalInformId (accountId: String, context: Context): Int {
		val account = DBOperations(context).getAccount(accountId)
		val personalInformId = account?.personalInfoId ?: "0"
		return (Integer.valueOf(personalInformId))!!
	}

	fun getPersonalInformTableLastId (context: Context): Int {
		return DBOperations(context).personalInformTableLastRecord.id
	}

	/**
	 * A null from the database is replaced by a new PersonalInformationData, so callers never get
	 * null.
	 */
	fun getPersonalInformData(personalInformId: Int, context: Context): PersonalInformationData {
		return DBOperations(context).getPersonalInformation(personalInformId)
				?: PersonalInformationData ()
	}

	/**
	 * Runs without waiting on the Main dispatcher and catches every exception, so callers learn
	 * nothing of failures; it uses the last table row, not a row chosen by account.
	 */
	fun processingPersonalInformation (context: Context) {
		CoroutineScope(Dispatchers.Main).launch {
			try {
				val personalInformation = DBOperations(context).personalInformTableLastRecord
				// An id of 0 is taken to mean the table has no usable row, so nothing is linked or
				// sent.
				if (personalInformation.id != 0) {
					DBOperations(context).setPersonalInformId(personalInformation.id.toString())

					// Отправляем персональную информацию только в том случае,
					// если согласен на обработку
					if (personalInformation.consent) {
						// Milliseconds divided by 1000 give whole seconds, so for example 5999 ms
						// is stored as 5.
						personalInformation.consent_date = (System.currentTimeMillis() / 1000).toInt()
						DBOperations(context).savePersonalInformation(personalInformation)
						// не отправляем на сервер для демо-аккаунта
						if (PreferencesUtils.getInstance(context).currentAccountId != "demo2") {
							sendPersonalInformAndGetContactsInformId(personalInformation, context)
						}
					}
				}
			} catch (e: Exception) {
				VdgbLogger.w (TAG,"error", e)
			}
		}
	}

	/**
	 * Runs on IO and loads the record linked to the current account; with no linked record it
	 * reports a default object.
	 */
	fun sendOnceTimeCollectionOfContactInformation (context: Context) {
		CoroutineScope(Dispatchers.IO).launch {
			val preferencesUtils: PreferencesUtils = PreferencesUtils.getInstance(context)
			val accountId = preferencesUtils.currentAccountId
			val personalInformationId = getCurrentPersonalInformId(accountId, context)
			val personalInformation = getPersonalInformData(personalInformationId, context)
			val str = String.format("Имя - %s, телефон - %s, почта - %s, ИД ЛС - %s",
					if (personalInformation.name != "") "Y" else "N",
					if (personalInformation.phone != "") "Y" else "N",
					if (personalInformation.email != "") "Y" else "N",
					preferencesUtils.currentAccountId
			)
			if (personalInformation.consent) {
				AnalyticUtils.sendOneTimeCollectionContactInformation ("Согласен на обработку КИ", str)
			} else {
				AnalyticUtils.sendOneTimeCollectionContactInformation ("Не согласен обработку КИ", str)
			}
		}
	}

	/**
	 * Works like the one-time report but runs on the calling thread, and the from text is appended
	 * as the form name.
	 */
	fun sendChangePersonalInfoEvent (
			personalInformationData: PersonalInformationData,
			from: String,
			context: Context
	) {
		val preferencesUtils = PreferencesUtils.getInstance(context)
		val str = String.format("Имя - %s, телефон - %s, почта - %s, ИД ЛС - %s, форма - %s",
				if (personalInformationData.name != "") "Y" else "N",
				if (personalInformationData.phone != "") "Y" else "N",
				if (personalInformationData.email != "") "Y" else "N",
				preferencesUtils.currentAccountId,
				from
		)
		if (personalInformationData.consent) {
			AnalyticUtils.sendChangeContactInfoEvent ("Согласен на обработку КИ", str)
		} else {
			AnalyticUtils.sendChangeContactInfoEvent ("Не согласен обработку КИ", str)
		}
	}

	fun updatePersonalInformation (
			personalInformationData: PersonalInformationData,
			context: Context,
			accountId: String
	) {
		try {
			val personalInformationId = getCurrentPersonalInformId(accountId, context)
			// The timestamp is set only when consent is given and none is stored yet, so an
			// earlier consent time is kept.
			if (personalInformationData.consent && personalInformationData.consent_date == 0) {
				personalInformationData.consent_date = (System.currentTimeMillis() / 1000).toInt()
			}
			DBOperations(context).savePersonalInformation(personalInformationData)

			// если первый раз заполняем контактные данные,
			// запрашиваем в базе id-шник созданной строки и записываем его в аккаунт
			if (personalInformationId == 0) {
				// This takes the newest row as the one just saved, so the link is wrong if another
				// row is inserted between the save and this read.
				personalInformationData.id = getPersonalInformTableLastId(context)
				DBOperations(context).setPersonalInformId(personalInformationData.id.toString())
			}

			// отправляем информацию на сервер только в том случае,
			// если согласен на обработку и это не демо-аккаунт
			if (personalInformationData.consent && accountId != "demo2") {
				sendPersonalInformAndGetContactsInformId(personalInformationData, context)
			}
		} catch (e: Exception) {
			VdgbLogger.w (TAG,"error", e)
		}
	}

	/**
	 * отправляет контактные данные на сервер и сохраняет
	 * полученный contacts_information_id в базе
	 */
	private fun sendPersonalInformAndGetContactsInformId (
			personalInformation: PersonalInformationData,
			context: Context
	) {
		// The server call runs asynchronously, so callers return before the reply; an error
		// response is logged and nothing is written.
		CoroutineScope(Dispatchers.IO).launch {
			var contacts_information_id = 0
			try {
				val response = ServerOperations.getInstance(context).sendPersonalInformation(personalInformation)
				if (response.isError) {
					VdgbLogger.d (TAG, "error: ${response.message}")
					return@launch
				}
				contacts_information_id = response.getIntValue("contacts_information_id")
				if (personalInformation.contacts_information_id != contacts_information_id) {
					// обновляем только тогда, когда полученный идентификатор отличается от сохранённого
					DBOperations(context).setPersonalContactsInformationId(contacts_information_id, personalInformation.id)
				}
			} catch (e: Exception) {
				VdgbLogger.w (TAG,"error", e)
			}
		}
	}
}
