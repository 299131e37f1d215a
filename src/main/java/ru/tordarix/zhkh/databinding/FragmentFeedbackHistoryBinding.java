/*
 * Binds the feedback history layout, rooted in a LinearLayout, to five typed view fields, among
 * them a RecyclerView and a button. inflate() inflates the layout and passes its root to bind().
 * bind() finds each view by id in a fixed order and returns a binding only when all are present;
 * otherwise it throws a NullPointerException naming the first missing id. The fields are final, so
 * one binding always refers to the same views.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class FragmentFeedbackHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button createButton;

  /**
   * feedbackHistoryEmpty is a LinearLayout bound alongside the image and text views. Those two are
   * looked up separately from the same root rather than through this layout.
   */
  @NonNull
  public final LinearLayout feedbackHistoryEmpty;

  @NonNull
  public final ImageView feedbackHistoryEmptyImageView;

  @NonNull
  public final TextView feedbackHistoryEmptyTextView;

  @NonNull
  public final RecyclerView mailMsgHistoryRecyclerView;

  /**
   * Private, so bindings are obtained only from bind() or inflate(), after every view has been
   * checked for null.
   */
  private FragmentFeedbackHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull Button createButton, @NonNull LinearLayout feedbackHistoryEmpty,
      @NonNull ImageView feedbackHistoryEmptyImageView,
      @NonNull TextView feedbackHistoryEmptyTextView,
      @NonNull RecyclerView mailMsgHistoryRecyclerView) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.feedbackHistoryEmpty = feedbackHistoryEmpty;
    this.feedbackHistoryEmptyImageView = feedbackHistoryEmptyImageView;
    this.feedbackHistoryEmptyTextView = feedbackHistoryEmptyTextView;
    this.mailMsgHistoryRecyclerView = mailMsgHistoryRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching. With attachToParent true the view is added below
    // instead, and a null parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_feedback_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id lives outside the block so the code after it can read which lookup failed.
    missingId: {
      id = R.id.create_button;
      Button createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.feedback_history_empty;
      LinearLayout feedbackHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (feedbackHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.feedback_history_empty_image_view;
      ImageView feedbackHistoryEmptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackHistoryEmptyImageView == null) {
        break missingId;
      }

      id = R.id.feedback_history_empty_text_view;
      TextView feedbackHistoryEmptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackHistoryEmptyTextView == null) {
        break missingId;
      }

      id = R.id.mail_msg_history_recyclerView;
      RecyclerView mailMsgHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mailMsgHistoryRecyclerView == null) {
        break missingId;
      }

      // The cast happens after all five lookups; a root that is not a LinearLayout fails with
      // ClassCastException instead of the missing-view error.
      return new FragmentFeedbackHistoryBinding((LinearLayout) rootView, createButton,
          feedbackHistoryEmpty, feedbackHistoryEmptyImageView, feedbackHistoryEmptyTextView,
          mailMsgHistoryRecyclerView);
    }
    // Example: if mail_msg_history_recyclerView is absent, the four earlier lookups succeed and
    // the message ends in id/mail_msg_history_recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
