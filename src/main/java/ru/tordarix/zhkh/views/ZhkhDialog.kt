/*
 * Builds the app's styled dialog from one of two fixed layouts. The nested Builder collects the
 * title, message, three button specs, cancel flags and listeners. Then create or createHorizontal
 * inflates a layout, wires each button through setupButton and fills in the text. Each button
 * starts hidden with empty text and becomes visible only once its setter is called. Every button
 * click runs the optional listener and then dismisses the dialog.
 */
package ru.tordarix.zhkh.views

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import ru.tordarix.zhkh.R

/**
 * A Dialog themed with R.style.ZhkhAlertDialog; it carries no content of its own until Builder
 * calls setContentView on it.
 */
class ZhkhDialog(context: Context) : Dialog(context, R.style.ZhkhAlertDialog) {

    /**
     * Mutable, chainable settings holder; each show or create call builds a new dialog, and those
     * dialogs share the same listener objects.
     */
    class Builder(
        val context: Context
    ) {
        /**
         * Only createHorizontal writes this to the screen; create never reads it.
         */
        private var mTitle: CharSequence = ""
        private var mMessage: CharSequence = ""
        /**
         * The default spec has empty text, isVisible false and no listener, so setupButton sets
         * the button to GONE.
         */
        private var mPositiveButtonProperties: DialogButtonProperties =
            DialogButtonProperties("", false, null)
        private var mNeutralButtonProperties: DialogButtonProperties =
            DialogButtonProperties("", false, null)
        private var mNegativeButtonProperties: DialogButtonProperties =
            DialogButtonProperties("", false, null)
        /**
         * When true, create also turns on cancel-on-touch-outside.
         */
        private var mIsCancelable = true
        private var mOnCancelListener: DialogInterface.OnCancelListener? = null
        private var mOnDismissListener: DialogInterface.OnDismissListener? = null
        /**
         * Null keeps the layout's alignment, or the length-based alignment applied in create.
         */
        private var mTextAlignment: Int? = null
        /**
         * A color resource id, resolved with context.getColor only inside create.
         */
        @ColorRes
        private var mNegativeButtonColor: Int? = null

        /**
         * This overload leaves mTextAlignment unchanged, so an alignment set by an earlier
         * two-argument call stays in effect.
         */
        fun setMessage(message: CharSequence): Builder {
            mMessage = message
            return this
        }

        /**
         * [textAlignment] is one of View.TEXT_ALIGNMENT_*, applied to the message.
         */
        fun setMessage(message: CharSequence, textAlignment: Int): Builder {
            mTextAlignment = textAlignment
            return setMessage(message)
        }

        fun setTitle(title: CharSequence): Builder{
            mTitle = title
            return this
        }

        /**
         * The string is resolved at once through context.getString, not when the dialog is built.
         */
        fun setMessage(@StringRes messageId: Int): Builder {
            return setMessage(context.getString(messageId))
        }

        fun setPositiveButton(text: CharSequence, listener: View.OnClickListener): Builder {
            mPositiveButtonProperties = DialogButtonProperties(text, true, listener)
            return this
        }

        fun setPositiveButton(@StringRes messageId: Int, listener: View.OnClickListener): Builder {
            return setPositiveButton(context.getString(messageId), listener)
        }

        /**
         * A null listener gives a button that only dismisses the dialog.
         */
        fun setNeutralButton(text: CharSequence, listener: View.OnClickListener?): Builder {
            mNeutralButtonProperties = DialogButtonProperties(text, true, listener)
            return this
        }

        fun setNeutralButton(@StringRes messageId: Int, listener: View.OnClickListener?): Builder {
            return setNeutralButton(context.getString(messageId), listener)
        }

        fun setNegativeButton(text: CharSequence, listener: View.OnClickListener?): Builder {
            mNegativeButtonProperties = DialogButtonProperties(text, true, listener)
            return this
        }

        fun setNegativeButton(@StringRes messageId: Int, listener: View.OnClickListener?): Builder {
            return setNegativeButton(context.getString(messageId), listener)
        }

        /**
         * The color is stored first, then the call goes through the resource overload down to
         * setNegativeButton(text, listener).
         */
        fun setNegativeButton(@StringRes messageId: Int, @ColorRes textColor: Int, listener: View.OnClickListener?): Builder {
            mNegativeButtonColor = textColor
            return setNegativeButton(messageId, listener)
        }

        fun setCancelable(cancelable: Boolean): Builder {
            mIsCancelable = cancelable
            return this
        }

        fun setOnCancelListener(listener: DialogInterface.OnCancelListener): Builder {
            mOnCancelListener = listener
            return this
        }

        fun setOnDismissListener(listener: DialogInterface.OnDismissListener): Builder {
            mOnDismissListener = listener
            return this
        }

        /**
         * setContentView must run before the findViewById calls, or the lookups cannot find the
         * button and text views.
         */
        fun create(): ZhkhDialog {
            val dialog = ZhkhDialog(context)
            dialog.setContentView(R.layout.dialog_zhkh)
            dialog.setCancelable(mIsCancelable)
            if (mIsCancelable) dialog.setCanceledOnTouchOutside(true)
            dialog.setOnCancelListener(mOnCancelListener)
            dialog.setOnDismissListener(mOnDismissListener)

            // All three buttons are configured, so unset ones are GONE rather than left with the
            // layout's defaults.
            val positiveButton = dialog.findViewById<Button>(R.id.positive_button)
            setupButton(dialog, positiveButton, mPositiveButtonProperties)
            val neutralButton = dialog.findViewById<Button>(R.id.neutral_button)
            setupButton(dialog, neutralButton, mNeutralButtonProperties)
            val negativeButton = dialog.findViewById<Button>(R.id.negative_button)
            setupButton(dialog, negativeButton, mNegativeButtonProperties)

            val messageTextView = dialog.findViewById<TextView>(R.id.dialog_text)
            messageTextView.text = mMessage


            // Long messages are aligned to the text start instead of being centered
            if (mMessage.length > 110)
                messageTextView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            // Runs after the length rule and so overrides it; for example, a 200-character message
            // with TEXT_ALIGNMENT_CENTER stays centered.
            mTextAlignment?.let { messageTextView.textAlignment = it }
            // Only the negative button gets a custom color; without one it keeps the layout's text
            // color.
            mNegativeButtonColor?.let { negativeButton.setTextColor(context.getColor(it)) }

            return dialog
        }


        /**
         * Same steps as create with a different layout, plus the title. It skips mTextAlignment
         * and mNegativeButtonColor, and it is reached only through showHorizontal.
         */
        private fun createHorizontal(): ZhkhDialog {
            val dialog = ZhkhDialog(context)
            dialog.setContentView(R.layout.horizontal_dialog_zhkh)
            dialog.setCancelable(mIsCancelable)
            if (mIsCancelable) dialog.setCanceledOnTouchOutside(true)
            dialog.setOnCancelListener(mOnCancelListener)
            dialog.setOnDismissListener(mOnDismissListener)

            val positiveButton = dialog.findViewById<Button>(R.id.positive_button)
            setupButton(dialog, positiveButton, mPositiveButtonProperties)
            val neutralButton = dialog.findViewById<Button>(R.id.neutral_button)
            setupButton(dialog, neutralButton, mNeutralButtonProperties)
            val negativeButton = dialog.findViewById<Button>(R.id.negative_button)
            setupButton(dialog, negativeButton, mNegativeButtonProperties)

            val messageTextView = dialog.findViewById<TextView>(R.id.dialog_text)
            messageTextView.text = mMessage


            // The same 110-character threshold as create: a 111-character message is
            // start-aligned, and one of 110 keeps the layout's alignment.
            if (mMessage.length > 110)
                messageTextView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START

            // The title is written even when it was never set, in which case it is the empty
            // default.
            val dialogTitleText = dialog.findViewById<TextView>(R.id.dialogTitle)
            dialogTitleText.text = mTitle
            return dialog
        }

        /**
         * Each call builds and shows a new dialog instance.
         */
        fun show(): ZhkhDialog {
            val dialog = create()
            dialog.show()
            return dialog
        }

        fun showHorizontal(): ZhkhDialog {
            val dialog = createHorizontal()
            dialog.show()
            return dialog
        }

        /**
         * Sets the visibility and text from the spec, then installs a click handler. That handler
         * passes the button itself to the listener and dismisses afterwards, so the listener runs
         * while the dialog is still showing.
         */
        private fun setupButton(dialog: ZhkhDialog, button: Button, buttonProperties: DialogButtonProperties) {
            button.visibility = if (buttonProperties.isVisible) View.VISIBLE else View.GONE
            button.text = buttonProperties.text
            if (buttonProperties.listener == null) button.setOnClickListener { dialog.dismiss() }
            else button.setOnClickListener {
                buttonProperties.listener.onClick(button)
                dialog.dismiss()
            }

        }

        /**
         * Immutable; the button setters replace the whole object instead of mutating it.
         */
        private data class DialogButtonProperties(
            val text: CharSequence,
            val isVisible: Boolean,
            val listener: View.OnClickListener?
        )

    }
}
