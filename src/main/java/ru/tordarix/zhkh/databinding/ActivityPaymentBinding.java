/*
 * Binds the payment screen's layout to typed fields: inflate builds the view tree from
 * R.layout.activity_payment, and bind looks up twenty-seven views by ID under the root and casts
 * the root to FrameLayout. bind checks the IDs one at a time in a fixed order. At the first ID not
 * found it throws a NullPointerException naming that ID, so a binding is only built with every
 * field set. After construction the object holds only final references, so reading a field always
 * gives the live view, not a snapshot of its state.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.tordarix.zhkh.R;

/**
 * Instances come only from bind, because the constructor is private, so every field refers to a
 * view found in the same inflated tree as rootView.
 */
public final class ActivityPaymentBinding implements ViewBinding {
  /**
   * The inflated layout's top-level view, kept private and exposed through getRoot; bind gets it
   * by casting the view passed in.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView agreementLink;

  @NonNull
  public final TextInputLayout amount;

  @NonNull
  public final TextView amountTitle;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView commission;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView insuranceConditionsInformation;

  @NonNull
  public final TextView insuranceDescription;

  @NonNull
  public final TextView insuranceInformationLink;

  @NonNull
  public final TextView insurancePersonalInformation;

  @NonNull
  public final ImageView methodIconStart;

  @NonNull
  public final TextView methodName;

  @NonNull
  public final ConstraintLayout methodPayLayout;

  @NonNull
  public final ImageButton orgInfo;

  @NonNull
  public final TextView organization;

  @NonNull
  public final TextInputLayout paySystem;

  @NonNull
  public final TextView paySystemTitle;

  @NonNull
  public final TextView processPaymentText;

  @NonNull
  public final TextView requisites;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final TextView typeInvoice;

  /**
   * Takes the views in the same order bind looks them up, with the root first; it only stores
   * references and checks nothing, relying on bind to pass non-null views.
   */
  private ActivityPaymentBinding(@NonNull FrameLayout rootView, @NonNull TextView account,
      @NonNull TextView address, @NonNull TextView agreementLink, @NonNull TextInputLayout amount,
      @NonNull TextView amountTitle, @NonNull ConstraintLayout bottomLayout,
      @NonNull TextView commission, @NonNull ConstraintLayout content, @NonNull Button continueButton,
      @NonNull ImageView endIcon, @NonNull ImageView imageView3,
      @NonNull TextView insuranceConditionsInformation, @NonNull TextView insuranceDescription,
      @NonNull TextView insuranceInformationLink, @NonNull TextView insurancePersonalInformation,
      @NonNull ImageView methodIconStart, @NonNull TextView methodName,
      @NonNull ConstraintLayout methodPayLayout, @NonNull ImageButton orgInfo,
      @NonNull TextView organization, @NonNull TextInputLayout paySystem,
      @NonNull TextView paySystemTitle, @NonNull TextView processPaymentText,
      @NonNull TextView requisites, @NonNull ConstraintLayout topLayout,
      @NonNull TextView totalAmount, @NonNull TextView typeInvoice) {
    this.rootView = rootView;
    this.account = account;
    this.address = address;
    this.agreementLink = agreementLink;
    this.amount = amount;
    this.amountTitle = amountTitle;
    this.bottomLayout = bottomLayout;
    this.commission = commission;
    this.content = content;
    this.continueButton = continueButton;
    this.endIcon = endIcon;
    this.imageView3 = imageView3;
    this.insuranceConditionsInformation = insuranceConditionsInformation;
    this.insuranceDescription = insuranceDescription;
    this.insuranceInformationLink = insuranceInformationLink;
    this.insurancePersonalInformation = insurancePersonalInformation;
    this.methodIconStart = methodIconStart;
    this.methodName = methodName;
    this.methodPayLayout = methodPayLayout;
    this.orgInfo = orgInfo;
    this.organization = organization;
    this.paySystem = paySystem;
    this.paySystemTitle = paySystemTitle;
    this.processPaymentText = processPaymentText;
    this.requisites = requisites;
    this.topLayout = topLayout;
    this.totalAmount = totalAmount;
    this.typeInvoice = typeInvoice;
  }

  /**
   * Returns the FrameLayout that bind received, which is the top of the inflated tree and not any
   * parent it was attached to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes get no container to build layout
   * params from and the root is attached nowhere; the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by hand below, because inflating with attach set to true would return the parent
    // instead of the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attached or not, the tree goes through bind, so a layout lacking any required ID fails here
    // with the exception bind throws.
    return bind(root);
  }

  /**
   * Works on any already inflated view whose tree holds these IDs. rootView must itself be a
   * FrameLayout, or the cast in the constructor call throws ClassCastException, and that cast runs
   * only after all 27 lookups succeed.
   */
  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Each step assigns id before its lookup, so a null result breaks out with id naming the
    // failing view; assigning after the check would report the previous view instead.
    missingId: {
      id = R.id.account;
      // findChildViewById is generic and its return type is inferred from this variable, so a view
      // with this ID but an incompatible class fails with ClassCastException at the assignment
      // rather than being reported as missing.
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      // Every later lookup repeats the same three steps; views already found are simply dropped if
      // a later one is missing, since nothing is stored until the constructor runs.
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.agreement_link;
      TextView agreementLink = ViewBindings.findChildViewById(rootView, id);
      if (agreementLink == null) {
        break missingId;
      }

      id = R.id.amount;
      // amount is held as the TextInputLayout container; the same inferred-type rule means the
      // view under R.id.amount must be a TextInputLayout.
      TextInputLayout amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_title;
      TextView amountTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountTitle == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.commission;
      TextView commission = ViewBindings.findChildViewById(rootView, id);
      if (commission == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // IDs are matched exactly as declared in the layout, so snake_case names such as
      // agreement_link and camelCase names such as endIcon sit side by side; renaming one in the
      // XML changes the R.id constant used here.
      id = R.id.endIcon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.insurance_conditions_information;
      TextView insuranceConditionsInformation = ViewBindings.findChildViewById(rootView, id);
      if (insuranceConditionsInformation == null) {
        break missingId;
      }

      id = R.id.insurance_description;
      TextView insuranceDescription = ViewBindings.findChildViewById(rootView, id);
      if (insuranceDescription == null) {
        break missingId;
      }

      id = R.id.insurance_information_link;
      TextView insuranceInformationLink = ViewBindings.findChildViewById(rootView, id);
      if (insuranceInformationLink == null) {
        break missingId;
      }

      id = R.id.insurance_personal_information;
      TextView insurancePersonalInformation = ViewBindings.findChildViewById(rootView, id);
      if (insurancePersonalInformation == null) {
        break missingId;
      }

      id = R.id.methodIconStart;
      ImageView methodIconStart = ViewBindings.findChildViewById(rootView, id);
      if (methodIconStart == null) {
        break missingId;
      }

      id = R.id.methodName;
      TextView methodName = ViewBindings.findChildViewById(rootView, id);
      if (methodName == null) {
        break missingId;
      }

      id = R.id.methodPayLayout;
      ConstraintLayout methodPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (methodPayLayout == null) {
        break missingId;
      }

      id = R.id.org_info;
      ImageButton orgInfo = ViewBindings.findChildViewById(rootView, id);
      if (orgInfo == null) {
        break missingId;
      }

      id = R.id.organization;
      TextView organization = ViewBindings.findChildViewById(rootView, id);
      if (organization == null) {
        break missingId;
      }

      id = R.id.pay_system;
      // Like amount, paySystem is bound as a TextInputLayout, and a view of another class under
      // pay_system fails on the cast, not on the null check.
      TextInputLayout paySystem = ViewBindings.findChildViewById(rootView, id);
      if (paySystem == null) {
        break missingId;
      }

      id = R.id.pay_system_title;
      TextView paySystemTitle = ViewBindings.findChildViewById(rootView, id);
      if (paySystemTitle == null) {
        break missingId;
      }

      id = R.id.processPaymentText;
      TextView processPaymentText = ViewBindings.findChildViewById(rootView, id);
      if (processPaymentText == null) {
        break missingId;
      }

      id = R.id.requisites;
      TextView requisites = ViewBindings.findChildViewById(rootView, id);
      if (requisites == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.type_invoice;
      // Last check in the chain; once it passes, every local above is non-null.
      TextView typeInvoice = ViewBindings.findChildViewById(rootView, id);
      if (typeInvoice == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned views; the FrameLayout cast matches the type of
      // the rootView field.
      return new ActivityPaymentBinding((FrameLayout) rootView, account, address, agreementLink,
          amount, amountTitle, bottomLayout, commission, content, continueButton, endIcon,
          imageView3, insuranceConditionsInformation, insuranceDescription, insuranceInformationLink,
          insurancePersonalInformation, methodIconStart, methodName, methodPayLayout, orgInfo,
          organization, paySystem, paySystemTitle, processPaymentText, requisites, topLayout,
          totalAmount, typeInvoice);
    }
    // Resolves the numeric ID to its package:type/entry resource name for the message; e.g. if
    // account and address are found but agreement_link is not, id is R.id.agreement_link and the
    // message ends in ":id/agreement_link".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the ID's name, and no partial
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
