/*
 * Holds the views of the view_calculations layout: a ConstraintLayout root that doubles as
 * layoutPeriod, a period TextView and a RecyclerView. inflate builds the tree from the layout and
 * passes it to bind. bind finds each child by ID in turn and throws a NullPointerException naming
 * the first ID it cannot find. The binding is created only after both lookups succeed.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ViewCalculationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutPeriod;

  /**
   * This class only finds this view; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerViewChildCalculation;

  @NonNull
  public final TextView textViewPeriod;

  private ViewCalculationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutPeriod,
      @NonNull RecyclerView recyclerViewChildCalculation, @NonNull TextView textViewPeriod) {
    this.rootView = rootView;
    this.layoutPeriod = layoutPeriod;
    this.recyclerViewChildCalculation = recyclerViewChildCalculation;
    this.textViewPeriod = textViewPeriod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalculationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalculationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but attaching is left to the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_calculations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalculationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by casting the root rather than by a child search, because layoutPeriod is the root
      // itself. This runs before id is first set, so a wrong root type is reported by
      // ClassCastException, not by the missing-ID path.
      ConstraintLayout layoutPeriod = (ConstraintLayout) rootView;

      // Lookups run in this order, so if both children are missing only
      // recycler_view_child_calculation is reported.
      id = R.id.recycler_view_child_calculation;
      RecyclerView recyclerViewChildCalculation = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewChildCalculation == null) {
        break missingId;
      }

      id = R.id.text_view_period;
      TextView textViewPeriod = ViewBindings.findChildViewById(rootView, id);
      if (textViewPeriod == null) {
        break missingId;
      }

      return new ViewCalculationsBinding((ConstraintLayout) rootView, layoutPeriod,
          recyclerViewChildCalculation, textViewPeriod);
    }
    // Reached only through a break, with id holding the absent view's ID; its package:type/entry
    // name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
