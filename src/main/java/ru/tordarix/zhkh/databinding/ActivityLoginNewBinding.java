/*
 * Wraps the views of the activity_login_new layout in a ViewBinding. inflate builds the view tree,
 * optionally adds it to a parent, and hands the root to bind. bind finds each required child by id
 * and fails with a NullPointerException that names the first missing one. The toolbar child is
 * wrapped in its own ToolbarBinding, so its subviews are reached through toolbarView. Callers that
 * already have a view tree can call bind directly and skip inflate.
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

/**
 * Holds typed views of the activity_login_new layout. Every field is assigned once in bind, and
 * bind never returns with one of them null.
 */
public final class ActivityLoginNewBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose return type is ConstraintLayout rather than View,
   * so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button demoButton;

  @NonNull
  public final FragmentContainerView loginGroup;

  @NonNull
  public final Button payBillButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A nested binding, not a view: ToolbarBinding.bind makes it from the view found under
   * toolbar_view.
   */
  @NonNull
  public final ToolbarBinding toolbarView;

  @NonNull
  public final TextView youCanAlsoView;

  private ActivityLoginNewBinding(@NonNull ConstraintLayout rootView, @NonNull Button demoButton,
      @NonNull FragmentContainerView loginGroup, @NonNull Button payBillButton,
      @NonNull ProgressBar progressBar, @NonNull ToolbarBinding toolbarView,
      @NonNull TextView youCanAlsoView) {
    this.rootView = rootView;
    this.demoButton = demoButton;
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
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is never attached; the caller attaches it, for example with
    // setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root takes the parent's layout params; it is added at most
    // once, below.
    View root = inflater.inflate(R.layout.activity_login_new, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true, since addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginNewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.demoButton;
      // findChildViewById is generic, so a view under this id that is not a Button fails with
      // ClassCastException here instead of returning null.
      Button demoButton = ViewBindings.findChildViewById(rootView, id);
      if (demoButton == null) {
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
      // Runs before you_can_also_view is looked up, so an exception from ToolbarBinding.bind
      // surfaces even if that later view is also missing.
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      id = R.id.you_can_also_view;
      TextView youCanAlsoView = ViewBindings.findChildViewById(rootView, id);
      if (youCanAlsoView == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ActivityLoginNewBinding((ConstraintLayout) rootView, demoButton, loginGroup,
          payBillButton, progressBar, binding_toolbarView, youCanAlsoView);
    }
    // Example: if payBillButton is absent, the message ends with the full resource name in
    // package:type/entry form, ending in id/payBillButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
