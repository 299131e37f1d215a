/*
 * Binds the push-notification dialog layout, a ConstraintLayout root with date, title and message
 * texts, a scroll container and two buttons, to typed public fields. inflate creates the views and
 * passes the root to bind. bind locates the six children one at a time and builds the object only
 * once all have been found. A missing child stops the lookups and raises a NullPointerException
 * carrying its resource name, so a returned binding never has a null field.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class DialogPushNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateDialogPush;

  @NonNull
  public final Button laterDialogButton;

  @NonNull
  public final TextView messageDialogPush;

  @NonNull
  public final Button okDialogPushButton;

  @NonNull
  public final ScrollView scrollViewPushMessage;

  @NonNull
  public final TextView titleMsgDialogPush;

  private DialogPushNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateDialogPush, @NonNull Button laterDialogButton,
      @NonNull TextView messageDialogPush, @NonNull Button okDialogPushButton,
      @NonNull ScrollView scrollViewPushMessage, @NonNull TextView titleMsgDialogPush) {
    this.rootView = rootView;
    this.dateDialogPush = dateDialogPush;
    this.laterDialogButton = laterDialogButton;
    this.messageDialogPush = messageDialogPush;
    this.okDialogPushButton = okDialogPushButton;
    this.scrollViewPushMessage = scrollViewPushMessage;
    this.titleMsgDialogPush = titleMsgDialogPush;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent and no attach gives the root no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. The attach
    // happens in the branch below, so true must come with a non-null parent.
    View root = inflater.inflate(R.layout.dialog_push_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPushNotificationBinding bind(@NonNull View rootView) {
    // Left unassigned at declaration because the labelled block either returns a binding or breaks
    // out immediately after setting this id.
    int id;
    missingId: {
      // Lookups follow field order and stop at the first null. dateDialogPush is therefore always
      // checked first, and its absence hides any later missing views from the error.
      TextView dateDialogPush = ViewBindings.findChildViewById(rootView, R.id.dateDialogPush);
      if (dateDialogPush == null) {
        id = R.id.dateDialogPush;
        break missingId;
      }
      Button laterDialogButton = ViewBindings.findChildViewById(rootView, R.id.laterDialogButton);
      if (laterDialogButton == null) {
        id = R.id.laterDialogButton;
        break missingId;
      }
      TextView messageDialogPush = ViewBindings.findChildViewById(rootView,
          R.id.messageDialogPush);
      if (messageDialogPush == null) {
        id = R.id.messageDialogPush;
        break missingId;
      }
      Button okDialogPushButton = ViewBindings.findChildViewById(rootView,
          R.id.okDialogPushButton);
      if (okDialogPushButton == null) {
        id = R.id.okDialogPushButton;
        break missingId;
      }
      // Example: if the first four views are found but scrollViewPushMessage and
      // titleMsgDialogPush are both missing, id becomes R.id.scrollViewPushMessage. Control then
      // leaves the block, and titleMsgDialogPush is never looked up.
      ScrollView scrollViewPushMessage = ViewBindings.findChildViewById(rootView,
          R.id.scrollViewPushMessage);
      if (scrollViewPushMessage == null) {
        id = R.id.scrollViewPushMessage;
        break missingId;
      }
      // findChildViewById casts to TextView. A view with this id of another type throws
      // ClassCastException instead of returning null.
      TextView titleMsgDialogPush = ViewBindings.findChildViewById(rootView,
          R.id.titleMsgDialogPush);
      if (titleMsgDialogPush == null) {
        id = R.id.titleMsgDialogPush;
        break missingId;
      }
      // Runs only after all six lookups succeed. The cast requires the root view to be a
      // ConstraintLayout.
      return new DialogPushNotificationBinding((ConstraintLayout) rootView, dateDialogPush,
          laterDialogButton, messageDialogPush, okDialogPushButton, scrollViewPushMessage,
          titleMsgDialogPush);
    }
    // Reached only through break, so id names exactly one absent child. getResourceName renders it
    // in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
