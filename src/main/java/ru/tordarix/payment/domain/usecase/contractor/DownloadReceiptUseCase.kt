/*
 * Passes a receipt URL and target file name to the contractor repository and returns its File,
 * which may be null.
 */
package ru.tordarix.payment.domain.usecase.contractor

import java.io.File
import ru.tordarix.payment.domain.repository.ContractorRepository

class DownloadReceiptUseCase(private val repository: ContractorRepository) {
	
	suspend fun execute(url: String, fileName: String): File? =
		repository.downloadReceipt(url, fileName)
}
