/*
 * Builds and holds typed references to the views of the item_auto_pay_list layout, whose root is a
 * CardView. Both inflate overloads end in bind. bind looks up the container, the description and
 * title texts and the more-options button by ID, and stops at the first one that is absent, so a
 * binding object exists only when every reference is non-null.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ItemAutoPayListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout autoPayView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageButton moreImageButton;

  @NonNull
  public final TextView title;

  private ItemAutoPayListBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout autoPayView, @NonNull TextView description,
      @NonNull ImageButton moreImageButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.autoPayView = autoPayView;
    this.description = description;
    this.moreImageButton = moreImageButton;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoPayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always given attachToParent false, so the root gets layout params for parent
   * without being attached. When attachToParent is true the view is added afterwards, which needs
   * a non-null parent.
   */
  @NonNull
  public static ItemAutoPayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_auto_pay_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoPayListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming the absent view. For example, a missing title leaves R.id.title for the message
    // below.
    missingId: {
      id = R.id.autoPayView;
      ConstraintLayout autoPayView = ViewBindings.findChildViewById(rootView, id);
      if (autoPayView == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.moreImageButton;
      ImageButton moreImageButton = ViewBindings.findChildViewById(rootView, id);
      if (moreImageButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to CardView runs only after all four lookups succeed; a layout with another root
      // type fails here with a ClassCastException.
      return new ItemAutoPayListBinding((CardView) rootView, autoPayView, description,
          moreImageButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
