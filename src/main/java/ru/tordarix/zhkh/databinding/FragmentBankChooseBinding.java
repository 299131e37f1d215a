/*
 * Binds the fragment_bank_choose layout and exposes its ConstraintLayout root, a TextView under
 * no_bank_app_view, a RecyclerView and a TextView under title. inflate inflates the layout and
 * hands the root to bind, and bind can also be called on a tree inflated elsewhere. bind resolves
 * the three children in a fixed order and throws a NullPointerException naming the first one
 * missing. All three are required even though a layout may hide some of them at runtime, because
 * lookup by id does not depend on visibility.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class FragmentBankChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noBankAppView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private FragmentBankChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noBankAppView, @NonNull RecyclerView recyclerView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.noBankAppView = noBankAppView;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBankChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBankChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attaching is done by addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bank_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBankChooseBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it holds the id of the child that was not found.
    missingId: {
      id = R.id.no_bank_app_view;
      TextView noBankAppView = ViewBindings.findChildViewById(rootView, id);
      if (noBankAppView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The result is assigned to a RecyclerView variable, so a view of another type under
      // recycler_view throws ClassCastException instead of the missing-id error.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentBankChooseBinding((ConstraintLayout) rootView, noBankAppView, recyclerView,
          title);
    }
    // If recycler_view and title are both absent, the block breaks at recycler_view first, so the
    // message ends with id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
