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

/**
 * The BindingImpl for our view.
 */
public final class ViewPictureItemBinding implements ViewBinding {

  /**
   * The root of our view.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Image view from xml.
   */
  @NonNull
  public final ImageView image;

  /**
   * Constructor.
   *
   * @param rootViewString Root view.
   * @param imageString Image view from xml.
   */
  private ViewPictureItemBinding(@NonNull FrameLayout rootViewString,
      @NonNull ImageView imageString) {
    // Only bind calls this, and only after the image view has been found, so neither field is
    // null.
    this.rootView = rootViewString;
    this.image = imageString;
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
  public static ViewPictureItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached. The caller adds the returned root to a
    // container itself.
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
  public static ViewPictureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the inflater returns the inflated root and not the
    // parent.
    View view = inflater.inflate(R.layout.view_picture_item, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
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
  public static ViewPictureItemBinding bind(@NonNull View view) {
    // There is only one required child, so the ID is assigned once and can be final.
    final int id;
    id = R.id.image;
    ImageView image = ViewBindings.findChildViewById(view, id);
    if (image == null) {
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The view passed in must be a FrameLayout, otherwise this cast throws ClassCastException.
    return new ViewPictureItemBinding((FrameLayout) view, image);
  }
}
