/*
 * Gives typed access to the views of the activity_category_select layout through the same
 * inflate-then-bind path used by the other bindings. bind looks up five children by id and throws
 * a NullPointerException naming the first one it cannot find. The root view appears twice, as the
 * private rootView_ returned by getRoot() and as the public rootView field; both are the same
 * object.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ActivityCategorySelectBinding implements ViewBinding {
  /**
   * Backs getRoot(); it is a separate field from the public rootView only because both are needed,
   * and they refer to the same view.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView regionView;

  /**
   * The same RelativeLayout object as rootView_, passed in from the cast in bind, so it is never
   * looked up and never reported as missing.
   */
  @NonNull
  public final RelativeLayout rootView;

  private ActivityCategorySelectBinding(@NonNull RelativeLayout rootView_,
      @NonNull RelativeLayout contentView, @NonNull LinearLayout errorView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView regionView, @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.contentView = contentView;
    this.errorView = errorView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.regionView = regionView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityCategorySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategorySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the layout root; a non-null parent is still
    // required whenever attachToParent is true, for addView below.
    View root = inflater.inflate(R.layout.activity_category_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategorySelectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks out to the throw with id naming the first view that was not found.
    missingId: {
      id = R.id.contentView;
      RelativeLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.errorView;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.region_view;
      TextView regionView = ViewBindings.findChildViewById(rootView, id);
      if (regionView == null) {
        break missingId;
      }

      // The root itself needs no lookup; this cast throws ClassCastException if the view passed to
      // bind is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // The same root object fills both rootView_ and rootView.
      return new ActivityCategorySelectBinding((RelativeLayout) rootView, contentView, errorView,
          progressBar, recyclerView, regionView, rootLayout);
    }
    // For example, with region_view absent, id holds R.id.region_view and the message ends with
    // its resource name in <package>:id/region_view form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
