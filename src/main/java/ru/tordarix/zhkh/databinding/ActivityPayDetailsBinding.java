/*
 * Holds typed references to the views of the activity_pay_details layout: eleven text views, a
 * close button and a progress bar, under a FrameLayout root. Both inflate overloads build the tree
 * and pass its root to bind. bind looks up thirteen children by id in a fixed order, stops at the
 * first one missing, and otherwise passes them all to the private constructor. The only failure
 * paths are a NullPointerException naming the missing id, or a ClassCastException if the root is
 * not a FrameLayout.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ActivityPayDetailsBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns a FrameLayout rather than a ConstraintLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final TextView accountAddress;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView amount;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView inn;

  @NonNull
  public final TextView invoiceType;

  @NonNull
  public final TextView organization;

  @NonNull
  public final TextView paymentSystem;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView receipt;

  @NonNull
  public final TextView requisites;

  /**
   * Private; bind is its only caller and passes the thirteen views in the same order as the
   * fields.
   */
  private ActivityPayDetailsBinding(@NonNull FrameLayout rootView, @NonNull TextView account,
      @NonNull TextView accountAddress, @NonNull TextView address, @NonNull TextView amount,
      @NonNull Button closeButton, @NonNull TextView date, @NonNull TextView inn,
      @NonNull TextView invoiceType, @NonNull TextView organization, @NonNull TextView paymentSystem,
      @NonNull ProgressBar progressbar, @NonNull TextView receipt, @NonNull TextView requisites) {
    this.rootView = rootView;
    this.account = account;
    this.accountAddress = accountAddress;
    this.address = address;
    this.amount = amount;
    this.closeButton = closeButton;
    this.date = date;
    this.inn = inn;
    this.invoiceType = invoiceType;
    this.organization = organization;
    this.paymentSystem = paymentSystem;
    this.progressbar = progressbar;
    this.receipt = receipt;
    this.requisites = requisites;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root gets no layout params from a
    // container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return the parent instead of this
    // layout's root. A non-null parent still supplies layout params, and addView below attaches
    // the root when asked.
    View root = inflater.inflate(R.layout.activity_pay_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayDetailsBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Thirteen lookups run in order from account to requisites; each runs only after all earlier
      // ones found their view. Only descendants of rootView are searched.
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.account_address;
      TextView accountAddress = ViewBindings.findChildViewById(rootView, id);
      if (accountAddress == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.inn;
      TextView inn = ViewBindings.findChildViewById(rootView, id);
      if (inn == null) {
        break missingId;
      }

      id = R.id.invoice_type;
      TextView invoiceType = ViewBindings.findChildViewById(rootView, id);
      if (invoiceType == null) {
        break missingId;
      }

      id = R.id.organization;
      TextView organization = ViewBindings.findChildViewById(rootView, id);
      if (organization == null) {
        break missingId;
      }

      id = R.id.payment_system;
      TextView paymentSystem = ViewBindings.findChildViewById(rootView, id);
      if (paymentSystem == null) {
        break missingId;
      }

      id = R.id.progressbar;
      // The id and field keep the single-word name progressbar, so they differ from the
      // progress_bar id used in the paid services layout.
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.receipt;
      TextView receipt = ViewBindings.findChildViewById(rootView, id);
      if (receipt == null) {
        break missingId;
      }

      id = R.id.requisites;
      TextView requisites = ViewBindings.findChildViewById(rootView, id);
      if (requisites == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException here.
      return new ActivityPayDetailsBinding((FrameLayout) rootView, account, accountAddress,
          address, amount, closeButton, date, inn, invoiceType, organization, paymentSystem,
          progressbar, receipt, requisites);
    }
    // Reached only by a break. For example, if date and receipt are both absent, the break happens
    // at date, so the message names date and receipt is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
