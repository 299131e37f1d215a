/*
 * Holds references to eight views inside the view_company_card layout, a LinearLayout root with
 * six text fields and two LinearLayout sections. inflate creates the layout and passes its root to
 * bind. bind looks up every child by id in a fixed order and returns a binding only when all eight
 * are present. Callers read the public fields directly, and the class keeps no other state.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ViewCompanyCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressField;

  @NonNull
  public final TextView emailField;

  @NonNull
  public final LinearLayout layoutWatchHistoryAppeal;

  @NonNull
  public final LinearLayout layoutWriteUs;

  @NonNull
  public final TextView nameField;

  @NonNull
  public final TextView phoneField;

  @NonNull
  public final TextView webField;

  @NonNull
  public final TextView workHoursField;

  private ViewCompanyCardBinding(@NonNull LinearLayout rootView, @NonNull TextView addressField,
      @NonNull TextView emailField, @NonNull LinearLayout layoutWatchHistoryAppeal,
      @NonNull LinearLayout layoutWriteUs, @NonNull TextView nameField,
      @NonNull TextView phoneField, @NonNull TextView webField, @NonNull TextView workHoursField) {
    this.rootView = rootView;
    this.addressField = addressField;
    this.emailField = emailField;
    this.layoutWatchHistoryAppeal = layoutWatchHistoryAppeal;
    this.layoutWriteUs = layoutWriteUs;
    this.nameField = nameField;
    this.phoneField = phoneField;
    this.webField = webField;
    this.workHoursField = workHoursField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCompanyCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCompanyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the addView below does it, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.view_company_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCompanyCardBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in id, so a missing child is reported by name.
    int id;
    // Any null lookup breaks out of this block to the throw below and skips the constructor. The
    // checks run in field order from addressField to workHoursField, so if emailField and webField
    // are both absent the message names emailField.
    missingId: {
      id = R.id.addressField;
      TextView addressField = ViewBindings.findChildViewById(rootView, id);
      if (addressField == null) {
        break missingId;
      }

      id = R.id.emailField;
      TextView emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.layout_watch_history_appeal;
      // findChildViewById is generic, so the result is cast to LinearLayout on assignment; a view
      // of another class under this id throws ClassCastException here rather than giving null.
      LinearLayout layoutWatchHistoryAppeal = ViewBindings.findChildViewById(rootView, id);
      if (layoutWatchHistoryAppeal == null) {
        break missingId;
      }

      id = R.id.layout_write_us;
      LinearLayout layoutWriteUs = ViewBindings.findChildViewById(rootView, id);
      if (layoutWriteUs == null) {
        break missingId;
      }

      id = R.id.nameField;
      TextView nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.phoneField;
      TextView phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.webField;
      TextView webField = ViewBindings.findChildViewById(rootView, id);
      if (webField == null) {
        break missingId;
      }

      id = R.id.workHoursField;
      TextView workHoursField = ViewBindings.findChildViewById(rootView, id);
      if (workHoursField == null) {
        break missingId;
      }

      return new ViewCompanyCardBinding((LinearLayout) rootView, addressField, emailField,
          layoutWatchHistoryAppeal, layoutWriteUs, nameField, phoneField, webField, workHoursField);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
