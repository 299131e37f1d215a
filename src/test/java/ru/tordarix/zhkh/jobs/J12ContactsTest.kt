/*
 * Opens the contacts section of a demo session and checks the company card's texts. It checks that
 * the map holds exactly one Marker overlay at the company's coordinates. It then taps the phone
 * and e-mail links through tapLink and reads the intents that Robolectric recorded, and last the
 * "write" and "history" rows. tapLink only peeks at the queue, and each following
 * nextStartedActivity consumes one start. So every check sees the start of the tap just before it.
 */
package ru.tordarix.zhkh.jobs

import android.content.Intent
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.FeedbackActivity
import ru.tordarix.zhkh.activities.FeedbackHistoryActivity
import ru.tordarix.zhkh.activities.MainActivity

/**
 * J12: the contacts section shows the server's company card, its marker on the map, and the
 * phone and e-mail links lead to the dialer and mail apps; "write" and "history" open their screens.
 */
@RunWith(RobolectricTestRunner::class)
class J12ContactsTest {

    @Test
    fun companyCardMapAndActions() {
        val main = AppHost.startDemo() as MainActivity
        main.handleSectionSelect(R.id.section_contacts)
        // The card is filled from the server, so the test polls until the company's name appears.
        assertTrue(AppHost.waitUntil(40) { AppHost.texts(main).contains("ООО «УК Северный квартал»") })
        val shown = AppHost.texts(main)
        assertTrue(shown.contains("+7 (495) 555-01-23"))
        assertTrue(shown.contains("info@uk-severny.example"))
        assertTrue(shown.contains("Пн–Чт 9:00–18:00, Пт 9:00–16:45"))

        val map = main.findViewById<MapView>(R.id.mapView)
        assertEquals(View.VISIBLE, map.visibility)
        // single() fails if the map has no marker or more than one.
        val marker = map.overlays.filterIsInstance<Marker>().single()
        // A tolerance of 1e-6 degrees, roughly a tenth of a metre of latitude.
        assertEquals(55.8651, marker.position.latitude, 1e-6)
        assertEquals(37.6609, marker.position.longitude, 1e-6)

        // The peeked intent stays queued, so the next line can still consume and inspect it.
        assertEquals(Intent.ACTION_VIEW, tapLink(main, R.id.phoneField).action)
        // The dialer URI may encode the plus sign as %2B; replacing it lets both forms match.
        assertEquals("tel:+74955550123", shadowOf(main).nextStartedActivity.data.toString().replace("%2B", "+"))
        // The return value is unused here; the intent is consumed on the next line instead.
        tapLink(main, R.id.emailField)
        assertEquals("mailto:info@uk-severny.example", shadowOf(main).nextStartedActivity.data.toString())

        main.findViewById<View>(R.id.layout_write_us).performClick()
        // Each nextStartedActivity consumes one start, so the two clicks are checked in the order
        // they were made.
        assertEquals(FeedbackActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.findViewById<View>(R.id.layout_watch_history_appeal).performClick()
        assertEquals(FeedbackHistoryActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** Taps the link a field shows, as a finger on it would; returns what was started (peeked). */
    private fun tapLink(main: MainActivity, fieldId: Int): Intent {
        val field = main.findViewById<TextView>(fieldId)
        // Spans are searched over the whole text; single() requires exactly one link in the field.
        val span = (field.text as Spanned).getSpans(0, field.text.length, URLSpan::class.java).single()
        span.onClick(field)
        // peek leaves the intent queued for the caller to consume.
        return shadowOf(main).peekNextStartedActivity()
    }
}
