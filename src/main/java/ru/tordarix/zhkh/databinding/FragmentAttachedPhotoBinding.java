/*
 * Binds the fragment_attached_photo layout and exposes its LinearLayout root, an ImageView under
 * attached_photo, a TextView under attached_photo_name and an ImageView under remove_btn. inflate
 * builds the tree and passes the root to bind, and bind can also take a tree inflated elsewhere.
 * bind resolves the three children in that order and throws a NullPointerException naming the
 * first one it cannot find. A returned binding therefore has every field set.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class FragmentAttachedPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attachedPhoto;

  @NonNull
  public final TextView attachedPhotoName;

  @NonNull
  public final ImageView removeBtn;

  private FragmentAttachedPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView attachedPhoto, @NonNull TextView attachedPhotoName,
      @NonNull ImageView removeBtn) {
    this.rootView = rootView;
    this.attachedPhoto = attachedPhoto;
    this.attachedPhotoName = attachedPhotoName;
    this.removeBtn = removeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachedPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachedPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the explicit addView below does the attaching,
    // which fails when parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_attached_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachedPhotoBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id of the most recent lookup, so a break leaves it pointing at the missing
    // child.
    missingId: {
      id = R.id.attached_photo;
      ImageView attachedPhoto = ViewBindings.findChildViewById(rootView, id);
      if (attachedPhoto == null) {
        break missingId;
      }

      id = R.id.attached_photo_name;
      TextView attachedPhotoName = ViewBindings.findChildViewById(rootView, id);
      if (attachedPhotoName == null) {
        break missingId;
      }

      // remove_btn is resolved only inside this root, so the view of the same id in another
      // inflated layout is never picked up here.
      id = R.id.remove_btn;
      ImageView removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentAttachedPhotoBinding((LinearLayout) rootView, attachedPhoto,
          attachedPhotoName, removeBtn);
    }
    // For example, if attached_photo_name is missing, attached_photo has already been found, id
    // equals R.id.attached_photo_name, and the message ends with id/attached_photo_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
