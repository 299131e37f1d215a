/*
 * Gives typed, non-null access to the ten views of the template page layout. The two inflate
 * overloads create the layout and hand its root to bind. Bind finds every required child by id and
 * either builds the binding or throws, naming the first id it could not find. Callers use getRoot
 * as the page's view, and the public fields to fill in address, name and sum and to wire the two
 * buttons.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.tordarix.zhkh.R;

/**
 * Typed handles to the views of fragment_template_page: the payment template card and, for the
 * placeholder page, the information card with its pay and sign-in layouts.
 */
public final class FragmentTemplatePageBinding implements ViewBinding {
  /**
   * Root FrameLayout of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final CardView cardViewInformation;

  @NonNull
  public final CardView cardViewTemplate;

  @NonNull
  public final ConstraintLayout fullCabinetLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final MaterialButton payButton;

  @NonNull
  public final ConstraintLayout payTransitionLayout;

  @NonNull
  public final TextView sum;

  @NonNull
  public final MaterialButton watchButton;

  /**
   * Private, so bind is the only caller, and bind passes only views it has already checked for
   * null.
   */
  private FragmentTemplatePageBinding(@NonNull FrameLayout rootView, @NonNull TextView address, @NonNull CardView cardViewInformation, @NonNull CardView cardViewTemplate, @NonNull ConstraintLayout fullCabinetLayout, @NonNull TextView name, @NonNull MaterialButton payButton, @NonNull ConstraintLayout payTransitionLayout, @NonNull TextView sum, @NonNull MaterialButton watchButton) {
    this.rootView = rootView;
    this.address = address;
    this.cardViewInformation = cardViewInformation;
    this.cardViewTemplate = cardViewTemplate;
    this.fullCabinetLayout = fullCabinetLayout;
    this.name = name;
    this.payButton = payButton;
    this.payTransitionLayout = payTransitionLayout;
    this.sum = sum;
    this.watchButton = watchButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplatePageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplatePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attaching is done separately below, so a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_template_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplatePageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Views are looked up in a fixed order, so when several are absent the one reported is the
    // earliest here, for example address before name.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.cardViewInformation;
      CardView cardViewInformation = ViewBindings.findChildViewById(rootView, id);
      if (cardViewInformation == null) {
        break missingId;
      }

      id = R.id.cardViewTemplate;
      CardView cardViewTemplate = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTemplate == null) {
        break missingId;
      }

      id = R.id.fullCabinetLayout;
      ConstraintLayout fullCabinetLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullCabinetLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.payButton;
      MaterialButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.payTransitionLayout;
      ConstraintLayout payTransitionLayout = ViewBindings.findChildViewById(rootView, id);
      if (payTransitionLayout == null) {
        break missingId;
      }

      id = R.id.sum;
      TextView sum = ViewBindings.findChildViewById(rootView, id);
      if (sum == null) {
        break missingId;
      }

      id = R.id.watchButton;
      MaterialButton watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a layout whose top view is not a FrameLayout fails
      // here with a ClassCastException.
      return new FragmentTemplatePageBinding((FrameLayout) rootView, address, cardViewInformation, cardViewTemplate, fullCabinetLayout, name, payButton, payTransitionLayout, sum, watchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, in the form
    // package:id/name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
