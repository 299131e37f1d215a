/*
 * Binds the fragment_attached_file_bak layout and exposes its RelativeLayout root, a TextView for
 * the file name and an ImageView under remove_btn. inflate builds the tree and hands the root to
 * bind. bind resolves both children by id within this root and throws a NullPointerException
 * naming the first missing one. The attached_file_name and remove_btn ids also appear in other
 * bindings here, but each lookup searches only the tree under the given root.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class FragmentAttachedFileBakBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView attachedFileName;

  @NonNull
  public final ImageView removeBtn;

  private FragmentAttachedFileBakBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView attachedFileName, @NonNull ImageView removeBtn) {
    this.rootView = rootView;
    this.attachedFileName = attachedFileName;
    this.removeBtn = removeBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachedFileBakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachedFileBakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attaching is done by addView below, so a null
    // parent with attachToParent true fails.
    View root = inflater.inflate(R.layout.fragment_attached_file_bak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachedFileBakBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the lookup that just ran, so a break leaves it naming the missing child.
    missingId: {
      id = R.id.attached_file_name;
      TextView attachedFileName = ViewBindings.findChildViewById(rootView, id);
      if (attachedFileName == null) {
        break missingId;
      }

      id = R.id.remove_btn;
      ImageView removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentAttachedFileBakBinding((RelativeLayout) rootView, attachedFileName,
          removeBtn);
    }
    // For example, a missing remove_btn leaves id equal to R.id.remove_btn, and the message ends
    // with id/remove_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
