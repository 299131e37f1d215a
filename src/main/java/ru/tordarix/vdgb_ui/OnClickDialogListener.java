/*
 * Callback for a dialog button click, given the dialog and the button id; the dismiss and cancel
 * callbacks do nothing unless overridden.
 */
package ru.tordarix.vdgb_ui;

import android.content.DialogInterface;

public interface OnClickDialogListener {
    public void onDialogClick(DialogInterface dialog, int id);

    public default void onDialogDismiss(DialogInterface dialog){

    }

    public default void onDialogCancel(DialogInterface dialog){

    }
}
