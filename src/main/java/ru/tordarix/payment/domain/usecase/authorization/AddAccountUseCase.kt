/*
 * Adds an account on the server, logs into it, stores it as current in preferences and refreshes
 * its data on the IO dispatcher, then reports through the callbacks. Each step runs only when the
 * previous one passed, and an add or login failure is also logged to analytics as a failed login.
 */
package ru.tordarix.payment.domain.usecase.authorization

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.tordarix.payment.domain.repository.AuthorizationRepository
import ru.tordarix.zhkh.logic.AccountUtils
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

class AddAccountUseCase(
	private val repository: AuthorizationRepository,
	private val context: Context
) {
	
	suspend fun execute(
		accountId: String,
		onSuccess: () -> Unit,
		onFailure: (String) -> Unit
	) {
		val responseData = repository.addAccount(accountId)
		// Error codes 17 and 6 do not stop the flow; for example, an add that returns error 6
		// still goes on to the login step.
		if (responseData.isError() && responseData.getError() != 17 && responseData.getError() != 6) {
			onFailure(responseData.getMessage())
			AnalyticUtils.sendLoginFullLKAction(
				"Вход в ЛК", "Неуспешный вход",
				PreferencesUtils.getInstance(this@AddAccountUseCase.context), ""
			)
		} else {
			val responseData1 = repository.loginIntoAccount(accountId)
			// Only code 17 is tolerated at login, so a login error 6 ends the flow with onFailure.
			if (responseData1.isError() && responseData1.getError() != 17) {
				onFailure(responseData1.getMessage() ?: "")
				AnalyticUtils.sendLoginFullLKAction(
					"Вход в ЛК",
					"Неуспешный вход",
					PreferencesUtils.getInstance(this@AddAccountUseCase.context),
					""
				)
			} else {
				PreferencesUtils.getInstance(this@AddAccountUseCase.context)
					.setCurrentAccountId(accountId)
				// Clears the saved input account id when it matches the account just added.
				if (accountId == PreferencesUtils.getInstance(this@AddAccountUseCase.context)
						.inputAccountId
				) PreferencesUtils.getInstance(this@AddAccountUseCase.context)
					.setInputAccountId("")
				// The account refresh runs on Dispatchers.IO rather than on the caller's
				// dispatcher.
				val response = withContext(Dispatchers.IO) {
					AccountUtils.getInstance().updateByAccountId(
						context,
						accountId, false
					)
				}
				// If the update returns an error, onFailure runs.
				if (!response.isError()) {
					onSuccess()
					AnalyticUtils.sendSuccessfulEasyAuth()
					AnalyticUtils.sendLoginFullLKAction(
						"Вход в ЛК",
						"Успешный вход",
						PreferencesUtils.getInstance(this@AddAccountUseCase.context),
						""
					)
				} else {
					onFailure(response.getMessage() ?: "")
				}
			}
		}
	}
}
