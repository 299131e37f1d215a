/*
 * Gives typed access to fifteen views of the fragment_ticket layout, plus its LinearLayout root.
 * Among them are a RecyclerView, a status dropdown in a TextInputLayout, a progress bar, five
 * buttons and several empty-state views. inflate inflates the layout and passes the root to bind.
 * bind resolves each view by id in a fixed order and either returns a binding whose fields are all
 * non-null or throws, naming the first missing id.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import ru.tordarix.zhkh.R;

public final class FragmentTicketBinding implements ViewBinding {
  /**
   * The root is a LinearLayout here, unlike the ConstraintLayout roots of the other bindings in
   * this package, so getRoot returns LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addTicket;

  @NonNull
  public final Button addTicketButton;

  @NonNull
  public final Button contactsButton;

  @NonNull
  public final Button paidServicesButton;

  @NonNull
  public final Button paidServicesEmptyList;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A ConstraintLayout helper that positions other views. It is still a required view, so a layout
   * without recycler_barrier fails in bind.
   */
  @NonNull
  public final Barrier recyclerBarrier;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputLayout selectionView;

  @NonNull
  public final MaterialAutoCompleteTextView statusSelection;

  @NonNull
  public final TextView ticketEmptyText;

  @NonNull
  public final LinearLayout ticketsDisabled;

  @NonNull
  public final LinearLayout ticketsEmpty;

  /**
   * This cannot be the root, which is cast to LinearLayout; it is a descendant located by id.
   */
  @NonNull
  public final ConstraintLayout ticketsGroup;

  @NonNull
  public final TextView ticketsNotFoundView;

  private FragmentTicketBinding(@NonNull LinearLayout rootView, @NonNull Button addTicket,
      @NonNull Button addTicketButton, @NonNull Button contactsButton,
      @NonNull Button paidServicesButton, @NonNull Button paidServicesEmptyList,
      @NonNull ProgressBar progressBar, @NonNull Barrier recyclerBarrier,
      @NonNull RecyclerView recyclerView, @NonNull TextInputLayout selectionView,
      @NonNull MaterialAutoCompleteTextView statusSelection, @NonNull TextView ticketEmptyText,
      @NonNull LinearLayout ticketsDisabled, @NonNull LinearLayout ticketsEmpty,
      @NonNull ConstraintLayout ticketsGroup, @NonNull TextView ticketsNotFoundView) {
    this.rootView = rootView;
    this.addTicket = addTicket;
    this.addTicketButton = addTicketButton;
    this.contactsButton = contactsButton;
    this.paidServicesButton = paidServicesButton;
    this.paidServicesEmptyList = paidServicesEmptyList;
    this.progressBar = progressBar;
    this.recyclerBarrier = recyclerBarrier;
    this.recyclerView = recyclerView;
    this.selectionView = selectionView;
    this.statusSelection = statusSelection;
    this.ticketEmptyText = ticketEmptyText;
    this.ticketsDisabled = ticketsDisabled;
    this.ticketsEmpty = ticketsEmpty;
    this.ticketsGroup = ticketsGroup;
    this.ticketsNotFoundView = ticketsNotFoundView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was given to bind.
    return rootView;
  }

  @NonNull
  @CheckResult
  @UiThread
  public static FragmentTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is inflated without container layout params
    // and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  @UiThread
  public static FragmentTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from the container without
    // attaching the root. Attaching happens only in the branch below, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a missing view still throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  @CheckResult
  public static FragmentTicketBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so after a break id names the failed lookup. For
    // example, if recycler_view is missing, the seven lookups from add_ticket to recycler_barrier
    // succeed, the eighth returns null, and the remaining seven are skipped.
    missingId: {
      id = R.id.add_ticket;
      Button addTicket = ViewBindings.findChildViewById(rootView, id);
      if (addTicket == null) {
        break missingId;
      }

      id = R.id.add_ticket_button;
      Button addTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (addTicketButton == null) {
        break missingId;
      }

      id = R.id.contacts_button;
      Button contactsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactsButton == null) {
        break missingId;
      }

      id = R.id.paid_services_button;
      Button paidServicesButton = ViewBindings.findChildViewById(rootView, id);
      if (paidServicesButton == null) {
        break missingId;
      }

      id = R.id.paid_services_empty_list;
      Button paidServicesEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (paidServicesEmptyList == null) {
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

      id = R.id.ticket_empty_text;
      TextView ticketEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (ticketEmptyText == null) {
        break missingId;
      }

      id = R.id.tickets_disabled;
      LinearLayout ticketsDisabled = ViewBindings.findChildViewById(rootView, id);
      if (ticketsDisabled == null) {
        break missingId;
      }

      id = R.id.tickets_empty;
      LinearLayout ticketsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ticketsEmpty == null) {
        break missingId;
      }

      id = R.id.tickets_group;
      ConstraintLayout ticketsGroup = ViewBindings.findChildViewById(rootView, id);
      if (ticketsGroup == null) {
        break missingId;
      }

      id = R.id.tickets_not_found_view;
      TextView ticketsNotFoundView = ViewBindings.findChildViewById(rootView, id);
      if (ticketsNotFoundView == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root type throws ClassCastException
      // only at this point, after all fifteen lookups have succeeded.
      return new FragmentTicketBinding((LinearLayout) rootView, addTicket, addTicketButton,
          contactsButton, paidServicesButton, paidServicesEmptyList, progressBar, recyclerBarrier,
          recyclerView, selectionView, statusSelection, ticketEmptyText, ticketsDisabled,
          ticketsEmpty, ticketsGroup, ticketsNotFoundView);
    }
    // Resolves the failed id to its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as NullPointerException; bind never returns a partially
    // populated binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
