/*
 * Builds the list-row binding: inflate creates the row and passes its root to bind. Bind requires
 * an image and a title under that root and otherwise throws with the resource name of the first
 * one absent.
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

/**
 * Binding for view_item, one row of the category and provider lists. rootView_ and the public
 * rootView field both hold the same LinearLayout root.
 */
public final class ViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Private so that bind is the only caller, and bind passes only views it has checked.
   */
  private ViewItemBinding(@NonNull LinearLayout rootView_, @NonNull ImageView image,
      @NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView_ = rootView_;
    this.image = image;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params while bind still
    // receives the row itself rather than the parent.
    View root = inflater.inflate(R.layout.view_item, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the error below names the missing view.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast and not looked up, since child lookups search below rootView only.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both LinearLayout arguments are the same object, so the rootView field equals getRoot()
      // for every binding.
      return new ViewItemBinding((LinearLayout) rootView, image, rootView1, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing image or title ends here with a NullPointerException naming the resource, for
    // example one ending in id/title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
