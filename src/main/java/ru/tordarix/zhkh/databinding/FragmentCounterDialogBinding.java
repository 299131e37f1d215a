/*
 * Binds fragment_counter_dialog, rooted at a LinearLayout, into four typed fields. inflate builds
 * the tree and passes its root to bind. bind checks another_time, date, ok_btn and radio_group in
 * that order and reports the first missing one in a NullPointerException. Nothing here connects
 * radioGroup with anotherTime; they are bound as separate lookups.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

/**
 * Binding for fragment_counter_dialog, the meter-reading reminder: the choice of when to remind,
 * the chosen date shown for another_time, and the OK button.
 */
public final class FragmentCounterDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up directly from the root by its own id, independently of radioGroup.
   */
  @NonNull
  public final RadioButton anotherTime;

  @NonNull
  public final TextView date;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final RadioGroup radioGroup;

  private FragmentCounterDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton anotherTime, @NonNull TextView date, @NonNull Button okBtn,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.anotherTime = anotherTime;
    this.date = date;
    this.okBtn = okBtn;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCounterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent; the caller attaches getRoot(), for example as a dialog's content
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCounterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_counter_dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCounterDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break on the first null lookup, and id then names that view for
    // the message.
    missingId: {
      id = R.id.another_time;
      RadioButton anotherTime = ViewBindings.findChildViewById(rootView, id);
      if (anotherTime == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Cast to LinearLayout after all four children exist; any other root type throws
      // ClassCastException.
      return new FragmentCounterDialogBinding((LinearLayout) rootView, anotherTime, date, okBtn,
          radioGroup);
    }
    // Example: a layout lacking ok_btn passes the first two checks, breaks with id = R.id.ok_btn,
    // and the message ends with id/ok_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
