/*
 * Builds four settings-screen view models from a Koin scope. Each is typed as a Function2 of Scope
 * and ParametersHolder, so it can stand where Koin takes a definition lambda. Every argument comes
 * from scope.get(), resolved by the type of the constructor parameter at that position and not
 * from the passed parameters. A constructor change therefore needs no edit here, unless it adds a
 * type with no binding or changes the argument count.
 */
package ru.tordarix.zhkh.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.tordarix.zhkh.fragments.control_personal_number.ControlPersonalNumberViewModel
import ru.tordarix.zhkh.fragments.settings.SettingsFragmentViewModel
import ru.tordarix.zhkh.fragments.user_profile.edit_profile.EditUserProfileViewModel
import ru.tordarix.zhkh.fragments.user_profile.new_profile.UserProfileViewModel

/**
 * Typed as Koin's Scope.(ParametersHolder) -> T definition, like the other view-model definitions.
 */
internal object SettingsFragmentViewModelDefinition :
    Function2<Scope, ParametersHolder, SettingsFragmentViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) =
        SettingsFragmentViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}

/**
 * Eight dependencies, resolved by type in constructor order; a missing binding for any of them
 * fails creation.
 */
internal object ControlPersonalNumberViewModelDefinition :
    Function2<Scope, ParametersHolder, ControlPersonalNumberViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) =
        ControlPersonalNumberViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}

/**
 * Six dependencies, each resolved by type when the view model is created.
 */
internal object EditUserProfileViewModelDefinition :
    Function2<Scope, ParametersHolder, EditUserProfileViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) =
        EditUserProfileViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}

/**
 * Four dependencies, resolved the same way.
 */
internal object UserProfileViewModelDefinition :
    Function2<Scope, ParametersHolder, UserProfileViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) =
        UserProfileViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
