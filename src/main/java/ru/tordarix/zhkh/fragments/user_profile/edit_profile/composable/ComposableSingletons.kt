/*
 * Holds three composable lambdas as fields of one object, so every access returns the same
 * instance: two button label contents and an entry point that builds EditUserProfileScreen with
 * its view model.
 */
package ru.tordarix.zhkh.fragments.user_profile.edit_profile.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.androidx.compose.koinViewModel
import ru.tordarix.zhkh.R

/**
 * Both labels read text_size_normal as a dimension in dp and reuse its number as sp, so 16dp
 * becomes 16.sp and the text then scales with the user's font size setting.
 */
object `ComposableSingletons$EditUserProfileScreenKt` {

    // Label of the save button
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.save_button_label),
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp),
            fontSize = dimensionResource(
                id = R.dimen.text_size_normal,
            ).value.sp,
        )
    }

    // Label of the cancel button
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.cancel_button),
            modifier = Modifier.padding(8.dp),
            color = colorResource(id = R.color.button_skip_color_text),
            fontSize = dimensionResource(
                id = R.dimen.text_size_normal,
            ).value.sp,
        )
    }

    /**
     * koinViewModel resolves the view model from Koin, tied by default to the current
     * ViewModelStoreOwner, and the screen receives that instance.
     */
    internal val lambda_3: @Composable () -> Unit = {
        EditUserProfileScreen(viewModel = koinViewModel())
    }
}
