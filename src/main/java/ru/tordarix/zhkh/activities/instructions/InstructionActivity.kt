/*
 * Shows a paged instruction screen whose content, page count and callbacks are chosen by the
 * "instruction_type" string passed in the launching intent. onCreate turns that string into a page
 * count and four lambdas, then hands them to the InstructionScreen composable. Close and skip send
 * an analytics event and then finish the activity. Next-page only sends an event. The main action
 * sends its own event and opens MainActivity on a matching section, clearing the task.
 */
package ru.tordarix.zhkh.activities.instructions

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.core.view.WindowCompat
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.activities.instructions.composable.InstructionScreen
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

class InstructionActivity : AppCompatActivity() {
    /**
     * Page count given to InstructionScreen; it stays 0 when the type is not one of the four known
     * values.
     */
    private var totalPages = 0
    private var typeInstruction = ""
    /**
     * The four lambda fields start as no-ops and are replaced once in onCreate, so the composable
     * gets callbacks already bound to the instruction type.
     */
    private var actionInstruction: (() -> Unit) = {}
    private var closeInstructionAnalytics: (() -> Unit) = {}
    private var skipInstructionAnalytics: (() -> Unit) = {}
    private var nextPageInstructionAnalytics: (() -> Unit) = {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // A missing extra makes getString return null, and toString on null yields the text
        // "null". That value matches no branch, so it ends up with 0 pages and no-op callbacks.
        typeInstruction = intent?.extras?.getString("instruction_type").toString()
        // For example, "ads" gives 4 pages and "news" gives 1.
        totalPages = when (typeInstruction) {
            "ads" -> 4
            "autopay" -> 3
            "carpass" -> 3
            "news" -> 1
            else -> 0
        }
        // Each branch wraps one of the private action methods below, which log their own event and
        // then navigate.
        actionInstruction = when (typeInstruction) {
            "ads" -> {
                { actionTicket() }
            }

            "autopay" -> {
                { actionAutoPay() }
            }

            "carpass" -> {
                { actionCarpass() }
            }

            "news" -> {
                { actionNews() }
            }

            else -> {
                {}
            }
        }
        // Every type logs the same close label, each through its own analytics method; the page is
        // finished afterwards, in the close handler passed to InstructionScreen.
        closeInstructionAnalytics = when (typeInstruction) {
            "ads" -> {
                {
                    AnalyticUtils.sendAdsInstructionAction(
                        PreferencesUtils.getInstance(this),
                        "Закрытие страницы"
                    )
                }
            }

            "autopay" -> {
                {
                    AnalyticUtils.sendAutoPayInstructionAction(
                        PreferencesUtils.getInstance(this),
                        "Закрытие страницы"
                    )
                }
            }

            "carpass" -> {
                {
                    AnalyticUtils.sendCarpassInstructionAction(
                        PreferencesUtils.getInstance(this),
                        "Закрытие страницы"
                    )
                }
            }

            "news" -> {
                {
                    AnalyticUtils.sendNewsInstructionAction(
                        PreferencesUtils.getInstance(this),
                        "Закрытие страницы"
                    )
                }
            }

            else -> {
                {}
            }
        }
        // Same pattern as close, but with the "later" label; it is paired with finish in the skip
        // handler below.
        skipInstructionAnalytics = when (typeInstruction) {
            "ads" -> {
                {
                    AnalyticUtils.sendAdsInstructionAction(
                        PreferencesUtils.getInstance(this),
                        "Позже"
                    )
                }
            }

            "autopay" -> {
                {
                    AnalyticUtils.sendAutoPayInstructionAction(
                        PreferencesUtils.getInstance(this),
                        "Позже"
                    )
                }
            }

            "carpass" -> {
                {
                    AnalyticUtils.sendCarpassInstructionAction(
                        PreferencesUtils.getInstance(this),
                        "Позже"
                    )
                }
            }

            "news" -> {
                {
                    AnalyticUtils.sendNewsInstructionAction(
                        PreferencesUtils.getInstance(this),
                        "Позже"
                    )
                }
            }

            else -> {
                {}
            }
        }
        // Passed to the screen as is, without finish, so it only logs while the user keeps paging.
        nextPageInstructionAnalytics = when (typeInstruction) {
            "ads" -> {
                {
                    AnalyticUtils.sendAdsInstructionAction(
                        PreferencesUtils.getInstance(this),
                        "Переход к следующей странице"
                    )
                }
            }

            "autopay" -> {
                {
                    AnalyticUtils.sendAutoPayInstructionAction(
                        PreferencesUtils.getInstance(this),
                        "Переход к следующей странице"
                    )
                }
            }

            "carpass" -> {
                {
                    AnalyticUtils.sendCarpassInstructionAction(
                        PreferencesUtils.getInstance(this),
                        "Переход к следующей странице"
                    )
                }
            }

            "news" -> {
                {
                    AnalyticUtils.sendNewsInstructionAction(
                        PreferencesUtils.getInstance(this),
                        "Переход к следующей странице"
                    )
                }
            }

            else -> {
                {}
            }
        }

        setContent {
            MaterialTheme {
                Surface(
                    color = MaterialTheme.colorScheme.background
                ) {
                    // Arguments are page count, type, close handler, main action, skip handler and
                    // next-page logger. The main action is passed without a finish call because
                    // createAndStartActivity already finishes this activity.
                    InstructionScreen(
                        totalPages,
                        typeInstruction,
                        {
                            closeInstructionAnalytics()
                            this@InstructionActivity.finish()
                        },
                        actionInstruction,
                        {
                            skipInstructionAnalytics()
                            this@InstructionActivity.finish()
                        },
                        nextPageInstructionAnalytics
                    )
                }
            }
        }
    }

    /**
     * Logs the ticket-creation event, then opens the tickets section.
     */
    private fun actionTicket() {
        AnalyticUtils.sendAdsInstructionAction(
            PreferencesUtils.getInstance(this),
            "Переход к созданию заявки"
        )
        createAndStartActivity(R.id.section_tickets)
    }

    private fun actionAutoPay() {
        AnalyticUtils.sendAutoPayInstructionAction(
            PreferencesUtils.getInstance(this),
            "Переход к оплате"
        )
        // The preference is written before MainActivity is started, so the value is already stored
        // when that activity launches.
        PreferencesUtils.getInstance(this).setOpenBottomSheetPayRequisites(true)
        createAndStartActivity(R.id.section_payment)
    }

    /**
     * Logs the pass-creation event, then opens the carpass section.
     */
    private fun actionCarpass() {
        AnalyticUtils.sendCarpassInstructionAction(
            PreferencesUtils.getInstance(this),
            "Переход к созданию пропуска"
        )
        createAndStartActivity(R.id.section_carpass)
    }

    /**
     * Logs the news event, then opens the news section.
     */
    private fun actionNews() {
        AnalyticUtils.sendNewsInstructionAction(
            PreferencesUtils.getInstance(this),
            "Переход к новостям"
        )
        createAndStartActivity(R.id.section_news)
    }

    // Opens the main screen on the given section in a fresh task and closes this screen
    private fun createAndStartActivity(fragmentId: Int) {
        // Kept in a local because inside apply below, this refers to the Intent and not the
        // activity.
        val thisContext = this
        val intent = Intent(thisContext, MainActivity::class.java).apply {
            putExtra("change_fragment_id", fragmentId)
            // An empty current account id adds the "strange_personal_cabinet" flag next to the
            // section id.
            if (PreferencesUtils.getInstance(thisContext).currentAccountId.isEmpty()) {
                putExtra("strange_personal_cabinet", true)
            }
            // Assigning flags replaces any earlier flags. CLEAR_TASK together with NEW_TASK
            // removes the existing task stack, so Back from MainActivity does not return here.
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        // Ends this activity as well; with the task cleared it would be dropped anyway, and the
        // explicit call ends it right away.
        finish()
    }
}
