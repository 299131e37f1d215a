/*
 * Shows a paged walkthrough whose pages are chosen by an instruction type string, with tap
 * navigation, a close button and a page indicator on top. InstructionScreen keeps one pager state
 * and one coroutine scope. Taps on the pager launch animated scrolls on that state, and
 * CustomProgressBar reads the same state to highlight the current page. The last page of each type
 * receives the action and skip callbacks. totalPages must match the number of pages the chosen
 * type draws, or the extra pages render empty.
 */
package ru.tordarix.zhkh.activities.instructions.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState

import kotlinx.coroutines.launch

import org.koin.android.ext.koin.androidContext
import org.koin.compose.KoinApplication

import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.instructions.composable.ads.AdsInstructionFirstScreen
import ru.tordarix.zhkh.activities.instructions.composable.ads.AdsInstructionFourthScreen
import ru.tordarix.zhkh.activities.instructions.composable.ads.AdsInstructionSecondScreen
import ru.tordarix.zhkh.activities.instructions.composable.ads.AdsInstructionThirdScreen
import ru.tordarix.zhkh.activities.instructions.composable.autopay.AutoPayInstructionFirstScreen
import ru.tordarix.zhkh.activities.instructions.composable.autopay.AutoPayInstructionSecondScreen
import ru.tordarix.zhkh.activities.instructions.composable.autopay.AutoPayInstructionThirdScreen
import ru.tordarix.zhkh.activities.instructions.composable.carpass.CarpassInstructionFirstScreen
import ru.tordarix.zhkh.activities.instructions.composable.carpass.CarpassInstructionSecondScreen
import ru.tordarix.zhkh.activities.instructions.composable.carpass.CarpassInstructionThirdScreen
import ru.tordarix.zhkh.activities.instructions.composable.news.NewsInstructionScreen
import ru.tordarix.zhkh.di.Di

@OptIn(ExperimentalPagerApi::class)
@Composable
fun InstructionScreen(
    totalPages: Int,
    typeInstruction: String,
    onClose: () -> Unit,
    actionButtonOnClick: () -> Unit,
    skipButtonOnClick: () -> Unit,
    nextPageButtonOnClick: () -> Unit,
) {
    // The pager state survives recomposition and is passed to the progress bar, so the pager and
    // the indicator always agree on the current page.
    val state = rememberPagerState()
    // animateScrollToPage is a suspend call, so taps launch it in this composition-bound scope,
    // which is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    Box(
        modifier = Modifier.fillMaxSize().systemBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        HorizontalPager(
            count = totalPages,
            state = state,
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // Tapping the left half goes back a page, the right half goes forward
                    detectTapGestures { offset ->
                        val width = size.width
                        // The split is in pixels of the pager's own width: on a 1080 px pager, a
                        // tap at x=500 goes back and a tap at x=540 goes forward.
                        if (offset.x < width / 2) {
                            coroutineScope.launch {
                                // The bound is checked inside the coroutine, so a back tap on page
                                // 0 does nothing.
                                if (state.currentPage > 0) {
                                    state.animateScrollToPage(state.currentPage - 1)
                                }
                            }
                        } else {
                            coroutineScope.launch {
                                // pageCount equals totalPages, so with 4 pages only taps on pages
                                // 0 to 2 advance. On page 3 the tap is ignored and
                                // nextPageButtonOnClick is not called. The callback fires before
                                // the scroll animation starts.
                                if (state.currentPage < state.pageCount - 1) {
                                    nextPageButtonOnClick()
                                    state.animateScrollToPage(state.currentPage + 1)
                                }
                            }
                        }
                    }
                }
        ) { page ->
            when (typeInstruction) {
                "autopay" -> when (page) {
                    // This when has no else branch, so autopay draws only pages 0 to 2 and any
                    // higher page index stays blank; it expects totalPages of 3.
                    0 -> AutoPayInstructionFirstScreen()
                    1 -> AutoPayInstructionSecondScreen()
                    2 -> AutoPayInstructionThirdScreen(
                        actionButtonOnClick = actionButtonOnClick,
                        skipButtonOnClick = skipButtonOnClick
                    )
                }

                "ads" -> when (page) {
                    // Ads has four pages, which matches the 4 passed by the preview.
                    0 -> AdsInstructionFirstScreen()
                    1 -> AdsInstructionSecondScreen()
                    2 -> AdsInstructionThirdScreen()
                    3 -> AdsInstructionFourthScreen(
                        actionButtonOnClick = actionButtonOnClick,
                        skipButtonOnClick = skipButtonOnClick
                    )
                }

                "carpass" -> when (page) {
                    // Carpass, like autopay, expects totalPages of 3.
                    0 -> CarpassInstructionFirstScreen()
                    1 -> CarpassInstructionSecondScreen()
                    2 -> CarpassInstructionThirdScreen(
                        actionButtonOnClick = actionButtonOnClick,
                        skipButtonOnClick = skipButtonOnClick
                    )
                }

                "news" -> when (page) {
                    // News is a single page that takes only the action callback, so it offers no
                    // skip. An unrecognised type string renders every page empty.
                    0 -> NewsInstructionScreen(actionButtonOnClick = actionButtonOnClick)
                }
            }
        }
        // The row is drawn after the pager inside the Box, so it overlays the top 60dp of the
        // pager.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp),
            horizontalArrangement = if (typeInstruction != "news") Arrangement.SpaceBetween else Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (typeInstruction != "news") {
                CustomProgressBar(
                    pagerState = state,
                    totalPages = totalPages,
                    modifier = Modifier
                        .width(200.dp)
                        .align(Alignment.CenterVertically)
                        .padding(
                            start = 26.dp,
                        )
                )
            }
            // onClose is forwarded as is; closing does not touch the pager state.
            IconButton(
                onClick = onClose, modifier = Modifier.padding(8.dp)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null
                )
            }
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun CustomProgressBar(
    pagerState: PagerState,
    totalPages: Int,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each page gets one indicator: the current page is a 120dp pill and the others are
            // 8dp dots. Width 200dp minus the 26dp start padding leaves 174dp. With 4 pages, 120 +
            // 3×8 = 144dp, and SpaceBetween splits the remaining 30dp into three 10dp gaps.
            for (page in 0 until totalPages) {
                // Reading currentPage here makes the bar recompose whenever the pager settles on a
                // new page.
                if (pagerState.currentPage == page) {
                    Box(
                        modifier = Modifier
                            .width(120.dp)
                            .height(8.dp)
                            .background(
                                color = colorResource(id = R.color.cyan),
                                shape = RoundedCornerShape(50)
                            )
                    )
                } else {
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .background(
                                color = colorResource(id = R.color.disabled_text_color),
                                shape = CircleShape
                            )
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun InstructionScreenPreview() {
    val context = LocalContext.current
    // The preview starts its own Koin application from the preview context with the data and
    // presentation modules.
    KoinApplication(application = {
        androidContext(context)
        modules(Di.dataModule, Di.presentationModule)
    }) {
        // Positional arguments are totalPages, typeInstruction, then the close, action, skip and
        // next-page callbacks, all of them no-ops here.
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
