/*
 * Resolves PayViewModel through Koin in the activity's ViewModelStore with no key, using the
 * supplied creation extras or the activity's defaults, the activity's Koin scope and the optional
 * qualifier and parameters. While that store lives, repeated calls return the same instance.
 */
package ru.tordarix.payment.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.tordarix.payment.viewmodel.PayViewModel

private class PayViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> PayViewModel {

    override fun invoke(): PayViewModel {
        val owner = activity
        return resolveViewModel(
            PayViewModel::class,
            owner.viewModelStore,
            null,
            extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras,
            qualifier,
            owner.getKoinScope(),
            parameters
        )
    }
}
