/*
 * Hides the soft keyboard through the system input method service, using the window token of the
 * given view. A null context, a null view or a missing service gives false instead of an
 * exception.
 */
package ru.tordarix.vdgb_ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class KeyboardManager {
    /**
     * Hides the soft keyboard shown for the window of view. Null context or view is ignored.
     *
     * @param context any context of the window
     * @param view    any view attached to the window
     * @param flags   flags of {@link InputMethodManager#hideSoftInputFromWindow}: 0,
     *                {@link InputMethodManager#HIDE_IMPLICIT_ONLY} (1) or
     *                {@link InputMethodManager#HIDE_NOT_ALWAYS} (2)
     * @return true if the keyboard was hidden by this call
     */
    public static boolean hideKeyboard(Context context, View view, int flags) {
        if (context == null || view == null)
            return false;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and this check turns that case into false.
        if (imm == null)
            return false;
        return imm.hideSoftInputFromWindow(view.getWindowToken(), flags);
    }
}
