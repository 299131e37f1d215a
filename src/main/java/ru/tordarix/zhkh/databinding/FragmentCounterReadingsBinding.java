/*
 * Holds typed references to the views of the counter readings layout, so callers use fields
 * instead of repeated findViewById calls. A binding is created only by bind(), either on an
 * existing view tree or through inflate(), which inflates the layout and then binds it. bind()
 * looks up five child views by id and throws a NullPointerException naming the first one it cannot
 * find. Otherwise it stores all of them in final fields that never change afterwards.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class FragmentCounterReadingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind() sets it to the root view itself, so mainView and getRoot() return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final TextView period;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final TextView smartCountersExplain;

  @NonNull
  public final LinearLayout viewGroup;

  private FragmentCounterReadingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainView, @NonNull TextView period,
      @NonNull RecyclerView recyclerView, @NonNull Button sendButton,
      @NonNull TextView smartCountersExplain, @NonNull LinearLayout viewGroup) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.period = period;
    this.recyclerView = recyclerView;
    this.sendButton = sendButton;
    this.smartCountersExplain = smartCountersExplain;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCounterReadingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCounterReadingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so parent only supplies LayoutParams
    // for the root. The view is added by hand below, and a true flag with a null parent fails with
    // a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_counter_readings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCounterReadingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any id lookup, so a root that is not a RelativeLayout raises
      // ClassCastException rather than the missing-view error.
      RelativeLayout mainView = (RelativeLayout) rootView;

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

      id = R.id.send_button;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.smart_counters_explain;
      TextView smartCountersExplain = ViewBindings.findChildViewById(rootView, id);
      if (smartCountersExplain == null) {
        break missingId;
      }

      id = R.id.view_group;
      LinearLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      return new FragmentCounterReadingsBinding((RelativeLayout) rootView, mainView, period,
          recyclerView, sendButton, smartCountersExplain, viewGroup);
    }
    // id still holds the value assigned just before the failed lookup, so the message names the
    // first missing view. For example, if period and recyclerView were found but the button was
    // not, the message ends in id/send_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
