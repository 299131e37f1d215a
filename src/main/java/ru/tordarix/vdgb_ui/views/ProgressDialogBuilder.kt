/*
 * Builds and immediately shows AlertDialogs that cannot be cancelled by the user, each holding a
 * custom inflated layout. The layout is either the stock progress layout with a message, a
 * caller's layout with the message put into a given TextView, or a caller's layout filled by a
 * ViewSetter. Each full showDialog checks the activity, configures this builder, creates the
 * dialog, inflates and fills the view, attaches it and shows it. It returns the dialog so the
 * caller can dismiss it later. The builder itself is reused, so settings applied to it carry over
 * to later dialogs made by the same instance.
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

open class ProgressDialogBuilder(context: Context) : AlertDialog.Builder(context) {

    open fun showDialog(msg: String, isBackButton: Boolean = true, activity: Activity): AlertDialog? {
        // Returns null without building anything when the activity is already destroyed, so every
        // caller must handle a null result.
        if (activity.isDestroyed) return null

        // Applied to the builder so create() passes it to the new dialog; this and any key
        // listener set below stay on the builder for later calls.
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
        // With setCancelable(false), neither the back key nor a tap outside closes the dialog;
        // only a dismiss from code does.
        dialog.setCanceledOnTouchOutside(false)
        // Inflated without a parent, so layout parameters on the layout's root element are not
        // applied and the dialog decides the view's size.
        val dialogView: View = LayoutInflater.from(context).inflate(R.layout.ui_dialog_progress, null)
        // If the layout has no view with this id, findViewById yields null and setting the text
        // throws.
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
        // setContent runs before the view is attached, and handler runs after attaching but before
        // show. Handler gets the dialog so its button handlers can dismiss it.
        viewSetter.setContent(dialogView)
        dialog.setView(dialogView)
        viewSetter.handler(dialogView, dialog)
        dialog.show()
        return dialog
    }

    /**
     * These shorter overloads forward to the full versions with isBackButton set to true.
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
     * handler has an empty default body, so an implementer only has to supply setContent.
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
