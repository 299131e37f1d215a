@file:Suppress("unused")
package ru.tordarix.zhkh.fragments.possibilities.composable

import androidx.compose.runtime.Composable

import ru.tordarix.zhkh.data.CarpassSettings
import ru.tordarix.zhkh.data.TicketSettings

private val lambda1: @Composable () -> Unit =
    @Composable {
        // Renders PossibilitiesScreen with no-op callbacks, not loading, an empty possibilities
        // list and null user IDs.
        PossibilitiesScreen(onNavigateCh = {}, onCollectData = {}, onDrawEventImages = {}, onPayPressed = {}, loading = false, ticketSettings = TicketSettings(chLimitedAccess = true, userId = null, addServiceShow = true, ttkActive = true), carpassSettings = CarpassSettings(active = true, userId = null), possibilities = ArrayList())

    }
