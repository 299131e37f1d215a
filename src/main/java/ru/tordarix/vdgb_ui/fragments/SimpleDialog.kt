/*
 * Builds and shows an alert dialog with one message and an OK button that dismisses it, on the
 * framework fragment manager. Companion factories store the message and a cancelable flag in the
 * fragment's arguments bundle. The showDialog overloads create the fragment and show it on an
 * activity's fragment manager or on a given one. When the system later calls onCreateDialog, it
 * reads those arguments back to set the text and to decide whether back press or an outside touch
 * may close the dialog. Subclasses are created by class through reflection, so they get the same
 * arguments.
 */
package ru.tordarix.vdgb_ui.fragments

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.app.FragmentManager
import android.content.DialogInterface
import android.os.Bundle

import ru.tordarix.vdgb_baseobjects.VdgbLogger

@Deprecated("Class SimpleDialog is deprecated. Use SimpleDialogX")
open class SimpleDialog : DialogFragment() {
    companion object {
        private val TAG = SimpleDialog::class.simpleName

        /**
         * The factories write these bundle keys and onCreateDialog reads them, so renaming one
         * side alone makes the dialog lose its message or cancel flag.
         */
        private const val ARG_MESSAGE = "message"
        private const val ARG_CANCELABLE = "cancelable"

        fun newInstance(message: String, cancelable: Boolean): SimpleDialog {
            val dialogFragment = SimpleDialog()
            val args = Bundle()
            args.putString(ARG_MESSAGE, message)
            args.putBoolean(ARG_CANCELABLE, cancelable)
            dialogFragment.arguments = args
            return dialogFragment
        }

        /**
         * The tag is always the fixed "SimpleDialog", whichever of these two overloads is used.
         */
        @JvmOverloads
        fun showDialog(activity: Activity, message: String, cancelable: Boolean = false) {
            val dialog = newInstance(message, cancelable)
            dialog.show(activity.fragmentManager, "SimpleDialog")
        }

        @JvmOverloads
        fun showDialog(fragmentManager: FragmentManager, message: String, cancelable: Boolean = false) {
            val dialog = newInstance(message, cancelable)
            dialog.show(fragmentManager, "SimpleDialog")
        }

        /**
         * Instantiates the given subclass through its no-argument constructor by reflection, so a
         * subclass without an accessible one fails here. A null class throws at once, and each
         * caught reflection error is logged and then rethrown wrapped in a RuntimeException.
         */
        fun <TErrorDialog : SimpleDialog> newInstance(errorDialogClass: Class<TErrorDialog>?, message: String, cancelable: Boolean): TErrorDialog {
            if (errorDialogClass == null)
                throw RuntimeException("class is undefined")
            try {
                val errorDialog = errorDialogClass.newInstance()
                val args = Bundle()
                args.putString(ARG_MESSAGE, message)
                args.putBoolean(ARG_CANCELABLE, cancelable)
                errorDialog.arguments = args
                return errorDialog
            } catch (e: InstantiationException) {
                VdgbLogger.e(TAG, "error: $e", e)
                throw RuntimeException(e)
            } catch (e: IllegalAccessException) {
                VdgbLogger.e(TAG, "error: $e", e)
                throw RuntimeException(e)
            } catch (e: ClassCastException) {
                VdgbLogger.e(TAG, "error: $e", e)
                throw RuntimeException(e)
            }
        }

        /**
         * The tag is the subclass's simple name, so dialogs of different subclasses carry
         * different tags.
         */
        @JvmOverloads
        fun <TErrorDialog : SimpleDialog> showDialog(errorDialogClass: Class<TErrorDialog>, activity: Activity, message: String, cancelable: Boolean = false) {
            val dialog = newInstance(errorDialogClass, message, cancelable)
            dialog.show(activity.fragmentManager, errorDialogClass.simpleName)
        }

        @JvmOverloads
        fun <TErrorDialog : SimpleDialog> showDialog(errorDialogClass: Class<TErrorDialog>, fragmentManager: FragmentManager, message: String, cancelable: Boolean = false) {
            val dialog = newInstance(errorDialogClass, message, cancelable)
            dialog.show(fragmentManager, errorDialogClass.simpleName)
        }
    }

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A fragment without arguments shows an empty message.
        val message = if (arguments == null) "" else arguments.getString(ARG_MESSAGE)

		val dialog = AlertDialog.Builder(activity).run {
			setMessage(message)
			// The handler passes the click to onClick only while the fragment still has an
			// activity.
			setPositiveButton(android.R.string.ok) { dialog, _ ->
				val mainActivity = activity
				mainActivity?.let { this@SimpleDialog.onClick(dialog, it) }
			}
		}.create()
		// When cancelable is true, both back press and a touch outside close the dialog. When it
		// is false or there are no arguments, neither does, and OK is left as the way to close it.
		isCancelable = if (arguments == null) false else arguments.getBoolean(ARG_CANCELABLE, false)
		dialog.setCanceledOnTouchOutside(if (arguments == null) false else arguments.getBoolean(ARG_CANCELABLE, false))

        return dialog
	}

	/**
	 * Runs from the OK button with the attached activity and dismisses the dialog.
	 */
	protected fun onClick(dialog: DialogInterface, activity: Activity) {
		dialog.dismiss()
	}
}
