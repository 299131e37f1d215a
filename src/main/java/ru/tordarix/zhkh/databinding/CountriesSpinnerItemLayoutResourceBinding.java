/*
 * Wraps a spinner-item layout whose root is a LinearLayout and exposes its one ImageView child.
 * Both inflate overloads end in bind, and callers that already hold the view can call bind
 * directly. The private constructor is called only from bind, after the lookup has succeeded, so
 * every returned instance holds a non-null root and image.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class CountriesSpinnerItemLayoutResourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView countryImg;

  private CountriesSpinnerItemLayoutResourceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView countryImg) {
    this.rootView = rootView;
    this.countryImg = countryImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountriesSpinnerItemLayoutResourceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountriesSpinnerItemLayoutResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but it is never
    // attached here. Attaching is done by hand below, so passing attachToParent as true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.countries_spinner_item_layout_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountriesSpinnerItemLayoutResourceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches beneath rootView. A null result records the id and leaves the
      // labelled block, skipping the constructor.
      ImageView countryImg = ViewBindings.findChildViewById(rootView, R.id.country_img);
      if (countryImg == null) {
        id = R.id.country_img;
        break missingId;
      }
      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new CountriesSpinnerItemLayoutResourceBinding((LinearLayout) rootView, countryImg);
    }
    // Lookup failures reach this point only through break, so id is always assigned here.
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
