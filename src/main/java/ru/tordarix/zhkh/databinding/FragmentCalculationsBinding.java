/*
 * Gives typed access to the views of the fragment_calculations layout: the month, year and type
 * filter fields, the line chart and its title, the calculations list, the diagram button, and the
 * views shown when there are no calculations. Either inflate overload builds the view tree and
 * hands it to bind. bind looks up each required child by id, stops at the first one that is absent
 * and throws with that id's resource name. When every child is found, bind passes them all to the
 * private constructor. The resulting object holds only final references, so it keeps pointing at
 * the tree it was bound to and exposes it through getRoot and the public fields.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.github.mikephil.charting.charts.LineChart;

import ru.tordarix.zhkh.R;

/**
 * Only bind creates instances, because the constructor is private, and each instance belongs to
 * exactly one inflated tree.
 */
public final class FragmentCalculationsBinding implements ViewBinding {
  /**
   * The layout root, which getRoot returns; it is the same object as calcParentLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind stores the root view itself here, so this field and getRoot return
   * one object.
   */
  public final ConstraintLayout calcParentLayout;

  public final CoordinatorLayout calculationsContentWrapper;

  public final ConstraintLayout dateFilters;

  public final Button diagramBtn;

  public final ConstraintLayout diagramBtnWrapper;

  public final ConstraintLayout emptyCalculationLayout;

  public final AppBarLayout fragmentCalcAppbarContainer;

  public final ImageView imageCalendar;

  public final ImageView imageViewEmptyCalculation;

  public final ConstraintLayout layoutFilters;

  public final LineChart linechartCalculations;

  public final TextView linechartTitle;

  public final NestedScrollView nestedviewCalculations;

  public final RecyclerView recyclerViewCalclulations;

  public final MaterialAutoCompleteTextView textInputEditTextMonth;

  public final MaterialAutoCompleteTextView textInputEditTextType;

  public final MaterialAutoCompleteTextView textInputEditTextYear;

  public final TextInputLayout textInputLayoutMonth;

  public final TextInputLayout textInputLayoutType;

  public final TextInputLayout textInputLayoutYear;

  public final TextView textViewEmptyCalculations;

  public final TextView textViewMonth;

  public final TextView textViewYear;

  /**
   * Stores the views bind has already found without checking them again; bind passes no null
   * argument because every lookup is checked first.
   */
  private FragmentCalculationsBinding(ConstraintLayout rootView,
      ConstraintLayout calcParentLayout, CoordinatorLayout calculationsContentWrapper,
      ConstraintLayout dateFilters, Button diagramBtn, ConstraintLayout diagramBtnWrapper,
      ConstraintLayout emptyCalculationLayout, AppBarLayout fragmentCalcAppbarContainer,
      ImageView imageCalendar, ImageView imageViewEmptyCalculation,
      ConstraintLayout layoutFilters, LineChart linechartCalculations, TextView linechartTitle,
      NestedScrollView nestedviewCalculations, RecyclerView recyclerViewCalclulations,
      MaterialAutoCompleteTextView textInputEditTextMonth,
      MaterialAutoCompleteTextView textInputEditTextType,
      MaterialAutoCompleteTextView textInputEditTextYear, TextInputLayout textInputLayoutMonth,
      TextInputLayout textInputLayoutType, TextInputLayout textInputLayoutYear,
      TextView textViewEmptyCalculations, TextView textViewMonth, TextView textViewYear) {
    this.rootView = rootView;
    this.calcParentLayout = calcParentLayout;
    this.calculationsContentWrapper = calculationsContentWrapper;
    this.dateFilters = dateFilters;
    this.diagramBtn = diagramBtn;
    this.diagramBtnWrapper = diagramBtnWrapper;
    this.emptyCalculationLayout = emptyCalculationLayout;
    this.fragmentCalcAppbarContainer = fragmentCalcAppbarContainer;
    this.imageCalendar = imageCalendar;
    this.imageViewEmptyCalculation = imageViewEmptyCalculation;
    this.layoutFilters = layoutFilters;
    this.linechartCalculations = linechartCalculations;
    this.linechartTitle = linechartTitle;
    this.nestedviewCalculations = nestedviewCalculations;
    this.recyclerViewCalclulations = recyclerViewCalclulations;
    this.textInputEditTextMonth = textInputEditTextMonth;
    this.textInputEditTextType = textInputEditTextType;
    this.textInputEditTextYear = textInputEditTextYear;
    this.textInputLayoutMonth = textInputLayoutMonth;
    this.textInputLayoutType = textInputLayoutType;
    this.textInputLayoutYear = textInputLayoutYear;
    this.textViewEmptyCalculations = textViewEmptyCalculations;
    this.textViewMonth = textViewMonth;
    this.textViewYear = textViewYear;
  }

  /**
   * Overrides with the narrower ConstraintLayout return type, so callers need no cast to use
   * layout-specific methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalculationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container until some caller adds
    // it to one.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentCalculationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params and the
    // call returns the layout root rather than the parent; the explicit addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.fragment_calculations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child still throws even though the root may already
    // sit in the parent.
    return bind(root);
  }

  /**
   * rootView must be the root of a fragment_calculations tree, a ConstraintLayout whose
   * descendants carry every id below.
   */
  @NonNull
  public static FragmentCalculationsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException rather than the missing-view message.
      ConstraintLayout calcParentLayout = (ConstraintLayout) rootView;

      // Each step sets id before its lookup so that, after a break, id names exactly the view that
      // was not found; the checks run in this fixed order and only the first absent view is
      // reported.
      id = R.id.calculations_content_wrapper;
      // findChildViewById searches beneath rootView, and the result is cast to the declared type
      // on assignment, so a view of another class under this id throws ClassCastException here.
      CoordinatorLayout calculationsContentWrapper = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant has this id, and breaking skips every later lookup.
      if (calculationsContentWrapper == null) {
        break missingId;
      }

      id = R.id.date_filters;
      ConstraintLayout dateFilters = ViewBindings.findChildViewById(rootView, id);
      if (dateFilters == null) {
        break missingId;
      }

      id = R.id.diagram_btn;
      Button diagramBtn = ViewBindings.findChildViewById(rootView, id);
      if (diagramBtn == null) {
        break missingId;
      }

      id = R.id.diagram_btn_wrapper;
      ConstraintLayout diagramBtnWrapper = ViewBindings.findChildViewById(rootView, id);
      if (diagramBtnWrapper == null) {
        break missingId;
      }

      id = R.id.emptyCalculationLayout;
      ConstraintLayout emptyCalculationLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyCalculationLayout == null) {
        break missingId;
      }

      id = R.id.fragment_calc_appbar_container;
      AppBarLayout fragmentCalcAppbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCalcAppbarContainer == null) {
        break missingId;
      }

      id = R.id.image_calendar;
      ImageView imageCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imageCalendar == null) {
        break missingId;
      }

      id = R.id.imageViewEmptyCalculation;
      ImageView imageViewEmptyCalculation = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEmptyCalculation == null) {
        break missingId;
      }

      id = R.id.layout_filters;
      ConstraintLayout layoutFilters = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilters == null) {
        break missingId;
      }

      // The chart type comes from the MPAndroidChart library, and the view under this id must be a
      // LineChart for the assignment to succeed.
      id = R.id.linechart_calculations;
      LineChart linechartCalculations = ViewBindings.findChildViewById(rootView, id);
      if (linechartCalculations == null) {
        break missingId;
      }

      id = R.id.linechart_title;
      TextView linechartTitle = ViewBindings.findChildViewById(rootView, id);
      if (linechartTitle == null) {
        break missingId;
      }

      id = R.id.nestedview_calculations;
      NestedScrollView nestedviewCalculations = ViewBindings.findChildViewById(rootView, id);
      if (nestedviewCalculations == null) {
        break missingId;
      }

      id = R.id.recycler_view_calclulations;
      RecyclerView recyclerViewCalclulations = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCalclulations == null) {
        break missingId;
      }

      id = R.id.textInputEditText_month;
      MaterialAutoCompleteTextView textInputEditTextMonth = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextMonth == null) {
        break missingId;
      }

      id = R.id.textInputEditText_type;
      MaterialAutoCompleteTextView textInputEditTextType = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextType == null) {
        break missingId;
      }

      id = R.id.textInputEditText_year;
      MaterialAutoCompleteTextView textInputEditTextYear = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextYear == null) {
        break missingId;
      }

      id = R.id.textInputLayout_month;
      TextInputLayout textInputLayoutMonth = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutMonth == null) {
        break missingId;
      }

      id = R.id.textInputLayout_type;
      TextInputLayout textInputLayoutType = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutType == null) {
        break missingId;
      }

      id = R.id.textInputLayout_year;
      TextInputLayout textInputLayoutYear = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutYear == null) {
        break missingId;
      }

      id = R.id.textViewEmptyCalculations;
      TextView textViewEmptyCalculations = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmptyCalculations == null) {
        break missingId;
      }

      id = R.id.textView_month;
      TextView textViewMonth = ViewBindings.findChildViewById(rootView, id);
      if (textViewMonth == null) {
        break missingId;
      }

      id = R.id.textView_year;
      TextView textViewYear = ViewBindings.findChildViewById(rootView, id);
      if (textViewYear == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is passed twice, once as the root and
      // once as calcParentLayout.
      return new FragmentCalculationsBinding((ConstraintLayout) rootView, calcParentLayout,
          calculationsContentWrapper, dateFilters, diagramBtn, diagramBtnWrapper,
          emptyCalculationLayout, fragmentCalcAppbarContainer, imageCalendar,
          imageViewEmptyCalculation, layoutFilters, linechartCalculations, linechartTitle,
          nestedviewCalculations, recyclerViewCalclulations, textInputEditTextMonth,
          textInputEditTextType, textInputEditTextYear, textInputLayoutMonth, textInputLayoutType,
          textInputLayoutYear, textViewEmptyCalculations, textViewMonth, textViewYear);
    }
    // Reached only through a break, so id holds the failing view's id; getResourceName returns
    // package:type/entry form, for example ru.tordarix.zhkh:id/diagram_btn when the diagram button
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Because of this throw, bind never returns null, and a missing view surfaces as a
    // NullPointerException carrying the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
