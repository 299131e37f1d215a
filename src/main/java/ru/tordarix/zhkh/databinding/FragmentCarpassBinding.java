/*
 * Gives typed access to the views of the fragment_carpass layout, whose root is a LinearLayout.
 * Its children are two add buttons, a contacts button, a status selection field and a search
 * field, the list with its barrier and progress bar, and the disabled, empty and not-found views.
 * inflate builds the tree and passes it to bind. bind resolves all seventeen child ids in a fixed
 * order, then either throws naming the first absent one or builds the binding from every view it
 * found.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import ru.tordarix.zhkh.R;

/**
 * Only bind creates instances, since the constructor is private.
 */
public final class FragmentCarpassBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; unlike the child fields, it is not looked up
   * by id.
   */
  private final LinearLayout rootView;

  public final Button addCarpass;

  public final Button addCarpassButton;

  public final LinearLayout carpassDisabled;

  public final ImageView carpassDisabledImage;

  public final TextView carpassDisabledText;

  public final LinearLayout carpassEmpty;

  public final ImageView carpassEmptyImage;

  public final TextView carpassEmptyText;

  public final ConstraintLayout carpassGroup;

  public final TextView carpassNotFoundView;

  public final Button contactsButton;

  public final ProgressBar progressBar;

  /**
   * A ConstraintLayout Barrier is a View subclass, so it is found and required like the visible
   * views even though it draws nothing itself.
   */
  public final Barrier recyclerBarrier;

  public final RecyclerView recyclerView;

  public final TextInputLayout searchView;

  public final TextInputLayout selectionView;

  public final MaterialAutoCompleteTextView statusSelection;

  /**
   * Stores views that bind has already proved non-null, as they are.
   */
  private FragmentCarpassBinding(LinearLayout rootView, Button addCarpass, Button addCarpassButton,
      LinearLayout carpassDisabled, ImageView carpassDisabledImage, TextView carpassDisabledText,
      LinearLayout carpassEmpty, ImageView carpassEmptyImage, TextView carpassEmptyText,
      ConstraintLayout carpassGroup, TextView carpassNotFoundView, Button contactsButton,
      ProgressBar progressBar, Barrier recyclerBarrier, RecyclerView recyclerView,
      TextInputLayout searchView, TextInputLayout selectionView,
      MaterialAutoCompleteTextView statusSelection) {
    this.rootView = rootView;
    this.addCarpass = addCarpass;
    this.addCarpassButton = addCarpassButton;
    this.carpassDisabled = carpassDisabled;
    this.carpassDisabledImage = carpassDisabledImage;
    this.carpassDisabledText = carpassDisabledText;
    this.carpassEmpty = carpassEmpty;
    this.carpassEmptyImage = carpassEmptyImage;
    this.carpassEmptyText = carpassEmptyText;
    this.carpassGroup = carpassGroup;
    this.carpassNotFoundView = carpassNotFoundView;
    this.contactsButton = contactsButton;
    this.progressBar = progressBar;
    this.recyclerBarrier = recyclerBarrier;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.selectionView = selectionView;
    this.statusSelection = statusSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarpassBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and does not attach, so the root is created without layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarpassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root itself; the addView below does any
    // attaching, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_carpass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the tree after it may already have been added to parent, so a failed bind can
    // leave the root attached.
    return bind(root);
  }

  /**
   * rootView must be the root of a fragment_carpass tree, a LinearLayout whose descendants carry
   * every id below.
   */
  @NonNull
  public static FragmentCarpassBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still names the view that failed;
      // later ids are never checked.
      id = R.id.add_carpass;
      Button addCarpass = ViewBindings.findChildViewById(rootView, id);
      if (addCarpass == null) {
        break missingId;
      }

      id = R.id.add_carpass_button;
      Button addCarpassButton = ViewBindings.findChildViewById(rootView, id);
      if (addCarpassButton == null) {
        break missingId;
      }

      id = R.id.carpass_disabled;
      LinearLayout carpassDisabled = ViewBindings.findChildViewById(rootView, id);
      if (carpassDisabled == null) {
        break missingId;
      }

      id = R.id.carpass_disabled_image;
      ImageView carpassDisabledImage = ViewBindings.findChildViewById(rootView, id);
      if (carpassDisabledImage == null) {
        break missingId;
      }

      id = R.id.carpass_disabled_text;
      TextView carpassDisabledText = ViewBindings.findChildViewById(rootView, id);
      if (carpassDisabledText == null) {
        break missingId;
      }

      id = R.id.carpass_empty;
      LinearLayout carpassEmpty = ViewBindings.findChildViewById(rootView, id);
      if (carpassEmpty == null) {
        break missingId;
      }

      id = R.id.carpass_empty_image;
      ImageView carpassEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (carpassEmptyImage == null) {
        break missingId;
      }

      id = R.id.carpass_empty_text;
      TextView carpassEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (carpassEmptyText == null) {
        break missingId;
      }

      id = R.id.carpass_group;
      ConstraintLayout carpassGroup = ViewBindings.findChildViewById(rootView, id);
      if (carpassGroup == null) {
        break missingId;
      }

      id = R.id.carpass_not_found_view;
      TextView carpassNotFoundView = ViewBindings.findChildViewById(rootView, id);
      if (carpassNotFoundView == null) {
        break missingId;
      }

      id = R.id.contacts_button;
      Button contactsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactsButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_barrier;
      Barrier recyclerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBarrier == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_view;
      TextInputLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.selection_view;
      TextInputLayout selectionView = ViewBindings.findChildViewById(rootView, id);
      if (selectionView == null) {
        break missingId;
      }

      id = R.id.status_selection;
      MaterialAutoCompleteTextView statusSelection = ViewBindings.findChildViewById(rootView, id);
      if (statusSelection == null) {
        break missingId;
      }

      // Unlike the calculations binding, the cast to LinearLayout happens only here, so a root of
      // another type passes all seventeen lookups and then fails with ClassCastException.
      return new FragmentCarpassBinding((LinearLayout) rootView, addCarpass, addCarpassButton,
          carpassDisabled, carpassDisabledImage, carpassDisabledText, carpassEmpty,
          carpassEmptyImage, carpassEmptyText, carpassGroup, carpassNotFoundView, contactsButton,
          progressBar, recyclerBarrier, recyclerView, searchView, selectionView, statusSelection);
    }
    // Reached only by a break; for example, without the progress bar the message ends with
    // ru.tordarix.zhkh:id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; a missing view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
