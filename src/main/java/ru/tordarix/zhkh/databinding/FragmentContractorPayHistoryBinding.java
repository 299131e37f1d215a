/*
 * Binds fragment_contractor_pay_history: a FrameLayout root with a SwipeRefreshLayout under
 * content and a ListView under history. inflate forwards its root to bind, which checks both ids
 * in that order and throws a NullPointerException naming the first one missing.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

/**
 * Views of fragment_contractor_pay_history. The progress bar and the error block of the layout are
 * found by BasePayFragment through their ids and have no fields here.
 */
public final class FragmentContractorPayHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed SwipeRefreshLayout, while the content id in fragment_contractor_pay holds a
   * LinearLayout; a root from that layout fails here with ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout content;

  @NonNull
  public final ListView history;

  private FragmentContractorPayHistoryBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout content, @NonNull ListView history) {
    this.rootView = rootView;
    this.content = content;
    this.history = history;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContractorPayHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContractorPayHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contractor_pay_history, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContractorPayHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found is reported by its id name.
    missingId: {
      id = R.id.content;
      SwipeRefreshLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.history;
      ListView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the FrameLayout cast is the last check.
      return new FragmentContractorPayHistoryBinding((FrameLayout) rootView, content, history);
    }
    // If only history is missing, id still holds R.id.history and the message ends with
    // id/history.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
