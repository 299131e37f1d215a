/*
 * Shows one message taken from the fragment arguments, with only an OK button that by default
 * finishes the hosting activity. It uses framework (android.app) fragments. Keeping the message in
 * arguments lets it survive recreation, and showDialog does nothing if the activity is already
 * destroyed.
 */
package ru.tordarix.vdgb_ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

@Deprecated
public class ErrorPermissionDialog extends DialogFragment {

    private static final String ARG_MESSAGE = "message";

    @SuppressWarnings("WeakerAccess")
    public ErrorPermissionDialog() {
        super();
    }

    public static ErrorPermissionDialog newInstance(String message) {

        ErrorPermissionDialog module = new ErrorPermissionDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        module.setArguments(args);

        return module;
    }

    public static void showDialog(Activity activity, String message) {

        ErrorPermissionDialog dialog = newInstance(message);

        if (activity.isDestroyed()) {
            return;
        }

        dialog.show(activity.getFragmentManager(), ErrorPermissionDialog.class.getSimpleName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        // Missing arguments show an empty message instead of failing.
        final String message = getArguments()==null ? "" : getArguments().getString(ARG_MESSAGE);
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The activity is captured when the dialog is built, so onClick receives that
                    // instance, which may be null if the fragment was detached.
                    onClick(activity);
                })
                .create();
    }

    /**
     * Override to change what OK does; by default it finishes the given activity and ignores a
     * null one.
     */
    protected void onClick(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }
}
