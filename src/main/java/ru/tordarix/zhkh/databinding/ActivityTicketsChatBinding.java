/*
 * Binds the views of the activity_tickets_chat layout to typed fields: a RecyclerView, an
 * ImageView, a LinearLayout, a TextInputEditText, three ProgressBars and a toolbar include. The
 * inflate overloads create the layout and pass its root to bind. bind searches for each required
 * child by id in a fixed order and wraps the toolbar include in a ToolbarBinding last. The first
 * view that is not found ends binding with a NullPointerException naming its resource, so a
 * returned instance has every field set.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ru.tordarix.zhkh.R;

public final class ActivityTicketsChatBinding implements ViewBinding {
  /**
   * Cast from the bound view at construction, so a root that is not a ConstraintLayout fails with
   * ClassCastException after all lookups pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionSendMessage;

  @NonNull
  public final LinearLayout inputLayout;

  /**
   * Material text field, bound from its own id; the descendant search finds it wherever it sits,
   * so it is not reached through inputLayout.
   */
  @NonNull
  public final TextInputEditText inputMessage;

  /**
   * Three separate progress bars, each bound from its own id; all three must exist for bind to
   * succeed.
   */
  @NonNull
  public final ProgressBar progressBarBottom;

  @NonNull
  public final ProgressBar progressBarMain;

  @NonNull
  public final ProgressBar progressBarTop;

  @NonNull
  public final RecyclerView recycleView;

  /**
   * Toolbar include kept as a nested ToolbarBinding rather than a bare view.
   */
  @NonNull
  public final ToolbarBinding toolbarView;

  private ActivityTicketsChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionSendMessage, @NonNull LinearLayout inputLayout,
      @NonNull TextInputEditText inputMessage, @NonNull ProgressBar progressBarBottom,
      @NonNull ProgressBar progressBarMain, @NonNull ProgressBar progressBarTop,
      @NonNull RecyclerView recycleView, @NonNull ToolbarBinding toolbarView) {
    this.rootView = rootView;
    this.actionSendMessage = actionSendMessage;
    this.inputLayout = inputLayout;
    this.inputMessage = inputMessage;
    this.progressBarBottom = progressBarBottom;
    this.progressBarMain = progressBarMain;
    this.progressBarTop = progressBarTop;
    this.recycleView = recycleView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTicketsChatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent-made LayoutParams and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTicketsChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root; attaching by hand
    // below keeps the parent's LayoutParams when a parent is given.
    View root = inflater.inflate(R.layout.activity_tickets_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTicketsChatBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.action_send_message;
      // The lookup searches the root's descendants and returns the match as the declared type; a
      // view of another class under this id throws ClassCastException here.
      ImageView actionSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (actionSendMessage == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.input_message;
      TextInputEditText inputMessage = ViewBindings.findChildViewById(rootView, id);
      if (inputMessage == null) {
        break missingId;
      }

      id = R.id.progress_bar_bottom;
      ProgressBar progressBarBottom = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBottom == null) {
        break missingId;
      }

      id = R.id.progress_bar_main;
      ProgressBar progressBarMain = ViewBindings.findChildViewById(rootView, id);
      if (progressBarMain == null) {
        break missingId;
      }

      id = R.id.progress_bar_top;
      ProgressBar progressBarTop = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTop == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.toolbar_view;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Checked last, so any missing earlier view is reported before the toolbar's own binding is
      // built.
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      // Only reached when all eight lookups succeeded.
      return new ActivityTicketsChatBinding((ConstraintLayout) rootView, actionSendMessage,
          inputLayout, inputMessage, progressBarBottom, progressBarMain, progressBarTop, recycleView,
          binding_toolbarView);
    }
    // For example, if progress_bar_main is missing, the message ends in id/progress_bar_main and
    // the three later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
