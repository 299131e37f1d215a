/*
 * Binds the provider list screen's layout, whose ConstraintLayout root is exposed twice: as the
 * private root returned by getRoot and as the public field rootView. bind looks up eight IDs in a
 * fixed order and wraps the include3 view in a ToolbarBinding. It throws a NullPointerException
 * naming the first ID not found, so a binding only exists once all eight views are present.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ActivityProvidersBinding implements ViewBinding {
  /**
   * The same object as the public rootView field; both come from the single cast in bind.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button buttonPay;

  @NonNull
  public final ToolbarBinding include3;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView providerNotFoundView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Despite the name, this is the layout root itself, not a child found by ID; it is the same
   * reference as root, so code using either one sees the same view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText searchView;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final ConstraintLayout viewPayRequisites;

  /**
   * The root and rootView parameters both receive the same ConstraintLayout from bind.
   */
  private ActivityProvidersBinding(@NonNull ConstraintLayout root, @NonNull Button buttonPay,
      @NonNull ToolbarBinding include3, @NonNull ProgressBar progressBar,
      @NonNull TextView providerNotFoundView, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rootView, @NonNull EditText searchView,
      @NonNull TextView textViewDescription, @NonNull ConstraintLayout viewPayRequisites) {
    this.root = root;
    this.buttonPay = buttonPay;
    this.include3 = include3;
    this.progressBar = progressBar;
    this.providerNotFoundView = providerNotFoundView;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.searchView = searchView;
    this.textViewDescription = textViewDescription;
    this.viewPayRequisites = viewPayRequisites;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityProvidersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProvidersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only, then attaches by hand so bind gets the
    // layout's own root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_providers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProvidersBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.buttonPay;
      Button buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.include3;
      View include3 = ViewBindings.findChildViewById(rootView, id);
      if (include3 == null) {
        break missingId;
      }
      // The include3 view is bound as a ToolbarBinding immediately, before progress_bar is
      // checked, so failures inside ToolbarBinding.bind come ahead of checks on the later IDs.
      ToolbarBinding binding_include3 = ToolbarBinding.bind(include3);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.provider_not_found_view;
      TextView providerNotFoundView = ViewBindings.findChildViewById(rootView, id);
      if (providerNotFoundView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast sits between the recycler_view and search_view lookups: a root that is not a
      // ConstraintLayout fails here with ClassCastException, but only if the first five IDs were
      // found; otherwise the missing-ID exception comes first.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.search_view;
      EditText searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.view_pay_requisites;
      ConstraintLayout viewPayRequisites = ViewBindings.findChildViewById(rootView, id);
      if (viewPayRequisites == null) {
        break missingId;
      }

      // root is passed twice, filling both the root and rootView fields.
      return new ActivityProvidersBinding(root, buttonPay, binding_include3, progressBar,
          providerNotFoundView, recyclerView, root, searchView, textViewDescription,
          viewPayRequisites);
    }
    // e.g. if recycler_view is found but search_view is not, id is R.id.search_view and the
    // message ends with ":id/search_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
