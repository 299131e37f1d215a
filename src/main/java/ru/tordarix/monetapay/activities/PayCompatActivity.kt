/*
 * Sends a screen-view analytics event on every resume and makes the toolbar Up button behave like
 * Back.
 */
package ru.tordarix.monetapay.activities

import androidx.appcompat.app.AppCompatActivity

import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

abstract class PayCompatActivity : AppCompatActivity() {
    override fun onResume() {
        super.onResume()
        AnalyticUtils.sendScreenEvent(this, getScreenName(), this.javaClass.simpleName)
    }

    /**
     * Each subclass supplies the name sent with that event.
     */
    protected abstract fun getScreenName(): String?

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
