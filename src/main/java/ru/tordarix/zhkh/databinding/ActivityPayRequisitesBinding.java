/*
 * Holds typed references to the two children of the activity_pay_requisites layout: a fragment
 * container and a toolbar. Both inflate overloads build the tree and pass its root to bind. bind
 * finds both children by id, wraps the toolbar in a ToolbarBinding and calls the private
 * constructor, or throws a NullPointerException naming the first missing id.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ActivityPayRequisitesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView payRequisitesContainer;

  @NonNull
  public final ToolbarBinding toolbarView;

  /**
   * Private; only bind calls it, after both lookups have succeeded.
   */
  private ActivityPayRequisitesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView payRequisitesContainer,
      @NonNull ToolbarBinding toolbarView) {
    this.rootView = rootView;
    this.payRequisitesContainer = payRequisitesContainer;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayRequisitesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayRequisitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root; a non-null parent still
    // supplies layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.activity_pay_requisites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayRequisitesBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.pay_requisites_container;
      // Found like any other child; bind does nothing with the fragments the container may host.
      FragmentContainerView payRequisitesContainer = ViewBindings.findChildViewById(rootView, id);
      if (payRequisitesContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_view;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The raw toolbar view is not kept; only the binding from ToolbarBinding.bind is stored.
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      return new ActivityPayRequisitesBinding((ConstraintLayout) rootView, payRequisitesContainer,
          binding_toolbarView);
    }
    // Reached only by a break. For example, if pay_requisites_container is absent, the toolbar is
    // never looked up and the message names the container's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
