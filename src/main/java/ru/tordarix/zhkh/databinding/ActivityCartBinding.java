/*
 * Gives typed access to the views of the activity_cart layout. The two inflate methods build the
 * tree and hand its root to bind. bind looks up each required child in a fixed order and wraps the
 * included_toolbar child in a ToolbarBinding. It builds the binding only if no lookup returned
 * null; otherwise it throws a NullPointerException naming the first missing id.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * The constructor is private, so every instance comes from bind with all fields non-null and
 * fixed.
 */
public final class ActivityCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addPaidServiceSection;

  @NonNull
  public final TextView addPaidServiceTextView;

  @NonNull
  public final TextView carpassEmptyText;

  @NonNull
  public final LinearLayout footer;

  /**
   * A nested ToolbarBinding built from the included_toolbar child; the toolbar's views are reached
   * through it rather than through fields here.
   */
  @NonNull
  public final ToolbarBinding includedToolbar;

  @NonNull
  public final Button orderButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout servicesEmpty;

  /**
   * A ConstraintLayout nested inside the root, separate from the private rootView that getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout servicesGroup;

  @NonNull
  public final TextView totalAmountWorks;

  @NonNull
  public final TextView totalPriceWorks;

  private ActivityCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addPaidServiceSection,
      @NonNull TextView addPaidServiceTextView, @NonNull TextView carpassEmptyText,
      @NonNull LinearLayout footer, @NonNull ToolbarBinding includedToolbar,
      @NonNull Button orderButton, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout servicesEmpty,
      @NonNull ConstraintLayout servicesGroup, @NonNull TextView totalAmountWorks,
      @NonNull TextView totalPriceWorks) {
    this.rootView = rootView;
    this.addPaidServiceSection = addPaidServiceSection;
    this.addPaidServiceTextView = addPaidServiceTextView;
    this.carpassEmptyText = carpassEmptyText;
    this.footer = footer;
    this.includedToolbar = includedToolbar;
    this.orderButton = orderButton;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.servicesEmpty = servicesEmpty;
    this.servicesGroup = servicesGroup;
    this.totalAmountWorks = totalAmountWorks;
    this.totalPriceWorks = totalPriceWorks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand makes inflate return the layout root instead of
    // parent, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_cart, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCartBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any null lookup breaks out of this block to the throw, leaving id set to the view that was
    // not found; later lookups are skipped.
    missingId: {
      id = R.id.add_paid_service_section;
      LinearLayout addPaidServiceSection = ViewBindings.findChildViewById(rootView, id);
      if (addPaidServiceSection == null) {
        break missingId;
      }

      id = R.id.add_paid_service_text_view;
      TextView addPaidServiceTextView = ViewBindings.findChildViewById(rootView, id);
      if (addPaidServiceTextView == null) {
        break missingId;
      }

      id = R.id.carpass_empty_text;
      TextView carpassEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (carpassEmptyText == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      // Looked up as a plain View and then wrapped; an exception from ToolbarBinding.bind
      // propagates as is, not as the missing-id error.
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_includedToolbar = ToolbarBinding.bind(includedToolbar);

      id = R.id.order_button;
      Button orderButton = ViewBindings.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }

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

      id = R.id.total_amount_works;
      TextView totalAmountWorks = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountWorks == null) {
        break missingId;
      }

      id = R.id.total_price_works;
      TextView totalPriceWorks = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceWorks == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a
      // ConstraintLayout.
      return new ActivityCartBinding((ConstraintLayout) rootView, addPaidServiceSection,
          addPaidServiceTextView, carpassEmptyText, footer, binding_includedToolbar, orderButton,
          progressBar, recyclerView, servicesEmpty, servicesGroup, totalAmountWorks,
          totalPriceWorks);
    }
    // For example, a layout without order_button ends here with id equal to R.id.order_button, and
    // the message names it in <package>:id/order_button form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
