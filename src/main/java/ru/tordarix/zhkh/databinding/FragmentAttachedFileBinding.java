/*
 * Binds the fragment_attached_file layout and exposes its LinearLayout root, a TextView for the
 * file name, a SquareImageView and an ImageView under remove_btn. inflate builds the view tree and
 * passes its root to bind, and bind can also be called on a tree inflated elsewhere. bind resolves
 * the three children by id in a fixed order and throws a NullPointerException naming the first one
 * it cannot find. A returned binding therefore always has every field set.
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

import ru.tordarix.vdgb_ui.views.SquareImageView;
import ru.tordarix.zhkh.R;

public final class FragmentAttachedFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attachedFileName;

  @NonNull
  public final SquareImageView attachedImage;

  @NonNull
  public final ImageView removeBtn;

  private FragmentAttachedFileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attachedFileName, @NonNull SquareImageView attachedImage,
      @NonNull ImageView removeBtn) {
    this.rootView = rootView;
    this.attachedFileName = attachedFileName;
    this.attachedImage = attachedImage;
    this.removeBtn = removeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachedFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only, and the root is attached by the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_attached_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachedFileBinding bind(@NonNull View rootView) {
    int id;
    // id always carries the id just looked up, so after a break it identifies the missing child.
    missingId: {
      id = R.id.attached_file_name;
      TextView attachedFileName = ViewBindings.findChildViewById(rootView, id);
      if (attachedFileName == null) {
        break missingId;
      }

      id = R.id.attached_image;
      // The looked-up view is assigned to a SquareImageView variable, so a view of another type
      // under attached_image causes a ClassCastException rather than the missing-id error.
      SquareImageView attachedImage = ViewBindings.findChildViewById(rootView, id);
      if (attachedImage == null) {
        break missingId;
      }

      id = R.id.remove_btn;
      ImageView removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentAttachedFileBinding((LinearLayout) rootView, attachedFileName,
          attachedImage, removeBtn);
    }
    // If attached_file_name is present but attached_image is not, id equals R.id.attached_image
    // and the message ends with id/attached_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
