/*
 * Binds the card_view_dots layout, a FrameLayout root holding one required ImageView under
 * R.id.imageView4. inflate inflates the layout and delegates to bind. bind looks up that ID and
 * throws with its resource name if it is absent.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class CardViewDotsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final FrameLayout layoutDotsCard;

  private CardViewDotsBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView4,
      @NonNull FrameLayout layoutDotsCard) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.layoutDotsCard = layoutDotsCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewDotsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for the root's layout params, and attaching is done by hand afterwards, so
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static CardViewDotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_view_dots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewDotsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      // Not looked up: the root itself, cast to FrameLayout, so layoutDotsCard and getRoot()
      // return the same object, and a root of another class fails here with ClassCastException.
      FrameLayout layoutDotsCard = (FrameLayout) rootView;

      return new CardViewDotsBinding((FrameLayout) rootView, imageView4, layoutDotsCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
