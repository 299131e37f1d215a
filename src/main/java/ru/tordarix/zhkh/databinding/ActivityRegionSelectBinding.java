/*
 * Binds the activity_region_select layout, whose root is a RelativeLayout, and exposes seven child
 * views as typed fields. Either inflate overload inflates the layout, optionally adds it to a
 * parent and passes it to bind. bind resolves the views in a fixed order and either returns a
 * complete binding or throws naming the first id it could not find. Callers then work through the
 * fields and getRoot rather than looking views up themselves.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ActivityRegionSelectBinding implements ViewBinding {
  /**
   * The root passed to bind, held privately and returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText regionView;

  @NonNull
  public final TextView textView;

  private ActivityRegionSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentView, @NonNull Button continueButton,
      @NonNull LinearLayout errorView, @NonNull ImageView imageView,
      @NonNull ProgressBar progressBar, @NonNull EditText regionView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.continueButton = continueButton;
    this.errorView = errorView;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.regionView = regionView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root LayoutParams for that parent's type without
    // attaching it. Attachment is left to the check below, so bind always receives the freshly
    // inflated root.
    View root = inflater.inflate(R.layout.activity_region_select, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegionSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run contentView, continue_button, errorView, imageView, progress_bar, regionView,
    // textView. Leaving the block early skips the constructor, so a partly found set of views is
    // never returned.
    missingId: {
      id = R.id.contentView;
      RelativeLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The XML id continue_button differs from the field continueButton, and progress_bar from
      // progressBar; the error message shows the XML form.
      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.errorView;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.regionView;
      EditText regionView = ViewBindings.findChildViewById(rootView, id);
      if (regionView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout and throws
      // ClassCastException otherwise, even when every child was found.
      return new ActivityRegionSelectBinding((RelativeLayout) rootView, contentView, continueButton,
          errorView, imageView, progressBar, regionView, textView);
    }
    // id holds whichever lookup failed first. If only regionView is missing, the message ends in
    // id/regionView even though textView was never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
