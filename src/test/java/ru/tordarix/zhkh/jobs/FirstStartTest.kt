/*
 * Checks a first start from the launcher: the splash screen hands over to the tutorial, whose
 * first page shows the welcome text and whose second page shows both consent texts. The tutorial
 * is then rebuilt as on a rotation, and the test checks that consents ticked on the rebuilt page
 * still let the next button start another screen. Every step goes through AppHost, which starts
 * activities under Robolectric and drains the main looper between steps.
 */
package ru.tordarix.zhkh.jobs

import android.view.View
import android.widget.CheckBox
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.LocalServer
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.NewTutorialActivity
import ru.tordarix.zhkh.activities.SplashActivity

/** J01: a fresh install started from the launcher shows the tutorial. */
@RunWith(RobolectricTestRunner::class)
class FirstStartTest {

    @Test
    fun freshInstallShowsTutorialThenConsentPage() {
        // These run first because Robolectric does not create the manifest's providers as Android
        // does at process start.
        AppHost.startProviders()
        val splash = AppHost.launch().get()
        assertTrue(splash is SplashActivity)
        val tutorial = AppHost.follow(splash)!!.get()
        assertTrue(tutorial is NewTutorialActivity)

        val pager = tutorial.findViewById<ViewPager2>(R.id.viewPager2)
        assertEquals(0, pager.currentItem)
        assertTrue(AppHost.texts(tutorial).contains(tutorial.getString(R.string.tutorial_welcome)))

        // Setting currentItem jumps straight to the consent page; the idle lets that page bind
        // before its texts are read.
        pager.currentItem = 1
        AppHost.idle()
        val texts = AppHost.texts(tutorial)
        assertTrue(texts.toString(), texts.contains(tutorial.getString(R.string.pls)))
        assertTrue(texts.toString(), texts.contains(tutorial.getString(R.string.politics)))

        // The device turns on the consent page; the consents given on the rebuilt page let it go on.
        LocalServer.pointAppHere()
        val rotated = AppHost.recreate(tutorial)
        // The boxes are ticked on the rebuilt instance, because the one recreate replaced no
        // longer shows.
        rotated.findViewById<CheckBox>(R.id.pls_checkBox).isChecked = true
        rotated.findViewById<CheckBox>(R.id.politics_checkBox).isChecked = true
        rotated.findViewById<View>(R.id.next_button).performClick()
        AppHost.idle()
        // A non-null result means the next button started some activity.
        assertNotNull(AppHost.follow(rotated))
    }
}
