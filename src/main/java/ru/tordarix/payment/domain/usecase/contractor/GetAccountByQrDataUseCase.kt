/*
 * Picks the local account matching a scanned QR code's bank account: a single match wins outright,
 * and among several the QR access code, then the current account, decides.
 */
package ru.tordarix.payment.domain.usecase.contractor

import ru.tordarix.payment.domain.models.QrData
import ru.tordarix.zhkh.domain.repository.AccountRepository

class GetAccountByQrDataUseCase(private val repository: AccountRepository) {
	
	fun execute(currentAccountId: String, qrData: QrData, onFound: (String) -> Unit, onNotFound: ()-> Unit) {
		val accountIdList = repository.getAccountIdsByRequisites(qrData.bankAcc)
		if (accountIdList.isEmpty()) {
			onNotFound()
			return
		}
		if (accountIdList.size == 1) {
			onFound(accountIdList[0])
			return
		}
		
		// For example, matches A and B with access code B report B.
		accountIdList.firstOrNull { it == qrData.accessCode }?.let { accountId ->
			onFound(accountId)
			return
		}
		accountIdList.firstOrNull { it == currentAccountId }?.let { accountId ->
			onFound(accountId)
			return
		}
		
		onNotFound()
	}
}
