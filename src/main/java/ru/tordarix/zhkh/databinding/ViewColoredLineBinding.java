/*
 * Wraps the view_colored_line layout, whose only bound view is the root itself. inflate builds the
 * layout and passes the root to bind, which checks it for null and stores it twice, as the root
 * and as coloredLine.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.tordarix.zhkh.R;

public final class ViewColoredLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View coloredLine;

  private ViewColoredLineBinding(@NonNull View rootView, @NonNull View coloredLine) {
    this.rootView = rootView;
    this.coloredLine = coloredLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewColoredLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewColoredLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_colored_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewColoredLineBinding bind(@NonNull View rootView) {
    // Nothing else in bind dereferences rootView, so a null root is caught only by this check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made because the line is the root, so coloredLine and getRoot return the
    // same object.
    View coloredLine = rootView;

    return new ViewColoredLineBinding(rootView, coloredLine);
  }
}
