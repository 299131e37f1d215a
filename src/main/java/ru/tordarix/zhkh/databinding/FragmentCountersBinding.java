/*
 * Binds the counters layout, whose root is a LinearLayout, to three typed view fields. inflate()
 * inflates the layout and hands the root to bind(), which looks up each child by id in a fixed
 * order and either builds the binding or throws when one is absent.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class FragmentCountersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noDataMsg;

  @NonNull
  public final TextView period;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentCountersBinding(@NonNull LinearLayout rootView, @NonNull TextView noDataMsg,
      @NonNull TextView period, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noDataMsg = noDataMsg;
    this.period = period;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_counters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the labeled block so it keeps the id of the failed lookup after break
    // jumps past the constructor call.
    missingId: {
      id = R.id.no_data_msg;
      TextView noDataMsg = ViewBindings.findChildViewById(rootView, id);
      if (noDataMsg == null) {
        break missingId;
      }

      id = R.id.period;
      TextView period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root is cast here, so a root that is
      // not a LinearLayout passes the id checks and then fails with ClassCastException.
      return new FragmentCountersBinding((LinearLayout) rootView, noDataMsg, period, recyclerView);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry; for
    // example, a layout without the list yields a message ending in id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
