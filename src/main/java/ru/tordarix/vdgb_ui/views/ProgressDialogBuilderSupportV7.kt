/*
 * Builds and shows dialogs with no cancellation by back key or outside tap, whose content comes
 * from an inflated layout. The stock progress layout gets a message, a caller's layout gets the
 * message in a chosen TextView, or a caller's layout is filled by a ViewSetter. Every full
 * showDialog checks the activity, sets up this builder, calls create(), inflates and fills the
 * view, attaches it, shows the dialog and returns it for a later dismiss. Since the same builder
 * instance keeps its settings, anything configured on it applies again to each later dialog it
 * creates.
 */
package ru.tordarix.vdgb_ui.views

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import ru.tordarix.vdgb_ui.R

open class ProgressDialogBuilderSupportV7(context: Context) : AlertDialog.Builder(context) {

    open fun showDialog(msg: String, isBackButton: Boolean = true, activity: Activity): AlertDialog? {
        // A destroyed activity gives null and no dialog, so callers must check the result before
        // using it.
        if (activity.isDestroyed) return null

        // create() copies this builder setting into the dialog; it, and any key listener added
        // next, persist for subsequent calls on this instance.
        setCancelable(false)
        if (!isBackButton) {
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    when (event.action) {
                    }
                }

                false
            }
        }
        val dialog: AlertDialog = create()
        dialog.setCancelable(false)
        // Taps outside the dialog and the back key are both ignored, so the caller has to dismiss
        // the dialog itself.
        dialog.setCanceledOnTouchOutside(false)
        // No parent is passed, so the root element's layout parameters from the layout file are
        // dropped.
        val dialogView: View = LayoutInflater.from(context).inflate(R.layout.ui_dialog_progress, null)
        dialogView.findViewById<TextView>(R.id.message).text = msg
        dialog.setView(dialogView)
        dialog.show()
        return dialog
    }

    /**
     * Здесь вставляет в представление resourceId сообщение в TextView textResId
     */
    open fun showDialog(resourceId: Int, textResId: Int, msg: String, isBackButton: Boolean = true, activity: Activity): AlertDialog? {
        if (activity.isDestroyed) return null

        setCancelable(false)
        if (!isBackButton) {
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    when (event.action) {
                    }
                }

                false
            }
        }
        val dialog: AlertDialog = create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val dialogView: View = LayoutInflater.from(context).inflate(resourceId, null)
        // A textResId that is not present in the inflated layout makes findViewById return null
        // and this assignment throw.
        dialogView.findViewById<TextView>(textResId).text = msg
        dialog.setView(dialogView)
        dialog.show()
        return dialog
    }

    open fun showDialog(resourceId: Int, viewSetter: ViewSetter, isBackButton: Boolean = true, activity: Activity): AlertDialog? {
        if (activity.isDestroyed) return null

        setCancelable(false)
        if (!isBackButton) {
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    when (event.action) {
                    }
                }

                false
            }
        }
        val dialog: AlertDialog = create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val dialogView: View = LayoutInflater.from(context).inflate(resourceId, null)
        // Order matters here. Content is set before setView, the handler runs once the view is
        // attached, and show comes last, so the handler can wire buttons to dismiss the dialog.
        viewSetter.setContent(dialogView)
        dialog.setView(dialogView)
        viewSetter.handler(dialogView, dialog)
        dialog.show()
        return dialog
    }

    /**
     * The overloads without isBackButton call the full versions with true.
     */
    fun showDialog(resourceId: Int, textResId: Int, msg: String, activity: Activity): AlertDialog? {
        return showDialog(resourceId, textResId, msg, true, activity)
    }

    fun showDialog(resourceId: Int, viewSetter: ViewSetter, activity: Activity): AlertDialog? {
        return showDialog(resourceId, viewSetter, true, activity)
    }

    fun showDialog(msg: String, activity: Activity): AlertDialog? {
        return showDialog(msg, true, activity)
    }

    /**
     * Only setContent must be implemented, because handler defaults to doing nothing.
     */
    interface ViewSetter {
        /**
         * Вставка контента, когда представление, но ТОЛЬКО ДО ДИАЛОГА
         */
        fun setContent(rootView: View)

        /**
         * Здесь пихаем в представление значения, сделать обработчики на кнопки
         */
        fun handler(rootView: View, dialog: DialogInterface) {
        }
    }
}
