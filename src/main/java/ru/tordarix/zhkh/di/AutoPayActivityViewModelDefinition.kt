/*
 * Builds an AutoPayActivityViewModel by resolving its eight collaborators from a Koin scope and
 * passing them to the constructor. The object's Function2 type matches Koin's definition shape, a
 * Scope receiver plus a ParametersHolder, so it can be used where a definition lambda is expected.
 */
package ru.tordarix.zhkh.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.tordarix.payment.domain.usecase.autopay.GetCardTypeIdResourceUseCase
import ru.tordarix.payment.domain.usecase.autopay.SetAutoPaymentUseCase
import ru.tordarix.payment.domain.usecase.contractor.GetPaymentReceiverUseCase
import ru.tordarix.payment.viewmodel.AutoPayActivityViewModel
import ru.tordarix.zhkh.domain.usecase.account.GetAccountUseCase
import ru.tordarix.zhkh.domain.usecase.personalInformation.GetPersonalInformationUseCase
import ru.tordarix.zhkh.logic.MethodsForWorkWithDate
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.service.Authentication

internal object AutoPayActivityViewModelDefinition : Function2<Scope, ParametersHolder, AutoPayActivityViewModel> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AutoPayActivityViewModel {
        // Each get looks up the instance bound for that type in the scope and fails if no binding
        // exists.
        val gpruc = scope.get<GetPaymentReceiverUseCase>()
        val date  = scope.get<MethodsForWorkWithDate>()
        val sapuc = scope.get<SetAutoPaymentUseCase>()
        val authentication = scope.get<Authentication>()
        val utils  = scope.get<PreferencesUtils>()
        val gctiruc = scope.get<GetCardTypeIdResourceUseCase>()
        val gpiuc = scope.get<GetPersonalInformationUseCase>()
        val gauc = scope.get<GetAccountUseCase>()
        // Arguments are positional, so their order here must match the constructor, not the order
        // of resolution above; date is resolved second but passed third.
        return AutoPayActivityViewModel(
            gpruc,
            sapuc,
            date,
            authentication,
            utils,
            gctiruc,
            gpiuc,
            gauc
        )
    }
}
