/*
 * Shows a framework (android.app) dialog explaining why one runtime permission is needed, and asks
 * the system for it when OK is pressed. The static factory packs the permission, request code and
 * message into the fragment arguments. The show helpers attach the dialog unless the host is
 * already destroyed. onCreateDialog reads the arguments back each time the dialog is built,
 * including after the framework recreates the fragment. The permission answer goes to the parent
 * fragment when there is one, otherwise to the activity, under the given request code, and Cancel
 * finishes the hosting activity.
 */
package ru.tordarix.vdgb_ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;

import ru.tordarix.vdgb_baseobjects.StringExts;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;

@Deprecated
public class ConfirmPermissionDialog extends DialogFragment {

    private static final String TAG = ConfirmPermissionDialog.class.getSimpleName();

    private static final String PERMISSION = "permission";
    private static final String REQUEST_PERMISSION = "request_permission";
    private static final String MESSAGE = "message";

    public ConfirmPermissionDialog() {
        super();
    }

    /**
     * The values go into the arguments Bundle rather than fields because the framework restores
     * arguments when it recreates the fragment through the public no-argument constructor.
     */
    public static ConfirmPermissionDialog newInstance(String permission, int requestPermission, String message) {
        ConfirmPermissionDialog module = new ConfirmPermissionDialog();
        Bundle args = new Bundle();
        args.putString(PERMISSION, permission);
        args.putInt(REQUEST_PERMISSION, requestPermission);
        args.putString(MESSAGE, message);
        module.setArguments(args);
        return module;
    }

    /**
     * The dialog is built before the check, so a destroyed activity means the call quietly shows
     * nothing and tells the caller nothing.
     */
    public static void showDialog(Activity activity, String permission, int requestPermission, String message) {
        ConfirmPermissionDialog dialog = newInstance(permission, requestPermission, message);

        if (activity.isDestroyed()) {
            return;
        }
        dialog.show(activity.getFragmentManager(), TAG);
    }

    public static void showDialog(FragmentManager fragmentManager, String permission, int requestPermission, String message) {
        ConfirmPermissionDialog dialog = newInstance(permission, requestPermission, message);

        if (fragmentManager.isDestroyed()) {
            return;
        }
        dialog.show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        Fragment parentFragment = getParentFragment();
        Bundle args = getArguments();
        // Missing arguments give an empty permission, and an empty or null permission fails fast
        // with IllegalArgumentException when the dialog is created.
        String permission = args == null ? "" : args.getString(PERMISSION);
        if (StringExts.isNullOrEmpty(permission)) {
            throw new IllegalArgumentException("permission is undefined");
        }
        final int requestPermission = args == null ? 0 : args.getInt(REQUEST_PERMISSION);
        final String message = args == null ? "Требуется разрешение" : args.getString(MESSAGE);
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Runtime permission requests exist only from API 23 (M), so older devices
                    // take the onClick path instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Asking through the parent fragment makes its onRequestPermissionsResult
                        // receive the answer with requestPermission as the code; otherwise the
                        // activity's callback does.
                        if (parentFragment == null) {
                            activity.requestPermissions(new String[] {permission}, requestPermission);
                        } else {
                            parentFragment.requestPermissions(new String[] {permission}, requestPermission);
                        }
                    } else {
                        onClick(parentFragment, permission, requestPermission);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    onCancelClick(parentFragment);
                })
                .create();
    }

    /**
     * Reached from OK only below API 23; override it to handle that case, since this version only
     * logs an error.
     */
    protected void onClick(Fragment fragment, String permission, int requestPermission) {
        VdgbLogger.e(TAG, "method 'onClick' is not implemented");
    }
    protected void onCancelClick(Fragment fragment) {
        // Without a parent fragment the dialog was shown directly by the activity
        Activity activity = fragment == null ? getActivity() : fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
