/*
 * Holds eight composable item-content lambdas for a lazy list, each forwarding to its own numbered
 * function. As vals of a singleton object they are created once, so callers pass the same instance
 * on every recomposition.
 */
package ru.tordarix.zhkh.activities.instructions.composable.ads

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
object ComposableSingletonsAdsInstructionFirstScreen {
    /**
     * The LazyItemScope receiver lets each lambda be passed as lazy-list item content, though none
     * of the bodies use it.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = { AdsInstructionFirstScreenLambda1() }
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = { AdsInstructionFirstScreenLambda2() }
    internal val lambda_3: @Composable LazyItemScope.() -> Unit = { AdsInstructionFirstScreenLambda3() }
    internal val lambda_4: @Composable LazyItemScope.() -> Unit = { AdsInstructionFirstScreenLambda4() }
    internal val lambda_5: @Composable LazyItemScope.() -> Unit = { AdsInstructionFirstScreenLambda5() }
    internal val lambda_6: @Composable LazyItemScope.() -> Unit = { AdsInstructionFirstScreenLambda6() }
    internal val lambda_7: @Composable LazyItemScope.() -> Unit = { AdsInstructionFirstScreenLambda7() }
    internal val lambda_8: @Composable LazyItemScope.() -> Unit = { AdsInstructionFirstScreenLambda8() }
}
