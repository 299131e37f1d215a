/*
 * Binds the action_view_remove layout, a LinearLayout root holding one ImageView with id
 * remove_btn. Both inflate overloads end in bind, which looks the button up and either builds the
 * binding or throws naming the missing id.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ActionViewRemoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView removeBtn;

  private ActionViewRemoveBinding(@NonNull LinearLayout rootView, @NonNull ImageView removeBtn) {
    this.rootView = rootView;
    this.removeBtn = removeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionViewRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionViewRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so bind receives the layout root itself; when attachToParent is
    // true, parent must be non-null and the view is added afterwards.
    View root = inflater.inflate(R.layout.action_view_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionViewRemoveBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the block is left with id still holding that view's id, so the exception
    // names it.
    missingId: {
      id = R.id.remove_btn;
      ImageView removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      return new ActionViewRemoveBinding((LinearLayout) rootView, removeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
