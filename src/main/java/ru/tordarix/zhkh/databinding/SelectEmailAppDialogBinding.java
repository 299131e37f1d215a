/*
 * Binds the select_email_app_dialog layout: a ConstraintLayout root with an info text, cancel and
 * select buttons, a ListView of email apps and a remember-choice check box. Either inflate
 * overload ends in bind, which resolves the five children in a fixed order. It throws a
 * NullPointerException naming the first ID not found. The returned object keeps the views in final
 * fields, so a binding always refers to the same views.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class SelectEmailAppDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView additionalInfo;

  @NonNull
  public final Button cancelButton;

  /**
   * A plain ListView; filling it needs an adapter set by the caller, as this class sets none.
   */
  @NonNull
  public final ListView emailAppList;

  @NonNull
  public final CheckBox rememberChoice;

  @NonNull
  public final Button selectButton;

  private SelectEmailAppDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView additionalInfo, @NonNull Button cancelButton,
      @NonNull ListView emailAppList, @NonNull CheckBox rememberChoice,
      @NonNull Button selectButton) {
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.cancelButton = cancelButton;
    this.emailAppList = emailAppList;
    this.rememberChoice = rememberChoice;
    this.selectButton = selectButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectEmailAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the dialog content is added to parent right after inflation and
   * before bind runs, so a bind failure still leaves the view attached.
   */
  @NonNull
  public static SelectEmailAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_email_app_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectEmailAppDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run additionalInfo, cancelButton, emailAppList, rememberChoice, selectButton. If
    // only selectButton is absent, four views are found and then discarded before the throw.
    missingId: {
      id = R.id.additionalInfo;
      TextView additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.emailAppList;
      ListView emailAppList = ViewBindings.findChildViewById(rootView, id);
      if (emailAppList == null) {
        break missingId;
      }

      id = R.id.rememberChoice;
      CheckBox rememberChoice = ViewBindings.findChildViewById(rootView, id);
      if (rememberChoice == null) {
        break missingId;
      }

      id = R.id.selectButton;
      Button selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      return new SelectEmailAppDialogBinding((ConstraintLayout) rootView, additionalInfo,
          cancelButton, emailAppList, rememberChoice, selectButton);
    }
    // The message is the fixed prefix joined by concat with the resource name, such as the name of
    // selectButton when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
