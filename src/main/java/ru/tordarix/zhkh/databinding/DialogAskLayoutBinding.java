/*
 * Binds the yes/no dialog layout, whose root is a FrameLayout, to typed fields for two buttons,
 * their container and a message text. inflate builds the view tree and hands it to bind. bind
 * looks up each required child in a fixed order and builds the object only when all four are
 * present. A missing child is reported by its resource name in a NullPointerException rather than
 * leaving a null field behind.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class DialogAskLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonNo;

  @NonNull
  public final Button buttonYes;

  @NonNull
  public final RelativeLayout buttons;

  @NonNull
  public final TextView message;

  private DialogAskLayoutBinding(@NonNull FrameLayout rootView, @NonNull Button buttonNo,
      @NonNull Button buttonYes, @NonNull RelativeLayout buttons, @NonNull TextView message) {
    this.rootView = rootView;
    this.buttonNo = buttonNo;
    this.buttonYes = buttonYes;
    this.buttons = buttons;
    this.message = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAskLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded. The inflater only uses the parent for layout
    // params, and addView below performs the attach, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_ask_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAskLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block has two exits: a return once every view is found, or a break after id has
    // been set. That is why id needs no initial value.
    missingId: {
      // The lookups run in declaration order and stop at the first miss. If both buttonYes and
      // message are absent, only buttonYes is named in the error.
      Button buttonNo = ViewBindings.findChildViewById(rootView, R.id.buttonNo);
      if (buttonNo == null) {
        id = R.id.buttonNo;
        break missingId;
      }
      Button buttonYes = ViewBindings.findChildViewById(rootView, R.id.buttonYes);
      if (buttonYes == null) {
        id = R.id.buttonYes;
        break missingId;
      }
      RelativeLayout buttons = ViewBindings.findChildViewById(rootView, R.id.buttons);
      if (buttons == null) {
        id = R.id.buttons;
        break missingId;
      }
      TextView message = ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        id = R.id.message;
        break missingId;
      }
      // The root must really be a FrameLayout, or this cast fails with ClassCastException.
      return new DialogAskLayoutBinding((FrameLayout) rootView, buttonNo, buttonYes, buttons,
          message);
    }
    // The label missingId and this String share a name without conflict, because Java keeps labels
    // and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
