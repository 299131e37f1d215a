/*
 * Gives typed, non-null access to the views of the fragment_first_tutorial layout. Both inflate
 * overloads build the tree and pass its root to bind, which looks up seven children by id in order
 * and passes them with the root to the private constructor. The root ConstraintLayout fills both
 * rootView and firstPart. A missing child makes bind throw, so no binding ever holds a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class FragmentFirstTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView calculations;

  @NonNull
  public final ImageView counters;

  /**
   * Alias of the root, filled in bind by a cast rather than an id lookup.
   */
  @NonNull
  public final ConstraintLayout firstPart;

  @NonNull
  public final LinearLayout headerWelcome;

  @NonNull
  public final ImageView payment;

  @NonNull
  public final ImageView tickets;

  @NonNull
  public final TextView welcomeText;

  @NonNull
  public final LinearLayout youCan;

  private FragmentFirstTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView calculations, @NonNull ImageView counters,
      @NonNull ConstraintLayout firstPart, @NonNull LinearLayout headerWelcome,
      @NonNull ImageView payment, @NonNull ImageView tickets, @NonNull TextView welcomeText,
      @NonNull LinearLayout youCan) {
    this.rootView = rootView;
    this.calculations = calculations;
    this.counters = counters;
    this.firstPart = firstPart;
    this.headerWelcome = headerWelcome;
    this.payment = payment;
    this.tickets = tickets;
    this.welcomeText = welcomeText;
    this.youCan = youCan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are dropped and the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than parent; a true
    // attachToParent with a null parent fails at the addView below.
    View root = inflater.inflate(R.layout.fragment_first_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstTutorialBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups search the root's descendants only, returning null when no view carries the id.
      id = R.id.calculations;
      ImageView calculations = ViewBindings.findChildViewById(rootView, id);
      if (calculations == null) {
        break missingId;
      }

      id = R.id.counters;
      ImageView counters = ViewBindings.findChildViewById(rootView, id);
      if (counters == null) {
        break missingId;
      }

      // This cast sits between lookups, so it runs after calculations and counters are found; a
      // root of another type throws ClassCastException before the last five lookups.
      ConstraintLayout firstPart = (ConstraintLayout) rootView;

      id = R.id.header_welcome;
      LinearLayout headerWelcome = ViewBindings.findChildViewById(rootView, id);
      if (headerWelcome == null) {
        break missingId;
      }

      id = R.id.payment;
      ImageView payment = ViewBindings.findChildViewById(rootView, id);
      if (payment == null) {
        break missingId;
      }

      id = R.id.tickets;
      ImageView tickets = ViewBindings.findChildViewById(rootView, id);
      if (tickets == null) {
        break missingId;
      }

      id = R.id.welcome_text;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      id = R.id.you_can;
      LinearLayout youCan = ViewBindings.findChildViewById(rootView, id);
      if (youCan == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned views; nothing is kept from a failed bind.
      return new FragmentFirstTutorialBinding((ConstraintLayout) rootView, calculations, counters,
          firstPart, headerWelcome, payment, tickets, welcomeText, youCan);
    }
    // Only the first missing view in lookup order is named, e.g. "Missing required view with ID:
    // ru.tordarix.zhkh:id/header_welcome".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null so bind and both inflate overloads keep their @NonNull
    // results.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
