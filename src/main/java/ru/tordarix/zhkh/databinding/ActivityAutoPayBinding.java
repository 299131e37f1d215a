/*
 * Binds the activity_auto_pay layout: a ConstraintLayout root with input layouts, auto-complete
 * fields, buttons, text views, a Group and an included toolbar bound through its own
 * ToolbarBinding. inflate builds the tree detached and hands it to bind, which finds twenty-four
 * children by id in a fixed order. The first one absent ends the search, and a
 * NullPointerException names its id; otherwise every field of the returned binding is set. The
 * fields are public and final, so callers reach the views directly and cannot replace them.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import ru.tordarix.zhkh.R;

/**
 * Instances are created only by bind, through the private constructor.
 */
public final class ActivityAutoPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView autoCompeteTextViewDate;

  @NonNull
  public final MaterialAutoCompleteTextView autoCompeteTextViewType;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final TextView cardTitle;

  /**
   * include is a nested binding, not a View: bind wraps the included view with
   * ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding include;

  @NonNull
  public final TextInputLayout inputLayoutAutoPayAmount;

  @NonNull
  public final TextInputLayout inputLayoutAutoPayDate;

  @NonNull
  public final TextInputLayout inputLayoutAutoPayEmail;

  @NonNull
  public final TextInputLayout inputLayoutAutoPayName;

  @NonNull
  public final TextInputLayout inputLayoutAutoPayType;

  @NonNull
  public final TextView lastNumberCard;

  @NonNull
  public final LinearLayout layoutAutoPayCard;

  @NonNull
  public final LinearLayout layoutCardInfo;

  @NonNull
  public final LinearLayout layoutRecipientPay;

  /**
   * A ConstraintLayout Group, which applies its visibility to the views it references in the
   * layout.
   */
  @NonNull
  public final Group messageGroup;

  @NonNull
  public final TextView receiptOrganization;

  @NonNull
  public final TextView receiptRequisites;

  @NonNull
  public final TextView receiptTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textMessageInfo;

  @NonNull
  public final TextView textMessageWarning;

  @NonNull
  public final ImageView typeCard;

  /**
   * Parameter order must match the argument order in bind; several parameters share a type, so a
   * swap would compile but wire the wrong view.
   */
  private ActivityAutoPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialAutoCompleteTextView autoCompeteTextViewDate,
      @NonNull MaterialAutoCompleteTextView autoCompeteTextViewType, @NonNull Button buttonCancel,
      @NonNull LinearLayout buttonLayout, @NonNull Button buttonSave, @NonNull TextView cardTitle,
      @NonNull ToolbarBinding include, @NonNull TextInputLayout inputLayoutAutoPayAmount,
      @NonNull TextInputLayout inputLayoutAutoPayDate,
      @NonNull TextInputLayout inputLayoutAutoPayEmail,
      @NonNull TextInputLayout inputLayoutAutoPayName,
      @NonNull TextInputLayout inputLayoutAutoPayType, @NonNull TextView lastNumberCard,
      @NonNull LinearLayout layoutAutoPayCard, @NonNull LinearLayout layoutCardInfo,
      @NonNull LinearLayout layoutRecipientPay, @NonNull Group messageGroup,
      @NonNull TextView receiptOrganization, @NonNull TextView receiptRequisites,
      @NonNull TextView receiptTitle, @NonNull ScrollView scrollView,
      @NonNull TextView textMessageInfo, @NonNull TextView textMessageWarning,
      @NonNull ImageView typeCard) {
    this.rootView = rootView;
    this.autoCompeteTextViewDate = autoCompeteTextViewDate;
    this.autoCompeteTextViewType = autoCompeteTextViewType;
    this.buttonCancel = buttonCancel;
    this.buttonLayout = buttonLayout;
    this.buttonSave = buttonSave;
    this.cardTitle = cardTitle;
    this.include = include;
    this.inputLayoutAutoPayAmount = inputLayoutAutoPayAmount;
    this.inputLayoutAutoPayDate = inputLayoutAutoPayDate;
    this.inputLayoutAutoPayEmail = inputLayoutAutoPayEmail;
    this.inputLayoutAutoPayName = inputLayoutAutoPayName;
    this.inputLayoutAutoPayType = inputLayoutAutoPayType;
    this.lastNumberCard = lastNumberCard;
    this.layoutAutoPayCard = layoutAutoPayCard;
    this.layoutCardInfo = layoutCardInfo;
    this.layoutRecipientPay = layoutRecipientPay;
    this.messageGroup = messageGroup;
    this.receiptOrganization = receiptOrganization;
    this.receiptRequisites = receiptRequisites;
    this.receiptTitle = receiptTitle;
    this.scrollView = scrollView;
    this.textMessageInfo = textMessageInfo;
    this.textMessageWarning = textMessageWarning;
    this.typeCard = typeCard;
  }

  /**
   * Returns the layout's root, the same view bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form with no parent and no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so root is the layout's own root, which bind casts;
    // parent.addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_auto_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoPayBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so it is always assigned when the block is left and the code
    // after it reads id.
    int id;
    // Each check assigns id before looking up, so when the block is left the exception reports
    // exactly the view that failed; later views are not checked.
    missingId: {
      id = R.id.autoCompeteTextViewDate;
      // findChildViewById searches the descendants of rootView, so nested views are found, but the
      // root itself is not.
      MaterialAutoCompleteTextView autoCompeteTextViewDate = ViewBindings.findChildViewById(rootView, id);
      if (autoCompeteTextViewDate == null) {
        break missingId;
      }

      id = R.id.autoCompeteTextViewType;
      MaterialAutoCompleteTextView autoCompeteTextViewType = ViewBindings.findChildViewById(rootView, id);
      if (autoCompeteTextViewType == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      // Container views such as buttonLayout are bound too, so they count as required, and their
      // absence fails bind like any other view.
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.include;
      // The included layout is found as a plain View first, so its presence is checked here before
      // its own children are.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // ToolbarBinding.bind performs its own work on the included view; any exception from it
      // propagates out of this method directly rather than through the missingId path.
      ToolbarBinding binding_include = ToolbarBinding.bind(include);

      // Ids here mix snake_case and camelCase while the Java fields are all camelCase; each lookup
      // must use the id spelled as in the layout.
      id = R.id.input_layout_auto_pay_amount;
      TextInputLayout inputLayoutAutoPayAmount = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutAutoPayAmount == null) {
        break missingId;
      }

      id = R.id.input_layout_auto_pay_date;
      TextInputLayout inputLayoutAutoPayDate = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutAutoPayDate == null) {
        break missingId;
      }

      id = R.id.inputLayoutAutoPayEmail;
      TextInputLayout inputLayoutAutoPayEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutAutoPayEmail == null) {
        break missingId;
      }

      id = R.id.inputLayoutAutoPayName;
      TextInputLayout inputLayoutAutoPayName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutAutoPayName == null) {
        break missingId;
      }

      id = R.id.inputLayoutAutoPayType;
      TextInputLayout inputLayoutAutoPayType = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutAutoPayType == null) {
        break missingId;
      }

      id = R.id.lastNumberCard;
      TextView lastNumberCard = ViewBindings.findChildViewById(rootView, id);
      if (lastNumberCard == null) {
        break missingId;
      }

      id = R.id.layoutAutoPayCard;
      LinearLayout layoutAutoPayCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutAutoPayCard == null) {
        break missingId;
      }

      id = R.id.layoutCardInfo;
      LinearLayout layoutCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardInfo == null) {
        break missingId;
      }

      id = R.id.layoutRecipientPay;
      LinearLayout layoutRecipientPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecipientPay == null) {
        break missingId;
      }

      // A Group is found by id like any view, so it must be declared inside the root's hierarchy.
      id = R.id.messageGroup;
      Group messageGroup = ViewBindings.findChildViewById(rootView, id);
      if (messageGroup == null) {
        break missingId;
      }

      id = R.id.receiptOrganization;
      TextView receiptOrganization = ViewBindings.findChildViewById(rootView, id);
      if (receiptOrganization == null) {
        break missingId;
      }

      id = R.id.receiptRequisites;
      TextView receiptRequisites = ViewBindings.findChildViewById(rootView, id);
      if (receiptRequisites == null) {
        break missingId;
      }

      id = R.id.receiptTitle;
      TextView receiptTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiptTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // textMessageInfo and textMessageWarning are looked up on their own; bind does not check
      // whether messageGroup references them.
      id = R.id.textMessageInfo;
      TextView textMessageInfo = ViewBindings.findChildViewById(rootView, id);
      if (textMessageInfo == null) {
        break missingId;
      }

      id = R.id.textMessageWarning;
      TextView textMessageWarning = ViewBindings.findChildViewById(rootView, id);
      if (textMessageWarning == null) {
        break missingId;
      }

      id = R.id.typeCard;
      ImageView typeCard = ViewBindings.findChildViewById(rootView, id);
      if (typeCard == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; the arguments follow the
      // constructor's order, with binding_include passed in place of the raw included view.
      return new ActivityAutoPayBinding((ConstraintLayout) rootView, autoCompeteTextViewDate,
          autoCompeteTextViewType, buttonCancel, buttonLayout, buttonSave, cardTitle,
          binding_include, inputLayoutAutoPayAmount, inputLayoutAutoPayDate, inputLayoutAutoPayEmail,
          inputLayoutAutoPayName, inputLayoutAutoPayType, lastNumberCard, layoutAutoPayCard,
          layoutCardInfo, layoutRecipientPay, messageGroup, receiptOrganization, receiptRequisites,
          receiptTitle, scrollView, textMessageInfo, textMessageWarning, typeCard);
    }
    // Reached only through break missingId; getResourceName converts id to its full
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
