/*
 * Holds typed references to the views of the activity_paid_services layout: text views, a footer
 * layout, an order button, a progress bar, a recycler list, a second layout, a nested
 * ConstraintLayout and a toolbar. Both inflate overloads build the tree and pass its root to bind.
 * bind looks up ten children by id in a fixed order, wraps the toolbar child in a ToolbarBinding
 * and calls the private constructor. The first absent child makes bind throw a
 * NullPointerException naming its id, and the children after it are never looked up.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ActivityPaidServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView carpassEmptyText;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final Button orderButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout servicesEmpty;

  /**
   * A ConstraintLayout below the root, separate from rootView and found by its own id.
   */
  @NonNull
  public final ConstraintLayout servicesGroup;

  @NonNull
  public final ToolbarBinding toolbarView;

  @NonNull
  public final TextView worksTotalAmount;

  @NonNull
  public final TextView worksTotalSum;

  /**
   * Private; bind is its only caller, and it stores the already-checked views as given.
   */
  private ActivityPaidServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView carpassEmptyText, @NonNull LinearLayout footer, @NonNull Button orderButton,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout servicesEmpty, @NonNull ConstraintLayout servicesGroup,
      @NonNull ToolbarBinding toolbarView, @NonNull TextView worksTotalAmount,
      @NonNull TextView worksTotalSum) {
    this.rootView = rootView;
    this.carpassEmptyText = carpassEmptyText;
    this.footer = footer;
    this.orderButton = orderButton;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.servicesEmpty = servicesEmpty;
    this.servicesGroup = servicesGroup;
    this.toolbarView = toolbarView;
    this.worksTotalAmount = worksTotalAmount;
    this.worksTotalSum = worksTotalSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaidServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaidServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root rather than the parent.
    // A non-null parent still gives it layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_paid_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaidServicesBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.carpass_empty_text;
      // Each lookup runs only after every earlier one has succeeded, in order from
      // carpass_empty_text to works_total_sum. Only descendants of rootView are searched, never
      // the root itself.
      TextView carpassEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (carpassEmptyText == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.order_button;
      Button orderButton = ViewBindings.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.services_empty;
      LinearLayout servicesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (servicesEmpty == null) {
        break missingId;
      }

      id = R.id.services_group;
      ConstraintLayout servicesGroup = ViewBindings.findChildViewById(rootView, id);
      if (servicesGroup == null) {
        break missingId;
      }

      id = R.id.toolbar_view;
      // The toolbar is found as a plain View, because ToolbarBinding.bind takes a View and its
      // result is what gets stored.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Runs before the two totals lookups, so this call happens even if one of them later turns
      // out to be missing.
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      id = R.id.works_total_amount;
      TextView worksTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (worksTotalAmount == null) {
        break missingId;
      }

      id = R.id.works_total_sum;
      TextView worksTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (worksTotalSum == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown here.
      return new ActivityPaidServicesBinding((ConstraintLayout) rootView, carpassEmptyText, footer,
          orderButton, progressBar, recyclerView, servicesEmpty, servicesGroup, binding_toolbarView,
          worksTotalAmount, worksTotalSum);
    }
    // Reached only by a break. For example, if both recycler_view and services_group are absent,
    // the break happens at recycler_view, so only that id appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
