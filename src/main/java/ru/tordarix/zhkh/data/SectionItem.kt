package ru.tordarix.zhkh.data

import ru.tordarix.zhkh.R

data class SectionItem(val section: String, val visibility: Boolean) {

    /**
     * Unknown section names fall back to the news section, so an unrecognised key shows news
     * instead of failing.
     */
    val sectionId: Int
        get() = when (section) {
            news -> R.id.section_news
            cctv -> R.id.section_cctv
            counters -> R.id.section_counters
            calculations -> R.id.section_calculations
            payment -> R.id.section_payment
            tickets -> R.id.section_tickets
            invoice -> R.id.section_invoice
            carpass -> R.id.section_carpass
            contacts -> R.id.section_contacts
            else -> R.id.section_news
        }

    companion object {
        // Названия разделов в настройках лицевого счёта (section_settings сервера)
        const val news = "news"
        const val cctv = "cctv"
        const val counters = "counters"
        const val calculations = "calculations"
        const val payment = "payment"
        const val tickets = "tickets"
        const val invoice = "invoice"
        const val carpass = "carpass"
        const val contacts = "contacts"

        /**
         * Кабинет без лицевого счёта: ни один раздел счёта в нём не доступен.
         */
        val sectionsStrangeCabinet: List<SectionItem> = listOf(
            SectionItem(news, false),
            SectionItem(cctv, false),
            SectionItem(counters, false),
            SectionItem(calculations, false),
            SectionItem(payment, false),
            SectionItem(tickets, false),
            SectionItem(invoice, false),
            SectionItem(carpass, false),
            SectionItem(contacts, false)
        )
    }
}

/**
 * A section missing from the list counts as visible; only the first entry of that name counts.
 */
fun visibleSection(sections: List<SectionItem>, section: String): Boolean =
    sections.firstOrNull { it.section == section }?.visibility != false

/**
 * Доступ к счёту отключён, когда все его разделы скрыты.
 */
fun isDisabledMode(sections: List<SectionItem>): Boolean =
    sections.isNotEmpty() && sections.all { !it.visibility }
