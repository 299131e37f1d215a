/*
 * Binds the view_tariff_item layout to typed fields, so callers reach its thirteen child views
 * without their own lookups. Both inflate overloads inflate the layout without attaching it, add
 * it to the parent themselves when asked, then pass the tree to bind. bind is the only caller of
 * the private constructor. It looks up each required child by id in a fixed order and throws at
 * the first one that is missing. The fields are final and set once, so each binding stays tied to
 * the one view tree it was built from.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.tordarix.zhkh.R;

/**
 * The BindingImpl for our tariff item.
 */
public final class ViewTariffItemBinding implements ViewBinding {

  /**
   * The root of our view.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Data.
   */
  @NonNull
  public final TextInputEditText etCurrentValue;

  /**
   * Current tariff data.
   */
  @NonNull
  public final LinearLayout tariffCurrent;

  /**
   * Data.
   */
  @NonNull
  public final TextView tariffCurrentLabel;

  /**
   * Data.
   */
  @NonNull
  public final TextView tariffCurrentUnitLabel;

  /**
   * Data.
   */
  @NonNull
  public final TextInputLayout tariffCurrentValue;

  /**
   * Data.
   */
  @NonNull
  public final ImageView tariffImage;

  /**
   * Data.
   */
  @NonNull
  public final TextView tariffLastValue;

  /**
   * Data.
   */
  @NonNull
  public final TextView tariffLastValueLabel;

  /**
   * Data.
   */
  @NonNull
  public final TextView tariffLastValueUnitLabel;

  /**
   * Data.
   */
  @NonNull
  public final TextView tariffName;

  /**
   * Data.
   */
  @NonNull
  public final TextView tariffPrice;

  /**
   * Data.
   */
  @NonNull
  public final TextView tariffPriceUnitLabel;

  /**
   * Data.
   */
  @NonNull
  public final TextView tariffSentValue;

  /**
   * Constructor.
   *
   * @param rootViewString Root view.
   * @param etCurrentValueString data.
   * @param tariffCurrentString data.
   * @param tariffCurrentLabelString data.
   * @param tariffCurrentUnitLabelString data.
   * @param tariffCurrentValueString data.
   * @param tariffImageString data.
   * @param tariffLastValueString data.
   * @param tariffLastValueLabelString data.
   * @param tariffLastValueUnitLabelString data.
   * @param tariffNameString data.
   * @param tariffPriceString data.
   * @param tariffPriceUnitLabelString data.
   * @param tariffSentValueString data.
   */
  private ViewTariffItemBinding(@NonNull CardView rootViewString,
      @NonNull TextInputEditText etCurrentValueString, @NonNull LinearLayout tariffCurrentString,
      @NonNull TextView tariffCurrentLabelString, @NonNull TextView tariffCurrentUnitLabelString,
      @NonNull TextInputLayout tariffCurrentValueString, @NonNull ImageView tariffImageString,
      @NonNull TextView tariffLastValueString, @NonNull TextView tariffLastValueLabelString,
      @NonNull TextView tariffLastValueUnitLabelString, @NonNull TextView tariffNameString,
      @NonNull TextView tariffPriceString, @NonNull TextView tariffPriceUnitLabelString,
      @NonNull TextView tariffSentValueString) {
    // bind has already checked every argument for null, so the constructor only stores them. To
    // add a view, change the field, the parameter and the argument order in bind together.
    this.rootView = rootViewString;
    this.etCurrentValue = etCurrentValueString;
    this.tariffCurrent = tariffCurrentString;
    this.tariffCurrentLabel = tariffCurrentLabelString;
    this.tariffCurrentUnitLabel = tariffCurrentUnitLabelString;
    this.tariffCurrentValue = tariffCurrentValueString;
    this.tariffImage = tariffImageString;
    this.tariffLastValue = tariffLastValueString;
    this.tariffLastValueLabel = tariffLastValueLabelString;
    this.tariffLastValueUnitLabel = tariffLastValueUnitLabelString;
    this.tariffName = tariffNameString;
    this.tariffPrice = tariffPriceString;
    this.tariffPriceUnitLabel = tariffPriceUnitLabelString;
    this.tariffSentValue = tariffSentValueString;
  }

  /**
   * Return root view.
   *
   * @return root view.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    // This is the same view that bind received and cast to CardView, not a copy.
    return rootView;
  }

  /**
   * The way to inflate the view.
   *
   * @param inflater          The layout inflater.
   *
   * @return The layout inflated.
   */
  @NonNull
  public static ViewTariffItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's XML layout params have nothing to be resolved against, and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  /**
   * The way to inflate the view.
   *
   * @param inflater The layout inflater.
   * @param parent The parent view.
   * @param attachToParent Mark if we are adding the view to a parent or not.
   * @return The layout inflated.
   */
  @NonNull
  public static ViewTariffItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params that suit the parent
    // while holding the add back for the next step. Because of this, the root handed to bind is
    // always the layout root and never the parent.
    View view = inflater.inflate(R.layout.view_tariff_item, parent, false);
    // When attachToParent is true, parent must be non-null. The one-argument overload always
    // passes false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(view);
    }
    // Inflation and lookup are kept apart so that bind can also wrap a view that was inflated
    // somewhere else.
    return bind(view);
  }

  /**
   * Bind our view.
   *
   * @param view The view we are binding.
   * @return The layout inflated.
   */
  @NonNull
  public static ViewTariffItemBinding bind(@NonNull View view) {
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed and the message can name it.
    int id;
    // Each break jumps past the return straight to the throw below. Control reaches the
    // constructor call only when all thirteen lookups succeed.
    missingId: {

      id = R.id.etCurrentValue;

      // findChildViewById returns an unchecked generic result. If a found view has a different
      // type from the local variable, the assignment fails with a ClassCastException, not with the
      // missing-view exception.
      TextInputEditText etCurrentValue = ViewBindings.findChildViewById(view, id);
      if (etCurrentValue == null) {
        break missingId;
      }

      id = R.id.tariffCurrent;
      LinearLayout tariffCurrent = ViewBindings.findChildViewById(view, id);
      if (tariffCurrent == null) {
        break missingId;
      }

      id = R.id.tariffCurrentLabel;
      TextView tariffCurrentLabel = ViewBindings.findChildViewById(view, id);
      if (tariffCurrentLabel == null) {
        break missingId;
      }

      id = R.id.tariffCurrentUnitLabel;
      TextView tariffCurrentUnitLabel = ViewBindings.findChildViewById(view, id);
      if (tariffCurrentUnitLabel == null) {
        break missingId;
      }

      id = R.id.tariffCurrentValue;
      TextInputLayout tariffCurrentValue = ViewBindings.findChildViewById(view, id);
      if (tariffCurrentValue == null) {
        break missingId;
      }

      id = R.id.tariffImage;
      ImageView tariffImage = ViewBindings.findChildViewById(view, id);
      if (tariffImage == null) {
        break missingId;
      }

      id = R.id.tariffLastValue;
      TextView tariffLastValue = ViewBindings.findChildViewById(view, id);
      if (tariffLastValue == null) {
        break missingId;
      }

      id = R.id.tariffLastValueLabel;
      TextView tariffLastValueLabel = ViewBindings.findChildViewById(view, id);
      if (tariffLastValueLabel == null) {
        break missingId;
      }

      id = R.id.tariffLastValueUnitLabel;
      TextView tariffLastValueUnitLabel = ViewBindings.findChildViewById(view, id);
      if (tariffLastValueUnitLabel == null) {
        break missingId;
      }

      id = R.id.tariffName;
      TextView tariffName = ViewBindings.findChildViewById(view, id);
      if (tariffName == null) {
        break missingId;
      }

      id = R.id.tariffPrice;
      TextView tariffPrice = ViewBindings.findChildViewById(view, id);
      if (tariffPrice == null) {
        break missingId;
      }

      id = R.id.tariffPriceUnitLabel;
      TextView tariffPriceUnitLabel = ViewBindings.findChildViewById(view, id);
      if (tariffPriceUnitLabel == null) {
        break missingId;
      }

      // Example: if only tariffSentValue is absent, the first twelve lookups pass, id ends as
      // R.id.tariffSentValue, and the thrown message names that resource.
      id = R.id.tariffSentValue;
      TextView tariffSentValue = ViewBindings.findChildViewById(view, id);
      if (tariffSentValue == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView. A different root type throws a
      // ClassCastException here, after every lookup has already passed.
      return new ViewTariffItemBinding((CardView) view, etCurrentValue, tariffCurrent,
          tariffCurrentLabel, tariffCurrentUnitLabel, tariffCurrentValue, tariffImage,
          tariffLastValue, tariffLastValueLabel, tariffLastValueUnitLabel, tariffName, tariffPrice,
          tariffPriceUnitLabel, tariffSentValue);
    }
    // getResourceName turns the numeric id into its full resource name in package:type/entry form,
    // so the message shows a readable id rather than a number.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
