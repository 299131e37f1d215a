/*
 * Binds the view_button_authorization layout, whose root is a LinearLayout, to typed fields.
 * inflate builds the views and delegates to bind, which resolves auth_image and auth_text by ID
 * and reuses the root itself as authLayout. A missing child ends the lookup with a
 * NullPointerException naming its ID; otherwise the private constructor stores all four
 * references.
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

public final class ViewButtonAuthorizationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView authImage;

  /**
   * Same object as rootView, exposed publicly while rootView stays private behind getRoot.
   */
  @NonNull
  public final LinearLayout authLayout;

  @NonNull
  public final TextView authText;

  private ViewButtonAuthorizationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView authImage, @NonNull LinearLayout authLayout, @NonNull TextView authText) {
    this.rootView = rootView;
    this.authImage = authImage;
    this.authLayout = authLayout;
    this.authText = authText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewButtonAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewButtonAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the explicit addView below, not by the inflater, so parent
    // must be non-null when it is true.
    View root = inflater.inflate(R.layout.view_button_authorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewButtonAuthorizationBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so the code after the block can name
    // whichever view broke out.
    int id;
    missingId: {
      id = R.id.auth_image;
      ImageView authImage = ViewBindings.findChildViewById(rootView, id);
      if (authImage == null) {
        break missingId;
      }

      // The child search looks only below rootView, so the root is used by casting instead of a
      // lookup. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout authLayout = (LinearLayout) rootView;

      id = R.id.auth_text;
      TextView authText = ViewBindings.findChildViewById(rootView, id);
      if (authText == null) {
        break missingId;
      }

      return new ViewButtonAuthorizationBinding((LinearLayout) rootView, authImage, authLayout,
          authText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
