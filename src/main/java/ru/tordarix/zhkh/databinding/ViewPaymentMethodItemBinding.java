/*
 * Binds one payment-method row. The inflate overloads build the row and hand its root to bind,
 * which finds the check box, icon and name by id under the ConstraintLayout root and throws on the
 * first one missing. Callers keep the binding to reach those three views without searching again.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

/**
 * Views of view_payment_method_item, one row of the payment-method list.
 */
public final class ViewPaymentMethodItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBoxPaymentMethod;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * Only bind calls this, so the fields are never null.
   */
  private ViewPaymentMethodItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBoxPaymentMethod, @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.checkBoxPaymentMethod = checkBoxPaymentMethod;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, when asked, is done by addView below, so the
    // returned root is the row and not the parent.
    View root = inflater.inflate(R.layout.view_payment_method_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentMethodItemBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found is reported by its id name.
    missingId: {
      // If both icon and name are missing, only icon is reported, since the lookup stops at the
      // first null.
      id = R.id.checkBoxPaymentMethod;
      CheckBox checkBoxPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxPaymentMethod == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ViewPaymentMethodItemBinding((ConstraintLayout) rootView, checkBoxPaymentMethod, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
