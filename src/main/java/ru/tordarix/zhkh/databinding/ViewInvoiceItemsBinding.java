/*
 * Binds the view_invoice_items layout, whose root is a LinearLayout, to typed references for a
 * header and six row groups. The header has service icon, name, sum, indicator and layout
 * containers. Each row group is a LinearLayout with a name TextView and a sum TextView. Either
 * inflate overload builds the tree and calls bind. bind resolves twenty-four IDs in a fixed order
 * and throws on the first one missing. The binding stores only references to views in one tree and
 * has no other state.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

/**
 * The constructor is private, so bind is the only way to obtain an instance, and every field then
 * holds a view that was actually found.
 */
public final class ViewInvoiceItemsBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;
	
	/**
	 * Resolved by ID under the root, like every other field; nothing here is the root itself,
	 * which is reached only through getRoot.
	 */
	@NonNull
	public final LinearLayout expandableLayout;
	
	@NonNull
	public final ImageView groupIndicator;
	
	@NonNull
	public final LinearLayout invoiceItemCompensation;
	
	@NonNull
	public final LinearLayout invoiceItemConsumed;
	
	@NonNull
	public final LinearLayout invoiceItemCorrection;
	
	@NonNull
	public final LinearLayout invoiceItemPenalties;
	
	/**
	 * The sum row breaks the naming pattern of the other five rows. Its views are itemSum for the
	 * value and itemSumName for the label, and their constructor arguments follow that
	 * alphabetical order, value first.
	 */
	@NonNull
	public final LinearLayout invoiceItemSum;
	
	@NonNull
	public final LinearLayout invoiceItemTariff;
	
	@NonNull
	public final TextView invoiceName;
	
	@NonNull
	public final TextView invoiceSum;
	
	/**
	 * Each row's name and sum TextViews share a row prefix with the LinearLayout that holds them,
	 * such as invoiceItemCompensation with itemCompensationName and itemCompensationSum. They are
	 * still looked up independently, from the root.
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
	
	@NonNull
	public final TextView itemSum;
	
	@NonNull
	public final TextView itemSumName;
	
	@NonNull
	public final TextView itemTariffName;
	
	@NonNull
	public final TextView itemTariffSum;
	
	@NonNull
	public final LinearLayout mainLayout;
	
	@NonNull
	public final ImageView serviceIcon;
	
	/**
	 * Twenty-five arguments, most of them TextView or LinearLayout, are passed by position. The
	 * order here, in the field assignments and in the call in bind must stay aligned, because
	 * swapping two of the same type compiles silently.
	 */
	private ViewInvoiceItemsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout expandableLayout,
			@NonNull ImageView groupIndicator, @NonNull LinearLayout invoiceItemCompensation,
			@NonNull LinearLayout invoiceItemConsumed, @NonNull LinearLayout invoiceItemCorrection,
			@NonNull LinearLayout invoiceItemPenalties, @NonNull LinearLayout invoiceItemSum,
			@NonNull LinearLayout invoiceItemTariff, @NonNull TextView invoiceName, @NonNull TextView invoiceSum,
			@NonNull TextView itemCompensationName, @NonNull TextView itemCompensationSum,
			@NonNull TextView itemConsumedName, @NonNull TextView itemConsumedSum, @NonNull TextView itemCorrectionName,
			@NonNull TextView itemCorrectionSum, @NonNull TextView itemPenaltiesName, @NonNull TextView itemPenaltiesSum,
			@NonNull TextView itemSum, @NonNull TextView itemSumName, @NonNull TextView itemTariffName,
			@NonNull TextView itemTariffSum, @NonNull LinearLayout mainLayout, @NonNull ImageView serviceIcon) {
		this.rootView = rootView;
		this.expandableLayout = expandableLayout;
		this.groupIndicator = groupIndicator;
		this.invoiceItemCompensation = invoiceItemCompensation;
		this.invoiceItemConsumed = invoiceItemConsumed;
		this.invoiceItemCorrection = invoiceItemCorrection;
		this.invoiceItemPenalties = invoiceItemPenalties;
		this.invoiceItemSum = invoiceItemSum;
		this.invoiceItemTariff = invoiceItemTariff;
		this.invoiceName = invoiceName;
		this.invoiceSum = invoiceSum;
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
		this.mainLayout = mainLayout;
		this.serviceIcon = serviceIcon;
	}
	
	@NonNull
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}
	
	@NonNull
	public static ViewInvoiceItemsBinding inflate(@NonNull LayoutInflater inflater) {
		// Passes a null parent and false, so the root is neither attached nor given a container's
		// layout parameters.
		return inflate(inflater, null, false);
	}
	
	@NonNull
	public static ViewInvoiceItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// parent is given to the inflater only to build layout parameters, with attachment turned
		// off there. The explicit addView below does the attaching, so bind always gets the
		// inflated root itself. A true attachToParent requires a non-null parent.
		View root = inflater.inflate(R.layout.view_invoice_items, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after the root is added. If a required child is missing, the exception
		// propagates while the root is already inside parent.
		return bind(root);
	}
	
	@NonNull
	public static ViewInvoiceItemsBinding bind(@NonNull View rootView) {
		int id;
		// id is reassigned before each lookup. A break out of this labelled block therefore
		// carries the failing ID to the throw below without extra bookkeeping.
		missingId: {
			id = R.id.expandableLayout;
			LinearLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
			if (expandableLayout == null) {
				break missingId;
			}
			
			id = R.id.groupIndicator;
			ImageView groupIndicator = ViewBindings.findChildViewById(rootView, id);
			if (groupIndicator == null) {
				break missingId;
			}
			
			id = R.id.invoice_item_compensation;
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
			
			id = R.id.invoiceName;
			TextView invoiceName = ViewBindings.findChildViewById(rootView, id);
			if (invoiceName == null) {
				break missingId;
			}
			
			id = R.id.invoiceSum;
			TextView invoiceSum = ViewBindings.findChildViewById(rootView, id);
			if (invoiceSum == null) {
				break missingId;
			}
			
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
			
			id = R.id.mainLayout;
			LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
			if (mainLayout == null) {
				break missingId;
			}
			
			id = R.id.serviceIcon;
			ImageView serviceIcon = ViewBindings.findChildViewById(rootView, id);
			if (serviceIcon == null) {
				break missingId;
			}
			
			// The LinearLayout cast happens only after all twenty-four lookups succeed. A root of
			// another type therefore fails with NullPointerException if any child is missing, and
			// with ClassCastException otherwise.
			return new ViewInvoiceItemsBinding((LinearLayout) rootView, expandableLayout, groupIndicator,
					invoiceItemCompensation, invoiceItemConsumed, invoiceItemCorrection, invoiceItemPenalties,
					invoiceItemSum, invoiceItemTariff, invoiceName, invoiceSum, itemCompensationName, itemCompensationSum,
					itemConsumedName, itemConsumedSum, itemCorrectionName, itemCorrectionSum, itemPenaltiesName,
					itemPenaltiesSum, itemSum, itemSumName, itemTariffName, itemTariffSum, mainLayout, serviceIcon);
		}
		// Example: if itemTariffSum and serviceIcon are both absent, the lookups stop at
		// itemTariffSum, the twenty-second in order. id is R.id.itemTariffSum, so only that name,
		// in package:type/entry form, appears in the message. serviceIcon is never checked.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
