/*
 * Binds the fragment_add_file_menu layout and exposes its ConstraintLayout root and two
 * AppCompatTextView children, camera and file. inflate inflates the layout and hands the root to
 * bind. bind looks up both children by id and throws a NullPointerException naming the first one
 * it cannot find, so a returned binding has both fields set.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class FragmentAddFileMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView camera;

  @NonNull
  public final AppCompatTextView file;

  private FragmentAddFileMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView camera, @NonNull AppCompatTextView file) {
    this.rootView = rootView;
    this.camera = camera;
    this.file = file;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddFileMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddFileMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_file_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddFileMenuBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the id last looked up, so the failure message after a break names the missing
    // child.
    missingId: {
      id = R.id.camera;
      AppCompatTextView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.file;
      AppCompatTextView file = ViewBindings.findChildViewById(rootView, id);
      if (file == null) {
        break missingId;
      }

      // Reached only when both children were found; the root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentAddFileMenuBinding((ConstraintLayout) rootView, camera, file);
    }
    // If camera is absent, file is never looked up and the message ends with id/camera.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
