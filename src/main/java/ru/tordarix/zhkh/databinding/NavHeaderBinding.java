/*
 * Binds the nav_header layout: a FrameLayout root with an account name text, a plain
 * click-handling View, a header image and an ExpandButton from the com.spel.expandbutton library.
 * All creation paths run through bind. It checks the four children in order and throws with the
 * resource name of the first missing one, so a returned binding never holds a null field.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.spel.expandbutton.ExpandButton;

import ru.tordarix.zhkh.R;

public final class NavHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accountName;

  /**
   * Held as a bare View; only View methods such as click listeners are available without a cast.
   */
  @NonNull
  public final View clickHandler;

  @NonNull
  public final ImageView drawerHeaderImage;

  @NonNull
  public final ExpandButton lsButton;

  private NavHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView accountName,
      @NonNull View clickHandler, @NonNull ImageView drawerHeaderImage,
      @NonNull ExpandButton lsButton) {
    this.rootView = rootView;
    this.accountName = accountName;
    this.clickHandler = clickHandler;
    this.drawerHeaderImage = drawerHeaderImage;
    this.lsButton = lsButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accountName;
      TextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.clickHandler;
      View clickHandler = ViewBindings.findChildViewById(rootView, id);
      if (clickHandler == null) {
        break missingId;
      }

      id = R.id.drawerHeaderImage;
      ImageView drawerHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (drawerHeaderImage == null) {
        break missingId;
      }

      // findChildViewById is generic, so the result is assigned straight to ExpandButton. If a
      // view with this ID has another type, the assignment fails with ClassCastException instead
      // of reaching the null check.
      id = R.id.lsButton;
      ExpandButton lsButton = ViewBindings.findChildViewById(rootView, id);
      if (lsButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new NavHeaderBinding((FrameLayout) rootView, accountName, clickHandler,
          drawerHeaderImage, lsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
