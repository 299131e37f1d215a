/*
 * Binds a general dialog layout, a FrameLayout root with four buttons, a button container and
 * title and message texts, to typed public fields. inflate turns the layout into views and passes
 * the root to bind. bind resolves the seven children one by one and constructs the object only if
 * every lookup succeeds. On the first failed lookup it throws a NullPointerException naming that
 * id, so no half-filled binding is ever returned.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class DialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonNo;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final Button buttonYes;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private DialogLayoutBinding(@NonNull FrameLayout rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonNo, @NonNull Button buttonOk, @NonNull Button buttonYes,
      @NonNull LinearLayout buttons, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonNo = buttonNo;
    this.buttonOk = buttonOk;
    this.buttonYes = buttonYes;
    this.buttons = buttons;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the inflated root carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attachToParent is applied
    // separately below. Passing true together with a null parent is therefore not allowed, because
    // addView is called on the parent.
    View root = inflater.inflate(R.layout.dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutBinding bind(@NonNull View rootView) {
    // Assigned only just before a break, so it always names the child whose lookup came back null
    // when the code below the block runs.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. Example: if buttonCancel is found
      // but buttonNo and title are both missing, id becomes R.id.buttonNo and the block is left at
      // once. title is never searched, and only buttonNo appears in the error.
      Button buttonCancel = ViewBindings.findChildViewById(rootView, R.id.buttonCancel);
      if (buttonCancel == null) {
        id = R.id.buttonCancel;
        break missingId;
      }
      Button buttonNo = ViewBindings.findChildViewById(rootView, R.id.buttonNo);
      if (buttonNo == null) {
        id = R.id.buttonNo;
        break missingId;
      }
      Button buttonOk = ViewBindings.findChildViewById(rootView, R.id.buttonOk);
      if (buttonOk == null) {
        id = R.id.buttonOk;
        break missingId;
      }
      Button buttonYes = ViewBindings.findChildViewById(rootView, R.id.buttonYes);
      if (buttonYes == null) {
        id = R.id.buttonYes;
        break missingId;
      }
      // findChildViewById casts to the declared type. A view with this id that is not a
      // LinearLayout raises ClassCastException instead of yielding null.
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, R.id.buttons);
      if (buttons == null) {
        id = R.id.buttons;
        break missingId;
      }
      TextView message = ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        id = R.id.message;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      // Reached only when all seven views are non-null. The cast requires the root to be a
      // FrameLayout.
      return new DialogLayoutBinding((FrameLayout) rootView, buttonCancel, buttonNo, buttonOk,
          buttonYes, buttons, message, title);
    }
    // getResourceName converts the recorded int into its package:type/entry name for a readable
    // message. The String reuses the label's name legally, since labels and variables do not
    // clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
