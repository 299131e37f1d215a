/*
 * Loads an account's payment history from the service and passes the list to onSuccess, or an
 * error message to onFailure.
 */
package ru.tordarix.payment.domain.usecase.contractor

import ru.tordarix.payment.domain.repository.ContractorRepository
import ru.tordarix.payment.models.PayHistory
import ru.tordarix.zhkh.logic.ResourceUtils

class GetPayHistoryFromServiceUseCase(private val repository: ContractorRepository) {
	
	suspend fun execute(
		token: String,
		accountId: String,
		limitationApp: String = "N",
		onSuccess: (List<PayHistory>) -> Unit,
		onFailure: (String) -> Unit
	) {
		val response = repository.getHistoryFromService(token, accountId)
		if (response.isSuccessful) {
			// A null body, null data or null error calls neither callback.
			response.body()?.let {
				if (it.isSuccess == true) {
					// In LIMITED mode more than two entries are cut to the first two; for example,
					// five entries become two, while two stay as they are.
					it.data?.let { data ->
						onSuccess(
							if ((data.response?.size ?: 0) > 2 &&
								limitationApp == ResourceUtils.LIMITED) data.response?.subList(0, 2) as List<PayHistory>
							else data.response.orEmpty()
						)
					}
				} else {
					it.error?.let { error -> onFailure(error.message ?: "") }
				}
			}
		} else {
			onFailure(response.message() ?: "")
		}
	}
}
