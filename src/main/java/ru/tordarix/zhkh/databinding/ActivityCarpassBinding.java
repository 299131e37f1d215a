/*
 * Gives typed access to the views of the activity_carpass layout so callers need no lookups of
 * their own. Both inflate methods build the view tree and pass its root to bind. bind looks up
 * each required child by id, wraps the toolbar_view child in a ToolbarBinding, and only then calls
 * the private constructor. If any lookup returns null, bind throws a NullPointerException naming
 * the first missing id, so a binding that is returned has every field set. Instances keep no state
 * beyond these final references.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.tordarix.zhkh.R;

/**
 * Only bind creates instances, because the constructor is private; every field is final and points
 * into the one view tree whose root getRoot() returns.
 */
public final class ActivityCarpassBinding implements ViewBinding {
  /**
   * The root of the inflated layout, kept private and exposed through getRoot() as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout applicantName;

  @NonNull
  public final TextInputEditText applicantNameEditText;

  @NonNull
  public final EditText carNumber;

  @NonNull
  public final TextView carNumberErrorView;

  /**
   * A ConstraintLayout Group, so setting its visibility also sets the visibility of the views it
   * references in the layout.
   */
  @NonNull
  public final Group carNumberGroup;

  @NonNull
  public final LinearLayout carNumberLayout;

  @NonNull
  public final EditText carNumberRegion;

  @NonNull
  public final TextInputLayout commentLayout;

  @NonNull
  public final Spinner countriesSpinner;

  @NonNull
  public final TextView countryCodeText;

  @NonNull
  public final TextInputLayout dateLayout;

  @NonNull
  public final TextInputEditText editPhone;

  @NonNull
  public final CheckBox foreignNumber;

  @NonNull
  public final TextInputLayout infoLayout;

  @NonNull
  public final Button mCancelButton;

  @NonNull
  public final CheckBox mConsentCheckBox;

  @NonNull
  public final View numberDivider;

  @NonNull
  public final LinearLayout phone;

  @NonNull
  public final TextView phoneErrorText;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout regionLayout;

  @NonNull
  public final Button saveButton;

  /**
   * A ConstraintLayout Barrier, which draws nothing itself; other views are placed against the
   * edge it computes from its referenced views.
   */
  @NonNull
  public final Barrier serviceCarBarrier;

  /**
   * Despite its name this is a MaterialAutoCompleteTextView, not a Spinner, so it offers that
   * widget's text and adapter API.
   */
  @NonNull
  public final MaterialAutoCompleteTextView serviceCarSpinner;

  @NonNull
  public final TextInputLayout serviceCarTypeLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextInputLayout timeLayout;

  /**
   * Holds the nested ToolbarBinding built from the toolbar_view child rather than the raw view, so
   * the toolbar's own views are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbarView;

  @NonNull
  public final TextInputLayout visitorName;

  @NonNull
  public final TextInputEditText visitorNameEditText;

  /**
   * Receives views that bind has already checked for null, passed in the same order as the fields
   * are declared.
   */
  private ActivityCarpassBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout applicantName, @NonNull TextInputEditText applicantNameEditText,
      @NonNull EditText carNumber, @NonNull TextView carNumberErrorView,
      @NonNull Group carNumberGroup, @NonNull LinearLayout carNumberLayout,
      @NonNull EditText carNumberRegion, @NonNull TextInputLayout commentLayout,
      @NonNull Spinner countriesSpinner, @NonNull TextView countryCodeText,
      @NonNull TextInputLayout dateLayout, @NonNull TextInputEditText editPhone,
      @NonNull CheckBox foreignNumber, @NonNull TextInputLayout infoLayout,
      @NonNull Button mCancelButton, @NonNull CheckBox mConsentCheckBox, @NonNull View numberDivider,
      @NonNull LinearLayout phone, @NonNull TextView phoneErrorText,
      @NonNull TextInputLayout phoneLayout, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout regionLayout, @NonNull Button saveButton,
      @NonNull Barrier serviceCarBarrier, @NonNull MaterialAutoCompleteTextView serviceCarSpinner,
      @NonNull TextInputLayout serviceCarTypeLayout, @NonNull TabLayout tabLayout,
      @NonNull TextInputLayout timeLayout, @NonNull ToolbarBinding toolbarView,
      @NonNull TextInputLayout visitorName, @NonNull TextInputEditText visitorNameEditText) {
    this.rootView = rootView;
    this.applicantName = applicantName;
    this.applicantNameEditText = applicantNameEditText;
    this.carNumber = carNumber;
    this.carNumberErrorView = carNumberErrorView;
    this.carNumberGroup = carNumberGroup;
    this.carNumberLayout = carNumberLayout;
    this.carNumberRegion = carNumberRegion;
    this.commentLayout = commentLayout;
    this.countriesSpinner = countriesSpinner;
    this.countryCodeText = countryCodeText;
    this.dateLayout = dateLayout;
    this.editPhone = editPhone;
    this.foreignNumber = foreignNumber;
    this.infoLayout = infoLayout;
    this.mCancelButton = mCancelButton;
    this.mConsentCheckBox = mConsentCheckBox;
    this.numberDivider = numberDivider;
    this.phone = phone;
    this.phoneErrorText = phoneErrorText;
    this.phoneLayout = phoneLayout;
    this.progressBar = progressBar;
    this.regionLayout = regionLayout;
    this.saveButton = saveButton;
    this.serviceCarBarrier = serviceCarBarrier;
    this.serviceCarSpinner = serviceCarSpinner;
    this.serviceCarTypeLayout = serviceCarTypeLayout;
    this.tabLayout = tabLayout;
    this.timeLayout = timeLayout;
    this.toolbarView = toolbarView;
    this.visitorName = visitorName;
    this.visitorNameEditText = visitorNameEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarpassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarpassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when the caller wants the root attached: LayoutInflater then returns the
    // layout's own root rather than parent, while parent still supplies layout params. The root is
    // added to parent by hand below.
    View root = inflater.inflate(R.layout.activity_carpass, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent; with a null parent this call throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarpassBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // On a null result, each lookup breaks out of this labeled block, which skips the return and
    // falls through to the throw with id still holding the failed lookup's id. Lookups run top to
    // bottom, so only the first missing view is reported.
    missingId: {
      id = R.id.applicant_name;
      // findChildViewById searches below rootView, not rootView itself, and returns null instead
      // of throwing when no view has the id.
      TextInputLayout applicantName = ViewBindings.findChildViewById(rootView, id);
      if (applicantName == null) {
        break missingId;
      }

      id = R.id.applicant_name_edit_text;
      TextInputEditText applicantNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (applicantNameEditText == null) {
        break missingId;
      }

      id = R.id.car_number;
      EditText carNumber = ViewBindings.findChildViewById(rootView, id);
      if (carNumber == null) {
        break missingId;
      }

      id = R.id.car_number_error_view;
      TextView carNumberErrorView = ViewBindings.findChildViewById(rootView, id);
      if (carNumberErrorView == null) {
        break missingId;
      }

      // Group and Barrier helpers are looked up like any other child and must be present as well,
      // or bind fails on them.
      id = R.id.car_number_group;
      Group carNumberGroup = ViewBindings.findChildViewById(rootView, id);
      if (carNumberGroup == null) {
        break missingId;
      }

      id = R.id.car_number_layout;
      LinearLayout carNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (carNumberLayout == null) {
        break missingId;
      }

      id = R.id.car_number_region;
      EditText carNumberRegion = ViewBindings.findChildViewById(rootView, id);
      if (carNumberRegion == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      TextInputLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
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

      id = R.id.edit_phone;
      TextInputEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.foreign_number;
      CheckBox foreignNumber = ViewBindings.findChildViewById(rootView, id);
      if (foreignNumber == null) {
        break missingId;
      }

      id = R.id.info_layout;
      TextInputLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.mCancelButton;
      Button mCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (mCancelButton == null) {
        break missingId;
      }

      id = R.id.mConsentCheckBox;
      CheckBox mConsentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (mConsentCheckBox == null) {
        break missingId;
      }

      id = R.id.number_divider;
      View numberDivider = ViewBindings.findChildViewById(rootView, id);
      if (numberDivider == null) {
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

      id = R.id.region_layout;
      LinearLayout regionLayout = ViewBindings.findChildViewById(rootView, id);
      if (regionLayout == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.serviceCarBarrier;
      Barrier serviceCarBarrier = ViewBindings.findChildViewById(rootView, id);
      if (serviceCarBarrier == null) {
        break missingId;
      }

      id = R.id.serviceCarSpinner;
      MaterialAutoCompleteTextView serviceCarSpinner = ViewBindings.findChildViewById(rootView, id);
      if (serviceCarSpinner == null) {
        break missingId;
      }

      id = R.id.service_car_type_layout;
      TextInputLayout serviceCarTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceCarTypeLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.time_layout;
      TextInputLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_view;
      // Fetched as a plain View and then passed to ToolbarBinding.bind. Any exception thrown by
      // that call leaves bind directly, not through the missing-id path below.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      id = R.id.visitor_name;
      TextInputLayout visitorName = ViewBindings.findChildViewById(rootView, id);
      if (visitorName == null) {
        break missingId;
      }

      id = R.id.visitor_name_edit_text;
      TextInputEditText visitorNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (visitorNameEditText == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast throws ClassCastException if the
      // view passed to bind is not a ConstraintLayout.
      return new ActivityCarpassBinding((ConstraintLayout) rootView, applicantName,
          applicantNameEditText, carNumber, carNumberErrorView, carNumberGroup, carNumberLayout,
          carNumberRegion, commentLayout, countriesSpinner, countryCodeText, dateLayout, editPhone,
          foreignNumber, infoLayout, mCancelButton, mConsentCheckBox, numberDivider, phone,
          phoneErrorText, phoneLayout, progressBar, regionLayout, saveButton, serviceCarBarrier,
          serviceCarSpinner, serviceCarTypeLayout, tabLayout, timeLayout, binding_toolbarView,
          visitorName, visitorNameEditText);
    }
    // Example: if car_number is absent, id still holds R.id.car_number, and getResourceName
    // returns a name of the form <package>:id/car_number for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
