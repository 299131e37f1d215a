/*
 * Binds the fragment_attached_file_item layout and exposes its LinearLayout root, a TextView under
 * file_name and an ImageView under remove. inflate inflates the layout and hands the root to bind.
 * bind looks both children up by id in that order and throws a NullPointerException naming the
 * first one it cannot find.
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

public final class FragmentAttachedFileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageView remove;

  private FragmentAttachedFileItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fileName, @NonNull ImageView remove) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.remove = remove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachedFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachedFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attaching happens through addView below,
    // which fails when parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_attached_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachedFileItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the message built after a break names the missing
    // child.
    missingId: {
      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentAttachedFileItemBinding((LinearLayout) rootView, fileName, remove);
    }
    // If both children are absent, only file_name is reported, because the block breaks before
    // remove is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
