/*
 * Binds the view_email_app_item layout, a LinearLayout root holding a TextView and an ImageView.
 * inflate builds the layout and hands the root to bind. bind looks up both children and throws a
 * NullPointerException naming the first one it cannot find.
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

public final class ViewEmailAppItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emailApp;

  @NonNull
  public final ImageView emailAppImg;

  private ViewEmailAppItemBinding(@NonNull LinearLayout rootView, @NonNull TextView emailApp,
      @NonNull ImageView emailAppImg) {
    this.rootView = rootView;
    this.emailApp = emailApp;
    this.emailAppImg = emailAppImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmailAppItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmailAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below does that, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_email_app_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmailAppItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in id, so a missing child is reported by name.
    int id;
    // emailApp is checked before emailAppImg, so when both are missing the message names emailApp.
    missingId: {
      id = R.id.emailApp;
      TextView emailApp = ViewBindings.findChildViewById(rootView, id);
      if (emailApp == null) {
        break missingId;
      }

      id = R.id.emailAppImg;
      ImageView emailAppImg = ViewBindings.findChildViewById(rootView, id);
      if (emailAppImg == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ViewEmailAppItemBinding((LinearLayout) rootView, emailApp, emailAppImg);
    }
    // getResourceName gives the full name of the id left by the failed lookup, and that name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
