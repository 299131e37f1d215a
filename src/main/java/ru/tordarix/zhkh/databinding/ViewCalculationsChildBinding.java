/*
 * Gives typed access to 26 descendant views of the view_calculations_child layout, whose root is a
 * CardView. inflate builds the tree, and bind resolves every child by ID in a fixed order,
 * stopping at the first absent one and throwing a NullPointerException that names it. Only when
 * all 26 are found does the private constructor store them, so every public field of a built
 * instance is non-null. The views are exposed as they are; this class sets no text, listeners or
 * visibility on any of them.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ViewCalculationsChildBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The three Button fields, imageExpandable and layoutButtons are typed exactly. A view with the
   * right ID that is not of that class makes bind fail with a ClassCastException at the
   * assignment, not with the missing-ID message.
   */
  @NonNull
  public final Button buttonAboutPayed;

  @NonNull
  public final Button buttonPay;

  @NonNull
  public final Button buttonWatchInvoice;

  @NonNull
  public final ImageView imageExpandable;

  @NonNull
  public final ConstraintLayout layoutButtons;

  /**
   * The eight LinearLayout fields are looked up independently of the TextViews, and each search
   * goes through the whole subtree below the root. Nesting a view deeper inside the card therefore
   * does not break its lookup, as long as its ID stays unique.
   */
  @NonNull
  public final LinearLayout layoutCalculate;

  @NonNull
  public final LinearLayout layoutCorrection;

  @NonNull
  public final LinearLayout layoutIncomingBalance;

  @NonNull
  public final LinearLayout layoutInvoiceType;

  @NonNull
  public final LinearLayout layoutLine;

  @NonNull
  public final LinearLayout layoutPay;

  @NonNull
  public final LinearLayout layoutPayed;

  @NonNull
  public final LinearLayout layoutPenalties;

  /**
   * The TextView fields come in pairs by name, such as textViewPay with textViewPaySum. Each
   * member of a pair is a separate required lookup, so removing either one from the layout makes
   * bind throw.
   */
  @NonNull
  public final TextView textViewCalculate;

  @NonNull
  public final TextView textViewCalculateSum;

  @NonNull
  public final TextView textViewCorrection;

  @NonNull
  public final TextView textViewCorrectionSum;

  @NonNull
  public final TextView textViewIncomingBalance;

  @NonNull
  public final TextView textViewIncomingSum;

  @NonNull
  public final TextView textViewInvoiceType;

  @NonNull
  public final TextView textViewPay;

  @NonNull
  public final TextView textViewPaySum;

  @NonNull
  public final TextView textViewPayed;

  @NonNull
  public final TextView textViewPayedSum;

  @NonNull
  public final TextView textViewPenalties;

  @NonNull
  public final TextView textViewPenaltiesSum;

  /**
   * The parameter order matches the field order and the single call in bind. Adding or removing a
   * view means changing the field, this signature, the assignment below and that call together.
   */
  private ViewCalculationsChildBinding(@NonNull CardView rootView,
      @NonNull Button buttonAboutPayed, @NonNull Button buttonPay,
      @NonNull Button buttonWatchInvoice, @NonNull ImageView imageExpandable,
      @NonNull ConstraintLayout layoutButtons, @NonNull LinearLayout layoutCalculate,
      @NonNull LinearLayout layoutCorrection, @NonNull LinearLayout layoutIncomingBalance,
      @NonNull LinearLayout layoutInvoiceType, @NonNull LinearLayout layoutLine,
      @NonNull LinearLayout layoutPay, @NonNull LinearLayout layoutPayed,
      @NonNull LinearLayout layoutPenalties, @NonNull TextView textViewCalculate,
      @NonNull TextView textViewCalculateSum, @NonNull TextView textViewCorrection,
      @NonNull TextView textViewCorrectionSum, @NonNull TextView textViewIncomingBalance,
      @NonNull TextView textViewIncomingSum, @NonNull TextView textViewInvoiceType,
      @NonNull TextView textViewPay, @NonNull TextView textViewPaySum,
      @NonNull TextView textViewPayed, @NonNull TextView textViewPayedSum,
      @NonNull TextView textViewPenalties, @NonNull TextView textViewPenaltiesSum) {
    this.rootView = rootView;
    this.buttonAboutPayed = buttonAboutPayed;
    this.buttonPay = buttonPay;
    this.buttonWatchInvoice = buttonWatchInvoice;
    this.imageExpandable = imageExpandable;
    this.layoutButtons = layoutButtons;
    this.layoutCalculate = layoutCalculate;
    this.layoutCorrection = layoutCorrection;
    this.layoutIncomingBalance = layoutIncomingBalance;
    this.layoutInvoiceType = layoutInvoiceType;
    this.layoutLine = layoutLine;
    this.layoutPay = layoutPay;
    this.layoutPayed = layoutPayed;
    this.layoutPenalties = layoutPenalties;
    this.textViewCalculate = textViewCalculate;
    this.textViewCalculateSum = textViewCalculateSum;
    this.textViewCorrection = textViewCorrection;
    this.textViewCorrectionSum = textViewCorrectionSum;
    this.textViewIncomingBalance = textViewIncomingBalance;
    this.textViewIncomingSum = textViewIncomingSum;
    this.textViewInvoiceType = textViewInvoiceType;
    this.textViewPay = textViewPay;
    this.textViewPaySum = textViewPaySum;
    this.textViewPayed = textViewPayed;
    this.textViewPayedSum = textViewPayedSum;
    this.textViewPenalties = textViewPenalties;
    this.textViewPenaltiesSum = textViewPenaltiesSum;
  }

  /**
   * Returns the CardView root, which is the view to add to a container or hand to a list holder.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalculationsChildBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the card gets no parent-derived layout params until
    // something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalculationsChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root from it while the inflater is still told
    // not to attach. The manual addView below then requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_calculations_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalculationsChildBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so the code after the labeled block can
    // name the failing view without tracking which of the 26 steps broke out.
    int id;
    missingId: {
      // Lookups follow field order: buttons, image, layouts, then text views. With several IDs
      // absent, only the first in that order is reported; for example, if both button_pay and
      // layout_line are missing, the message names button_pay.
      id = R.id.button_about_payed;
      Button buttonAboutPayed = ViewBindings.findChildViewById(rootView, id);
      if (buttonAboutPayed == null) {
        break missingId;
      }

      id = R.id.button_pay;
      Button buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.button_watch_invoice;
      Button buttonWatchInvoice = ViewBindings.findChildViewById(rootView, id);
      if (buttonWatchInvoice == null) {
        break missingId;
      }

      id = R.id.image_expandable;
      ImageView imageExpandable = ViewBindings.findChildViewById(rootView, id);
      if (imageExpandable == null) {
        break missingId;
      }

      // layoutButtons is a ConstraintLayout nested under the CardView root, unlike the
      // LinearLayout rows that follow, so it has its own type check.
      id = R.id.layout_buttons;
      ConstraintLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layout_calculate;
      LinearLayout layoutCalculate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalculate == null) {
        break missingId;
      }

      id = R.id.layout_correction;
      LinearLayout layoutCorrection = ViewBindings.findChildViewById(rootView, id);
      if (layoutCorrection == null) {
        break missingId;
      }

      id = R.id.layout_incoming_balance;
      LinearLayout layoutIncomingBalance = ViewBindings.findChildViewById(rootView, id);
      if (layoutIncomingBalance == null) {
        break missingId;
      }

      id = R.id.layout_invoice_type;
      LinearLayout layoutInvoiceType = ViewBindings.findChildViewById(rootView, id);
      if (layoutInvoiceType == null) {
        break missingId;
      }

      id = R.id.layout_line;
      LinearLayout layoutLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutLine == null) {
        break missingId;
      }

      id = R.id.layout_pay;
      LinearLayout layoutPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPay == null) {
        break missingId;
      }

      id = R.id.layout_payed;
      LinearLayout layoutPayed = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayed == null) {
        break missingId;
      }

      id = R.id.layout_penalties;
      LinearLayout layoutPenalties = ViewBindings.findChildViewById(rootView, id);
      if (layoutPenalties == null) {
        break missingId;
      }

      // From here on the 13 TextView lookups run; each one that fails leaves id pointing at that
      // text view's resource.
      id = R.id.text_view_calculate;
      TextView textViewCalculate = ViewBindings.findChildViewById(rootView, id);
      if (textViewCalculate == null) {
        break missingId;
      }

      id = R.id.text_view_calculate_sum;
      TextView textViewCalculateSum = ViewBindings.findChildViewById(rootView, id);
      if (textViewCalculateSum == null) {
        break missingId;
      }

      // The IDs do not share one naming style. textView_correction, textView_pay_sum,
      // textView_payed and textView_penalties_sum use a camel-case prefix, while their neighbours
      // use text_view_. An ID renamed in the layout needs the matching R.id reference here changed
      // by hand, because field names do not follow it.
      id = R.id.textView_correction;
      TextView textViewCorrection = ViewBindings.findChildViewById(rootView, id);
      if (textViewCorrection == null) {
        break missingId;
      }

      id = R.id.text_view_correction_sum;
      TextView textViewCorrectionSum = ViewBindings.findChildViewById(rootView, id);
      if (textViewCorrectionSum == null) {
        break missingId;
      }

      id = R.id.text_view_incoming_balance;
      TextView textViewIncomingBalance = ViewBindings.findChildViewById(rootView, id);
      if (textViewIncomingBalance == null) {
        break missingId;
      }

      id = R.id.text_view_incoming_sum;
      TextView textViewIncomingSum = ViewBindings.findChildViewById(rootView, id);
      if (textViewIncomingSum == null) {
        break missingId;
      }

      id = R.id.text_view_invoice_type;
      TextView textViewInvoiceType = ViewBindings.findChildViewById(rootView, id);
      if (textViewInvoiceType == null) {
        break missingId;
      }

      id = R.id.text_view_pay;
      TextView textViewPay = ViewBindings.findChildViewById(rootView, id);
      if (textViewPay == null) {
        break missingId;
      }

      id = R.id.textView_pay_sum;
      TextView textViewPaySum = ViewBindings.findChildViewById(rootView, id);
      if (textViewPaySum == null) {
        break missingId;
      }

      id = R.id.textView_payed;
      TextView textViewPayed = ViewBindings.findChildViewById(rootView, id);
      if (textViewPayed == null) {
        break missingId;
      }

      id = R.id.text_view_payed_sum;
      TextView textViewPayedSum = ViewBindings.findChildViewById(rootView, id);
      if (textViewPayedSum == null) {
        break missingId;
      }

      id = R.id.text_view_penalties;
      TextView textViewPenalties = ViewBindings.findChildViewById(rootView, id);
      if (textViewPenalties == null) {
        break missingId;
      }

      id = R.id.textView_penalties_sum;
      TextView textViewPenaltiesSum = ViewBindings.findChildViewById(rootView, id);
      if (textViewPenaltiesSum == null) {
        break missingId;
      }

      // The root cast requires a CardView root. It runs only after all 26 lookups succeed, so a
      // wrong root type surfaces as a ClassCastException even when every child exists.
      return new ViewCalculationsChildBinding((CardView) rootView, buttonAboutPayed, buttonPay,
          buttonWatchInvoice, imageExpandable, layoutButtons, layoutCalculate, layoutCorrection,
          layoutIncomingBalance, layoutInvoiceType, layoutLine, layoutPay, layoutPayed,
          layoutPenalties, textViewCalculate, textViewCalculateSum, textViewCorrection,
          textViewCorrectionSum, textViewIncomingBalance, textViewIncomingSum, textViewInvoiceType,
          textViewPay, textViewPaySum, textViewPayed, textViewPayedSum, textViewPenalties,
          textViewPenaltiesSum);
    }
    // Reached only through a break, when id holds the missing view's ID. getResourceName turns it
    // into package:type/entry text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
