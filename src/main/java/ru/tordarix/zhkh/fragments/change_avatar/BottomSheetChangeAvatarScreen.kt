/*
 * Shows a modal bottom sheet offering three ways to change an avatar: camera, the default picture,
 * or the gallery. BottomSheetChangeAvatarScreen wraps Content in a Surface. Content holds the
 * sheet state, a coroutine scope and a visibility flag, and hands all three to ContentSheet, which
 * draws the title and a strip of three tiles. A tile click first starts checkState, which animates
 * the sheet closed and clears the flag, and then calls that tile's callback. Within this code,
 * onDismiss is called only from the sheet's onDismissRequest.
 */
package ru.tordarix.zhkh.fragments.change_avatar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.tordarix.zhkh.R

/**
 * Public entry point; it only puts Content inside a Surface and passes the four callbacks through
 * unchanged.
 */
@Composable
fun BottomSheetChangeAvatarScreen(
    onClickCamera: () -> Unit,
    onClickGallery: () -> Unit,
    onClickDefault: () -> Unit,
    onDismiss: () -> Unit,
) {
    Surface() {
        Content(
            onClickCamera = onClickCamera,
            onClickGallery = onClickGallery,
            onClickDefault = onClickDefault,
            onDismiss = onDismiss,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Content(
    onClickCamera: () -> Unit,
    onClickGallery: () -> Unit,
    onClickDefault: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The sheet state and scope are remembered here so that ContentSheet and checkState can hide
    // this same sheet instance.
    val sheetState = rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()
    // The flag starts true, so the sheet opens on first composition. Nothing in this code sets it
    // back to true, so once it is cleared the sheet stays gone for the life of this remembered
    // state.
    var showBottomSheet by remember { mutableStateOf(true) }
    if (showBottomSheet) {
        // A user dismissal clears the flag first, which removes the sheet from composition, and
        // then reports onDismiss to the caller.
        ModalBottomSheet(
            onDismissRequest = {
                showBottomSheet = false
                onDismiss()
            },
            sheetState = sheetState
        ) {
            // The last lambda is passed by position and lands on onClickGallery, the sixth
            // parameter. Reordering ContentSheet's parameters would silently swap the callbacks.
            ContentSheet(
                sheetState = sheetState,
                scope = coroutineScope,
                changeShowBottomSheet = { showBottomSheet = it },
                onClickCamera = { onClickCamera() },
                onClickDefault = { onClickDefault() },
                { onClickGallery() },
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ContentSheet(
    sheetState: SheetState,
    scope: CoroutineScope,
    changeShowBottomSheet: (Boolean) -> Unit,
    onClickCamera: () -> Unit,
    onClickDefault: () -> Unit,
    onClickGallery: () -> Unit,
) {
    // The bottom padding is a fixed 46.dp, while the other sides come from dimension resources.
    Column(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.dp16),
            top = dimensionResource(R.dimen.dp8),
            end = dimensionResource(R.dimen.dp16),
            bottom = 46.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The font size reuses a dp dimension's number as sp; for example, a 20dp resource becomes
        // 20.sp, so it scales with the font setting rather than the density.
        Text(
            text = stringResource(R.string.bottom_sheet_change_avatar_title),
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.dp16))
                .fillMaxWidth(),
            color = colorResource(R.color.black),
            fontSize = dimensionResource(R.dimen.text_size_title).value.sp
        )
        // The Spacer has no size of its own; its 32.dp top padding is what creates the gap above
        // the tiles.
        Spacer(modifier = Modifier.padding(top = 32.dp))
        // Each of the three tiles has weight 1f, so they share the width equally with 10.dp gaps
        // between them. The outer corners are rounded and the middle tile stays square, which
        // reads as one segmented strip.
        Row(
            Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The clip comes before background and clickable, so both the fill and the ripple
            // follow the rounded left corners.
            Box(modifier = Modifier
                .clip(
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        bottomStart = 10.dp,
                        topEnd = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .height(100.dp)
                .weight(1f)
                .background(color = colorResource(R.color.bottom_sheet_add_user_button))
                .clickable {
                    // checkState only launches the hide and returns at once, so onClickCamera runs
                    // while the sheet is still animating closed.
                    checkState(
                        scope = scope,
                        sheetState = sheetState,
                        onChangeBottomSheet = changeShowBottomSheet
                    )
                    onClickCamera()
                }, contentAlignment = Alignment.TopStart
            ) {
                // Box draws later children on top, so the cropped background image fills the tile
                // and the photo icon is centred above it.
                Image(
                    painter = painterResource(R.drawable.image_background_add_user),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                Image(
                    painter = painterResource(R.drawable.ic_add_photo),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.Center)
                )
            }
            // The middle tile has no clip, which gives it square corners between its two
            // neighbours.
            Box(modifier = Modifier
                .weight(1f)
                .height(100.dp)
                .background(color = colorResource(R.color.bottom_sheet_add_user_button))
                .clickable {
                    checkState(
                        scope = scope,
                        sheetState = sheetState,
                        onChangeBottomSheet = changeShowBottomSheet
                    )
                    onClickDefault()
                }, contentAlignment = Alignment.TopStart) {
                Image(
                    painter = painterResource(R.drawable.pictogram_default_user_image),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.Center)
                )
            }
            // Only the end corners are given, so the start corners fall back to the shape's zero
            // default.
            Box(modifier = Modifier
                .clip(
                    shape = RoundedCornerShape(
                        topEnd = 10.dp,
                        bottomEnd = 10.dp
                    )
                )
                .height(100.dp)
                .weight(1f)
                .background(color = colorResource(R.color.bottom_sheet_add_user_button))
                .clickable {
                    checkState(
                        scope = scope,
                        sheetState = sheetState,
                        onChangeBottomSheet = changeShowBottomSheet
                    )
                    onClickGallery()
                }, contentAlignment = Alignment.TopStart) {

                // The horizontal padding keeps a long gallery label away from the tile edges, and
                // wrapped lines are centred.
                Text(
                    text = stringResource(R.string.bottom_sheet_change_avatar_gallery_button),
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .align(Alignment.Center),
                    color = colorResource(R.color.title_text_color),
                    fontSize = dimensionResource(R.dimen.text_size_small).value.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

// Hides the sheet and, once it is no longer visible, reports it as closed.
@OptIn(ExperimentalMaterial3Api::class)
private fun checkState(
    scope: CoroutineScope,
    sheetState: SheetState,
    onChangeBottomSheet: (Boolean) -> Unit
) {
    // invokeOnCompletion also runs if the hide coroutine is cancelled, so the flag is only cleared
    // when the sheet has really stopped being visible.
    scope.launch { sheetState.hide() }.invokeOnCompletion {
        if (!sheetState.isVisible) {
            onChangeBottomSheet(false)
        }
    }
}

/**
 * The preview draws ContentSheet on its own, without a ModalBottomSheet, so the tiles can be seen
 * inline.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
private fun Preview() {
    val state = rememberModalBottomSheetState()
    Box(modifier = Modifier.background(Color.White), contentAlignment = Alignment.TopStart) {
        val coroutineScope = rememberCoroutineScope()
        // The four positional no-op lambdas fill changeShowBottomSheet and then the camera,
        // default and gallery callbacks, in that order.
        ContentSheet(
            sheetState = state,
            scope = coroutineScope,
            {},
            {},
            {},
            {},
        )
    }
}
