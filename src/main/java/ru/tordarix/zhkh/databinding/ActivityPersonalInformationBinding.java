/*
 * Binds the personal information form's layout: inflate builds it from
 * R.layout.activity_personal_information, and bind resolves twelve views under a ConstraintLayout
 * root. Lookups run in a fixed order from countries_spinner to toolbar_id. The first ID not found
 * stops the sequence and is reported in a NullPointerException, so a binding exists only when
 * every field is set. toolbar_id is checked last and is the one entry wrapped in a ToolbarBinding
 * rather than stored directly.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.tordarix.zhkh.R;

public final class ActivityPersonalInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Spinner countriesSpinner;

  @NonNull
  public final TextView countryCodeText;

  /**
   * editPhone is bound directly as the editable TextInputEditText, whereas the name and email
   * entries are bound only as their TextInputLayout containers.
   */
  @NonNull
  public final TextInputEditText editPhone;

  @NonNull
  public final Button mCancelButton;

  @NonNull
  public final CheckBox mConsentCheckBox;

  @NonNull
  public final TextInputLayout mEmailTextInputLayout;

  @NonNull
  public final TextInputLayout mNameTextInputLayout;

  @NonNull
  public final Button mSaveButton;

  /**
   * phone, phoneLayout and editPhone are three distinct views under distinct IDs, each of which
   * must be present for bind to succeed.
   */
  @NonNull
  public final LinearLayout phone;

  @NonNull
  public final TextView phoneErrorText;

  @NonNull
  public final TextInputLayout phoneLayout;

  /**
   * Holds the nested ToolbarBinding built from the toolbar_id view, not the view itself.
   */
  @NonNull
  public final ToolbarBinding toolbarId;

  /**
   * Stores references only, in the order bind resolves them; nothing here checks for null.
   */
  private ActivityPersonalInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Spinner countriesSpinner, @NonNull TextView countryCodeText,
      @NonNull TextInputEditText editPhone, @NonNull Button mCancelButton,
      @NonNull CheckBox mConsentCheckBox, @NonNull TextInputLayout mEmailTextInputLayout,
      @NonNull TextInputLayout mNameTextInputLayout, @NonNull Button mSaveButton,
      @NonNull LinearLayout phone, @NonNull TextView phoneErrorText,
      @NonNull TextInputLayout phoneLayout, @NonNull ToolbarBinding toolbarId) {
    this.rootView = rootView;
    this.countriesSpinner = countriesSpinner;
    this.countryCodeText = countryCodeText;
    this.editPhone = editPhone;
    this.mCancelButton = mCancelButton;
    this.mConsentCheckBox = mConsentCheckBox;
    this.mEmailTextInputLayout = mEmailTextInputLayout;
    this.mNameTextInputLayout = mNameTextInputLayout;
    this.mSaveButton = mSaveButton;
    this.phone = phone;
    this.phoneErrorText = phoneErrorText;
    this.phoneLayout = phoneLayout;
    this.toolbarId = toolbarId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching is done by hand so bind
    // gets the layout's own root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_personal_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout; the cast in the constructor call throws
   * ClassCastException otherwise, but only after every lookup has passed.
   */
  @NonNull
  public static ActivityPersonalInformationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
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

      id = R.id.edit_phone;
      // The result type is inferred from the variable, so a view under edit_phone that is not a
      // TextInputEditText fails with ClassCastException rather than being reported as missing.
      TextInputEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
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

      id = R.id.mEmailTextInputLayout;
      TextInputLayout mEmailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (mEmailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.mNameTextInputLayout;
      TextInputLayout mNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (mNameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.mSaveButton;
      Button mSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (mSaveButton == null) {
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

      id = R.id.toolbar_id;
      // Looked up as a plain View because it is only handed to ToolbarBinding.bind, which resolves
      // the toolbar's own children.
      View toolbarId = ViewBindings.findChildViewById(rootView, id);
      if (toolbarId == null) {
        break missingId;
      }
      // Runs only after the other eleven IDs are found, so a tree missing both phone_layout and
      // something the toolbar needs reports phone_layout.
      ToolbarBinding binding_toolbarId = ToolbarBinding.bind(toolbarId);

      return new ActivityPersonalInformationBinding((ConstraintLayout) rootView, countriesSpinner,
          countryCodeText, editPhone, mCancelButton, mConsentCheckBox, mEmailTextInputLayout,
          mNameTextInputLayout, mSaveButton, phone, phoneErrorText, phoneLayout, binding_toolbarId);
    }
    // e.g. if countries_spinner through mConsentCheckBox... are found up to mCancelButton but
    // mConsentCheckBox is missing, id is R.id.mConsentCheckBox and the message ends with
    // ":id/mConsentCheckBox".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
