/*
 * Contract for attaching click handling to a view inside a dialog; the dismiss and cancel hooks
 * default to doing nothing.
 */
package ru.tordarix.vdgb_ui;

import android.content.DialogInterface;
import android.view.View;

public interface HandlerSetter {
    void handler(View view, DialogInterface parent, OnClickDialogListener listener);

    default void onDismiss(DialogInterface dialog) {
    }

    default void onCancel(DialogInterface dialog) {
    }
}
