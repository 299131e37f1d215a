/*
 * Holds composable lambdas as fields of one object, so each is built once when the object is first
 * accessed and every caller reuses the same instance.
 */
package ru.tordarix.payment.activities.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.tordarix.zhkh.R

// Shared composable lambdas used by the payment template view screen
object `ComposableSingletons$PaymentTemplateViewScreenKt` {
    internal val lambda_1 : @Composable () -> Unit = ComposableSingletonsPaymentTemplateViewScreen1()

    /**
     * These two take a RowScope receiver, so they can only be invoked from inside a row scope.
     */
    internal val lambda_2 : @Composable RowScope.() -> Unit = ComposableSingletonsPaymentTemplateViewScreen2()

    internal val lambda_3 : @Composable RowScope.() -> Unit = ComposableSingletonsPaymentTemplateViewScreen3()

    internal val lambda_4 : @Composable () -> Unit = ComposableSingletonsPaymentTemplateViewScreen4()
    internal val lambda_5 : @Composable () -> Unit = ComposableSingletonsPaymentTemplateViewScreen5()
    /**
     * Draws the ic_clear drawable as an icon, with a fixed "Clear" string as its accessibility
     * description.
     */
    internal val lambda_6 : @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.ic_clear),
            contentDescription = "Clear",
        )
    }
}
