/*
 * Defines a single lazy-list item content lambda in a top-level val, so it is built once. It shows
 * one instruction paragraph through InstructionText, inset 25 dp on both sides.
 */
package ru.tordarix.zhkh.activities.instructions.composable.ads

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.tordarix.zhkh.activities.instructions.composable.autopay.InstructionText

internal val ComposableSingletonsAdsInstructionFourthScreen1: @Composable LazyItemScope.() -> Unit =
    {
        InstructionText("В каждой заявке можно вести чат с сотрудником управляющей организации для обсуждения текущей ситуации.", Modifier.padding(horizontal = 25.dp))
    }
