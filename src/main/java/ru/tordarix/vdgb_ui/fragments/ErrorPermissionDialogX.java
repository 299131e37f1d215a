/*
 * Shows a single message from the fragment arguments with only an OK button, built on AndroidX
 * fragments. By default, OK finishes the hosting activity. showDialog attaches the dialog through
 * the support fragment manager unless the activity is already destroyed.
 */
package ru.tordarix.vdgb_ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public class ErrorPermissionDialogX extends DialogFragment {

    private static final String ARG_MESSAGE = "message";

    @SuppressWarnings("WeakerAccess")
    public ErrorPermissionDialogX() {
        super();
    }

    public static ErrorPermissionDialogX newInstance(String message) {

        ErrorPermissionDialogX module = new ErrorPermissionDialogX();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        module.setArguments(args);

        return module;
    }

    /**
     * The host must be a FragmentActivity because the support fragment manager is used; the
     * fragment tag is the class's simple name.
     */
    public static void showDialog(FragmentActivity activity, String message) {

        ErrorPermissionDialogX dialog = newInstance(message);

        if (activity.isDestroyed()) {
            return;
        }

        dialog.show(activity.getSupportFragmentManager(), ErrorPermissionDialogX.class.getSimpleName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        // Without arguments the message is empty rather than an error.
        final String message = getArguments() == null ? "" : getArguments().getString(ARG_MESSAGE);
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Passes the activity captured at build time, which is null when the fragment
                    // has no activity.
                    onClick(activity);
                })
                .create();
    }

    /**
     * Subclasses override this to react differently to OK; by default it finishes the activity if
     * there is one.
     */
    protected void onClick(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }
}
