/*
 * Infers the soft keyboard's state on every global layout pass from how much of the root view's
 * height lies below the window's visible display frame.
 */
package ru.tordarix.zhkh.logic

import android.app.Activity
import android.graphics.Rect
import android.view.View

/**
 * Tells a screen when the soft keyboard opens or closes.
 */
object KeyboardUtils {

    /**
     * The keyboard counts as open while it covers more than this share of the content height.
     */
    private const val KEYBOARD_MIN_SHARE = 0.15

    /**
     * Watches the layout of the activity's content and calls [listener] with true when the
     * keyboard appears and false when it goes, once per change.
     */
    fun addKeyboardToggleListener(activity: Activity, listener: (Boolean) -> Unit) {
        val rootView: View = activity.findViewById(android.R.id.content)
        // wasVisible lives in the closure and starts false, so each call of this function tracks
        // its own state and reports nothing until the keyboard first opens.
        var wasVisible = false
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val visibleFrame = Rect()
            rootView.getWindowVisibleDisplayFrame(visibleFrame)
            val fullHeight = rootView.rootView.height
            val covered = fullHeight - visibleFrame.bottom
            // Example: a 2000 px root with the frame ending at 1200 leaves 800 covered, which is
            // over 300 (15%), so visible is true. A zero height always counts as closed.
            val visible = fullHeight > 0 && covered > fullHeight * KEYBOARD_MIN_SHARE
            if (visible != wasVisible) {
                wasVisible = visible
                listener(visible)
            }
        }
    }
}
