/*
 * Gives typed access to the item_card_list_vertical layout: a CardView root with a last-number
 * text, a more-options image button and a type image. bind checks the three children in that order
 * and either returns a fully populated binding or throws, naming the first absent ID.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ItemCardListVerticalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView lastCardNumber;

  @NonNull
  public final ImageButton moreImageButton;

  @NonNull
  public final ImageView typeImageView;

  private ItemCardListVerticalBinding(@NonNull CardView rootView, @NonNull TextView lastCardNumber,
      @NonNull ImageButton moreImageButton, @NonNull ImageView typeImageView) {
    this.rootView = rootView;
    this.lastCardNumber = lastCardNumber;
    this.moreImageButton = moreImageButton;
    this.typeImageView = typeImageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardListVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater while still handing it parent lets the root get LayoutParams for
   * that parent type. Attaching is done by hand only when requested, and then parent must not be
   * null.
   */
  @NonNull
  public static ItemCardListVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card_list_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardListVerticalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lastCardNumber;
      TextView lastCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (lastCardNumber == null) {
        break missingId;
      }

      id = R.id.moreImageButton;
      ImageButton moreImageButton = ViewBindings.findChildViewById(rootView, id);
      if (moreImageButton == null) {
        break missingId;
      }

      id = R.id.typeImageView;
      ImageView typeImageView = ViewBindings.findChildViewById(rootView, id);
      if (typeImageView == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast assumes the layout root is a
      // CardView.
      return new ItemCardListVerticalBinding((CardView) rootView, lastCardNumber, moreImageButton,
          typeImageView);
    }
    // A NullPointerException is thrown rather than null returned, so callers never see a partly
    // bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
