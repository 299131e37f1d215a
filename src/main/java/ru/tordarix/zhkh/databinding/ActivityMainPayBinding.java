/*
 * Binds the pay screen's layout to typed view fields. inflate builds the view tree from
 * R.layout.activity_main_pay and hands its root to bind. bind looks up each required child by id,
 * wraps the toolbar_view child in its own ToolbarBinding, and returns an instance holding them
 * all. Callers use getRoot() as the content view and the public fields to reach controls. A
 * missing child id ends in a NullPointerException that names that id.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ActivityMainPayBinding implements ViewBinding {
  /**
   * This is the same object as the public rootView field, because bind passes the one cast root
   * for both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final LinearLayout payContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * This is the nested binding for the toolbar_view child, not the raw View, so toolbar controls
   * are reached through its own fields.
   */
  @NonNull
  public final ToolbarBinding toolbarView;

  private ActivityMainPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button continueButton, @NonNull LinearLayout payContainer,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout rootView1,
      @NonNull ScrollView scrollView, @NonNull ToolbarBinding toolbarView) {
    this.rootView_ = rootView;
    this.continueButton = continueButton;
    this.payContainer = payContainer;
    this.progressBar = progressBar;
    this.rootView = rootView1;
    this.scrollView = scrollView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityMainPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never passed to the inflater. The parent only supplies layout params, so
    // the inflater returns this layout's own root for bind. Attaching is then done by hand below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainPayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.payContainer;
      LinearLayout payContainer = ViewBindings.findChildViewById(rootView, id);
      if (payContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast comes before the scrollView and toolbar lookups. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException even if those two children exist.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar_view;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      return new ActivityMainPayBinding((ConstraintLayout) rootView, continueButton, payContainer,
          progressBar, rootView1, scrollView, binding_toolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
