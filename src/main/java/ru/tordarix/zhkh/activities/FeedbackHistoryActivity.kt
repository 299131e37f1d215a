/*
 * Shows the management-company appeal history for the current account and offers one toolbar
 * action that opens FeedbackActivity. onCreate puts a FeedbackHistoryFragment, built from the
 * account id stored in PreferencesUtils, into the layout container. The options menu reuses the
 * shared main menu but hides every item except the send-message item, whose action view becomes a
 * custom image button.
 */
package ru.tordarix.zhkh.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageButton
import androidx.core.view.iterator
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.sections.fragment.FeedbackHistoryFragment

class FeedbackHistoryActivity: AuxiliaryBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_history)
        title = "История обращений в УК"
        // replace() swaps out whatever fragment the container already holds, so the container
        // never has two history fragments stacked in it.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_content_history, FeedbackHistoryFragment.newInstance(PreferencesUtils.getInstance(this).currentAccountId)).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_main, menu)
        menu.iterator().forEach {
            it.isVisible = false
        }
        val leaveClaimMenuItem = menu.findItem(R.id.action_send_mail_message)
        leaveClaimMenuItem.isVisible = true
        setLeaveClaimButton(leaveClaimMenuItem)
        return true
    }


    private fun setLeaveClaimButton(claimItem: MenuItem) {
        claimItem.setActionView(R.layout.view_leave_claim_button)
        claimItem.actionView?.findViewById<ImageButton>(R.id.leaveClaimButton)?.setOnClickListener {
            // Request code 1 is not handled anywhere in this class.
            startActivityForResult(Intent(this, FeedbackActivity::class.java), 1)
        }
    }

    override fun getScreenName(): String? {
        return "История обращений в УК_android"
    }
}
