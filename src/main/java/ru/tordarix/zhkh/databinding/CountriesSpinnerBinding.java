/*
 * Wraps the countries_spinner layout, whose only bound view is its ConstraintLayout root. inflate
 * inflates the layout, and bind checks and casts the view it receives without any child lookups.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.tordarix.zhkh.R;

public final class CountriesSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CountriesSpinnerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountriesSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountriesSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.countries_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountriesSpinnerBinding bind(@NonNull View rootView) {
    // The only guard against a null root: the cast below accepts null in Java, so without this
    // check a binding with a null root would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of any class other than ConstraintLayout fails here with ClassCastException.
    return new CountriesSpinnerBinding((ConstraintLayout) rootView);
  }
}
