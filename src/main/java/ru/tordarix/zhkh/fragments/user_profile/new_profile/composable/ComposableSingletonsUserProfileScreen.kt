package ru.tordarix.zhkh.fragments.user_profile.new_profile.composable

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
 * Each lambda is built once and kept here, so every caller receives the same instance on each
 * recomposition.
 */
internal object ComposableSingletonsUserProfileScreen {
    /**
     * The dimension's number is reused as sp: a text_size_normal of 16 gives 16.sp.
     */
    val lambda1: @Composable RowScope.() -> Unit =
        {
            val text = stringResource(id = R.string.save_button_label)
            val fontSize = dimensionResource(id = R.dimen.text_size_normal).value.sp
            Text(text = text,
                modifier = Modifier.padding(vertical = 5.dp), fontSize = fontSize)
        }
    /**
     * Unlike the save label, this label sets its own text color and wider padding.
     */
    val lambda2: @Composable RowScope.() -> Unit =
        {
            val text = stringResource(id = R.string.user_profile_skip_button)
            val buttonSkipColorText = colorResource(id = R.color.button_skip_color_text)
            val fontSize = dimensionResource(id = R.dimen.text_size_normal).value.sp
            Text(text = text,
                modifier = Modifier.padding(8.dp), color = buttonSkipColorText, fontSize = fontSize)
        }
    /**
     * The view model is resolved through Koin when this content composes.
     */
    val lambda3: @Composable () -> Unit = {
        UserProfileScreen(viewModel = koinViewModel())
    }
}
