/*
 * Wraps fragment_contractor_pay, rooted at a FrameLayout, in six typed fields. inflate creates the
 * view tree and hands the root to bind. bind finds each required child by id in field order and
 * builds the binding only when all of them exist; otherwise it throws a NullPointerException
 * naming the first missing id. The binding holds references only and reads or changes none of
 * these views.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

/**
 * Views of fragment_contractor_pay. The progress bar and the error block of the layout are found by
 * BasePayFragment through their ids and have no fields here.
 */
public final class FragmentContractorPayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound under the id content, the same id name that FragmentContractorPayHistoryBinding binds as
   * a SwipeRefreshLayout; each binding casts to its own type.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ListView contractors;

  @NonNull
  public final TextView insuranceSumText;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final AutoCompleteTextView statusSelection;

  @NonNull
  public final TextView totalSumToPay;

  /**
   * Private, so only bind, after its null checks, can supply these arguments.
   */
  private FragmentContractorPayBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content, @NonNull ListView contractors, @NonNull TextView insuranceSumText, @NonNull SwipeRefreshLayout refreshLayout, @NonNull AutoCompleteTextView statusSelection, @NonNull TextView totalSumToPay) {
    this.rootView = rootView;
    this.content = content;
    this.contractors = contractors;
    this.insuranceSumText = insuranceSumText;
    this.refreshLayout = refreshLayout;
    this.statusSelection = statusSelection;
    this.totalSumToPay = totalSumToPay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContractorPayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must add getRoot() to the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContractorPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contractor_pay, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContractorPayBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found is reported by its id name.
    missingId: {
      id = R.id.content;
      // Example: passing the root of fragment_contractor_pay_history here finds its content view
      // but fails the LinearLayout cast with ClassCastException, before any missing-view check.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contractors;
      ListView contractors = ViewBindings.findChildViewById(rootView, id);
      if (contractors == null) {
        break missingId;
      }

      id = R.id.insuranceSumText;
      TextView insuranceSumText = ViewBindings.findChildViewById(rootView, id);
      if (insuranceSumText == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.statusSelection;
      AutoCompleteTextView statusSelection = ViewBindings.findChildViewById(rootView, id);
      if (statusSelection == null) {
        break missingId;
      }

      id = R.id.totalSumToPay;
      TextView totalSumToPay = ViewBindings.findChildViewById(rootView, id);
      if (totalSumToPay == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast runs only after all six children were found.
      return new FragmentContractorPayBinding((FrameLayout) rootView, content, contractors, insuranceSumText, refreshLayout, statusSelection, totalSumToPay);
    }
    // The id left by the last assignment before the break becomes its full resource name; if only
    // totalSumToPay is missing, the name ends in id/totalSumToPay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
