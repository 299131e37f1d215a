/*
 * Holds typed references to the views of the activity_order_works_view layout: an order info
 * block, a work list, four text views and a toolbar. Both inflate overloads build the view tree
 * and pass its root to bind. bind finds each required child by id in a fixed order, wraps the
 * toolbar child with ToolbarBinding.bind and hands everything to the private constructor. If a
 * child is absent, bind throws a NullPointerException naming it, so a returned binding never holds
 * a missing view.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ActivityOrderWorksViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout orderInfo;

  @NonNull
  public final RecyclerView orderWorkList;

  @NonNull
  public final TextView paidSum;

  @NonNull
  public final TextView remains;

  @NonNull
  public final ToolbarBinding toolbarView;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final TextView totalSum;

  /**
   * Private, so bind is the only way to create an instance; each field is final and is set once
   * here.
   */
  private ActivityOrderWorksViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout orderInfo, @NonNull RecyclerView orderWorkList,
      @NonNull TextView paidSum, @NonNull TextView remains, @NonNull ToolbarBinding toolbarView,
      @NonNull TextView totalAmount, @NonNull TextView totalSum) {
    this.rootView = rootView;
    this.orderInfo = orderInfo;
    this.orderWorkList = orderWorkList;
    this.paidSum = paidSum;
    this.remains = remains;
    this.toolbarView = toolbarView;
    this.totalAmount = totalAmount;
    this.totalSum = totalSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderWorksViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderWorksViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root for bind, not the
    // parent. A non-null parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_order_works_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderWorksViewBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.order_info;
      // findChildViewById searches only below rootView, so the root itself never matches these
      // ids.
      LinearLayout orderInfo = ViewBindings.findChildViewById(rootView, id);
      if (orderInfo == null) {
        break missingId;
      }

      id = R.id.order_work_list;
      RecyclerView orderWorkList = ViewBindings.findChildViewById(rootView, id);
      if (orderWorkList == null) {
        break missingId;
      }

      id = R.id.paid_sum;
      TextView paidSum = ViewBindings.findChildViewById(rootView, id);
      if (paidSum == null) {
        break missingId;
      }

      id = R.id.remains;
      TextView remains = ViewBindings.findChildViewById(rootView, id);
      if (remains == null) {
        break missingId;
      }

      id = R.id.toolbar_view;
      // Looked up as a plain View, then passed to ToolbarBinding.bind before the next lookup, so
      // that call runs even when a later view is missing.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      id = R.id.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.total_sum;
      TextView totalSum = ViewBindings.findChildViewById(rootView, id);
      if (totalSum == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; a root of any other type throws
      // ClassCastException here.
      return new ActivityOrderWorksViewBinding((ConstraintLayout) rootView, orderInfo,
          orderWorkList, paidSum, remains, binding_toolbarView, totalAmount, totalSum);
    }
    // Reached only by a break. For example, if order_info and order_work_list are present but
    // paid_sum is absent, id still holds paid_sum's id, so the message names paid_sum and no later
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
