/*
 * Binds the children of the expandable_layout layout to typed fields: a LinearLayout root, six
 * LinearLayout containers and twelve TextViews. The inflate overloads create the layout and pass
 * its root to bind. bind looks up all eighteen children by id in declaration order and reuses the
 * root itself as layout. The first id that is not found ends binding with a NullPointerException
 * naming that resource, so a returned instance never has a null field.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ExpandableLayoutBinding implements ViewBinding {
  /**
   * Cast from the bound view at construction, so a root of any other class fails with
   * ClassCastException once all lookups pass.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Containers bound from invoice_item_ ids. The lookup searches the whole subtree, so the
   * TextViews below are bound on their own ids whatever their nesting under these containers.
   */
  @NonNull
  public final LinearLayout invoiceItemCompensation;

  @NonNull
  public final LinearLayout invoiceItemConsumed;

  @NonNull
  public final LinearLayout invoiceItemCorrection;

  @NonNull
  public final LinearLayout invoiceItemPenalties;

  @NonNull
  public final LinearLayout invoiceItemSum;

  @NonNull
  public final LinearLayout invoiceItemTariff;

  /**
   * Name and sum text views come in pairs per category. bind checks both views of a pair before
   * moving to the next category.
   */
  @NonNull
  public final TextView itemCompensationName;

  @NonNull
  public final TextView itemCompensationSum;

  @NonNull
  public final TextView itemConsumedName;

  @NonNull
  public final TextView itemConsumedSum;

  @NonNull
  public final TextView itemCorrectionName;

  @NonNull
  public final TextView itemCorrectionSum;

  @NonNull
  public final TextView itemPenaltiesName;

  @NonNull
  public final TextView itemPenaltiesSum;

  /**
   * This pair is checked sum first, the reverse of the other pairs, so itemSum is reported when
   * both views are missing.
   */
  @NonNull
  public final TextView itemSum;

  @NonNull
  public final TextView itemSumName;

  @NonNull
  public final TextView itemTariffName;

  @NonNull
  public final TextView itemTariffSum;

  /**
   * Same object as the root: bind assigns the cast root here, so layout and getRoot return one
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout layout;

  private ExpandableLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout invoiceItemCompensation, @NonNull LinearLayout invoiceItemConsumed,
      @NonNull LinearLayout invoiceItemCorrection, @NonNull LinearLayout invoiceItemPenalties,
      @NonNull LinearLayout invoiceItemSum, @NonNull LinearLayout invoiceItemTariff,
      @NonNull TextView itemCompensationName, @NonNull TextView itemCompensationSum,
      @NonNull TextView itemConsumedName, @NonNull TextView itemConsumedSum,
      @NonNull TextView itemCorrectionName, @NonNull TextView itemCorrectionSum,
      @NonNull TextView itemPenaltiesName, @NonNull TextView itemPenaltiesSum,
      @NonNull TextView itemSum, @NonNull TextView itemSumName, @NonNull TextView itemTariffName,
      @NonNull TextView itemTariffSum, @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.invoiceItemCompensation = invoiceItemCompensation;
    this.invoiceItemConsumed = invoiceItemConsumed;
    this.invoiceItemCorrection = invoiceItemCorrection;
    this.invoiceItemPenalties = invoiceItemPenalties;
    this.invoiceItemSum = invoiceItemSum;
    this.invoiceItemTariff = invoiceItemTariff;
    this.itemCompensationName = itemCompensationName;
    this.itemCompensationSum = itemCompensationSum;
    this.itemConsumedName = itemConsumedName;
    this.itemConsumedSum = itemConsumedSum;
    this.itemCorrectionName = itemCorrectionName;
    this.itemCorrectionSum = itemCorrectionSum;
    this.itemPenaltiesName = itemPenaltiesName;
    this.itemPenaltiesSum = itemPenaltiesSum;
    this.itemSum = itemSum;
    this.itemSumName = itemSumName;
    this.itemTariffName = itemTariffName;
    this.itemTariffSum = itemTariffSum;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes yield no parent LayoutParams and the view
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout root, then attaches by hand when
    // asked; a given parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.expandable_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.invoice_item_compensation;
      // Searches the root's descendants and returns the match as the declared type; a view of
      // another class under this id throws ClassCastException here.
      LinearLayout invoiceItemCompensation = ViewBindings.findChildViewById(rootView, id);
      if (invoiceItemCompensation == null) {
        break missingId;
      }

      id = R.id.invoice_item_consumed;
      LinearLayout invoiceItemConsumed = ViewBindings.findChildViewById(rootView, id);
      if (invoiceItemConsumed == null) {
        break missingId;
      }

      id = R.id.invoice_item_correction;
      LinearLayout invoiceItemCorrection = ViewBindings.findChildViewById(rootView, id);
      if (invoiceItemCorrection == null) {
        break missingId;
      }

      id = R.id.invoice_item_penalties;
      LinearLayout invoiceItemPenalties = ViewBindings.findChildViewById(rootView, id);
      if (invoiceItemPenalties == null) {
        break missingId;
      }

      id = R.id.invoice_item_sum;
      LinearLayout invoiceItemSum = ViewBindings.findChildViewById(rootView, id);
      if (invoiceItemSum == null) {
        break missingId;
      }

      id = R.id.invoice_item_tariff;
      LinearLayout invoiceItemTariff = ViewBindings.findChildViewById(rootView, id);
      if (invoiceItemTariff == null) {
        break missingId;
      }

      // The TextView ids switch to camelCase names, and these must match the layout exactly or
      // bind stops at this point.
      id = R.id.itemCompensationName;
      TextView itemCompensationName = ViewBindings.findChildViewById(rootView, id);
      if (itemCompensationName == null) {
        break missingId;
      }

      id = R.id.itemCompensationSum;
      TextView itemCompensationSum = ViewBindings.findChildViewById(rootView, id);
      if (itemCompensationSum == null) {
        break missingId;
      }

      id = R.id.itemConsumedName;
      TextView itemConsumedName = ViewBindings.findChildViewById(rootView, id);
      if (itemConsumedName == null) {
        break missingId;
      }

      id = R.id.itemConsumedSum;
      TextView itemConsumedSum = ViewBindings.findChildViewById(rootView, id);
      if (itemConsumedSum == null) {
        break missingId;
      }

      id = R.id.itemCorrectionName;
      TextView itemCorrectionName = ViewBindings.findChildViewById(rootView, id);
      if (itemCorrectionName == null) {
        break missingId;
      }

      id = R.id.itemCorrectionSum;
      TextView itemCorrectionSum = ViewBindings.findChildViewById(rootView, id);
      if (itemCorrectionSum == null) {
        break missingId;
      }

      id = R.id.itemPenaltiesName;
      TextView itemPenaltiesName = ViewBindings.findChildViewById(rootView, id);
      if (itemPenaltiesName == null) {
        break missingId;
      }

      id = R.id.itemPenaltiesSum;
      TextView itemPenaltiesSum = ViewBindings.findChildViewById(rootView, id);
      if (itemPenaltiesSum == null) {
        break missingId;
      }

      id = R.id.itemSum;
      TextView itemSum = ViewBindings.findChildViewById(rootView, id);
      if (itemSum == null) {
        break missingId;
      }

      id = R.id.itemSumName;
      TextView itemSumName = ViewBindings.findChildViewById(rootView, id);
      if (itemSumName == null) {
        break missingId;
      }

      id = R.id.itemTariffName;
      TextView itemTariffName = ViewBindings.findChildViewById(rootView, id);
      if (itemTariffName == null) {
        break missingId;
      }

      id = R.id.itemTariffSum;
      TextView itemTariffSum = ViewBindings.findChildViewById(rootView, id);
      if (itemTariffSum == null) {
        break missingId;
      }

      // Not searched for, since the child lookup covers only descendants; the cast is the same one
      // applied to the root below.
      final LinearLayout layout = (LinearLayout) rootView;

      // Reached only after all eighteen lookups succeeded; the root appears twice, once as the
      // private root and once as layout.
      return new ExpandableLayoutBinding((LinearLayout) rootView, invoiceItemCompensation,
          invoiceItemConsumed, invoiceItemCorrection, invoiceItemPenalties, invoiceItemSum,
          invoiceItemTariff, itemCompensationName, itemCompensationSum, itemConsumedName,
          itemConsumedSum, itemCorrectionName, itemCorrectionSum, itemPenaltiesName,
          itemPenaltiesSum, itemSum, itemSumName, itemTariffName, itemTariffSum, layout);
    }
    // For example, if itemConsumedSum is missing, the message ends in id/itemConsumedSum and the
    // eight lookups after it are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
