/*
 * Gives typed, non-null access to the views of the fragment_invoice layout: text views, buttons,
 * images, nested layouts, two ConstraintLayout Groups, a RecyclerView and two Material text input
 * fields with their auto-complete editors. Both inflate overloads build the view tree and hand its
 * root to bind. bind looks up 36 children by id one after another, in the same order as the
 * fields, and passes them to the private constructor. No public field refers to the root; it is
 * reached only through getRoot. A missing child makes bind throw, so a returned binding has every
 * field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import ru.tordarix.zhkh.R;

/**
 * Instances exist only through bind, so every public field is final and set to a found view for
 * the binding's lifetime.
 */
public final class FragmentInvoiceBinding implements ViewBinding {
  /**
   * The root ConstraintLayout; bind casts it rather than looking it up, since id searches cover
   * only its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final Button buttonAboutPayed;

  @NonNull
  public final Button buttonPayInvoice;

  @NonNull
  public final TextView calculate;

  @NonNull
  public final TextView calculateSum;

  @NonNull
  public final TextView emptyText;

  /**
   * A ConstraintLayout Group helper: a View in the tree, found like any child, whose visibility
   * setting carries over to the views it references.
   */
  @NonNull
  public final Group groupInvoiceEmpty;

  /**
   * Field names are the ids in camel case, so ids imageViewDotted1 and imageView_dotted2 give
   * near-identical names; renaming an id in the layout renames its field.
   */
  @NonNull
  public final ImageView imageViewDotted1;

  @NonNull
  public final ImageView imageViewDotted2;

  @NonNull
  public final ImageView imageViewEmptyInvoice;

  @NonNull
  public final TextView incomingBalance;

  @NonNull
  public final TextView incomingSum;

  @NonNull
  public final Group invoiceEmptyFilters;

  @NonNull
  public final TextView invoiceNumber;

  /**
   * A TextView distinct from invoicePeriodLayout and textInputLayoutInvoicePeriod; the three
   * period-named fields point at three different views.
   */
  @NonNull
  public final TextView invoicePeriod;

  @NonNull
  public final ConstraintLayout invoicePeriodLayout;

  @NonNull
  public final TextView invoiceType;

  @NonNull
  public final ConstraintLayout invoiceTypeLayout;

  @NonNull
  public final ConstraintLayout layoutBottomPanel;

  @NonNull
  public final LinearLayout layoutCalculate;

  @NonNull
  public final ConstraintLayout layoutEmpty;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutIncomingBalance;

  @NonNull
  public final LinearLayout layoutInformBottom;

  @NonNull
  public final LinearLayout layoutInformTop;

  @NonNull
  public final ConstraintLayout layoutList;

  @NonNull
  public final LinearLayout layoutPenalties;

  @NonNull
  public final TextView payed;

  /**
   * Only the RecyclerView itself is bound; its item views come from whatever adapter is set on it,
   * not from this binding.
   */
  @NonNull
  public final RecyclerView recyclerViewInvoice;

  @NonNull
  public final TextView sumToPay;

  /**
   * Declared as MaterialAutoCompleteTextView, so the layout must put that class or a subclass
   * under this id.
   */
  @NonNull
  public final MaterialAutoCompleteTextView textInputEditTextPeriod;

  @NonNull
  public final MaterialAutoCompleteTextView textInputEditTextType;

  /**
   * The Material container of the period field, held apart from textInputEditTextPeriod; container
   * calls such as setError go here, while text goes to the editor.
   */
  @NonNull
  public final TextInputLayout textInputLayoutInvoicePeriod;

  @NonNull
  public final TextInputLayout textInputLayoutInvoiceType;

  @NonNull
  public final TextView textViewPenalties;

  @NonNull
  public final TextView textViewPenaltiesSum;

  /**
   * Takes the root and 36 children in field order. Many neighbours share the type TextView, so a
   * swapped argument in bind would compile and bind the wrong view.
   */
  private FragmentInvoiceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull Button buttonAboutPayed, @NonNull Button buttonPayInvoice,
      @NonNull TextView calculate, @NonNull TextView calculateSum, @NonNull TextView emptyText,
      @NonNull Group groupInvoiceEmpty, @NonNull ImageView imageViewDotted1,
      @NonNull ImageView imageViewDotted2, @NonNull ImageView imageViewEmptyInvoice,
      @NonNull TextView incomingBalance, @NonNull TextView incomingSum,
      @NonNull Group invoiceEmptyFilters, @NonNull TextView invoiceNumber,
      @NonNull TextView invoicePeriod, @NonNull ConstraintLayout invoicePeriodLayout,
      @NonNull TextView invoiceType, @NonNull ConstraintLayout invoiceTypeLayout,
      @NonNull ConstraintLayout layoutBottomPanel, @NonNull LinearLayout layoutCalculate,
      @NonNull ConstraintLayout layoutEmpty, @NonNull ConstraintLayout layoutHeader,
      @NonNull LinearLayout layoutIncomingBalance, @NonNull LinearLayout layoutInformBottom,
      @NonNull LinearLayout layoutInformTop, @NonNull ConstraintLayout layoutList,
      @NonNull LinearLayout layoutPenalties, @NonNull TextView payed,
      @NonNull RecyclerView recyclerViewInvoice, @NonNull TextView sumToPay,
      @NonNull MaterialAutoCompleteTextView textInputEditTextPeriod,
      @NonNull MaterialAutoCompleteTextView textInputEditTextType,
      @NonNull TextInputLayout textInputLayoutInvoicePeriod,
      @NonNull TextInputLayout textInputLayoutInvoiceType, @NonNull TextView textViewPenalties,
      @NonNull TextView textViewPenaltiesSum) {
    // Plain assignments; nothing is validated here because bind has already checked each view.
    this.rootView = rootView;
    this.address = address;
    this.buttonAboutPayed = buttonAboutPayed;
    this.buttonPayInvoice = buttonPayInvoice;
    this.calculate = calculate;
    this.calculateSum = calculateSum;
    this.emptyText = emptyText;
    this.groupInvoiceEmpty = groupInvoiceEmpty;
    this.imageViewDotted1 = imageViewDotted1;
    this.imageViewDotted2 = imageViewDotted2;
    this.imageViewEmptyInvoice = imageViewEmptyInvoice;
    this.incomingBalance = incomingBalance;
    this.incomingSum = incomingSum;
    this.invoiceEmptyFilters = invoiceEmptyFilters;
    this.invoiceNumber = invoiceNumber;
    this.invoicePeriod = invoicePeriod;
    this.invoicePeriodLayout = invoicePeriodLayout;
    this.invoiceType = invoiceType;
    this.invoiceTypeLayout = invoiceTypeLayout;
    this.layoutBottomPanel = layoutBottomPanel;
    this.layoutCalculate = layoutCalculate;
    this.layoutEmpty = layoutEmpty;
    this.layoutHeader = layoutHeader;
    this.layoutIncomingBalance = layoutIncomingBalance;
    this.layoutInformBottom = layoutInformBottom;
    this.layoutInformTop = layoutInformTop;
    this.layoutList = layoutList;
    this.layoutPenalties = layoutPenalties;
    this.payed = payed;
    this.recyclerViewInvoice = recyclerViewInvoice;
    this.sumToPay = sumToPay;
    this.textInputEditTextPeriod = textInputEditTextPeriod;
    this.textInputEditTextType = textInputEditTextType;
    this.textInputLayoutInvoicePeriod = textInputLayoutInvoicePeriod;
    this.textInputLayoutInvoiceType = textInputLayoutInvoiceType;
    this.textViewPenalties = textViewPenalties;
    this.textViewPenaltiesSum = textViewPenaltiesSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root ConstraintLayout, the only way to reach it from this binding.
    return rootView;
  }

  @NonNull
  public static FragmentInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater drops the root's layout params and nothing is
    // attached; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than parent; with true, bind
    // would be handed the container and cast it as if it were the layout root.
    View root = inflater.inflate(R.layout.fragment_invoice, parent, false);
    // Attaching is done here by hand, so attachToParent true needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called on a tree inflated elsewhere, provided its root is a ConstraintLayout holding
   * all 36 ids.
   */
  @NonNull
  public static FragmentInvoiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds exactly the id that came
      // back null.
      id = R.id.address;
      // findChildViewById searches the root's descendants, including nested layouts, and returns
      // null when no view carries the id.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.button_about_payed;
      Button buttonAboutPayed = ViewBindings.findChildViewById(rootView, id);
      if (buttonAboutPayed == null) {
        break missingId;
      }

      id = R.id.button_pay_invoice;
      Button buttonPayInvoice = ViewBindings.findChildViewById(rootView, id);
      if (buttonPayInvoice == null) {
        break missingId;
      }

      id = R.id.calculate;
      TextView calculate = ViewBindings.findChildViewById(rootView, id);
      if (calculate == null) {
        break missingId;
      }

      id = R.id.calculate_sum;
      TextView calculateSum = ViewBindings.findChildViewById(rootView, id);
      if (calculateSum == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.group_invoice_empty;
      // Group is a View subclass, so the same generic lookup returns it; the result is cast to
      // Group at this assignment.
      Group groupInvoiceEmpty = ViewBindings.findChildViewById(rootView, id);
      if (groupInvoiceEmpty == null) {
        break missingId;
      }

      id = R.id.imageViewDotted1;
      ImageView imageViewDotted1 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDotted1 == null) {
        break missingId;
      }

      id = R.id.imageView_dotted2;
      ImageView imageViewDotted2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDotted2 == null) {
        break missingId;
      }

      id = R.id.imageViewEmptyInvoice;
      ImageView imageViewEmptyInvoice = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEmptyInvoice == null) {
        break missingId;
      }

      // Lookups follow field order, not where views sit in the layout. For example, if both
      // incoming_sum and address were missing, the error names address, which is looked up first.
      id = R.id.incoming_balance;
      TextView incomingBalance = ViewBindings.findChildViewById(rootView, id);
      if (incomingBalance == null) {
        break missingId;
      }

      id = R.id.incoming_sum;
      TextView incomingSum = ViewBindings.findChildViewById(rootView, id);
      if (incomingSum == null) {
        break missingId;
      }

      // Only the Group view's presence is checked here; the ids it references are not verified by
      // bind.
      id = R.id.invoice_empty_filters;
      Group invoiceEmptyFilters = ViewBindings.findChildViewById(rootView, id);
      if (invoiceEmptyFilters == null) {
        break missingId;
      }

      id = R.id.invoiceNumber;
      TextView invoiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (invoiceNumber == null) {
        break missingId;
      }

      id = R.id.invoicePeriod;
      TextView invoicePeriod = ViewBindings.findChildViewById(rootView, id);
      if (invoicePeriod == null) {
        break missingId;
      }

      id = R.id.invoicePeriodLayout;
      // A nested ConstraintLayout is bound as a view in its own right, apart from any children it
      // contains.
      ConstraintLayout invoicePeriodLayout = ViewBindings.findChildViewById(rootView, id);
      if (invoicePeriodLayout == null) {
        break missingId;
      }

      id = R.id.invoiceType;
      TextView invoiceType = ViewBindings.findChildViewById(rootView, id);
      if (invoiceType == null) {
        break missingId;
      }

      id = R.id.invoiceTypeLayout;
      ConstraintLayout invoiceTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (invoiceTypeLayout == null) {
        break missingId;
      }

      // Lookups reach views at any depth, so moving layoutBottomPanel into another container keeps
      // bind working as long as its id and type stay.
      id = R.id.layoutBottomPanel;
      ConstraintLayout layoutBottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomPanel == null) {
        break missingId;
      }

      id = R.id.layout_calculate;
      LinearLayout layoutCalculate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalculate == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      ConstraintLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_incoming_balance;
      LinearLayout layoutIncomingBalance = ViewBindings.findChildViewById(rootView, id);
      if (layoutIncomingBalance == null) {
        break missingId;
      }

      id = R.id.layoutInformBottom;
      LinearLayout layoutInformBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutInformBottom == null) {
        break missingId;
      }

      id = R.id.layoutInformTop;
      LinearLayout layoutInformTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutInformTop == null) {
        break missingId;
      }

      id = R.id.layoutList;
      ConstraintLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.layout_penalties;
      LinearLayout layoutPenalties = ViewBindings.findChildViewById(rootView, id);
      if (layoutPenalties == null) {
        break missingId;
      }

      id = R.id.payed;
      TextView payed = ViewBindings.findChildViewById(rootView, id);
      if (payed == null) {
        break missingId;
      }

      id = R.id.recyclerViewInvoice;
      RecyclerView recyclerViewInvoice = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewInvoice == null) {
        break missingId;
      }

      id = R.id.sumToPay;
      TextView sumToPay = ViewBindings.findChildViewById(rootView, id);
      if (sumToPay == null) {
        break missingId;
      }

      id = R.id.textInputEditText_period;
      // The generic lookup result is cast at this assignment, so a view of another class under
      // this id throws ClassCastException rather than the missing-view error.
      MaterialAutoCompleteTextView textInputEditTextPeriod = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextPeriod == null) {
        break missingId;
      }

      id = R.id.textInputEditText_type;
      MaterialAutoCompleteTextView textInputEditTextType = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextType == null) {
        break missingId;
      }

      // The container and its editor are two lookups with two ids; dropping either from the layout
      // fails bind even if the other remains.
      id = R.id.textInputLayout_invoice_period;
      TextInputLayout textInputLayoutInvoicePeriod = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutInvoicePeriod == null) {
        break missingId;
      }

      id = R.id.textInputLayout_invoice_type;
      TextInputLayout textInputLayoutInvoiceType = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutInvoiceType == null) {
        break missingId;
      }

      id = R.id.text_view_penalties;
      TextView textViewPenalties = ViewBindings.findChildViewById(rootView, id);
      if (textViewPenalties == null) {
        break missingId;
      }

      // Last lookup; a failure here still discards the 35 views already found, since nothing is
      // stored until the constructor runs.
      id = R.id.textView_penalties_sum;
      TextView textViewPenaltiesSum = ViewBindings.findChildViewById(rootView, id);
      if (textViewPenaltiesSum == null) {
        break missingId;
      }

      // Reached only after all 36 lookups found a view; arguments follow the constructor's
      // parameter list exactly.
      return new FragmentInvoiceBinding((ConstraintLayout) rootView, address, buttonAboutPayed,
          buttonPayInvoice, calculate, calculateSum, emptyText, groupInvoiceEmpty, imageViewDotted1,
          imageViewDotted2, imageViewEmptyInvoice, incomingBalance, incomingSum, invoiceEmptyFilters,
          invoiceNumber, invoicePeriod, invoicePeriodLayout, invoiceType, invoiceTypeLayout,
          layoutBottomPanel, layoutCalculate, layoutEmpty, layoutHeader, layoutIncomingBalance,
          layoutInformBottom, layoutInformTop, layoutList, layoutPenalties, payed,
          recyclerViewInvoice, sumToPay, textInputEditTextPeriod, textInputEditTextType,
          textInputLayoutInvoicePeriod, textInputLayoutInvoiceType, textViewPenalties,
          textViewPenaltiesSum);
    }
    // Only the first missing view in lookup order is named, e.g. "Missing required view with ID:
    // ru.tordarix.zhkh:id/sumToPay". Later lookups are not tried.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null so bind and both inflate overloads keep their @NonNull
    // results; getResourceName gives the package:type/name form shown above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
