/*
 * String constants naming sections and events, plus a kotlinx-serializable body pairing a token
 * with StatisticsDataBody.
 */
package ru.tordarix.zhkh.data

import kotlinx.serialization.Serializable

/**
 * Names ending in SECTION hold section labels; the rest hold event labels.
 */
const val ADS_SECTION = "ads"
const val AUTOPAY = "autopay"
const val CARPASS_CREATED = "carpassCreated"
const val CARPASS_SECTION = "carpass"
const val NEWS_SECTION = "news"
const val SECTION_OPENED = "sectionOpened"
const val TICKET_CREATED = "ticketCreated"

/**
 * kotlinx.serialization encodes this body with the keys token and data.
 */
@Serializable
data class StatisticsBody(
    val token: String,
    val data: StatisticsDataBody
)
