/*
 * Binds the insurance screen: a ScrollView root with the about button, two plain text views and
 * two includes that become nested bindings. bind finds each view below the root in a fixed order
 * and runs the include bindings as soon as their roots are found. It builds the instance only when
 * every lookup has succeeded; otherwise it throws a NullPointerException naming the first id not
 * found. inflate reaches the same bind after inflating the layout detached.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

/**
 * Binds activity_insurance, whose root must be a ScrollView. The two includes are held as the
 * bindings of their layouts: the information sections and the payer's input fields.
 */
public final class ActivityInsuranceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button aboutInsuranceButton;

  /**
   * This is a nested binding, not a View; its own fields reach the information sections.
   */
  @NonNull
  public final ViewInsuranceContentInformationBinding includeViewInsuranceContent;

  @NonNull
  public final ViewInsuranceInputFieldsBinding insurancePaymentFields;

  @NonNull
  public final TextView linkInformationProgram;

  @NonNull
  public final TextView subtitle;

  /**
   * Parameter order must match the call in bind.
   */
  private ActivityInsuranceBinding(@NonNull ScrollView rootView,
      @NonNull Button aboutInsuranceButton,
      @NonNull ViewInsuranceContentInformationBinding includeViewInsuranceContent,
      @NonNull ViewInsuranceInputFieldsBinding insurancePaymentFields,
      @NonNull TextView linkInformationProgram, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.aboutInsuranceButton = aboutInsuranceButton;
    this.includeViewInsuranceContent = includeViewInsuranceContent;
    this.insurancePaymentFields = insurancePaymentFields;
    this.linkInformationProgram = linkInformationProgram;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to inflate; a true value adds the root to parent afterwards,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_insurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInsuranceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing ID; id carries it to the exception after the block.
    missingId: {
      id = R.id.aboutInsuranceButton;
      Button aboutInsuranceButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutInsuranceButton == null) {
        break missingId;
      }

      // Only the include's root is checked here; its inner views are checked by its own bind.
      id = R.id.includeViewInsuranceContent;
      View includeViewInsuranceContent = ViewBindings.findChildViewById(rootView, id);
      if (includeViewInsuranceContent == null) {
        break missingId;
      }
      // This runs before the lookups that follow, so an error from this include's bind comes
      // before any check of linkInformationProgram or subtitle.
      ViewInsuranceContentInformationBinding binding_includeViewInsuranceContent =
          ViewInsuranceContentInformationBinding.bind(includeViewInsuranceContent);

      id = R.id.insurancePaymentFields;
      View insurancePaymentFields = ViewBindings.findChildViewById(rootView, id);
      if (insurancePaymentFields == null) {
        break missingId;
      }
      ViewInsuranceInputFieldsBinding binding_insurancePaymentFields =
          ViewInsuranceInputFieldsBinding.bind(insurancePaymentFields);

      id = R.id.linkInformationProgram;
      TextView linkInformationProgram = ViewBindings.findChildViewById(rootView, id);
      if (linkInformationProgram == null) {
        break missingId;
      }

      // This is the last check; passing it is the only way to reach the constructor.
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast assumes the root is a ScrollView; another root type throws ClassCastException.
      return new ActivityInsuranceBinding((ScrollView) rootView, aboutInsuranceButton,
          binding_includeViewInsuranceContent, binding_insurancePaymentFields,
          linkInformationProgram, subtitle);
    }
    // The message carries the full resource name, for instance one ending in id/subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
