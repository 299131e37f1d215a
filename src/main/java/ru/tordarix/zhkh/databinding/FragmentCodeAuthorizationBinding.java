/*
 * Binds fragment_code_authorization, a LinearLayout holding the account_id field and two buttons.
 * inflate builds the view tree and gives its root to bind. bind checks the three ids in turn and
 * throws a NullPointerException naming the first one it cannot find.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

/**
 * Holds the views of fragment_code_authorization. Instances come only from bind, which checks every
 * child first, so no field is ever null.
 */
public final class FragmentCodeAuthorizationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as EditText; the assignment in bind throws ClassCastException if account_id holds a view
   * of another class.
   */
  @NonNull
  public final EditText accountId;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button notifyOrgButton;

  private FragmentCodeAuthorizationBinding(@NonNull LinearLayout rootView,
      @NonNull EditText accountId, @NonNull Button loginButton, @NonNull Button notifyOrgButton) {
    this.rootView = rootView;
    this.accountId = accountId;
    this.loginButton = loginButton;
    this.notifyOrgButton = notifyOrgButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCodeAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached; the caller places getRoot(), for example by
    // returning it from a fragment's onCreateView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCodeAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root takes the parent's layout params; it is added at most
    // once, below.
    View root = inflater.inflate(R.layout.fragment_code_authorization, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since attachToParent true leads straight to addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCodeAuthorizationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.account_id;
      EditText accountId = ViewBindings.findChildViewById(rootView, id);
      if (accountId == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.notify_org_button;
      Button notifyOrgButton = ViewBindings.findChildViewById(rootView, id);
      if (notifyOrgButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children were found.
      return new FragmentCodeAuthorizationBinding((LinearLayout) rootView, accountId, loginButton,
          notifyOrgButton);
    }
    // Example: with notify_org_button absent, account_id and login_button resolve first, id stays
    // R.id.notify_org_button, and its full name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
