/*
 * Binds the view_received_message layout, a CardView root containing a ConstraintLayout, a
 * LinearLayout and three TextViews, to typed fields. inflate hands the inflated root to bind,
 * which finds the five children in field order. It builds the instance only when all of them
 * exist. Otherwise it throws a NullPointerException naming the first missing id.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ViewReceivedMessageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView dateMessage;

  /**
   * Looked up by the id frame_sent_message and typed as ConstraintLayout; bind fails if no view
   * with that id is found under the root.
   */
  @NonNull
  public final ConstraintLayout frameSentMessage;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textMessage;

  private ViewReceivedMessageBinding(@NonNull CardView rootView, @NonNull TextView author,
      @NonNull TextView dateMessage, @NonNull ConstraintLayout frameSentMessage,
      @NonNull LinearLayout linearLayout, @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.author = author;
    this.dateMessage = dateMessage;
    this.frameSentMessage = frameSentMessage;
    this.linearLayout = linearLayout;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceivedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceivedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the CardView itself; attaching is done by
    // addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_received_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceivedMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each check breaks to the throw with id left at the failing view. With author present and
    // date_message absent, the message names date_message and the remaining three lookups are
    // skipped.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.date_message;
      TextView dateMessage = ViewBindings.findChildViewById(rootView, id);
      if (dateMessage == null) {
        break missingId;
      }

      id = R.id.frame_sent_message;
      ConstraintLayout frameSentMessage = ViewBindings.findChildViewById(rootView, id);
      if (frameSentMessage == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // The cast to CardView runs only after all five lookups succeed, so a wrong root type
      // surfaces here as a ClassCastException.
      return new ViewReceivedMessageBinding((CardView) rootView, author, dateMessage,
          frameSentMessage, linearLayout, textMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
