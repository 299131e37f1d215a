/*
 * Binds the item_choose_card_list layout, whose ConstraintLayout root doubles as the card
 * container. bind looks up the dots image, last-number text, type image, check box and the
 * include2 view by ID, in that order, and throws on the first missing one. cardView is not looked
 * up but taken from the root, so getRoot and cardView return the same object. include2 is kept
 * only as a plain View, so no inner binding exposes its children.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ItemChooseCardListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardDotsImage;

  @NonNull
  public final TextView cardLastNumber;

  @NonNull
  public final ImageView cardTypeImage;

  @NonNull
  public final ConstraintLayout cardView;

  @NonNull
  public final CheckBox checkBoxCard;

  /**
   * Typed as View, so callers must cast it or search within it to reach anything inside.
   */
  @NonNull
  public final View include2;

  private ItemChooseCardListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardDotsImage, @NonNull TextView cardLastNumber,
      @NonNull ImageView cardTypeImage, @NonNull ConstraintLayout cardView,
      @NonNull CheckBox checkBoxCard, @NonNull View include2) {
    this.rootView = rootView;
    this.cardDotsImage = cardDotsImage;
    this.cardLastNumber = cardLastNumber;
    this.cardTypeImage = cardTypeImage;
    this.cardView = cardView;
    this.checkBoxCard = checkBoxCard;
    this.include2 = include2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_choose_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseCardListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardDotsImage;
      ImageView cardDotsImage = ViewBindings.findChildViewById(rootView, id);
      if (cardDotsImage == null) {
        break missingId;
      }

      id = R.id.cardLastNumber;
      TextView cardLastNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardLastNumber == null) {
        break missingId;
      }

      id = R.id.cardTypeImage;
      ImageView cardTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeImage == null) {
        break missingId;
      }

      // cardView needs no lookup and cannot be missing: it is the root itself cast to
      // ConstraintLayout. The id variable is therefore left unchanged here.
      ConstraintLayout cardView = (ConstraintLayout) rootView;

      id = R.id.checkBoxCard;
      CheckBox checkBoxCard = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxCard == null) {
        break missingId;
      }

      // A failure here reports include2 even though the four earlier lookups succeeded, since id
      // was just set to this value.
      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }

      // The root is cast twice, once for rootView and once above for cardView, and both fields end
      // up pointing to the same view.
      return new ItemChooseCardListBinding((ConstraintLayout) rootView, cardDotsImage,
          cardLastNumber, cardTypeImage, cardView, checkBoxCard, include2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
