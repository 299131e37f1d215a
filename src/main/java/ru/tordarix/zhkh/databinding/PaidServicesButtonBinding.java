/*
 * Wraps the paid_services_button layout: a ConstraintLayout root containing one order button. Both
 * inflate overloads call bind, which looks up orderButton and either returns a binding or throws,
 * naming the missing ID.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class PaidServicesButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button orderButton;

  private PaidServicesButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button orderButton) {
    this.rootView = rootView;
    this.orderButton = orderButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaidServicesButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the view is returned unattached and the caller adds it; with true it
   * is added to parent at once.
   */
  @NonNull
  public static PaidServicesButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paid_services_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaidServicesButtonBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the block can only exit through the break when orderButton is absent,
    // and id then always holds R.id.orderButton.
    missingId: {
      id = R.id.orderButton;
      Button orderButton = ViewBindings.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type fails here.
      return new PaidServicesButtonBinding((ConstraintLayout) rootView, orderButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
