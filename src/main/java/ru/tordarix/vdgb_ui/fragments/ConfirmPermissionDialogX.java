/*
 * Runs the same permission-rationale flow on the AndroidX fragment library. The factory stores the
 * permission, request code and message as fragment arguments, and the show helpers skip a
 * destroyed host. onCreateDialog rebuilds the dialog from those arguments. OK requests the
 * permission through the parent fragment when there is one, otherwise through ActivityCompat on
 * the activity, which handles API levels itself, and Cancel finishes the activity.
 */
package ru.tordarix.vdgb_ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ru.tordarix.vdgb_baseobjects.StringExts;

public class ConfirmPermissionDialogX extends DialogFragment {

    private static final String TAG = ConfirmPermissionDialogX.class.getSimpleName();

    private static final String PERMISSION = "permission";
    private static final String REQUEST_PERMISSION = "request_permission";
    private static final String MESSAGE = "message";

    @SuppressWarnings("WeakerAccess")
    public ConfirmPermissionDialogX() {
        super();
    }

    /**
     * Arguments rather than fields carry the values so they survive the framework recreating the
     * dialog via the no-argument constructor.
     */
    public static ConfirmPermissionDialogX newInstance(String permission, int requestPermission, String message) {

        ConfirmPermissionDialogX module = new ConfirmPermissionDialogX();
        Bundle args = new Bundle();
        args.putString(PERMISSION, permission);
        args.putInt(REQUEST_PERMISSION, requestPermission);
        args.putString(MESSAGE, message);
        module.setArguments(args);

        return module;
    }

    /**
     * Uses the support fragment manager, so the host must be a FragmentActivity; if it is already
     * destroyed, the call does nothing.
     */
    public static void showDialog(FragmentActivity activity, String permission, int requestPermission, String message) {

        ConfirmPermissionDialogX dialog = newInstance(permission, requestPermission, message);

        if (activity.isDestroyed()) {
            return;
        }

        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * Accepts a fragment manager directly, for example a child manager, so that getParentFragment
     * in onCreateDialog returns the owning fragment.
     */
    public static void showDialog(FragmentManager fragmentManager, String permission, int requestPermission, String message) {
        ConfirmPermissionDialogX dialog = newInstance(permission, requestPermission, message);

        if (fragmentManager.isDestroyed()) {
            return;
        }

        dialog.show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        final Fragment parentFragment = getParentFragment();
        final Bundle args = getArguments();
        final String permission = args == null ? "" : args.getString(PERMISSION);
        // An absent arguments Bundle yields an empty permission, so either case throws
        // IllegalArgumentException when the dialog is built.
        if (StringExts.isNullOrEmpty(permission)) {
            throw new IllegalArgumentException("permission is undefined");
        }
        final int requestPermission = args == null ? 0 : args.getInt(REQUEST_PERMISSION);
        final String message = args == null ? "Требуется разрешение" : args.getString(MESSAGE);

        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // With no parent fragment, the answer arrives in the activity's
                    // onRequestPermissionsResult; if the dialog is detached and activity is null,
                    // OK requests nothing.
                    if (parentFragment == null) {
                        if (activity != null) {
                            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestPermission);
                        }
                    } else {
                        // The result is routed to this parent fragment's callback with
                        // requestPermission as the request code.
                        parentFragment.requestPermissions(new String[]{permission}, requestPermission);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    onCancelClick(parentFragment);
                })
                .create();
    }

    /**
     * Declining ends the screen: it finishes the activity owning the parent fragment, or this
     * dialog's own activity, and does nothing when that is null.
     */
    protected void onCancelClick(Fragment fragment) {
        // Without a parent fragment the dialog was shown directly by the activity
        Activity activity = fragment == null ? getActivity() : fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
