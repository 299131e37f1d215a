/*
 * Inflates the payment-details layout and binds four group containers, a cancel button, a provider
 * title and four value text views, with the outer ConstraintLayout also exposed as a public field.
 * bind searches each child in turn and stops at the first that is absent, throwing with its
 * resource name; otherwise all eleven references go into the constructor in the same order as the
 * fields. getRoot returns the private copy of the root, which is the same object as the public
 * rootView.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class FragmentPaymentDetailsBinding implements ViewBinding {
  /**
   * Backs getRoot; the underscore separates it from the public rootView field that points to the
   * same layout.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final LinearLayout accountGroup;

  @NonNull
  public final LinearLayout amountGroup;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout dateGroup;

  @NonNull
  public final LinearLayout operationGroup;

  @NonNull
  public final TextView providerTitle;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView viewAccount;

  @NonNull
  public final TextView viewAmount;

  @NonNull
  public final TextView viewDate;

  @NonNull
  public final TextView viewOperation;

  private FragmentPaymentDetailsBinding(@NonNull ConstraintLayout rootView_,
      @NonNull LinearLayout accountGroup, @NonNull LinearLayout amountGroup,
      @NonNull Button cancelButton, @NonNull LinearLayout dateGroup,
      @NonNull LinearLayout operationGroup, @NonNull TextView providerTitle,
      @NonNull ConstraintLayout rootView, @NonNull TextView viewAccount, @NonNull TextView viewAmount,
      @NonNull TextView viewDate, @NonNull TextView viewOperation) {
    this.rootView_ = rootView_;
    this.accountGroup = accountGroup;
    this.amountGroup = amountGroup;
    this.cancelButton = cancelButton;
    this.dateGroup = dateGroup;
    this.operationGroup = operationGroup;
    this.providerTitle = providerTitle;
    this.rootView = rootView;
    this.viewAccount = viewAccount;
    this.viewAmount = viewAmount;
    this.viewDate = viewDate;
    this.viewOperation = viewOperation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters only, since the inflater is told not to attach; a true
   * attachToParent with a null parent throws at addView.
   */
  @NonNull
  public static FragmentPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the alphabetical order of the field names, which is why the root cast sits
    // between providerTitle and viewAccount.
    missingId: {
      // Only the first failing lookup is reported: if both date_group and view_date were missing,
      // id would hold R.id.date_group when the break fires, and view_date would never be searched.
      id = R.id.account_group;
      LinearLayout accountGroup = ViewBindings.findChildViewById(rootView, id);
      if (accountGroup == null) {
        break missingId;
      }

      id = R.id.amount_group;
      LinearLayout amountGroup = ViewBindings.findChildViewById(rootView, id);
      if (amountGroup == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.date_group;
      LinearLayout dateGroup = ViewBindings.findChildViewById(rootView, id);
      if (dateGroup == null) {
        break missingId;
      }

      id = R.id.operation_group;
      LinearLayout operationGroup = ViewBindings.findChildViewById(rootView, id);
      if (operationGroup == null) {
        break missingId;
      }

      id = R.id.provider_title;
      TextView providerTitle = ViewBindings.findChildViewById(rootView, id);
      if (providerTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout raises ClassCastException here, but only once the
      // six earlier lookups have passed.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.view_account;
      TextView viewAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewAccount == null) {
        break missingId;
      }

      id = R.id.view_amount;
      TextView viewAmount = ViewBindings.findChildViewById(rootView, id);
      if (viewAmount == null) {
        break missingId;
      }

      id = R.id.view_date;
      TextView viewDate = ViewBindings.findChildViewById(rootView, id);
      if (viewDate == null) {
        break missingId;
      }

      id = R.id.view_operation;
      TextView viewOperation = ViewBindings.findChildViewById(rootView, id);
      if (viewOperation == null) {
        break missingId;
      }

      return new FragmentPaymentDetailsBinding((ConstraintLayout) rootView, accountGroup,
          amountGroup, cancelButton, dateGroup, operationGroup, providerTitle, root, viewAccount,
          viewAmount, viewDate, viewOperation);
    }
    // id names the view whose lookup broke out of the block; resolving it to a resource name makes
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
