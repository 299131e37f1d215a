/*
 * Goes from the settings hub's "Возможности" list into the news instruction and on to the main
 * screen, checking that its navigation drawer then has the news section checked.
 */
package ru.tordarix.zhkh.jobs

import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.activities.instructions.InstructionActivity

/**
 * J24: the settings hub's possibilities list the instructions; the news instruction's last page
 * opens the main screen on the news section.
 */
@RunWith(RobolectricTestRunner::class)
class J24PossibilitiesTest {

    @Test
    fun newsInstructionOpensNewsSection() {
        val main = AppHost.startDemo() as MainActivity
        val settings = AppHost.openSettingsHub(main)
        assertTrue(AppHost.clickText(settings, "Возможности"))
        AppHost.idle(1000)
        val texts = AppHost.texts(settings)
        println("POSSIBILITIES: $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("Новости", "Автоплатёж")))

        assertTrue(AppHost.clickText(settings, "Новости"))
        val instruction = AppHost.follow(settings)!!.get()
        assertTrue(instruction is InstructionActivity)
        // "Подробнее" is on the instruction's last page, so the lists are scrolled to their end
        // before it is looked for.
        AppHost.scrollListsToEnd()
        println("INSTRUCTION: " + AppHost.texts(instruction))
        assertTrue(AppHost.clickText(instruction, "Подробнее"))
        // Pressing it finishes the instruction; the activity it started is followed to reach the
        // main screen.
        assertTrue(instruction.isFinishing)
        val news = AppHost.follow(instruction)!!.get()
        assertTrue(news is MainActivity)
        AppHost.idle(1000)
        assertEquals(R.id.section_news, news.findViewById<NavigationView>(R.id.navView).checkedItem?.itemId)
    }
}
