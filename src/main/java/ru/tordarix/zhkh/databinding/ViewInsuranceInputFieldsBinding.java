/*
 * Binds the view_insurance_input_fields layout to typed references: five TextInputLayout and
 * TextInputEditText pairs, a Button, a title TextView and two guidelines under a ConstraintLayout
 * root. Either inflate overload creates the tree and hands its root to bind. bind looks up all
 * fourteen IDs in turn and either builds the binding or throws naming the first one absent. The
 * binding holds only view references and no other state.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.tordarix.zhkh.R;

/**
 * Instances exist only through bind, because the constructor is private, so every public field
 * refers to a view found in the same tree.
 */
public final class ViewInsuranceInputFieldsBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	
	@NonNull
	public final TextInputEditText addressEditText;
	
	@NonNull
	public final TextInputLayout addressLayout;
	
	@NonNull
	public final Button continueButton;
	
	@NonNull
	public final TextInputEditText emailEditText;
	
	@NonNull
	public final TextInputLayout emailLayout;
	
	@NonNull
	public final TextInputEditText firstNameEditText;
	
	@NonNull
	public final TextInputLayout firstNameLayout;
	
	@NonNull
	public final Guideline guidelineInsuranceAddEnd;
	
	@NonNull
	public final Guideline guidelineInsuranceAddStart;
	
	@NonNull
	public final TextInputEditText lastNameEditText;
	
	@NonNull
	public final TextInputLayout lastNameLayout;
	
	@NonNull
	public final TextInputEditText middleNameEditText;
	
	@NonNull
	public final TextInputLayout middleNameLayout;
	
	@NonNull
	public final TextView title;
	
	/**
	 * Five TextInputEditText and five TextInputLayout parameters sit side by side, so their order
	 * must stay in step with the call in bind. A mismatch compiles but points fields at the wrong
	 * inputs.
	 */
	private ViewInsuranceInputFieldsBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText addressEditText,
			@NonNull TextInputLayout addressLayout, @NonNull Button continueButton, @NonNull TextInputEditText emailEditText,
			@NonNull TextInputLayout emailLayout, @NonNull TextInputEditText firstNameEditText,
			@NonNull TextInputLayout firstNameLayout, @NonNull Guideline guidelineInsuranceAddEnd,
			@NonNull Guideline guidelineInsuranceAddStart, @NonNull TextInputEditText lastNameEditText,
			@NonNull TextInputLayout lastNameLayout, @NonNull TextInputEditText middleNameEditText,
			@NonNull TextInputLayout middleNameLayout, @NonNull TextView title) {
		this.rootView = rootView;
		this.addressEditText = addressEditText;
		this.addressLayout = addressLayout;
		this.continueButton = continueButton;
		this.emailEditText = emailEditText;
		this.emailLayout = emailLayout;
		this.firstNameEditText = firstNameEditText;
		this.firstNameLayout = firstNameLayout;
		this.guidelineInsuranceAddEnd = guidelineInsuranceAddEnd;
		this.guidelineInsuranceAddStart = guidelineInsuranceAddStart;
		this.lastNameEditText = lastNameEditText;
		this.lastNameLayout = lastNameLayout;
		this.middleNameEditText = middleNameEditText;
		this.middleNameLayout = middleNameLayout;
		this.title = title;
	}
	
	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}
	
	@NonNull
	public static ViewInsuranceInputFieldsBinding inflate(@NonNull LayoutInflater inflater) {
		// No parent is given, so the root is inflated without a container's layout parameters and
		// is not attached.
		return inflate(inflater, null, false);
	}
	
	@NonNull
	public static ViewInsuranceInputFieldsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The inflater gets parent only to build layout parameters; the root is attached
		// separately below when asked. A true attachToParent needs a non-null parent.
		View root = inflater.inflate(R.layout.view_insurance_input_fields, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// Because attaching happens before bind, a failed bind leaves the new root already added
		// to parent.
		return bind(root);
	}
	
	@NonNull
	public static ViewInsuranceInputFieldsBinding bind(@NonNull View rootView) {
		int id;
		// id is overwritten before every lookup. A break out of this block therefore leaves it
		// naming the view that was not found.
		missingId: {
			id = R.id.addressEditText;
			TextInputEditText addressEditText = ViewBindings.findChildViewById(rootView, id);
			if (addressEditText == null) {
				break missingId;
			}
			
			id = R.id.addressLayout;
			TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
			if (addressLayout == null) {
				break missingId;
			}
			
			id = R.id.continueButton;
			Button continueButton = ViewBindings.findChildViewById(rootView, id);
			if (continueButton == null) {
				break missingId;
			}
			
			id = R.id.emailEditText;
			TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
			if (emailEditText == null) {
				break missingId;
			}
			
			id = R.id.emailLayout;
			TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
			if (emailLayout == null) {
				break missingId;
			}
			
			id = R.id.firstNameEditText;
			TextInputEditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
			if (firstNameEditText == null) {
				break missingId;
			}
			
			id = R.id.firstNameLayout;
			TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
			if (firstNameLayout == null) {
				break missingId;
			}
			
			id = R.id.guidelineInsuranceAddEnd;
			Guideline guidelineInsuranceAddEnd = ViewBindings.findChildViewById(rootView, id);
			if (guidelineInsuranceAddEnd == null) {
				break missingId;
			}
			
			id = R.id.guidelineInsuranceAddStart;
			Guideline guidelineInsuranceAddStart = ViewBindings.findChildViewById(rootView, id);
			if (guidelineInsuranceAddStart == null) {
				break missingId;
			}
			
			id = R.id.lastNameEditText;
			TextInputEditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
			if (lastNameEditText == null) {
				break missingId;
			}
			
			id = R.id.lastNameLayout;
			TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
			if (lastNameLayout == null) {
				break missingId;
			}
			
			id = R.id.middleNameEditText;
			TextInputEditText middleNameEditText = ViewBindings.findChildViewById(rootView, id);
			if (middleNameEditText == null) {
				break missingId;
			}
			
			id = R.id.middleNameLayout;
			TextInputLayout middleNameLayout = ViewBindings.findChildViewById(rootView, id);
			if (middleNameLayout == null) {
				break missingId;
			}
			
			id = R.id.title;
			TextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}
			
			// The ConstraintLayout cast comes only after all fourteen lookups succeed. A root of
			// another type with all children present therefore fails here with ClassCastException.
			// One missing a child fails first with NullPointerException.
			return new ViewInsuranceInputFieldsBinding((ConstraintLayout) rootView, addressEditText, addressLayout,
					continueButton, emailEditText, emailLayout, firstNameEditText, firstNameLayout, guidelineInsuranceAddEnd,
					guidelineInsuranceAddStart, lastNameEditText, lastNameLayout, middleNameEditText, middleNameLayout, title);
		}
		// Example: if the first twelve lookups succeed and middleNameLayout is missing, id is
		// R.id.middleNameLayout. The message appends its resource name, in package:type/entry
		// form.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
