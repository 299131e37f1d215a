/*
 * Inflates the payment-method chooser layout and binds its list and title, with the outermost
 * ConstraintLayout serving both as the root and as the public bottomSheetCardsLayout field. bind
 * casts the root first, then finds the two children, throwing with the name of the first one not
 * found.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class FragmentPaymentMethodChooseBinding implements ViewBinding {
  /**
   * Backs getRoot and refers to the same object as bottomSheetCardsLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheetCardsLayout;

  @NonNull
  public final RecyclerView paymentMethodsRecyclerView;

  @NonNull
  public final TextView titleList;

  private FragmentPaymentMethodChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheetCardsLayout,
      @NonNull RecyclerView paymentMethodsRecyclerView, @NonNull TextView titleList) {
    this.rootView = rootView;
    this.bottomSheetCardsLayout = bottomSheetCardsLayout;
    this.paymentMethodsRecyclerView = paymentMethodsRecyclerView;
    this.titleList = titleList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMethodChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater attaches nothing itself; the parent only sizes the new view, and addView attaches
   * it when asked.
   */
  @NonNull
  public static FragmentPaymentMethodChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_method_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMethodChooseBinding bind(@NonNull View rootView) {
    int id;
    // The root cast runs before id is ever assigned, so a wrong root type surfaces as
    // ClassCastException, never as the missing-view message.
    missingId: {
      // Outer-most view is `bottomSheetCardsLayout`
      ConstraintLayout bottomSheetCardsLayout = (ConstraintLayout) rootView;

      id = R.id.paymentMethodsRecyclerView;
      RecyclerView paymentMethodsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleList;
      TextView titleList = ViewBindings.findChildViewById(rootView, id);
      if (titleList == null) {
        break missingId;
      }

      return new FragmentPaymentMethodChooseBinding((ConstraintLayout) rootView,
          bottomSheetCardsLayout, paymentMethodsRecyclerView, titleList);
    }
    // id holds R.id.paymentMethodsRecyclerView or R.id.titleList, whichever lookup broke out
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
