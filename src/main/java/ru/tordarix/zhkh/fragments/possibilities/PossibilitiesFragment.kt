/*
 * Builds the possibilities screen as a Compose view hosted inside a fragment. The "isStrange"
 * argument picks the section list: a fixed set from SectionItem, or the per-account settings
 * stored in the database. Before building the view, the fragment reads the current account id from
 * preferences and loads the tickets and car-pass settings for that account. Each of the four
 * instruction buttons first reports an analytics transition for its page id and then opens
 * InstructionActivity with the same id.
 */
package ru.tordarix.zhkh.fragments.possibilities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.instructions.InstructionActivity
import ru.tordarix.zhkh.data.SectionItem
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.fragments.possibilities.composable.PossibilitiesScreen
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

class PossibilitiesFragment : Fragment() {
    /**
     * Assigned in onCreateView before setContent reads it, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sectionItems: List<SectionItem>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        activity?.setTitle(getString(R.string.possibilities_fragment))

        val context = requireActivity()
        val dbOperation = DBOperations(context)
        val currentAccountId = PreferencesUtils.getInstance(requireActivity()).currentAccountId
        // Both settings are read once per view creation and passed to the screen as plain values,
        // so later database changes appear only after the view is recreated.
        val ticketsConfig =
            DBOperations(this.context).getTicketsSetting(currentAccountId)
        val carPassConfig =
            DBOperations(this.context).getCarpassSetting(currentAccountId)

        // If there are no arguments or the key is absent, the value is false, so the
        // database-driven list is the default.
        val isStrange = arguments?.getBoolean("isStrange") ?: false

        sectionItems = if (isStrange) {
            SectionItem.sectionsStrangeCabinet
        } else {
            // Throws a NullPointerException if the database has no section settings for this
            // account.
            dbOperation.getSectionSettings(currentAccountId)!!
        }

        val composeView = ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // detaching from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PossibilitiesScreen(
                    newsInstructionOnClick = {
                        sendAnalyticsTransition("news")
                        goToInstruction("news")
                    },
                    adsInstructionOnClick = {
                        sendAnalyticsTransition("ads")
                        goToInstruction("ads")
                    },
                    carpassInstructionOnClick = {
                        sendAnalyticsTransition("carpass")
                        goToInstruction("carpass")
                    },
                    autopayInstructionOnClick = {
                        sendAnalyticsTransition("autopay")
                        goToInstruction("autopay")
                    },
                    sectionItems,
                    ticketsConfig,
                    carPassConfig,
                    isStrange
                )
            }
        }

        return composeView
    }
    /**
     * A null or unrecognised id matches no branch, so no event is sent. Each event carries the
     * same source label.
     */
    private fun sendAnalyticsTransition(pageId: String?) {
        val preferences = PreferencesUtils.getInstance(requireActivity())
        val from = "Из настроек"
        when (pageId) {
            "news" -> AnalyticUtils.sendNewsInstructionTransition(preferences, from)
            "carpass" -> AnalyticUtils.sendCarpassInstructionTransition(preferences, from)
            "ads" -> AnalyticUtils.sendAdsInstructionTransition(preferences, from)
            "autopay" -> AnalyticUtils.sendAutoPayInstructionTransition(preferences, from)

        }
    }
    /**
     * Passes the page id under the key "instruction_type", so the ids used here must be ones the
     * instruction screen handles.
     */
    private fun goToInstruction(instructionPageID: String) {
        val intent = Intent(activity, InstructionActivity::class.java)
        intent.putExtra("instruction_type", instructionPageID)
        startActivity(intent)
    }

}
