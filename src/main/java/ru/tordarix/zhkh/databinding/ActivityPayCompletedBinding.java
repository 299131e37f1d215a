/*
 * Holds typed references to the views of the activity_pay_completed layout: three text views, a
 * checkbox, a close button, a nested ConstraintLayout, a guideline and an image. Both inflate
 * overloads build the tree and pass its root to bind, which looks up eight children by id in a
 * fixed order and stores them directly, with no nested binding. If a child is absent, bind throws
 * a NullPointerException naming that id instead of returning a partly filled binding.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ActivityPayCompletedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final CheckBox checkBoxConnectAutoPay;

  @NonNull
  public final Button closeButton;

  /**
   * A ConstraintLayout below the root, distinct from rootView; findChildViewById never matches the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Guideline is a View subclass, so it is found by id and checked for null like every other
   * child.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageHouse;

  @NonNull
  public final TextView payCompleted;

  @NonNull
  public final TextView textViewSaveCardInfo;

  /**
   * Private; only bind calls it, after all eight lookups have returned non-null views.
   */
  private ActivityPayCompletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amount, @NonNull CheckBox checkBoxConnectAutoPay,
      @NonNull Button closeButton, @NonNull ConstraintLayout constraintLayout,
      @NonNull Guideline guideline, @NonNull ImageView imageHouse, @NonNull TextView payCompleted,
      @NonNull TextView textViewSaveCardInfo) {
    this.rootView = rootView;
    this.amount = amount;
    this.checkBoxConnectAutoPay = checkBoxConnectAutoPay;
    this.closeButton = closeButton;
    this.constraintLayout = constraintLayout;
    this.guideline = guideline;
    this.imageHouse = imageHouse;
    this.payCompleted = payCompleted;
    this.textViewSaveCardInfo = textViewSaveCardInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no container layout params
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root for bind. A non-null
    // parent still shapes the layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_pay_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayCompletedBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookups run from amount to textViewSaveCardInfo; each one runs only if all earlier ones
      // found their view.
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.checkBoxConnectAutoPay;
      CheckBox checkBoxConnectAutoPay = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxConnectAutoPay == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_house;
      ImageView imageHouse = ViewBindings.findChildViewById(rootView, id);
      if (imageHouse == null) {
        break missingId;
      }

      id = R.id.pay_completed;
      TextView payCompleted = ViewBindings.findChildViewById(rootView, id);
      if (payCompleted == null) {
        break missingId;
      }

      id = R.id.textViewSaveCardInfo;
      TextView textViewSaveCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewSaveCardInfo == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; a root of another type throws ClassCastException
      // here.
      return new ActivityPayCompletedBinding((ConstraintLayout) rootView, amount,
          checkBoxConnectAutoPay, closeButton, constraintLayout, guideline, imageHouse, payCompleted,
          textViewSaveCardInfo);
    }
    // Reached only by a break. For example, with amount and checkBoxConnectAutoPay present but
    // close_button absent, id holds close_button's id, so the message names close_button even if
    // later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
