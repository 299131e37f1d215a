/*
 * Binds the camera-rename dialog layout, a ConstraintLayout root with one EditText, to typed
 * fields. The inflate overloads build the views and then call bind. bind is the only place that
 * constructs the object, after checking that the text field exists, so callers never see a null
 * field.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class DialogCctvRenameCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText renameCctvName;

  private DialogCctvRenameCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText renameCctvName) {
    this.rootView = rootView;
    this.renameCctvName = renameCctvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCctvRenameCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and no attach, which leaves the root without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCctvRenameCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to the parent itself. The manual addView that follows runs only
    // when attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_cctv_rename_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCctvRenameCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A null result means rename_cctv_name is not beneath the root. The id is saved and control
      // skips to the error path below the block.
      EditText renameCctvName = ViewBindings.findChildViewById(rootView, R.id.rename_cctv_name);
      if (renameCctvName == null) {
        id = R.id.rename_cctv_name;
        break missingId;
      }
      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new DialogCctvRenameCameraBinding((ConstraintLayout) rootView, renameCctvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, not the raw int, so the log shows which layout id was
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
