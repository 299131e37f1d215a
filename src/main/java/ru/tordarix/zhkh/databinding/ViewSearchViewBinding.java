package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

/**
 * The BindingImpl for our view.
 */
public final class ViewSearchViewBinding implements ViewBinding {

  /**
   * The root of our view.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Search view itself.
   */
  @NonNull
  public final EditText searchView;

  /**
   * Constructor.
   *
   * @param rootViewString Root view.
   * @param searchViewString Search view itself.
   */
  private ViewSearchViewBinding(@NonNull FrameLayout rootViewString,
      @NonNull EditText searchViewString) {
    // Only bind calls this, after the search field has been found, so neither field is null.
    this.rootView = rootViewString;
    this.searchView = searchViewString;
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
  public static ViewSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller adds the returned root to a container itself.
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
  public static ViewSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the inflater returns the inflated root and not the
    // parent.
    View view = inflater.inflate(R.layout.view_search_view, parent, false);
    // Throws a NullPointerException when attachToParent is true but parent is null.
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
  public static ViewSearchViewBinding bind(@NonNull View view) {
    // There is only one required child, so the ID is set once and can be final.
    final int id;
    id = R.id.searchView;
    // A view with this ID that is not an EditText throws ClassCastException here instead of
    // producing the missing-view message.
    EditText searchView = ViewBindings.findChildViewById(view, id);
    if (searchView == null) {
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The view passed in must be a FrameLayout, otherwise this cast throws ClassCastException.
    return new ViewSearchViewBinding((FrameLayout) view, searchView);
  }
}
