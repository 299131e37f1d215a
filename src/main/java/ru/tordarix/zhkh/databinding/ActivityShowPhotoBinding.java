/*
 * Binds the activity_show_photo layout, a FrameLayout root holding one TouchImageView, and exposes
 * that view as a field. inflate inflates, optionally attaches and calls bind. bind returns the
 * binding, or throws a NullPointerException naming the id if the photo view is absent.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.views.TouchImageView;

public final class ActivityShowPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TouchImageView showPhotoActivityPhoto;

  private ActivityShowPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull TouchImageView showPhotoActivityPhoto) {
    this.rootView = rootView;
    this.showPhotoActivityPhoto = showPhotoActivityPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent yields matching LayoutParams without attaching; a true flag
    // then needs a non-null parent for addView below.
    View root = inflater.inflate(R.layout.activity_show_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With a single lookup, reaching the line after this block means showPhotoActivity_photo was
    // not found, so the message names that id.
    missingId: {
      id = R.id.showPhotoActivity_photo;
      // The result is typed as the project's TouchImageView, so the view under that id is expected
      // to be that class.
      TouchImageView showPhotoActivityPhoto = ViewBindings.findChildViewById(rootView, id);
      if (showPhotoActivityPhoto == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with a different root type throws
      // ClassCastException here.
      return new ActivityShowPhotoBinding((FrameLayout) rootView, showPhotoActivityPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
