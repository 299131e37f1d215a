package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.vdgb_ui.views.SquareImageView;
import ru.tordarix.zhkh.R;

/**
 * The BindingImpl for our view attached file.
 */
public final class ViewRowAttachedFilesBinding implements ViewBinding {

  /**
   * The root of our view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Attached file name.
   */
  @NonNull
  public final TextView attachedFileName1;

  /**
   * Attached file name.
   */
  @NonNull
  public final TextView attachedFileName2;

  /**
   * Attached image.
   */
  @NonNull
  public final SquareImageView attachedImage1;

  /**
   * Attached image.
   */
  @NonNull
  public final SquareImageView attachedImage2;

  /**
   * Constructor.
   *
   * @param rootViewString Root view.
   * @param attachedFileName1String view.
   * @param attachedFileName2String view.
   * @param attachedImage1String view.
   * @param attachedImage2String view.
   */
  private ViewRowAttachedFilesBinding(@NonNull LinearLayout rootViewString,
      @NonNull TextView attachedFileName1String, @NonNull TextView attachedFileName2String,
      @NonNull SquareImageView attachedImage1String, @NonNull SquareImageView attachedImage2String) {
    // Only bind calls this, after all four lookups succeed, so every field is non-null.
    this.rootView = rootViewString;
    this.attachedFileName1 = attachedFileName1String;
    this.attachedFileName2 = attachedFileName2String;
    this.attachedImage1 = attachedImage1String;
    this.attachedImage2 = attachedImage2String;
  }

  /**
   * Return root view.
   *
   * @return root view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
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
  public static ViewRowAttachedFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing. The caller must place the returned row into a
    // container.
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
  public static ViewRowAttachedFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params. Attaching is done by hand below, so the inflated row
    // is always what gets bound.
    View view = inflater.inflate(R.layout.view_row_attached_files, parent, false);
    // A true flag with a null parent throws a NullPointerException here.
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
  public static ViewRowAttachedFilesBinding bind(@NonNull View view) {
    // Reassigned before each lookup, so after a break it holds the ID that was not found.
    int id;
    missingId: {
      // Both name views and both image views are required. A layout that omits either pair fails
      // in bind.
      id = R.id.attached_file_name1;
      TextView attachedFileName1 = ViewBindings.findChildViewById(view, id);
      if (attachedFileName1 == null) {
        break missingId;
      }

      id = R.id.attached_file_name2;
      TextView attachedFileName2 = ViewBindings.findChildViewById(view, id);
      if (attachedFileName2 == null) {
        break missingId;
      }

      id = R.id.attached_image1;
      // The layout must declare a SquareImageView, or a subclass, under this ID. Any other view
      // type with the ID throws ClassCastException at this assignment.
      SquareImageView attachedImage1 = ViewBindings.findChildViewById(view, id);
      if (attachedImage1 == null) {
        break missingId;
      }

      id = R.id.attached_image2;
      SquareImageView attachedImage2 = ViewBindings.findChildViewById(view, id);
      if (attachedImage2 == null) {
        break missingId;
      }

      // The names and images each share a type, so swapping two arguments compiles but binds the
      // wrong views. The root must be a LinearLayout, or the cast throws.
      return new ViewRowAttachedFilesBinding((LinearLayout) view, attachedFileName1,
          attachedFileName2, attachedImage1, attachedImage2);
    }
    // Only the first missing ID is reported, in the order name1, name2, image1, image2.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
