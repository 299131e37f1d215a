/*
 * Registers the shared data layer in a Koin module by calling Koin's internal definition API
 * directly, which is why the file suppresses the invisible-member checks. Eight classes are
 * declared as root-scope singletons, and eighteen repositories and use cases as root-scope
 * factories. Each pairs the class with its *Definition object, which Koin runs to build the bean
 * on request. Nothing is created here: the module only stores the factories. Beans are built later
 * on get(), or at startup for singletons when the module is createdAtStart.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.tordarix.zhkh.di

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import ru.tordarix.payment.domain.repository.AutoPaymentRepository
import ru.tordarix.payment.domain.repository.ContractorRepository
import ru.tordarix.payment.domain.repository.PayRequisitesRepository
import ru.tordarix.payment.domain.usecase.LoadFileUseCase
import ru.tordarix.payment.domain.usecase.autopay.DeleteAutoPayUseCase
import ru.tordarix.payment.domain.usecase.autopay.DeleteCardUseCase
import ru.tordarix.payment.domain.usecase.autopay.GetAutoPaymentsUseCase
import ru.tordarix.payment.domain.usecase.autopay.GetCardTypeIdResourceUseCase
import ru.tordarix.payment.domain.usecase.autopay.GetCardsUseCase
import ru.tordarix.payment.domain.usecase.autopay.SetAutoPaymentUseCase
import ru.tordarix.payment.domain.usecase.contractor.GetPaymentReceiverUseCase
import ru.tordarix.payment.domain.usecase.pay_requisites.GetPaymentSystemForRequisitesUseCase
import ru.tordarix.payment.domain.usecase.pay_requisites.RegisterPayByRequisites
import ru.tordarix.payment.domain.usecase.qr.SendQrCodeUseCase
import ru.tordarix.payment.utils.PayUtils
import ru.tordarix.payment.utils.QrDataSource
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.domain.repository.AccountRepository
import ru.tordarix.zhkh.domain.repository.PersonalInformationRepository
import ru.tordarix.zhkh.domain.usecase.account.GetAccountUseCase
import ru.tordarix.zhkh.domain.usecase.personalInformation.GetPersonalInformationUseCase
import ru.tordarix.zhkh.logic.MethodsForWorkWithDate
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.service.ApiFactory
import ru.tordarix.zhkh.service.Authentication
import ru.tordarix.zhkh.service.PayApi

/**
 * Being a Function1<Module, Unit>, this object can be passed wherever a Module.() -> Unit
 * declaration block is expected, and it runs once for each module it is applied to.
 */
internal object CommonDataModule : Function1<Module, Unit> {
  // Registers singletons first, then factories; each *Definition builds its bean.
  override fun invoke(module: Module) {
    // Singleton in the root scope with no qualifier: Koin builds it once, on first request, and
    // then reuses it. The empty secondary-type list means it resolves only as ApiFactory itself,
    // never through a supertype or interface. Every singleton below follows this same pattern.
    val instance = SingleInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, ApiFactory::class, null, ApiFactoryDefinition, Kind.Singleton, emptyList())
    )
    // Indexing stores the factory under a key made of the class, the qualifier (null here) and the
    // scope. Without this step get<ApiFactory>() cannot find the bean. A second unnamed definition
    // of the same class would land on the same key.
    module.indexPrimaryType(instance)
    // Only set when the module is declared createdAtStart. The bean then joins the eager set and
    // is built when Koin starts rather than on first get(), so an error in its construction shows
    // up at startup.
    if (module._createdAtStart) {
      // The flag is read when invoke runs, so it must be set on the module before this object is
      // applied; setting it later leaves these singletons lazy.
      module.prepareForCreationAtStart(instance)
    }
    // The returned KoinDefinition exists for chaining options such as extra bound types. Dropping
    // it changes nothing, because the module already holds the factory.
    KoinDefinition(module = module, factory = instance)

    // DBOperations as a singleton: every caller that resolves it from the root scope gets the one
    // instance, so any state it holds is shared app-wide and lives as long as the Koin container.
    val instance_1 = SingleInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, DBOperations::class, null, DBOperationsDefinition, Kind.Singleton, emptyList())
    )
    // Every singleton is indexed whether or not it is eager, so createdAtStart only changes when
    // it is built, never whether get() finds it.
    module.indexPrimaryType(instance_1)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(instance_1)
    }
    KoinDefinition(module = module, factory = instance_1)

    // Same pattern for MethodsForWorkWithDate; only the class and its definition object differ
    // from the block above.
    val instance_2 = SingleInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, MethodsForWorkWithDate::class, null, MethodsForWorkWithDateDefinition, Kind.Singleton, emptyList())
    )
    module.indexPrimaryType(instance_2)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(instance_2)
    }
    KoinDefinition(module = module, factory = instance_2)

    // PayUtils singleton. If its definition resolves other beans, those are resolved once, when
    // the singleton is first built, and kept for its lifetime.
    val instance_3 = SingleInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, PayUtils::class, null, PayUtilsDefinition, Kind.Singleton, emptyList())
    )
    module.indexPrimaryType(instance_3)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(instance_3)
    }
    KoinDefinition(module = module, factory = instance_3)

    // Authentication, PreferencesUtils, PayApi and QrDataSource below are further singletons.
    // Which of them depend on one another is decided inside their definition objects, not by the
    // order of registration here.
    val instance_4 = SingleInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, Authentication::class, null, AuthenticationDefinition, Kind.Singleton, emptyList())
    )
    module.indexPrimaryType(instance_4)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(instance_4)
    }
    KoinDefinition(module = module, factory = instance_4)

    // PreferencesUtils singleton, shared by every class that resolves it.
    val instance_5 = SingleInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, PreferencesUtils::class, null, PreferencesUtilsDefinition, Kind.Singleton, emptyList())
    )
    module.indexPrimaryType(instance_5)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(instance_5)
    }
    KoinDefinition(module = module, factory = instance_5)

    // PayApi singleton in the root scope, so screens with their own scopes can still resolve it
    // through their link to the root.
    val instance_6 = SingleInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, PayApi::class, null, PayApiDefinition, Kind.Singleton, emptyList())
    )
    module.indexPrimaryType(instance_6)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(instance_6)
    }
    KoinDefinition(module = module, factory = instance_6)

    // QrDataSource is the last singleton; everything after it is a factory.
    val instance_7 = SingleInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, QrDataSource::class, null, QrDataSourceDefinition, Kind.Singleton, emptyList())
    )
    module.indexPrimaryType(instance_7)
    if (module._createdAtStart) {
      module.prepareForCreationAtStart(instance_7)
    }
    KoinDefinition(module = module, factory = instance_7)

    // Factory beans are built anew on every get(), so no state is shared between callers. Koin
    // never creates them eagerly, which is why this group skips the createdAtStart check. All
    // remaining definitions follow this pattern.
    val instance_8 = FactoryInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, AutoPaymentRepository::class, null, AutoPaymentRepositoryDefinition, Kind.Factory, emptyList())
    )
    // The same key rule applies: the class, a null qualifier and the root scope. Only the primary
    // type is indexed, so a caller has to ask for AutoPaymentRepository exactly.
    module.indexPrimaryType(instance_8)
    KoinDefinition(module = module, factory = instance_8)

    // ContractorRepository as a factory: each get() runs its definition again, so two callers
    // never share one repository, even when they share singletons it might use.
    val instance_9 = FactoryInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, ContractorRepository::class, null, ContractorRepositoryDefinition, Kind.Factory, emptyList())
    )
    module.indexPrimaryType(instance_9)
    KoinDefinition(module = module, factory = instance_9)

    // PersonalInformationRepository factory. A caller that asks for a subtype of it finds no
    // definition, since only this class is indexed.
    val instance_10 = FactoryInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, PersonalInformationRepository::class, null, PersonalInformationRepositoryDefinition, Kind.Factory, emptyList())
    )
    module.indexPrimaryType(instance_10)
    KoinDefinition(module = module, factory = instance_10)

    val instance_11 = FactoryInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, AccountRepository::class, null, AccountRepositoryDefinition, Kind.Factory, emptyList())
    )
    module.indexPrimaryType(instance_11)
    KoinDefinition(module = module, factory = instance_11)

    // PayRequisitesRepository factory, rebuilt on each request.
    val instance_12 = FactoryInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, PayRequisitesRepository::class, null, PayRequisitesRepositoryDefinition, Kind.Factory, emptyList())
    )
    module.indexPrimaryType(instance_12)
    KoinDefinition(module = module, factory = instance_12)

    // From here on come the use cases. Each is a factory, so a view model that takes one gets its
    // own fresh instance.
    val instance_13 = FactoryInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, GetPaymentReceiverUseCase::class, null, GetPaymentReceiverUseCaseDefinition, Kind.Factory, emptyList())
    )
    module.indexPrimaryType(instance_13)
    KoinDefinition(module = module, factory = instance_13)

    // GetCardsUseCase and GetAutoPaymentsUseCase are fresh per request, so any result one instance
    // keeps in memory is not seen by another.
    val instance_14 = FactoryInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, GetCardsUseCase::class, null, GetCardsUseCaseDefinition, Kind.Factory, emptyList())
    )
    module.indexPrimaryType(instance_14)
    KoinDefinition(module = module, factory = instance_14)

    val instance_15 = FactoryInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, GetAutoPaymentsUseCase::class, null, GetAutoPaymentsUseCaseDefinition, Kind.Factory, emptyList())
    )
    module.indexPrimaryType(instance_15)
    KoinDefinition(module = module, factory = instance_15)

    // DeleteCardUseCase and DeleteAutoPayUseCase are separate factories; resolving one never
    // builds the other.
    val instance_16 = FactoryInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, DeleteCardUseCase::class, null, DeleteCardUseCaseDefinition, Kind.Factory, emptyList())
    )
    module.indexPrimaryType(instance_16)
    KoinDefinition(module = module, factory = instance_16)

    val instance_17 = FactoryInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, DeleteAutoPayUseCase::class, null, DeleteAutoPayUseCaseDefinition, Kind.Factory, emptyList())
    )
    module.indexPrimaryType(instance_17)
    KoinDefinition(module = module, factory = instance_17)

    val instance_18 = FactoryInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, SetAutoPaymentUseCase::class, null, SetAutoPaymentUseCaseDefinition, Kind.Factory, emptyList())
    )
    module.indexPrimaryType(instance_18)
    KoinDefinition(module = module, factory = instance_18)

    val instance_19 = FactoryInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, GetCardTypeIdResourceUseCase::class, null, GetCardTypeIdResourceUseCaseDefinition, Kind.Factory, emptyList())
    )
    module.indexPrimaryType(instance_19)
    KoinDefinition(module = module, factory = instance_19)

    // GetPersonalInformationUseCase and GetAccountUseCase are factories as well, built per get()
    // like the repositories above.
    val instance_20 = FactoryInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, GetPersonalInformationUseCase::class, null, GetPersonalInformationUseCaseDefinition, Kind.Factory, emptyList())
    )
    module.indexPrimaryType(instance_20)
    KoinDefinition(module = module, factory = instance_20)

    val instance_21 = FactoryInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, GetAccountUseCase::class, null, GetAccountUseCaseDefinition, Kind.Factory, emptyList())
    )
    module.indexPrimaryType(instance_21)
    KoinDefinition(module = module, factory = instance_21)

    // LoadFileUseCase factory. A definition that cannot resolve one of its dependencies fails only
    // when this bean is requested, not when the module is loaded.
    val instance_22 = FactoryInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, LoadFileUseCase::class, null, LoadFileUseCaseDefinition, Kind.Factory, emptyList())
    )
    module.indexPrimaryType(instance_22)
    KoinDefinition(module = module, factory = instance_22)

    // SendQrCodeUseCase factory. QrDataSource above is a singleton, so one source can serve many
    // short-lived use cases if the definition asks for it.
    val instance_23 = FactoryInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, SendQrCodeUseCase::class, null, SendQrCodeUseCaseDefinition, Kind.Factory, emptyList())
    )
    module.indexPrimaryType(instance_23)
    KoinDefinition(module = module, factory = instance_23)

    // GetPaymentSystemForRequisitesUseCase factory, rebuilt per request.
    val instance_24 = FactoryInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, GetPaymentSystemForRequisitesUseCase::class, null, GetPaymentSystemForRequisitesUseCaseDefinition, Kind.Factory, emptyList())
    )
    module.indexPrimaryType(instance_24)
    KoinDefinition(module = module, factory = instance_24)

    // RegisterPayByRequisites is registered like the use cases, by its exact class, and is the
    // last definition; invoke returns Unit with all twenty-six factories stored in the module.
    val instance_25 = FactoryInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier, RegisterPayByRequisites::class, null, RegisterPayByRequisitesDefinition, Kind.Factory, emptyList())
    )
    module.indexPrimaryType(instance_25)
    KoinDefinition(module = module, factory = instance_25)
  }
}
