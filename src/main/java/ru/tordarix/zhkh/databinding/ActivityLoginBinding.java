/*
 * Binds the views of the activity_login layout to typed fields, so callers reach them without
 * their own lookups. Either inflate overload creates the layout and hands its root to bind. bind
 * finds each required child by id and wraps the authorization panel and toolbar includes in their
 * own binding classes. It then builds the instance through the private constructor. A missing view
 * ends binding with a NullPointerException naming that view's resource, so a returned instance has
 * every field set.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the layout, exposed only through getRoot; bind casts the given view to
   * ConstraintLayout, so binding a root of another class throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Authorization panel include, held as its own binding, so its inner views are reached through
   * it rather than through this class.
   */
  @NonNull
  public final ViewPanelAuthorizationBinding authPanel;

  @NonNull
  public final Button demoButton;

  @NonNull
  public final ConstraintLayout infoGroup;

  @NonNull
  public final FragmentContainerView loginGroup;

  @NonNull
  public final Button payBillButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Toolbar include, also held as a nested binding rather than as a plain view.
   */
  @NonNull
  public final ToolbarBinding toolbarView;

  @NonNull
  public final TextView youCanAlsoView;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPanelAuthorizationBinding authPanel, @NonNull Button demoButton,
      @NonNull ConstraintLayout infoGroup, @NonNull FragmentContainerView loginGroup,
      @NonNull Button payBillButton, @NonNull ProgressBar progressBar,
      @NonNull ToolbarBinding toolbarView, @NonNull TextView youCanAlsoView) {
    this.rootView = rootView;
    this.authPanel = authPanel;
    this.demoButton = demoButton;
    this.infoGroup = infoGroup;
    this.loginGroup = loginGroup;
    this.payBillButton = payBillButton;
    this.progressBar = progressBar;
    this.toolbarView = toolbarView;
    this.youCanAlsoView = youCanAlsoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes have no parent to produce LayoutParams,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches by hand below. The result is still the layout's own
    // root rather than the parent, and a given parent still supplies its LayoutParams.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.auth_panel;
      View authPanel = ViewBindings.findChildViewById(rootView, id);
      if (authPanel == null) {
        break missingId;
      }
      // Wrapped right after its null check, so the nested binding is built before any later id is
      // looked up.
      ViewPanelAuthorizationBinding binding_authPanel = ViewPanelAuthorizationBinding.bind(authPanel);

      id = R.id.demoButton;
      Button demoButton = ViewBindings.findChildViewById(rootView, id);
      if (demoButton == null) {
        break missingId;
      }

      id = R.id.info_group;
      ConstraintLayout infoGroup = ViewBindings.findChildViewById(rootView, id);
      if (infoGroup == null) {
        break missingId;
      }

      id = R.id.login_group;
      FragmentContainerView loginGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginGroup == null) {
        break missingId;
      }

      id = R.id.payBillButton;
      Button payBillButton = ViewBindings.findChildViewById(rootView, id);
      if (payBillButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar_view;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      id = R.id.you_can_also_view;
      TextView youCanAlsoView = ViewBindings.findChildViewById(rootView, id);
      if (youCanAlsoView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast assumes the layout root is a
      // ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, binding_authPanel, demoButton,
          infoGroup, loginGroup, payBillButton, progressBar, binding_toolbarView, youCanAlsoView);
    }
    // id still holds the failed lookup because it is assigned before each search. For example, a
    // missing pay button gives a message ending in id/payBillButton. Only the first missing view
    // is reported, even when later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
