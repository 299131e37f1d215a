/*
 * Holds typed references to the views of the activity_view_ticket layout, so callers read them as
 * fields instead of looking each one up. A caller either calls inflate, which inflates
 * R.layout.activity_view_ticket and passes the root to bind, or calls bind directly on a view
 * already inflated from that layout. bind looks up each required ID under the root in a fixed
 * order and stops at the first one it cannot find, throwing with that resource's name. Otherwise
 * it wraps the toolbar_view subtree in a ToolbarBinding and passes every result to the private
 * constructor, whose final fields never change afterwards.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; instances come only
 * from the static factories because the constructor is private.
 */
public final class ActivityViewTicketBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot with its concrete ConstraintLayout type; bind
   * casts the received view to this type, so a root of any other class fails with
   * ClassCastException before the constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button acceptTicketButton;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout attachmentLayout;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button cancelTicketButton;

  @NonNull
  public final TextView checkWorkList;

  @NonNull
  public final TextView closedAt;

  @NonNull
  public final ImageView closedAtDivider;

  @NonNull
  public final TextView closedAtTitle;

  @NonNull
  public final TextView completedAt;

  @NonNull
  public final ImageView completedAtDivider;

  @NonNull
  public final TextView completedAtTitle;

  @NonNull
  public final Button contactUsButton;

  @NonNull
  public final TextView convenientTime;

  @NonNull
  public final ImageView convenientTimeDivider;

  @NonNull
  public final TextView convenientTimeTitle;

  @NonNull
  public final TextView createdAt;

  @NonNull
  public final TextView dispatcher;

  @NonNull
  public final ImageView dispatcherDivider;

  @NonNull
  public final TextView dispatcherTitle;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final LinearLayout mainInfoSection;

  @NonNull
  public final TextView phone;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView responsible;

  @NonNull
  public final ImageView responsibleDivider;

  @NonNull
  public final TextView responsibleTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusDescr;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ImageView statusPaidServiceIcon;

  @NonNull
  public final TextView text;

  /**
   * Unlike the other fields this holds a binding, not a view: it is built from the view found
   * under R.id.toolbar_view, so views inside that subtree are reached through toolbarView rather
   * than through fields of this class.
   */
  @NonNull
  public final ToolbarBinding toolbarView;

  @NonNull
  public final LinearLayout worksSection;

  @NonNull
  public final TextView worksTotalAmount;

  @NonNull
  public final TextView worksTotalSum;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each argument is
   * non-null as the annotations state; the constructor just stores them.
   */
  private ActivityViewTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button acceptTicketButton, @NonNull TextView address,
      @NonNull LinearLayout attachmentLayout, @NonNull Button backButton,
      @NonNull Button cancelTicketButton, @NonNull TextView checkWorkList,
      @NonNull TextView closedAt, @NonNull ImageView closedAtDivider,
      @NonNull TextView closedAtTitle, @NonNull TextView completedAt,
      @NonNull ImageView completedAtDivider, @NonNull TextView completedAtTitle,
      @NonNull Button contactUsButton, @NonNull TextView convenientTime,
      @NonNull ImageView convenientTimeDivider, @NonNull TextView convenientTimeTitle,
      @NonNull TextView createdAt, @NonNull TextView dispatcher,
      @NonNull ImageView dispatcherDivider, @NonNull TextView dispatcherTitle,
      @NonNull TextView email, @NonNull TextView fullname, @NonNull LinearLayout mainInfoSection,
      @NonNull TextView phone, @NonNull ProgressBar progressBar, @NonNull TextView responsible,
      @NonNull ImageView responsibleDivider, @NonNull TextView responsibleTitle,
      @NonNull ScrollView scrollView, @NonNull TextView status, @NonNull TextView statusDescr,
      @NonNull ImageView statusIcon, @NonNull ImageView statusPaidServiceIcon,
      @NonNull TextView text, @NonNull ToolbarBinding toolbarView,
      @NonNull LinearLayout worksSection, @NonNull TextView worksTotalAmount,
      @NonNull TextView worksTotalSum) {
    this.rootView = rootView;
    this.acceptTicketButton = acceptTicketButton;
    this.address = address;
    this.attachmentLayout = attachmentLayout;
    this.backButton = backButton;
    this.cancelTicketButton = cancelTicketButton;
    this.checkWorkList = checkWorkList;
    this.closedAt = closedAt;
    this.closedAtDivider = closedAtDivider;
    this.closedAtTitle = closedAtTitle;
    this.completedAt = completedAt;
    this.completedAtDivider = completedAtDivider;
    this.completedAtTitle = completedAtTitle;
    this.contactUsButton = contactUsButton;
    this.convenientTime = convenientTime;
    this.convenientTimeDivider = convenientTimeDivider;
    this.convenientTimeTitle = convenientTimeTitle;
    this.createdAt = createdAt;
    this.dispatcher = dispatcher;
    this.dispatcherDivider = dispatcherDivider;
    this.dispatcherTitle = dispatcherTitle;
    this.email = email;
    this.fullname = fullname;
    this.mainInfoSection = mainInfoSection;
    this.phone = phone;
    this.progressBar = progressBar;
    this.responsible = responsible;
    this.responsibleDivider = responsibleDivider;
    this.responsibleTitle = responsibleTitle;
    this.scrollView = scrollView;
    this.status = status;
    this.statusDescr = statusDescr;
    this.statusIcon = statusIcon;
    this.statusPaidServiceIcon = statusPaidServiceIcon;
    this.text = text;
    this.toolbarView = toolbarView;
    this.worksSection = worksSection;
    this.worksTotalAmount = worksTotalAmount;
    this.worksTotalSum = worksTotalSum;
  }

  /**
   * Returns the view that bind received, narrowed to ConstraintLayout; the covariant return type
   * still satisfies ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a view with no parent: delegates with parent null and attachToParent false, so
   * the inflater has no parent to build layout params from and the root is attached nowhere.
   */
  @NonNull
  public static ActivityViewTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout's own root rather than
   * parent; parent is still passed so the inflater can create layout params for the root.
   * Attaching is then done by hand, which means attachToParent true requires a non-null parent,
   * since addView is called on it.
   */
  @NonNull
  public static ActivityViewTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_view_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same lookups as an externally supplied view, so a
    // layout lacking any required ID fails here as well.
    return bind(root);
  }

  @NonNull
  public static ActivityViewTicketBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // just failed, which the error message needs.
    int id;
    // Each lookup breaks out of this block on null, skipping the return and falling through to the
    // throw. Because the lookups run in this order, when several IDs are absent only the first one
    // is reported; for example, if both accept_ticket_button and address are absent, the message
    // names accept_ticket_button.
    missingId: {
      id = R.id.accept_ticket_button;
      // findChildViewById returns null when no view with this ID is found under rootView. The
      // result is cast to the local variable's type at this assignment, so a view of another class
      // carrying this ID fails with ClassCastException here rather than being reported as missing.
      Button acceptTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptTicketButton == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.attachment_layout;
      LinearLayout attachmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentLayout == null) {
        break missingId;
      }

      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancel_ticket_button;
      Button cancelTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelTicketButton == null) {
        break missingId;
      }

      // The same null-check-and-break pattern repeats for every remaining ID, with id reassigned
      // before each lookup so the throw always names the current one.
      id = R.id.checkWorkList;
      TextView checkWorkList = ViewBindings.findChildViewById(rootView, id);
      if (checkWorkList == null) {
        break missingId;
      }

      id = R.id.closed_at;
      TextView closedAt = ViewBindings.findChildViewById(rootView, id);
      if (closedAt == null) {
        break missingId;
      }

      id = R.id.closed_at_divider;
      ImageView closedAtDivider = ViewBindings.findChildViewById(rootView, id);
      if (closedAtDivider == null) {
        break missingId;
      }

      id = R.id.closed_at_title;
      TextView closedAtTitle = ViewBindings.findChildViewById(rootView, id);
      if (closedAtTitle == null) {
        break missingId;
      }

      id = R.id.completed_at;
      TextView completedAt = ViewBindings.findChildViewById(rootView, id);
      if (completedAt == null) {
        break missingId;
      }

      id = R.id.completed_at_divider;
      ImageView completedAtDivider = ViewBindings.findChildViewById(rootView, id);
      if (completedAtDivider == null) {
        break missingId;
      }

      id = R.id.completed_at_title;
      TextView completedAtTitle = ViewBindings.findChildViewById(rootView, id);
      if (completedAtTitle == null) {
        break missingId;
      }

      id = R.id.contact_us_button;
      Button contactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      id = R.id.convenient_time;
      TextView convenientTime = ViewBindings.findChildViewById(rootView, id);
      if (convenientTime == null) {
        break missingId;
      }

      id = R.id.convenient_time_divider;
      ImageView convenientTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (convenientTimeDivider == null) {
        break missingId;
      }

      id = R.id.convenient_time_title;
      TextView convenientTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (convenientTimeTitle == null) {
        break missingId;
      }

      id = R.id.created_at;
      TextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.dispatcher;
      TextView dispatcher = ViewBindings.findChildViewById(rootView, id);
      if (dispatcher == null) {
        break missingId;
      }

      id = R.id.dispatcher_divider;
      ImageView dispatcherDivider = ViewBindings.findChildViewById(rootView, id);
      if (dispatcherDivider == null) {
        break missingId;
      }

      id = R.id.dispatcher_title;
      TextView dispatcherTitle = ViewBindings.findChildViewById(rootView, id);
      if (dispatcherTitle == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = ViewBindings.findChildViewById(rootView, id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.main_info_section;
      LinearLayout mainInfoSection = ViewBindings.findChildViewById(rootView, id);
      if (mainInfoSection == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.responsible;
      TextView responsible = ViewBindings.findChildViewById(rootView, id);
      if (responsible == null) {
        break missingId;
      }

      id = R.id.responsible_divider;
      ImageView responsibleDivider = ViewBindings.findChildViewById(rootView, id);
      if (responsibleDivider == null) {
        break missingId;
      }

      id = R.id.responsible_title;
      TextView responsibleTitle = ViewBindings.findChildViewById(rootView, id);
      if (responsibleTitle == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_descr;
      TextView statusDescr = ViewBindings.findChildViewById(rootView, id);
      if (statusDescr == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_paid_service_icon;
      ImageView statusPaidServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusPaidServiceIcon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toolbar_view;
      // The toolbar is fetched as a plain View because only its presence is checked here; its
      // typed contents are left to ToolbarBinding.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Runs before worksSection and the later IDs are checked, so any exception from
      // ToolbarBinding.bind propagates first, and a toolbar binding built here is simply dropped
      // if a later lookup fails.
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      id = R.id.worksSection;
      LinearLayout worksSection = ViewBindings.findChildViewById(rootView, id);
      if (worksSection == null) {
        break missingId;
      }

      id = R.id.works_total_amount;
      TextView worksTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (worksTotalAmount == null) {
        break missingId;
      }

      id = R.id.works_total_sum;
      TextView worksTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (worksTotalSum == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The arguments must stay in exactly the
      // constructor's parameter order, because many neighbouring parameters share a type
      // (TextView, ImageView, Button) and a swap would still compile while binding the wrong view
      // to a field.
      return new ActivityViewTicketBinding((ConstraintLayout) rootView, acceptTicketButton, address,
          attachmentLayout, backButton, cancelTicketButton, checkWorkList, closedAt, closedAtDivider,
          closedAtTitle, completedAt, completedAtDivider, completedAtTitle, contactUsButton,
          convenientTime, convenientTimeDivider, convenientTimeTitle, createdAt, dispatcher,
          dispatcherDivider, dispatcherTitle, email, fullname, mainInfoSection, phone, progressBar,
          responsible, responsibleDivider, responsibleTitle, scrollView, status, statusDescr,
          statusIcon, statusPaidServiceIcon, text, binding_toolbarView, worksSection,
          worksTotalAmount, worksTotalSum);
    }
    // Turns the failed numeric ID into its resource name, in the form package:type/entry, so the
    // message names the absent view; this local may share the label's name because Java keeps
    // labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so bind never returns null or a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
