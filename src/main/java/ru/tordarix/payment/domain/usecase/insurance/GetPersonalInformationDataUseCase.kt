/*
 * Fetches PersonalInformationData from InsuranceRepository, taking the id as a string and
 * converting it to Int for the repository call.
 */
package ru.tordarix.payment.domain.usecase.insurance

import ru.tordarix.payment.domain.repository.InsuranceRepository
import ru.tordarix.zhkh.data.PersonalInformationData

class GetPersonalInformationDataUseCase(
    private val insuranceRepository: InsuranceRepository
) {

    fun execute(personalInfoId: String): PersonalInformationData? {
        // toInt() throws NumberFormatException for a non-numeric id such as "abc", and nothing
        // here catches it.
        return insuranceRepository.getPersonalInformationData(personalInfoId.toInt())
    }
}
