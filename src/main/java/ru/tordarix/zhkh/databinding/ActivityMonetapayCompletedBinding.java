/*
 * Binds the completed-payment layout to fourteen typed public view fields plus a private root.
 * inflate builds R.layout.activity_monetapay_completed and passes the root to bind. bind fetches
 * thirteen children by id in a fixed order and constructs the binding only once every lookup has
 * succeeded. The first lookup that returns null jumps out of the labeled block, and the id still
 * held in id becomes the exception message. All fields are final and set once in the private
 * constructor, so an instance always refers to the views it was bound with.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ActivityMonetapayCompletedBinding implements ViewBinding {
  /**
   * getRoot() returns this field. It holds the same ConstraintLayout as the public rootView field,
   * since bind casts the one root and passes it for both.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final Button cancelButton;

  /**
   * bind still requires this helper: removing guideline from the layout makes bind throw, even
   * though a Guideline only positions other views.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView imageCheckMark;

  @NonNull
  public final ImageView imageHouse;

  @NonNull
  public final LinearLayout paymentDetails;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout repeatPayment;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout sendReceipt;

  @NonNull
  public final TextView textAmount;

  @NonNull
  public final TextView textPayCompleted;

  @NonNull
  public final LinearLayout viewGroup;

  @NonNull
  public final LinearLayout viewReceipt;

  private ActivityMonetapayCompletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull Guideline guideline,
      @NonNull ConstraintLayout headerLayout, @NonNull ImageView imageCheckMark,
      @NonNull ImageView imageHouse, @NonNull LinearLayout paymentDetails,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout repeatPayment,
      @NonNull ConstraintLayout rootView1, @NonNull LinearLayout sendReceipt,
      @NonNull TextView textAmount, @NonNull TextView textPayCompleted,
      @NonNull LinearLayout viewGroup, @NonNull LinearLayout viewReceipt) {
    this.rootView_ = rootView;
    this.cancelButton = cancelButton;
    this.guideline = guideline;
    this.headerLayout = headerLayout;
    this.imageCheckMark = imageCheckMark;
    this.imageHouse = imageHouse;
    this.paymentDetails = paymentDetails;
    this.progressBar = progressBar;
    this.repeatPayment = repeatPayment;
    this.rootView = rootView1;
    this.sendReceipt = sendReceipt;
    this.textAmount = textAmount;
    this.textPayCompleted = textPayCompleted;
    this.viewGroup = viewGroup;
    this.viewReceipt = viewReceipt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityMonetapayCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is created detached and without layout params from
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonetapayCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false whatever the flag says. The parent only supplies layout
    // params, so the inflater returns the layout's own root rather than the parent, and that root
    // is what bind needs. Attaching happens below through addView, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_monetapay_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMonetapayCompletedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      // findChildViewById is generic, so the type check happens at this assignment. A view with
      // this id but another class throws ClassCastException here instead of breaking out to the
      // missing-id message.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.image_check_mark;
      ImageView imageCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (imageCheckMark == null) {
        break missingId;
      }

      id = R.id.image_house;
      ImageView imageHouse = ViewBindings.findChildViewById(rootView, id);
      if (imageHouse == null) {
        break missingId;
      }

      id = R.id.payment_details;
      LinearLayout paymentDetails = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetails == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.repeat_payment;
      LinearLayout repeatPayment = ViewBindings.findChildViewById(rootView, id);
      if (repeatPayment == null) {
        break missingId;
      }

      // The cast sits between the repeatPayment and sendReceipt lookups. A root that is not a
      // ConstraintLayout therefore throws ClassCastException only after the first eight views have
      // been found.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.send_receipt;
      LinearLayout sendReceipt = ViewBindings.findChildViewById(rootView, id);
      if (sendReceipt == null) {
        break missingId;
      }

      id = R.id.text_amount;
      TextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.text_pay_completed;
      TextView textPayCompleted = ViewBindings.findChildViewById(rootView, id);
      if (textPayCompleted == null) {
        break missingId;
      }

      id = R.id.view_group;
      LinearLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      id = R.id.view_receipt;
      LinearLayout viewReceipt = ViewBindings.findChildViewById(rootView, id);
      if (viewReceipt == null) {
        break missingId;
      }

      // This line is reached only when every lookup above found its view. The root goes in twice,
      // once for getRoot() and once for the public rootView field.
      return new ActivityMonetapayCompletedBinding((ConstraintLayout) rootView, cancelButton,
          guideline, headerLayout, imageCheckMark, imageHouse, paymentDetails, progressBar,
          repeatPayment, rootView1, sendReceipt, textAmount, textPayCompleted, viewGroup,
          viewReceipt);
    }
    // For a missing cancel_button the message reads "Missing required view with ID:
    // ru.tordarix.zhkh:id/cancel_button". An id that resources cannot name throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
