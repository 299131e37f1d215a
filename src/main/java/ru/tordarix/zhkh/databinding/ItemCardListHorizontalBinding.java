/*
 * Wraps the item_card_list_horizontal layout: a CardView holding a card type image, a last-number
 * text, a card container, and a delete area made of a ConstraintLayout and a LinearLayout. Callers
 * get a binding from either inflate overload or from bind on an already inflated view. Every path
 * reaches bind, which resolves five child IDs in a fixed order and throws on the first one not
 * found. getRoot hands back the CardView for adding to a list or parent.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ItemCardListHorizontalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cardTypeImageView;

  @NonNull
  public final ConstraintLayout cardView;

  @NonNull
  public final ConstraintLayout deleteCardView;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final TextView lastCardNumber;

  private ItemCardListHorizontalBinding(@NonNull CardView rootView,
      @NonNull ImageView cardTypeImageView, @NonNull ConstraintLayout cardView,
      @NonNull ConstraintLayout deleteCardView, @NonNull LinearLayout deleteLayout,
      @NonNull TextView lastCardNumber) {
    this.rootView = rootView;
    this.cardTypeImageView = cardTypeImageView;
    this.cardView = cardView;
    this.deleteCardView = deleteCardView;
    this.deleteLayout = deleteLayout;
    this.lastCardNumber = lastCardNumber;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The single-argument form inflates with no parent, so the root's XML layout params are not
   * resolved against any container.
   */
  @NonNull
  public static ItemCardListHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardListHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card_list_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardListHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which ID is reported when several are missing. With both
    // deleteCardView and lastCardNumber absent, the block stops at deleteCardView and only that
    // name appears.
    missingId: {
      id = R.id.cardTypeImageView;
      ImageView cardTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeImageView == null) {
        break missingId;
      }

      id = R.id.cardView;
      ConstraintLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.deleteCardView;
      ConstraintLayout deleteCardView = ViewBindings.findChildViewById(rootView, id);
      if (deleteCardView == null) {
        break missingId;
      }

      id = R.id.deleteLayout;
      LinearLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.lastCardNumber;
      TextView lastCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (lastCardNumber == null) {
        break missingId;
      }

      return new ItemCardListHorizontalBinding((CardView) rootView, cardTypeImageView, cardView,
          deleteCardView, deleteLayout, lastCardNumber);
    }
    // getResourceName turns the saved int ID into its full resource name (package, type and entry)
    // for the exception text. This line is reached only through a break above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
