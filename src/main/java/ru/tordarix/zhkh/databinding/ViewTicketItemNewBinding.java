/*
 * Binds a ticket row whose root is a CardView. inflate creates the row and passes the root to
 * bind, which looks up the six child views by their snake_case ids and maps them onto camelCase
 * fields, for example date_ticket onto dateTicket. A row that lacks any of them makes bind throw,
 * so every field of a returned binding is non-null.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

/**
 * Binding for view_ticket_item_new, one row of the tickets list: its text, date, status with its
 * icon, and the paid-service badge with its icon.
 */
public final class ViewTicketItemNewBinding implements ViewBinding {
  /**
   * The CardView root, returned by getRoot; unlike the other views it is not a public field.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView dateTicket;

  @NonNull
  public final TextView statusPaidService;

  @NonNull
  public final ImageView statusPaidServiceIcon;

  @NonNull
  public final TextView statusTicket;

  @NonNull
  public final ImageView statusTicketIcon;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private ViewTicketItemNewBinding(@NonNull CardView rootView, @NonNull TextView dateTicket,
      @NonNull TextView statusPaidService, @NonNull ImageView statusPaidServiceIcon,
      @NonNull TextView statusTicket, @NonNull ImageView statusTicketIcon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.dateTicket = dateTicket;
    this.statusPaidService = statusPaidService;
    this.statusPaidServiceIcon = statusPaidServiceIcon;
    this.statusTicket = statusTicket;
    this.statusTicketIcon = statusTicketIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTicketItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTicketItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind always gets the CardView. When attachToParent is true
    // the row is added to parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_ticket_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTicketItemNewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so after a break, id names the view that was not found.
    missingId: {
      id = R.id.date_ticket;
      TextView dateTicket = ViewBindings.findChildViewById(rootView, id);
      if (dateTicket == null) {
        break missingId;
      }

      id = R.id.status_paid_service;
      TextView statusPaidService = ViewBindings.findChildViewById(rootView, id);
      if (statusPaidService == null) {
        break missingId;
      }

      // The paid-service text and its icon are checked separately; if either is missing, the bind
      // fails.
      id = R.id.status_paid_service_icon;
      ImageView statusPaidServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusPaidServiceIcon == null) {
        break missingId;
      }

      id = R.id.status_ticket;
      TextView statusTicket = ViewBindings.findChildViewById(rootView, id);
      if (statusTicket == null) {
        break missingId;
      }

      id = R.id.status_ticket_icon;
      ImageView statusTicketIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusTicketIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root to CardView fails with a ClassCastException if the layout's top view is
      // another type.
      return new ViewTicketItemNewBinding((CardView) rootView, dateTicket, statusPaidService,
          statusPaidServiceIcon, statusTicket, statusTicketIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
