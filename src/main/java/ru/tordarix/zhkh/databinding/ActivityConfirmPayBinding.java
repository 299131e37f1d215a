/*
 * View binding for the confirm payment layout: inflate creates the view tree and hands it to bind.
 * bind looks up each required view by id, wraps the toolbar include in its own ToolbarBinding and
 * returns an instance whose fields never change. If any view is absent, bind throws before an
 * instance exists, so every field is non-null.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

/**
 * Holds the views of activity_confirm_pay: the list of entered values, the confirm button and the
 * progress bar shown while the payment page is requested.
 */
public final class ActivityConfirmPayBinding implements ViewBinding {
  /**
   * bind casts the root it is given to ConstraintLayout, so the layout's root must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout confirmContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ToolbarBinding toolbarView;

  private ActivityConfirmPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull LinearLayout confirmContainer,
      @NonNull ProgressBar progressBar, @NonNull ToolbarBinding toolbarView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.confirmContainer = confirmContainer;
    this.progressBar = progressBar;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // It always inflates detached; the parent, when given, only supplies layout params, and the
    // root is added by hand below.
    View root = inflater.inflate(R.layout.activity_confirm_pay, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmPayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.confirm_button;
      // findChildViewById searches the root's descendants, not the root itself.
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirm_container;
      LinearLayout confirmContainer = ViewBindings.findChildViewById(rootView, id);
      if (confirmContainer == null) {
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

      return new ActivityConfirmPayBinding((ConstraintLayout) rootView, confirmButton,
          confirmContainer, progressBar, binding_toolbarView);
    }
    // getResourceName returns the full name with package and type, for example ending in
    // id/confirm_button for the first check.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException carrying that name instead of a null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
