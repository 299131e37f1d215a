/*
 * Dialog fragment that shows one message with an OK button. Pressing OK calls the overridable
 * onClick, which finishes the host activity by default. The message travels in the fragment
 * arguments, and both showDialog overloads do nothing once the activity or fragment manager is
 * destroyed.
 */
package ru.tordarix.vdgb_ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

public class AppCompatErrorPermissionDialog extends AppCompatDialogFragment {
    private static final String ARG_MESSAGE = "message";

    public static AppCompatErrorPermissionDialog newInstance(String message) {
        AppCompatErrorPermissionDialog dialog = new AppCompatErrorPermissionDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    public static void showDialog(AppCompatActivity activity, String message) {
        AppCompatErrorPermissionDialog dialog = newInstance(message);
        if (activity.isDestroyed()) {
            return;
        }
        dialog.show(activity.getSupportFragmentManager(), "AppCompatErrorPermissionDialog");
    }

    public static void showDialog(FragmentManager fm, String message) {
        AppCompatErrorPermissionDialog dialog = newInstance(message);
        if (fm.isDestroyed()) {
            return;
        }
        dialog.show(fm, "AppCompatErrorPermissionDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The activity is captured when the dialog is built, and the OK handler finishes that same
        // instance.
        final Activity activity = getActivity();
        Bundle arguments = getArguments();
        // With no arguments the message is empty; with arguments but no message key, getString
        // returns null.
        String message = arguments == null ? "" : arguments.getString(ARG_MESSAGE);

        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    onClick(activity);
                })
                .create();
    }

    /**
     * The activity can be null if the fragment was not attached when the dialog was built, so
     * there is then nothing to finish.
     */
    protected void onClick(Activity activity){
        if(activity != null) {
            activity.finish();
        }
    }
}
