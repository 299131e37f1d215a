/*
 * Turns a tap on the action bar Up arrow into the same back dispatch as the system Back key, so
 * registered back callbacks also handle it; every other item goes to the base class.
 */
package ru.tordarix.zhkh.activities

import android.view.MenuItem

/**
 * Base of the secondary screens: they show the Up arrow in their action bar, and Up goes back
 * to the screen that opened them.
 */
abstract class AuxiliaryBaseActivity : BaseActivity() {

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
