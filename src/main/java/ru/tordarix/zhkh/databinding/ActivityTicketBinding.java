/*
 * Gives typed access to the twenty-nine child views of the activity_ticket form, rooted at a
 * LinearLayout. inflate creates the tree and forwards the root to bind. bind looks the children up
 * one at a time in the field order below and constructs the binding only when all of them exist.
 * The first absent id ends the search and is reported by name in a NullPointerException. A layout
 * edit that drops any of these ids therefore breaks every caller of inflate or bind at once.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.tordarix.zhkh.R;

/**
 * Binding for activity_ticket, the new ticket form: its fields, the contact phone with its country
 * code, attached files, ordered paid services, consent and the send and cancel buttons.
 */
public final class ActivityTicketBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, so callers can use LinearLayout methods without a
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addFile;

  @NonNull
  public final TextView addPaidService;

  @NonNull
  public final LinearLayout attachmentLayout;

  @NonNull
  public final Button cancelButton;

  /**
   * A Spinner; reading its selection is left to callers, since this class only holds the
   * reference.
   */
  @NonNull
  public final Spinner countriesSpinner;

  @NonNull
  public final TextView countryCodeText;

  /**
   * TextInputLayout and TextInputEditText fields are bound separately, each under its own id;
   * nothing here links one to the other.
   */
  @NonNull
  public final TextInputLayout dateLayout;

  @NonNull
  public final TextView editCart;

  @NonNull
  public final TextInputEditText editPhone;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout fullNameField;

  @NonNull
  public final CheckBox mConsentCheckBox;

  @NonNull
  public final LinearLayout paidServicesSection;

  /**
   * phone is a LinearLayout, distinct from phoneLayout and editPhone; all three are bound under
   * separate ids.
   */
  @NonNull
  public final LinearLayout phone;

  @NonNull
  public final TextView phoneErrorText;

  @NonNull
  public final TextInputLayout phoneLayout;

  /**
   * Bound under progress_bar, the same id name used in activity_login_new; the lookup is confined
   * to this root, so the two layouts do not interfere.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final TextInputLayout textLayout;

  @NonNull
  public final TextInputEditText ticketDate;

  @NonNull
  public final TextInputEditText ticketEmail;

  @NonNull
  public final TextInputEditText ticketEndTime;

  @NonNull
  public final TextInputEditText ticketFullName;

  @NonNull
  public final TextInputEditText ticketStartTime;

  @NonNull
  public final TextInputEditText ticketText;

  @NonNull
  public final TextInputLayout timeEndLayout;

  @NonNull
  public final TextInputLayout timeStartLayout;

  @NonNull
  public final TextView worksAmount;

  @NonNull
  public final TextView worksSum;

  /**
   * Private: instances are made only by bind, after every argument has been checked for null.
   */
  private ActivityTicketBinding(@NonNull LinearLayout rootView, @NonNull TextView addFile,
      @NonNull TextView addPaidService, @NonNull LinearLayout attachmentLayout,
      @NonNull Button cancelButton, @NonNull Spinner countriesSpinner,
      @NonNull TextView countryCodeText, @NonNull TextInputLayout dateLayout,
      @NonNull TextView editCart, @NonNull TextInputEditText editPhone,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputLayout fullNameField,
      @NonNull CheckBox mConsentCheckBox, @NonNull LinearLayout paidServicesSection,
      @NonNull LinearLayout phone, @NonNull TextView phoneErrorText,
      @NonNull TextInputLayout phoneLayout, @NonNull ProgressBar progressBar,
      @NonNull Button sendButton, @NonNull TextInputLayout textLayout,
      @NonNull TextInputEditText ticketDate, @NonNull TextInputEditText ticketEmail,
      @NonNull TextInputEditText ticketEndTime, @NonNull TextInputEditText ticketFullName,
      @NonNull TextInputEditText ticketStartTime, @NonNull TextInputEditText ticketText,
      @NonNull TextInputLayout timeEndLayout, @NonNull TextInputLayout timeStartLayout,
      @NonNull TextView worksAmount, @NonNull TextView worksSum) {
    // Each argument is stored once into a public final field, so the references never change after
    // construction; the views themselves stay mutable.
    this.rootView = rootView;
    this.addFile = addFile;
    this.addPaidService = addPaidService;
    this.attachmentLayout = attachmentLayout;
    this.cancelButton = cancelButton;
    this.countriesSpinner = countriesSpinner;
    this.countryCodeText = countryCodeText;
    this.dateLayout = dateLayout;
    this.editCart = editCart;
    this.editPhone = editPhone;
    this.emailLayout = emailLayout;
    this.fullNameField = fullNameField;
    this.mConsentCheckBox = mConsentCheckBox;
    this.paidServicesSection = paidServicesSection;
    this.phone = phone;
    this.phoneErrorText = phoneErrorText;
    this.phoneLayout = phoneLayout;
    this.progressBar = progressBar;
    this.sendButton = sendButton;
    this.textLayout = textLayout;
    this.ticketDate = ticketDate;
    this.ticketEmail = ticketEmail;
    this.ticketEndTime = ticketEndTime;
    this.ticketFullName = ticketFullName;
    this.ticketStartTime = ticketStartTime;
    this.ticketText = ticketText;
    this.timeEndLayout = timeEndLayout;
    this.timeStartLayout = timeStartLayout;
    this.worksAmount = worksAmount;
    this.worksSum = worksSum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object on every call; the binding never replaces its views.
    return rootView;
  }

  @NonNull
  public static ActivityTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not placed in any container; the caller attaches
    // getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ticket, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    // bind does all the checking, so inflate fails with the same NullPointerException as a direct
    // bind call on a bad layout.
    return bind(root);
  }

  @NonNull
  public static ActivityTicketBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Leaving this labeled block by break skips construction and falls through to the error; the
    // only normal exit is the return at its end.
    missingId: {
      id = R.id.add_file;
      // The generic return is cast to TextView on assignment; a view of another class under
      // add_file throws ClassCastException instead of taking the missing-view path.
      TextView addFile = ViewBindings.findChildViewById(rootView, id);
      if (addFile == null) {
        break missingId;
      }

      id = R.id.add_paid_service;
      TextView addPaidService = ViewBindings.findChildViewById(rootView, id);
      if (addPaidService == null) {
        break missingId;
      }

      id = R.id.attachment_layout;
      LinearLayout attachmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.countries_spinner;
      Spinner countriesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (countriesSpinner == null) {
        break missingId;
      }

      id = R.id.country_code_text;
      TextView countryCodeText = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeText == null) {
        break missingId;
      }

      id = R.id.date_layout;
      TextInputLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.edit_cart;
      TextView editCart = ViewBindings.findChildViewById(rootView, id);
      if (editCart == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      // TextInputEditText is looked up like any view; a plain EditText under edit_phone would fail
      // the cast here.
      TextInputEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.full_name_field;
      TextInputLayout fullNameField = ViewBindings.findChildViewById(rootView, id);
      if (fullNameField == null) {
        break missingId;
      }

      id = R.id.mConsentCheckBox;
      CheckBox mConsentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (mConsentCheckBox == null) {
        break missingId;
      }

      id = R.id.paid_services_section;
      LinearLayout paidServicesSection = ViewBindings.findChildViewById(rootView, id);
      if (paidServicesSection == null) {
        break missingId;
      }

      id = R.id.phone;
      LinearLayout phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_error_text;
      TextView phoneErrorText = ViewBindings.findChildViewById(rootView, id);
      if (phoneErrorText == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.send_button;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.text_layout;
      TextInputLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // Lookup order ignores where a view sits in the tree: ticket_date is searched from the root
      // like every other id.
      id = R.id.ticket_date;
      TextInputEditText ticketDate = ViewBindings.findChildViewById(rootView, id);
      if (ticketDate == null) {
        break missingId;
      }

      id = R.id.ticket_email;
      TextInputEditText ticketEmail = ViewBindings.findChildViewById(rootView, id);
      if (ticketEmail == null) {
        break missingId;
      }

      id = R.id.ticket_end_time;
      TextInputEditText ticketEndTime = ViewBindings.findChildViewById(rootView, id);
      if (ticketEndTime == null) {
        break missingId;
      }

      id = R.id.ticket_full_name;
      TextInputEditText ticketFullName = ViewBindings.findChildViewById(rootView, id);
      if (ticketFullName == null) {
        break missingId;
      }

      id = R.id.ticket_start_time;
      TextInputEditText ticketStartTime = ViewBindings.findChildViewById(rootView, id);
      if (ticketStartTime == null) {
        break missingId;
      }

      id = R.id.ticket_text;
      TextInputEditText ticketText = ViewBindings.findChildViewById(rootView, id);
      if (ticketText == null) {
        break missingId;
      }

      id = R.id.time_end_layout;
      TextInputLayout timeEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeEndLayout == null) {
        break missingId;
      }

      id = R.id.time_start_layout;
      TextInputLayout timeStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeStartLayout == null) {
        break missingId;
      }

      // worksAmount and worksSum are the last two lookups; a missing works_sum is reported only
      // after all twenty-eight earlier views were found.
      id = R.id.works_amount;
      TextView worksAmount = ViewBindings.findChildViewById(rootView, id);
      if (worksAmount == null) {
        break missingId;
      }

      id = R.id.works_sum;
      TextView worksSum = ViewBindings.findChildViewById(rootView, id);
      if (worksSum == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, the same alphabetical order as the
      // lookups; the root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityTicketBinding((LinearLayout) rootView, addFile, addPaidService,
          attachmentLayout, cancelButton, countriesSpinner, countryCodeText, dateLayout, editCart,
          editPhone, emailLayout, fullNameField, mConsentCheckBox, paidServicesSection, phone,
          phoneErrorText, phoneLayout, progressBar, sendButton, textLayout, ticketDate, ticketEmail,
          ticketEndTime, ticketFullName, ticketStartTime, ticketText, timeEndLayout,
          timeStartLayout, worksAmount, worksSum);
    }
    // Example: if only ticket_email is missing, all lookups before it succeed, the break leaves id
    // at R.id.ticket_email, and the message ends with id/ticket_email.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, an unchecked exception, so callers are not forced to catch
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
