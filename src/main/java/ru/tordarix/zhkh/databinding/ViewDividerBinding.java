/*
 * Wraps the view_divider layout, which binds no child views. inflate builds the layout, and bind
 * only checks the root for null and stores it, so getRoot is the sole accessor.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.tordarix.zhkh.R;

public final class ViewDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView, not the inflater, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDividerBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check bind makes.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewDividerBinding(rootView);
  }
}
