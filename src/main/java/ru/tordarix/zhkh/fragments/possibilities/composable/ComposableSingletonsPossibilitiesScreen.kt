@file:Suppress("unused")
package ru.tordarix.zhkh.fragments.possibilities.composable

import androidx.compose.runtime.Composable

import ru.tordarix.zhkh.data.CarpassSettings
import ru.tordarix.zhkh.data.TicketSettings

private val lambda1: @Composable () -> Unit =
    @Composable {
        // Renders PossibilitiesScreen with no-op callbacks, an empty sections list, both settings
        // active and no participant or car-pass URL.
        PossibilitiesScreen(newsInstructionOnClick = {}, adsInstructionOnClick = {}, carpassInstructionOnClick = {}, autopayInstructionOnClick = {}, sections = ArrayList(), ticketsSettings = TicketSettings(isActive = true, participant = null, worklistIsActive = true), carpassSettings = CarpassSettings(isActive = true, url = null), isStrange = false)

    }
