package ru.tordarix.zhkh.data

import ru.tordarix.zhkh.R

data class SectionItem(val section: String, val visibility: Boolean) {

    /**
     * Unknown section names fall back to the news section, so an unrecognised key shows news
     * instead of failing.
     */
    val sectionId: Int
        get() = when (section) {
            "news" -> R.id.section_news
            "cctv" -> R.id.section_cctv
            "counters" -> R.id.section_counters
            "calculations" -> R.id.section_calculations
            "payment" -> R.id.section_payment
            "tickets" -> R.id.section_tickets
            "invoice" -> R.id.section_invoice
            "carpass" -> R.id.section_carpass
            "contacts" -> R.id.section_contacts
            else -> R.id.section_news
        }
}
