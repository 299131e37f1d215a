/*
 * Binds the activity_authentication layout, a RelativeLayout root with two TextViews, a Button and
 * an ImageView found by id. inflate passes the detached root to bind. bind returns a binding only
 * when all four children exist and otherwise throws NullPointerException with the first missing
 * id.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ActivityAuthenticationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView auth;

  @NonNull
  public final Button enterBtn;

  @NonNull
  public final ImageView house;

  /**
   * rootLayout is the same object as rootView, exposed publicly; it is the root itself, not a
   * child looked up by id.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private ActivityAuthenticationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView appName, @NonNull TextView auth, @NonNull Button enterBtn,
      @NonNull ImageView house, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.appName = appName;
    this.auth = auth;
    this.enterBtn = enterBtn;
    this.house = house;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the layout's root view; addView then attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves its id in id before leaving the block, so the message after it
    // names that view.
    missingId: {
      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.auth;
      TextView auth = ViewBindings.findChildViewById(rootView, id);
      if (auth == null) {
        break missingId;
      }

      id = R.id.enterBtn;
      Button enterBtn = ViewBindings.findChildViewById(rootView, id);
      if (enterBtn == null) {
        break missingId;
      }

      id = R.id.house;
      ImageView house = ViewBindings.findChildViewById(rootView, id);
      if (house == null) {
        break missingId;
      }

      // No lookup is done for rootLayout: the root view is cast, so it cannot be missing, only of
      // the wrong type.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new ActivityAuthenticationBinding((RelativeLayout) rootView, appName, auth, enterBtn,
          house, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
