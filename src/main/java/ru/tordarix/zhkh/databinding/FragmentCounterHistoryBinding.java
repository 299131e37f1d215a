/*
 * Binds fragment_counter_history, a FrameLayout root holding a ListView under container, a
 * TextView under counter_history_empty and a LinearLayout under root_layout. inflate passes its
 * root to bind. bind checks those ids in that order and throws a NullPointerException naming the
 * first one it cannot find.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

/**
 * Binding for fragment_counter_history: the list of readings inside rootLayout, and the message
 * shown instead when the counter has no history.
 */
public final class FragmentCounterHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ListView under the id container; the name says nothing about its type, which the cast in
   * bind fixes.
   */
  @NonNull
  public final ListView container;

  @NonNull
  public final TextView counterHistoryEmpty;

  /**
   * A child LinearLayout, distinct from the FrameLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private FragmentCounterHistoryBinding(@NonNull FrameLayout rootView, @NonNull ListView container,
      @NonNull TextView counterHistoryEmpty, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.container = container;
    this.counterHistoryEmpty = counterHistoryEmpty;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCounterHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCounterHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_counter_history, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCounterHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      ListView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.counter_history_empty;
      TextView counterHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (counterHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.root_layout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // The FrameLayout cast of the root runs last, after all three lookups.
      return new FragmentCounterHistoryBinding((FrameLayout) rootView, container,
          counterHistoryEmpty, rootLayout);
    }
    // If only root_layout is missing, the first two lookups pass and the message ends with
    // id/root_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
