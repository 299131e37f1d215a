/*
 * Shows a fixed reference layout about request statuses with up navigation in the action bar, and
 * gives AuxiliaryBaseActivity the screen name it asks for.
 */
package ru.tordarix.zhkh.activities

import android.os.Bundle
import ru.tordarix.zhkh.R

public class TicketsReferenceActivity : AuxiliaryBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tickets_reference);
        title = getString(R.string.tickets_referece)
        supportActionBar?.setDisplayHomeAsUpEnabled(true);
        supportActionBar?.setDisplayShowHomeEnabled(true);
    }

    override fun getScreenName(): String {
        return "Справка о статусах заявок"
    }
}
