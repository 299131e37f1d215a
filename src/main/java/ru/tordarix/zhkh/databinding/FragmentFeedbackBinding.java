/*
 * Binds the feedback form layout, rooted in a ConstraintLayout, to nineteen typed view fields
 * covering containers, buttons, a spinner, text inputs with their TextInputLayout wrappers, a
 * checkbox and a scroll view. inflate() builds the view tree from the layout resource and passes
 * its root to bind(), which looks up every field by id in a fixed order. A binding exists only if
 * all nineteen views are found; otherwise bind() throws a NullPointerException naming the first
 * missing one. The fields are final and set once, so a binding always refers to one view tree.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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

public final class FragmentFeedbackBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot(), which returns it as a ConstraintLayout so callers
   * need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout attachFileLayout;

  @NonNull
  public final LinearLayout attachedFiles;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final Spinner countriesSpinner;

  @NonNull
  public final TextView countryCodeText;

  /**
   * editPhone is the text field itself, while phoneLayout is a TextInputLayout and phone is a
   * LinearLayout. These are three separate views, and all are required.
   */
  @NonNull
  public final TextInputEditText editPhone;

  @NonNull
  public final LinearLayout layoutData;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final CheckBox mConsentCheckBox;

  @NonNull
  public final TextInputEditText message;

  @NonNull
  public final TextInputLayout messageLayout;

  /**
   * name holds the TextInputLayout, not the text field; the editable field is bound separately as
   * nameEditText.
   */
  @NonNull
  public final TextInputLayout name;

  @NonNull
  public final TextInputEditText nameEditText;

  @NonNull
  public final LinearLayout phone;

  @NonNull
  public final TextView phoneErrorText;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * topicLayout is bound only as a TextInputLayout; no edit text inside it has a field here.
   */
  @NonNull
  public final TextInputLayout topicLayout;

  /**
   * Takes views that bind() has already found, so it does no null checks of its own. Each argument
   * goes to the final field of the same name.
   */
  private FragmentFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout attachFileLayout, @NonNull LinearLayout attachedFiles,
      @NonNull Button buttonCancel, @NonNull Button buttonSend, @NonNull Spinner countriesSpinner,
      @NonNull TextView countryCodeText, @NonNull TextInputEditText editPhone,
      @NonNull LinearLayout layoutData, @NonNull LinearLayout linearLayout,
      @NonNull CheckBox mConsentCheckBox, @NonNull TextInputEditText message,
      @NonNull TextInputLayout messageLayout, @NonNull TextInputLayout name,
      @NonNull TextInputEditText nameEditText, @NonNull LinearLayout phone,
      @NonNull TextView phoneErrorText, @NonNull TextInputLayout phoneLayout,
      @NonNull ScrollView scrollView, @NonNull TextInputLayout topicLayout) {
    this.rootView = rootView;
    this.attachFileLayout = attachFileLayout;
    this.attachedFiles = attachedFiles;
    this.buttonCancel = buttonCancel;
    this.buttonSend = buttonSend;
    this.countriesSpinner = countriesSpinner;
    this.countryCodeText = countryCodeText;
    this.editPhone = editPhone;
    this.layoutData = layoutData;
    this.linearLayout = linearLayout;
    this.mConsentCheckBox = mConsentCheckBox;
    this.message = message;
    this.messageLayout = messageLayout;
    this.name = name;
    this.nameEditText = nameEditText;
    this.phone = phone;
    this.phoneErrorText = phoneErrorText;
    this.phoneLayout = phoneLayout;
    this.scrollView = scrollView;
    this.topicLayout = topicLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot() to a container. Without a parent,
    // the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because the manual addView below does the attach;
    // parent here only provides LayoutParams. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Control leaves this labeled block without returning only through break, so every path that
    // reaches the code after it has a missing view and a matching id.
    missingId: {
      id = R.id.attach_file_layout;
      LinearLayout attachFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachFileLayout == null) {
        break missingId;
      }

      id = R.id.attached_files;
      LinearLayout attachedFiles = ViewBindings.findChildViewById(rootView, id);
      if (attachedFiles == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_send;
      Button buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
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

      id = R.id.edit_phone;
      TextInputEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.layout_data;
      LinearLayout layoutData = ViewBindings.findChildViewById(rootView, id);
      if (layoutData == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The lookups do not depend on each other; their order only decides which id is reported
      // when several views are missing.
      id = R.id.mConsentCheckBox;
      CheckBox mConsentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (mConsentCheckBox == null) {
        break missingId;
      }

      id = R.id.message;
      TextInputEditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_layout;
      TextInputLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextInputLayout name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_edit_text;
      TextInputEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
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

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.topic_layout;
      TextInputLayout topicLayout = ViewBindings.findChildViewById(rootView, id);
      if (topicLayout == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null. The root is cast here, so a
      // root that is not a ConstraintLayout fails with ClassCastException.
      return new FragmentFeedbackBinding((ConstraintLayout) rootView, attachFileLayout,
          attachedFiles, buttonCancel, buttonSend, countriesSpinner, countryCodeText, editPhone,
          layoutData, linearLayout, mConsentCheckBox, message, messageLayout, name, nameEditText,
          phone, phoneErrorText, phoneLayout, scrollView, topicLayout);
    }
    // Example: a layout without topic_layout passes the first eighteen checks, leaves id at
    // R.id.topic_layout, and produces a message ending in id/topic_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
