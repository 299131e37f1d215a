package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

/**
 * The BindingImpl for our view.
 */
public final class ViewRefreshButtonBinding implements ViewBinding {

  /**
   * The root of our view.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refresh button.
   */
  @NonNull
  public final ImageButton refreshButton;

  /**
   * Progress bar.
   */
  @NonNull
  public final ProgressBar refreshProgress;

  /**
   * Constructor.
   *
   * @param rootViewString Root view.
   * @param refreshButtonString Refresh button.
   * @param refreshProgressString progress bar.
   */
  private ViewRefreshButtonBinding(@NonNull FrameLayout rootViewString,
      @NonNull ImageButton refreshButtonString, @NonNull ProgressBar refreshProgressString) {
    // Only bind calls this, after both children have been found, so neither field is ever null.
    this.rootView = rootViewString;
    this.refreshButton = refreshButtonString;
    this.refreshProgress = refreshProgressString;
  }

  /**
   * Return root view.
   *
   * @return root view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The way to inflate the view.
   *
   * @param inflater          The layout inflater.
   *
   * @return The layout inflated.
   */
  @NonNull
  public static ViewRefreshButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root whose layout attributes were not resolved against any parent.
    return inflate(inflater, null, false);
  }

  /**
   * The way to inflate the view.
   *
   * @param inflater The layout inflater.
   * @param parent The parent view.
   * @param attachToParent Mark if we are adding the view to a parent or not.
   * @return The layout inflated.
   */
  @NonNull
  public static ViewRefreshButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value the inflated root. The parent only supplies layout
    // params.
    View view = inflater.inflate(R.layout.view_refresh_button, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind our view.
   *
   * @param view The view we are binding.
   * @return The layout inflated.
   */
  @NonNull
  public static ViewRefreshButtonBinding bind(@NonNull View view) {
    // Holds the ID of the current lookup, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.refreshButton;
      ImageButton refreshButton = ViewBindings.findChildViewById(view, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.refreshProgress;
      // A view with this ID that is not a ProgressBar fails with ClassCastException at this
      // assignment, not with the missing-view message.
      ProgressBar refreshProgress = ViewBindings.findChildViewById(view, id);
      if (refreshProgress == null) {
        break missingId;
      }

      // The given view must be a FrameLayout, or this cast throws ClassCastException.
      return new ViewRefreshButtonBinding((FrameLayout) view, refreshButton, refreshProgress);
    }
    // Only the first missing ID is reported, checking refreshButton before refreshProgress.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
