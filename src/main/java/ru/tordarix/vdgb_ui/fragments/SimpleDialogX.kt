/*
 * Builds and shows an alert dialog with one message and an OK button that dismisses it, on an
 * AndroidX DialogFragment. The factories put the message and a cancelable flag into the arguments
 * bundle. The showDialog overloads create the fragment and show it on a FragmentActivity's
 * supportFragmentManager or on a given manager, and onCreateDialog later reads the same keys back
 * to set the text and the cancel behavior. Subclasses are created by class through reflection and
 * receive the same arguments.
 */
package ru.tordarix.vdgb_ui.fragments

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import ru.tordarix.vdgb_baseobjects.VdgbLogger

open class SimpleDialogX : DialogFragment() {
	companion object {
		private val TAG = SimpleDialogX::class.simpleName

		private const val ARG_MESSAGE = "message"
		private const val ARG_CANCELABLE = "cancelable"

		fun newInstance(message: String, cancelable: Boolean): SimpleDialogX {
			val dialogFragment = SimpleDialogX()
			val args = Bundle()
			args.putString(ARG_MESSAGE, message)
			args.putBoolean(ARG_CANCELABLE, cancelable)
			dialogFragment.arguments = args
			return dialogFragment
		}

		/**
		 * If the activity is already destroyed, this returns without showing, and the fragment
		 * built just before is dropped. The tag is the fixed "SimpleDialogSupportV4".
		 */
		@JvmOverloads
		fun showDialog(activity: FragmentActivity, message: String, cancelable: Boolean = false) {
			val dialog = newInstance(message, cancelable)
			if (activity.isDestroyed) {
				return
			}

			dialog.show(
				activity.supportFragmentManager,
				"SimpleDialogSupportV4"
			)
		}

		/**
		 * Same as the activity overload, but it checks the fragment manager itself for being
		 * destroyed.
		 */
		@JvmOverloads
		fun showDialog(fragmentManager: FragmentManager, message: String, cancelable: Boolean = false) {
			val dialog = newInstance(message, cancelable)

			if (fragmentManager.isDestroyed) {
				return
			}

			dialog.show(
				fragmentManager,
				"SimpleDialogSupportV4"
			)
		}

		/**
		 * Uses the subclass's no-argument constructor by reflection. A null class throws
		 * immediately, and each caught reflection error is logged and rethrown as a
		 * RuntimeException.
		 */
		fun <TErrorDialog : SimpleDialogX> newInstance(errorDialogClass: Class<TErrorDialog>?, message: String, cancelable: Boolean): TErrorDialog {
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
		 * Unlike the plain overloads, this one shows the dialog without first checking whether the
		 * activity or manager is destroyed. The tag is the subclass's simple name.
		 */
		@JvmOverloads
		fun <TErrorDialog : SimpleDialogX> showDialog(errorDialogClass: Class<TErrorDialog>, activity: FragmentActivity, message: String, cancelable: Boolean = false) {
			val dialog = newInstance(
				errorDialogClass,
				message,
				cancelable
			)
			dialog.show(
				activity.supportFragmentManager,
				errorDialogClass.simpleName
			)
		}

		@JvmOverloads
		fun <TErrorDialog : SimpleDialogX> showDialog(errorDialogClass: Class<TErrorDialog>, fragmentManager: FragmentManager, message: String, cancelable: Boolean = false) {
			val dialog = newInstance(errorDialogClass, message, cancelable)
			dialog.show(fragmentManager, errorDialogClass.simpleName)
		}
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// The !! comes right after a null check of the same property. Missing arguments give an
		// empty message.
		val message = if (arguments == null) "" else arguments!!.getString(ARG_MESSAGE)

		val dialog = AlertDialog.Builder(activity).run {
			setMessage(message)
			// onClick runs only while the fragment is attached to an activity.
			setPositiveButton(android.R.string.ok) { dialog, _ ->
				val mainActivity = activity
				mainActivity?.let { this@SimpleDialogX.onClick(dialog, it) }
			}
		}.create()
		// All three calls read the same flag. True lets back press and an outside touch close the
		// dialog, while false or missing arguments leaves OK as the only way out.
		dialog.setCancelable(if (arguments == null) false else arguments!!.getBoolean(ARG_CANCELABLE, false))
		isCancelable = if (arguments == null) false else arguments!!.getBoolean(ARG_CANCELABLE, false)
		dialog.setCanceledOnTouchOutside(if (arguments == null) false else arguments!!.getBoolean(ARG_CANCELABLE, false))

		return dialog
	}

	/**
	 * Called from the OK button with the attached activity, and it dismisses the dialog.
	 */
	protected fun onClick(dialog: DialogInterface, activity: Activity) {
		dialog.dismiss()
	}
}
