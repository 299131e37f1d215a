/*
 * Inflates the paid-services layout and collects its required child views into one object whose
 * final fields replace repeated lookups. Both inflate overloads end in bind, which finds six
 * children in a fixed order and either returns a complete instance or throws, naming the first
 * child it could not find. getRoot returns the outer LinearLayout handed to bind.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class FragmentPaidServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView carpassEmptyText;

  /**
   * Holds the nested binding built over the included button view, not the raw view itself.
   */
  @NonNull
  public final PaidServicesButtonBinding orderButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout servicesEmpty;

  @NonNull
  public final ConstraintLayout servicesGroup;

  private FragmentPaidServicesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView carpassEmptyText, @NonNull PaidServicesButtonBinding orderButton,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout servicesEmpty, @NonNull ConstraintLayout servicesGroup) {
    this.rootView = rootView;
    this.carpassEmptyText = carpassEmptyText;
    this.orderButton = orderButton;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.servicesEmpty = servicesEmpty;
    this.servicesGroup = servicesGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaidServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so it only supplies layout parameters
   * and attaching is done by hand below; attachToParent true with a null parent fails at addView
   * with a NullPointerException.
   */
  @NonNull
  public static FragmentPaidServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_paid_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaidServicesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its resource id in id before searching, so a break out of this labeled
    // block leaves id naming the missing view; for example, with progress_bar absent, id stays
    // R.id.progress_bar and recycler_view is never searched.
    missingId: {
      id = R.id.carpass_empty_text;
      TextView carpassEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (carpassEmptyText == null) {
        break missingId;
      }

      id = R.id.order_button;
      View orderButton = ViewBindings.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }
      // The found view is wrapped by the nested binding's bind before the remaining lookups run.
      PaidServicesButtonBinding binding_orderButton = PaidServicesButtonBinding.bind(orderButton);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.services_empty;
      LinearLayout servicesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (servicesEmpty == null) {
        break missingId;
      }

      id = R.id.services_group;
      ConstraintLayout servicesGroup = ViewBindings.findChildViewById(rootView, id);
      if (servicesGroup == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout; any other type raises ClassCastException
      // here, after every child was found.
      return new FragmentPaidServicesBinding((LinearLayout) rootView, carpassEmptyText,
          binding_orderButton, progressBar, recyclerView, servicesEmpty, servicesGroup);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
