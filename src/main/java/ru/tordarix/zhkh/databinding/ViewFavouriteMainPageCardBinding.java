/*
 * Binds the view_favourite_main_page_card layout, a CardView holding an ImageView and a TextView,
 * to typed fields. inflate passes the inflated root to bind, which finds icon and then text_card
 * and builds the instance only when both exist. Otherwise it throws a NullPointerException naming
 * the first missing id. A root that is not a CardView throws ClassCastException at construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ViewFavouriteMainPageCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView textCard;

  private ViewFavouriteMainPageCardBinding(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull TextView textCard) {
    this.rootView = rootView;
    this.icon = icon;
    this.textCard = textCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFavouriteMainPageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFavouriteMainPageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the CardView itself is returned; a requested attach happens
    // through addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_favourite_main_page_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFavouriteMainPageCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first failure, so if icon is missing the message names icon even when
    // text_card is missing too.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text_card;
      TextView textCard = ViewBindings.findChildViewById(rootView, id);
      if (textCard == null) {
        break missingId;
      }

      return new ViewFavouriteMainPageCardBinding((CardView) rootView, icon, textCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
