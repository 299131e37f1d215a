/*
 * Binds the view_insurance_content_information layout to typed references, so callers can reach
 * its two guidelines, a plain View and four row groups without repeated lookups. Each row group is
 * a LinearLayout with its own ImageView and TextView. Either inflate overload builds the view tree
 * and passes its root to bind. bind resolves every required child by ID and either returns a fully
 * populated binding or throws. The binding only holds references; it keeps no other state and
 * changes nothing on the views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

/**
 * Every field is final and is set only by the private constructor, so a binding can only come from
 * bind, directly or through inflate, which refuses to build one with any reference missing.
 */
public final class ViewInsuranceContentInformationBinding implements ViewBinding {
	/**
	 * The root is kept private and exposed through getRoot; bind casts the same root object for
	 * insuranceContentInformation as well.
	 */
	@NonNull
	private final ConstraintLayout rootView;
	
	@NonNull
	public final Guideline guidelineDescrEnd;
	
	@NonNull
	public final Guideline guidelineDescrStart;
	
	@NonNull
	public final LinearLayout insuranceCalculation;
	
	@NonNull
	public final ImageView insuranceCalculationExpanded;
	
	@NonNull
	public final TextView insuranceCalculationTextExpanded;
	
	@NonNull
	public final LinearLayout insuranceCase;
	
	@NonNull
	public final ImageView insuranceCaseExpanded;
	
	@NonNull
	public final TextView insuranceCaseTextExpanded;
	
	/**
	 * Not found by ID: bind takes the root view itself for this field, so it is the same object
	 * that getRoot returns.
	 */
	@NonNull
	public final ConstraintLayout insuranceContentInformation;
	
	@NonNull
	public final LinearLayout insuranceWarning;
	
	@NonNull
	public final ImageView insuranceWarningExpanded;
	
	@NonNull
	public final TextView insuranceWarningTextExpanded;
	
	@NonNull
	public final LinearLayout insured;
	
	@NonNull
	public final ImageView insuredExpanded;
	
	@NonNull
	public final TextView insuredTextExpanded;
	
	/**
	 * Typed only as View, so code that needs subclass behaviour from it has to cast.
	 */
	@NonNull
	public final View view;
	
	/**
	 * All arguments are positional and several share a type, such as the two Guidelines or the
	 * four LinearLayouts, so swapping two of them here or in the call in bind still compiles but
	 * binds the wrong views.
	 */
	private ViewInsuranceContentInformationBinding(@NonNull ConstraintLayout rootView,
			@NonNull Guideline guidelineDescrEnd, @NonNull Guideline guidelineDescrStart, @NonNull LinearLayout insuranceCalculation,
			@NonNull ImageView insuranceCalculationExpanded, @NonNull TextView insuranceCalculationTextExpanded, @NonNull LinearLayout insuranceCase,
			@NonNull ImageView insuranceCaseExpanded, @NonNull TextView insuranceCaseTextExpanded,
			@NonNull ConstraintLayout insuranceContentInformation, @NonNull LinearLayout insuranceWarning,
			@NonNull ImageView insuranceWarningExpanded, @NonNull TextView insuranceWarningTextExpanded, @NonNull LinearLayout insured,
			@NonNull ImageView insuredExpanded, @NonNull TextView insuredTextExpanded, @NonNull View view) {
		this.rootView = rootView;
		this.guidelineDescrEnd = guidelineDescrEnd;
		this.guidelineDescrStart = guidelineDescrStart;
		this.insuranceCalculation = insuranceCalculation;
		this.insuranceCalculationExpanded = insuranceCalculationExpanded;
		this.insuranceCalculationTextExpanded = insuranceCalculationTextExpanded;
		this.insuranceCase = insuranceCase;
		this.insuranceCaseExpanded = insuranceCaseExpanded;
		this.insuranceCaseTextExpanded = insuranceCaseTextExpanded;
		this.insuranceContentInformation = insuranceContentInformation;
		this.insuranceWarning = insuranceWarning;
		this.insuranceWarningExpanded = insuranceWarningExpanded;
		this.insuranceWarningTextExpanded = insuranceWarningTextExpanded;
		this.insured = insured;
		this.insuredExpanded = insuredExpanded;
		this.insuredTextExpanded = insuredTextExpanded;
		this.view = view;
	}
	
	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}
	
	@NonNull
	public static ViewInsuranceContentInformationBinding inflate(@NonNull LayoutInflater inflater) {
		// Delegates with no parent and no attachment, so the root's XML layout parameters are not
		// resolved against any container.
		return inflate(inflater, null, false);
	}
	
	@NonNull
	public static ViewInsuranceContentInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Passing parent with false lets the inflater build layout parameters suited to parent
		// without attaching; attaching is done just below instead, so bind always sees the same
		// root. If attachToParent is true, parent has to be non-null.
		View root = inflater.inflate(R.layout.view_insurance_content_information, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after attachment, so if it throws, the inflated root stays in parent.
		return bind(root);
	}
	
	@NonNull
	public static ViewInsuranceContentInformationBinding bind(@NonNull View rootView) {
		int id;
		// Each failed lookup breaks out of this labelled block while id still holds the ID that
		// was not found. This lets a single throw at the end name that ID.
		missingId: {
			id = R.id.guidelineDescrEnd;
			Guideline guidelineDescrEnd = ViewBindings.findChildViewById(rootView, id);
			if (guidelineDescrEnd == null) {
				break missingId;
			}
			
			id = R.id.guidelineDescrStart;
			Guideline guidelineDescrStart = ViewBindings.findChildViewById(rootView, id);
			if (guidelineDescrStart == null) {
				break missingId;
			}
			
			id = R.id.insurance_calculation;
			LinearLayout insuranceCalculation = ViewBindings.findChildViewById(rootView, id);
			if (insuranceCalculation == null) {
				break missingId;
			}
			
			id = R.id.insuranceCalculationExpanded;
			ImageView insuranceCalculationExpanded = ViewBindings.findChildViewById(rootView, id);
			if (insuranceCalculationExpanded == null) {
				break missingId;
			}
			
			id = R.id.insuranceCalculationTextExpanded;
			TextView insuranceCalculationTextExpanded = ViewBindings.findChildViewById(rootView, id);
			if (insuranceCalculationTextExpanded == null) {
				break missingId;
			}
			
			id = R.id.insurance_case;
			LinearLayout insuranceCase = ViewBindings.findChildViewById(rootView, id);
			if (insuranceCase == null) {
				break missingId;
			}
			
			id = R.id.insuranceCaseExpanded;
			ImageView insuranceCaseExpanded = ViewBindings.findChildViewById(rootView, id);
			if (insuranceCaseExpanded == null) {
				break missingId;
			}
			
			id = R.id.insuranceCaseTextExpanded;
			TextView insuranceCaseTextExpanded = ViewBindings.findChildViewById(rootView, id);
			if (insuranceCaseTextExpanded == null) {
				break missingId;
			}
			
			// The root cast sits after the first eight lookups. A non-ConstraintLayout root that
			// lacks guidelineDescrEnd fails with NullPointerException. One that has all eight of
			// those children fails here with ClassCastException, even if later IDs are missing.
			ConstraintLayout insuranceContentInformation = (ConstraintLayout) rootView;
			
			id = R.id.insurance_warning;
			LinearLayout insuranceWarning = ViewBindings.findChildViewById(rootView, id);
			if (insuranceWarning == null) {
				break missingId;
			}
			
			id = R.id.insuranceWarningExpanded;
			ImageView insuranceWarningExpanded = ViewBindings.findChildViewById(rootView, id);
			if (insuranceWarningExpanded == null) {
				break missingId;
			}
			
			id = R.id.insuranceWarningTextExpanded;
			TextView insuranceWarningTextExpanded = ViewBindings.findChildViewById(rootView, id);
			if (insuranceWarningTextExpanded == null) {
				break missingId;
			}
			
			id = R.id.insured;
			LinearLayout insured = ViewBindings.findChildViewById(rootView, id);
			if (insured == null) {
				break missingId;
			}
			
			id = R.id.insuredExpanded;
			ImageView insuredExpanded = ViewBindings.findChildViewById(rootView, id);
			if (insuredExpanded == null) {
				break missingId;
			}
			
			id = R.id.insuredTextExpanded;
			TextView insuredTextExpanded = ViewBindings.findChildViewById(rootView, id);
			if (insuredTextExpanded == null) {
				break missingId;
			}
			
			id = R.id.view;
			View view = ViewBindings.findChildViewById(rootView, id);
			if (view == null) {
				break missingId;
			}
			
			return new ViewInsuranceContentInformationBinding((ConstraintLayout) rootView, guidelineDescrEnd,
					guidelineDescrStart, insuranceCalculation, insuranceCalculationExpanded, insuranceCalculationTextExpanded,
					insuranceCase, insuranceCaseExpanded, insuranceCaseTextExpanded, insuranceContentInformation,
					insuranceWarning, insuranceWarningExpanded, insuranceWarningTextExpanded, insured, insuredExpanded,
					insuredTextExpanded, view);
		}
		// Example: if guidelineDescrEnd is found but guidelineDescrStart is not, id still equals
		// R.id.guidelineDescrStart. The message ends with that ID's full resource name in
		// package:type/entry form.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
