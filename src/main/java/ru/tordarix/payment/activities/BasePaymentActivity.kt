/*
 * Base activity for payment screens: it reads PayOptions from the launching intent and switches a
 * shared layout between a progress bar, the content view and an error panel. Subclasses must set a
 * layout with the progressbar, content and error_ll_container ids before calling handleLoadState
 * or the error methods, because those views are looked up by id on every call. The error screen
 * hides content with GONE, and handleLoadState checks for that so a finished load does not cover a
 * visible error.
 */
package ru.tordarix.payment.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import ru.tordarix.monetapay.activities.PayCompatActivity
import ru.tordarix.payment.models.LoadState
import ru.tordarix.payment.models.LoadedState
import ru.tordarix.payment.models.LoadingState
import ru.tordarix.payment.models.PayOptions
import ru.tordarix.zhkh.R

open class BasePaymentActivity : PayCompatActivity() {

    protected lateinit var mPayOptions: PayOptions

    protected var progressBar: ProgressBar? = null
    protected var content: View? = null
    protected var errorView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The pay_options extra is a precondition for subclasses, which read mPayOptions later; if
        // the extra is missing, onCreate returns before the field is set.
        mPayOptions = (intent.getParcelableExtra("pay_options")) ?: return
    }

    override fun getScreenName() = ""

    protected open fun handleLoadState(loadState: LoadState) {
        progressBar = findViewById(R.id.progressbar)
        content = findViewById(R.id.content)
        errorView = findViewById(R.id.error_ll_container)

        when(loadState){
            is LoadingState -> {
                progressBar?.visibility = View.VISIBLE
                // INVISIBLE keeps the content's layout space while loading, unlike the GONE used
                // by the error screen.
                content?.visibility = View.INVISIBLE
            }
            is LoadedState -> {
                progressBar?.visibility = View.GONE
                // Content comes back only while the error panel is GONE, so an error shown during
                // loading stays on screen.
                if (errorView?.visibility == View.GONE) {
                    content?.visibility = View.VISIBLE
                }
            }
        }
    }

    protected open fun showErrorScreen(message: String, buttonText: String? = null, onButtonClick: (() -> Unit)? = null) {
        val errorView = findViewById<View>(R.id.error_ll_container)
        val errorMessage = errorView?.findViewById<TextView>(R.id.error_tv_message)
        val errorButton = errorView?.findViewById<Button>(R.id.error_btn_try_again)
        // The button reads "OK" when no text is given.
        errorButton?.text = buttonText ?: "OK"

        content = findViewById(R.id.content)
        content?.visibility = View.GONE
        errorView?.visibility = View.VISIBLE
        errorMessage?.text = message

        // Without a callback the retry button is hidden entirely rather than shown with no action.
        if (onButtonClick == null) {
            errorButton?.visibility = View.GONE
        } else {
            errorButton?.visibility = View.VISIBLE
            errorButton?.setOnClickListener {
                onButtonClick()
            }
        }
    }

    protected fun hideErrorScreen() {
        val errorView = findViewById<View>(R.id.error_ll_container)
        content = findViewById(R.id.content)
        content?.visibility = View.VISIBLE
        errorView.visibility = View.GONE
    }


    protected open fun finishWithError(throwable: Throwable) {
        finish()
    }
}
