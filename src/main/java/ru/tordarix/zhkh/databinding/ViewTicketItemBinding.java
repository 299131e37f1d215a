package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

/**
 * The BindingImpl for our tickets.
 */
public final class ViewTicketItemBinding implements ViewBinding {

  /**
   * The root of our view.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Colored line.
   */
  @NonNull
  public final View coloredLine;

  /**
   * Date of the ticket.
   */
  @NonNull
  public final TextView date;

  /**
   * Status of the ticket.
   */
  @NonNull
  public final TextView status;

  /**
   * Title of the ticket.
   */
  @NonNull
  public final TextView title;

  /**
   * Constructor.
   *
   * @param rootViewString Root view.
   * @param coloredLineString Colored line.
   * @param dateString Date of the ticket.
   * @param statusString Status of the ticket.
   * @param titleString Title of the ticket.
   */
  private ViewTicketItemBinding(@NonNull CardView rootViewString, @NonNull View coloredLineString,
      @NonNull TextView dateString, @NonNull TextView statusString, @NonNull TextView titleString) {
    // Only bind calls this, after all four lookups succeed, so every field is non-null.
    this.rootView = rootViewString;
    this.coloredLine = coloredLineString;
    this.date = dateString;
    this.status = statusString;
    this.title = titleString;
  }

  /**
   * Return root view.
   *
   * @return root view.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The way to inflate the view.
   *
   * @param inflater          The layout inflater.
   *
   * @return The tickets layout.
   */
  @NonNull
  public static ViewTicketItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is returned unattached, and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * The way to inflate the view.
   *
   * @param inflater The layout inflater.
   * @param parent The parent view.
   * @param attachToParent Mark if we are adding the view to a parent or not.
   * @return The layout inflated.
   */
  @NonNull
  public static ViewTicketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params. Attaching is done below, so the inflated card is
    // always what gets bound.
    View view = inflater.inflate(R.layout.view_ticket_item, parent, false);
    // Throws a NullPointerException when attachToParent is true but parent is null.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind our view.
   *
   * @param view The view we are binding.
   * @return The layout inflated.
   */
  @NonNull
  public static ViewTicketItemBinding bind(@NonNull View view) {
    // Reassigned before each lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.coloredLine;
      // The colored line is bound as a plain View, so any view type with this ID passes the check.
      View coloredLine = ViewBindings.findChildViewById(view, id);
      if (coloredLine == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(view, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(view, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      // date, status and title are all TextViews, so their argument order must match the
      // constructor. A swap compiles but misbinds. The root must be a CardView, or the cast
      // throws.
      return new ViewTicketItemBinding((CardView) view, coloredLine, date, status, title);
    }
    // Only the first missing ID is reported, in the order coloredLine, date, status, title.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
