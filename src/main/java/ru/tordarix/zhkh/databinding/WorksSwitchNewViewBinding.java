/*
 * Binds the minus, count and plus views of a LinearLayout amount switch. inflate creates the
 * layout, and bind looks up the three children by id. A caller can then set the count text in
 * numberOfItems and attach click handlers to minus and plus. A missing child makes bind throw with
 * its resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

/**
 * Binding for works_switch_new_view, the amount switch of a paid work: minus, the amount and
 * plus.
 */
public final class WorksSwitchNewViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView minus;

  @NonNull
  public final TextView numberOfItems;

  @NonNull
  public final ImageView plus;

  /**
   * Only bind calls this, passing the views it found.
   */
  private WorksSwitchNewViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView minus,
      @NonNull TextView numberOfItems, @NonNull ImageView plus) {
    this.rootView = rootView;
    this.minus = minus;
    this.numberOfItems = numberOfItems;
    this.plus = plus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorksSwitchNewViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorksSwitchNewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the optional attach follows and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.works_switch_new_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorksSwitchNewViewBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order minus, numberOfItems, plus; the first absent one sets id for the error
    // below.
    missingId: {
      id = R.id.minus;
      ImageView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.numberOfItems;
      TextView numberOfItems = ViewBindings.findChildViewById(rootView, id);
      if (numberOfItems == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be a LinearLayout.
      return new WorksSwitchNewViewBinding((LinearLayout) rootView, minus, numberOfItems, plus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
