/*
 * Binds the view_contractor_item layout, a CardView root holding a ConstraintLayout, four text
 * views, an ImageView and a Barrier. inflate creates the layout and passes its root to bind, which
 * looks up the seven children in turn and builds the binding only when every one is found. A
 * missing child ends bind with a NullPointerException naming that child's resource.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ViewContractorItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView amount;

  /**
   * This is the inner ConstraintLayout found by R.id.card_view, not the CardView root that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout cardView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView goToPay;

  /**
   * Barrier is a ConstraintLayout helper view; it is bound and checked for presence the same way
   * as the visible children.
   */
  @NonNull
  public final Barrier goToPayBarrier;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView organization;

  private ViewContractorItemBinding(@NonNull CardView rootView, @NonNull TextView amount,
      @NonNull ConstraintLayout cardView, @NonNull TextView description, @NonNull TextView goToPay,
      @NonNull Barrier goToPayBarrier, @NonNull ImageView icon, @NonNull TextView organization) {
    this.rootView = rootView;
    this.amount = amount;
    this.cardView = cardView;
    this.description = description;
    this.goToPay = goToPay;
    this.goToPayBarrier = goToPayBarrier;
    this.icon = icon;
    this.organization = organization;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContractorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContractorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_contractor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContractorItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in id, so a missing child is reported by name.
    int id;
    // Lookups go amount, card_view, description, go_to_pay, go_to_pay_barrier, icon, organization.
    // The first null breaks out, so with icon and organization both absent the error names icon.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.card_view;
      ConstraintLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.go_to_pay;
      TextView goToPay = ViewBindings.findChildViewById(rootView, id);
      if (goToPay == null) {
        break missingId;
      }

      id = R.id.go_to_pay_barrier;
      Barrier goToPayBarrier = ViewBindings.findChildViewById(rootView, id);
      if (goToPayBarrier == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.organization;
      TextView organization = ViewBindings.findChildViewById(rootView, id);
      if (organization == null) {
        break missingId;
      }

      // The root must be a CardView or this cast throws ClassCastException; the inner card_view
      // layout is a separate object.
      return new ViewContractorItemBinding((CardView) rootView, amount, cardView, description,
          goToPay, goToPayBarrier, icon, organization);
    }
    // Only break statements reach here, with id holding the failed lookup's value; getResourceName
    // gives its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
