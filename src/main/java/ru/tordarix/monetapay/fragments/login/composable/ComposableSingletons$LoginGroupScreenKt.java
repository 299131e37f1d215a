/*
 * Holds two composable Button contents as static lambdas, built once when the class loads, so
 * every caller shares the same instances. The first draws a QR drawable icon and then a padded
 * label, both tinted from the same color resource. The second draws only a padded skip label. Each
 * body either skips its whole group or draws its content. When tracing is on, the drawing sits
 * between a matching trace start and end. The getters just hand back the static fields.
 */
package ru.tordarix.monetapay.fragments.login.composable;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import ru.tordarix.zhkh.R;

public final class ComposableSingletons$LoginGroupScreenKt {
    public static final ComposableSingletons$LoginGroupScreenKt INSTANCE = new ComposableSingletons$LoginGroupScreenKt();
    /**
     * Wrapped with key -70134285, the same key passed to traceEventStart below, and with false,
     * which leaves the lambda untracked.
     */
    public static Function3<RowScope, Composer, Integer, Unit> lambda_1 = (Function3) ComposableLambdaKt.composableLambdaInstance(-70134285, false, new Function3<RowScope, Composer, Integer, Unit>() {
        public final void invoke(RowScope Button, Composer composer, int i) {
            Intrinsics.checkNotNullParameter(Button, "$this$Button");
            // Skip recomposition when the inputs are unchanged
            if ((i & 0x51) == 16 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-70134285, i, -1, "ru.tordarix.monetapay.fragments.login.composable.ComposableSingletons$LoginGroupScreenKt.lambda-1.<anonymous> (LoginGroupScreen.kt:120)");
                }
                // The icon has no content description (null) and takes its tint from
                // button_qr_color.
                IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(R.drawable.ic_qr_2, composer, 6), null, null, ColorResources_androidKt.colorResource(R.color.button_qr_color, composer, 6), composer, 56, 4);
                String stringResource = StringResources_androidKt.stringResource(R.string.recipient_pay_button_qr, composer, 6);
                // The dimension's numeric value is reused as sp, so a 16dp text_size_normal
                // becomes 16sp text.
                long sp = TextUnitKt.getSp(PrimitiveResources_androidKt.dimensionResource(R.dimen.text_size_normal, composer, 6));
                // Read again so the label matches the icon's tint.
                long colorResource = ColorResources_androidKt.colorResource(R.color.button_qr_color, composer, 6);
                // The label gets 20 dp horizontal and 10 dp vertical padding.
                TextKt.Text__4IGK_g(stringResource, PaddingKt.padding_VpY3zN4((Modifier) Modifier.Companion_2, Dp.constructor_impl(20), Dp.constructor_impl(10)), colorResource, sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131056);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }
        }

        // Boxed Function3 entry point: it unboxes the Integer, which must not be null, runs the
        // typed body and returns Unit.
        @Override
        public Unit invoke(RowScope rowScope, Composer composer, Integer num) {
            invoke(rowScope, composer, num.intValue());
            return Unit.INSTANCE;
        }
    });
    /**
     * Built the same way as lambda_1, with its own key -193166358, which its traceEventStart
     * shares.
     */
    public static Function3<RowScope, Composer, Integer, Unit> lambda_2 = (Function3) ComposableLambdaKt.composableLambdaInstance(-193166358, false, new Function3<RowScope, Composer, Integer, Unit>() {
        public final void invoke(RowScope Button, Composer composer, int i) {
            Intrinsics.checkNotNullParameter(Button, "$this$Button");
            // Skip recomposition when the inputs are unchanged
            if ((i & 0x51) == 16 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-193166358, i, -1, "ru.tordarix.monetapay.fragments.login.composable.ComposableSingletons$LoginGroupScreenKt.lambda-2.<anonymous> (LoginGroupScreen.kt:183)");
                }
                // Only text here: no icon is drawn and no color resource is read.
                String stringResource = StringResources_androidKt.stringResource(R.string.tutorial_skip, composer, 6);
                long sp = TextUnitKt.getSp(PrimitiveResources_androidKt.dimensionResource(R.dimen.text_size_normal, composer, 6));
                // Padding is 10 dp on every side.
                TextKt.Text__4IGK_g(stringResource, PaddingKt.padding_3ABfNKs((Modifier) Modifier.Companion_2, Dp.constructor_impl(10)), 0L, sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131060);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }
        }

        @Override
        public Unit invoke(RowScope rowScope, Composer composer, Integer num) {
            invoke(rowScope, composer, num.intValue());
            return Unit.INSTANCE;
        }
    });

    /**
     * Returns the shared static field, not a copy, so reassigning the public lambda_1 changes what
     * this returns.
     */
    public final Function3<RowScope, Composer, Integer, Unit> getLambda_1$app_release() {
        return lambda_1;
    }

    public final Function3<RowScope, Composer, Integer, Unit> getLambda_2$app_release() {
        return lambda_2;
    }
}
