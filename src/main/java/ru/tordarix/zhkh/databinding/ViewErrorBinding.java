/*
 * Binds the view_error layout, whose root is a SwipeRefreshLayout holding two images, an error
 * text and a reload text. inflate creates the layout and passes the root to bind, which finds the
 * four children by id and returns a binding, or throws naming the first one missing. The root is
 * exposed twice, through getRoot and through refreshViewError.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ViewErrorBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView image;

  /**
   * This is the same object as rootView; bind takes it from the root rather than from a lookup.
   */
  @NonNull
  public final SwipeRefreshLayout refreshViewError;

  @NonNull
  public final TextView reload;

  private ViewErrorBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ImageView errorIcon,
      @NonNull TextView errorText, @NonNull ImageView image,
      @NonNull SwipeRefreshLayout refreshViewError, @NonNull TextView reload) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.errorText = errorText;
    this.image = image;
    this.refreshViewError = refreshViewError;
    this.reload = reload;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in id, so a missing child is reported by name.
    int id;
    missingId: {
      id = R.id.errorIcon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView and never matches the root itself, so the
      // root is cast instead. id is left unchanged here because no lookup can fail at this step.
      SwipeRefreshLayout refreshViewError = (SwipeRefreshLayout) rootView;

      id = R.id.reload;
      // A root that is not a SwipeRefreshLayout has already thrown ClassCastException at the cast
      // above, before reload is looked up.
      TextView reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      return new ViewErrorBinding((SwipeRefreshLayout) rootView, errorIcon, errorText, image,
          refreshViewError, reload);
    }
    // Only a break reaches this point, and the message names the resource of the child that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
