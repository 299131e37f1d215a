/*
 * Dialog fragment that explains why a runtime permission is needed and requests it when OK is
 * pressed. newInstance puts the permission name, request code and message into the fragment
 * arguments, so the framework restores them when it recreates the fragment. Both showDialog
 * overloads show nothing once the activity or fragment manager is destroyed. With a parent
 * fragment, the request goes through that fragment, so its permission-result callback gets the
 * answer; otherwise the request goes through the host activity. Cancel calls onCancelClick, which
 * by default finishes the activity.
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
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ru.tordarix.vdgb_baseobjects.StringExts;

public class AppCompatConfirmPermissionDialog extends AppCompatDialogFragment {
    private static final String TAG = "AppCompatConfirmPermissionDialog";
    private static final String PERMISSION = "permission";
    private static final String REQUEST_PERMISSION = "request_permission";
    private static final String MESSAGE = "message";

    public static AppCompatConfirmPermissionDialog newInstance(String permission, int requestPermission, String message){
        AppCompatConfirmPermissionDialog dialog = new AppCompatConfirmPermissionDialog();
        Bundle args = new Bundle();
        args.putString(PERMISSION, permission);
        args.putInt(REQUEST_PERMISSION, requestPermission);
        args.putString(MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    public static void showDialog(AppCompatActivity activity, String permission, int requestPermission, String message){
        AppCompatConfirmPermissionDialog dialog = newInstance(permission, requestPermission, message);
        // The instance is built before this check and is simply dropped when the host is
        // destroyed.
        if(activity.isDestroyed()){
            return;
        }
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    public static void showDialog(FragmentManager fm, String permission, int requestPermission, String message){
        AppCompatConfirmPermissionDialog dialog = newInstance(permission, requestPermission, message);
        if(fm.isDestroyed()){
            return;
        }
        dialog.show(fm, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Activity activity = getActivity();
        Fragment fragment = getParentFragment();
        Bundle arguments = getArguments();
        String permission = arguments == null ? "" : arguments.getString(PERMISSION);
        // A missing or empty permission fails when the dialog is built at show time, not in
        // newInstance.
        if(StringExts.isNullOrEmpty(permission)){
            throw new IllegalArgumentException("permission is undefined");
        }
        int requestPermission = arguments == null ? 0 : arguments.getInt(REQUEST_PERMISSION);
        String message = arguments == null ?
                "Требуется разрешение"
                : arguments.getString(MESSAGE);

        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if(fragment == null){
                        if(activity != null) {
                            // ActivityCompat delivers the result to the activity's
                            // onRequestPermissionsResult with the same request code.
                            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestPermission);
                        }
                        return;
                    }

                    // Requesting through the fragment sends the result to the parent fragment's
                    // onRequestPermissionsResult instead of the activity's.
                    fragment.requestPermissions(new String[]{permission}, requestPermission);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onCancelClick(fragment))
                .create();
    }

    /**
     * Override to react to a refusal in another way; by default the activity that holds the parent
     * fragment, or else this dialog's own activity, is finished.
     */
    protected void onCancelClick(Fragment parent){
        // без родительского фрагмента диалог показан прямо из Activity
        Activity activity = parent != null ? parent.getActivity() : getActivity();
        if(activity != null) {
            activity.finish();
        }
    }
}
