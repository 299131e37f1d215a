/*
 * Binds a dialog layout, a ConstraintLayout root with a text view and three buttons, to typed
 * fields. Both inflate overloads finish in bind. bind searches for the four children in order, and
 * the private constructor runs only after all are found, so no field of a returned binding is
 * null. The first missing child aborts binding with a NullPointerException naming its id.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class DialogZhkhBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button neutralButton;

  @NonNull
  public final Button positiveButton;

  private DialogZhkhBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dialogText,
      @NonNull Button negativeButton, @NonNull Button neutralButton,
      @NonNull Button positiveButton) {
    this.rootView = rootView;
    this.dialogText = dialogText;
    this.negativeButton = negativeButton;
    this.neutralButton = neutralButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogZhkhBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach mean the root receives no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogZhkhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent only shapes the layout params. The
    // addView below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_zhkh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogZhkhBinding bind(@NonNull View rootView) {
    // Set only on a failed lookup, immediately before the break that leads to the exception.
    int id;
    missingId: {
      // dialog_text is looked up first. If it and any button are both missing, only dialog_text
      // appears in the error.
      TextView dialogText = ViewBindings.findChildViewById(rootView, R.id.dialog_text);
      if (dialogText == null) {
        id = R.id.dialog_text;
        break missingId;
      }
      Button negativeButton = ViewBindings.findChildViewById(rootView, R.id.negative_button);
      if (negativeButton == null) {
        id = R.id.negative_button;
        break missingId;
      }
      Button neutralButton = ViewBindings.findChildViewById(rootView, R.id.neutral_button);
      if (neutralButton == null) {
        id = R.id.neutral_button;
        break missingId;
      }
      // The cast inside findChildViewById means a non-Button view with this id fails with
      // ClassCastException, not a null result.
      Button positiveButton = ViewBindings.findChildViewById(rootView, R.id.positive_button);
      if (positiveButton == null) {
        id = R.id.positive_button;
        break missingId;
      }
      // Reached only with all four children present. The cast requires the root to be a
      // ConstraintLayout.
      return new DialogZhkhBinding((ConstraintLayout) rootView, dialogText, negativeButton,
          neutralButton, positiveButton);
    }
    // getResourceName converts the recorded id into a readable package:type/entry name. The
    // variable can share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
