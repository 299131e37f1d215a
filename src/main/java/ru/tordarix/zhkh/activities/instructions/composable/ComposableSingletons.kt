package ru.tordarix.zhkh.activities.instructions.composable

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.tordarix.zhkh.R

@Suppress("NonAsciiCharacters", "FunctionName")
// Not named ComposableSingletons: the Compose compiler gives that name, with $InstructionScreenKt,
// to the class that it makes for InstructionScreen.kt's own lambdas.
internal object InstructionComposableSingletons {

    @Suppress("unused", "PrivatePropertyName", "LocalVariableName")
    object InstructionScreenKt {
        /**
         * A null contentDescription means accessibility services do not announce this icon, so its
         * surrounding control must describe the action.
         */
        internal var `lambda-1`: @Composable () -> Unit =
            @Composable {
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null
                )
            }
        /**
         * All four callbacks are no-ops, so interacting with this instance does nothing.
         */
        internal var `lambda-2`: @Composable () -> Unit =
            @Composable {
                InstructionScreen(
                    4,
                    "ads",
                    {},
                    {},
                    {},
                    {}
                )
            }
    }
}
