/*
 * Binds the activity_settings_pay layout, rooted in a ConstraintLayout. It exposes two
 * RecyclerViews, a constraint Group, several containers, two TextViews, a SwipeRefreshLayout and a
 * nested ToolbarBinding for an included layout. inflate creates the tree and hands it to bind.
 * bind resolves each id in order, stops at the first one that is absent, and wraps the include
 * view in its own binding as soon as it is found. The finished instance holds fixed references to
 * all of these, obtained through the root view.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ActivitySettingsPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView autoPayRecyclerView;

  @NonNull
  public final RecyclerView cardRecyclerView;

  /**
   * A ConstraintLayout Group is a helper view that lists other views by id; it is found and stored
   * here like any ordinary child.
   */
  @NonNull
  public final Group emptyAutoPaymentsGroup;

  @NonNull
  public final ConstraintLayout groupEmpty;

  @NonNull
  public final ConstraintLayout groupList;

  /**
   * Holds a nested binding rather than a raw View, so the included layout's views are reached
   * through this field's own members.
   */
  @NonNull
  public final ToolbarBinding include;

  @NonNull
  public final ConstraintLayout layoutSettingsPayGroup;

  @NonNull
  public final TextView settingsEmptyText;

  @NonNull
  public final SwipeRefreshLayout settingsPayRefreshLayout;

  @NonNull
  public final TextView titleListAutoPay;

  /**
   * Private: instances come only from bind, after all ten lookups and the nested
   * ToolbarBinding.bind call have completed.
   */
  private ActivitySettingsPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView autoPayRecyclerView, @NonNull RecyclerView cardRecyclerView,
      @NonNull Group emptyAutoPaymentsGroup, @NonNull ConstraintLayout groupEmpty,
      @NonNull ConstraintLayout groupList, @NonNull ToolbarBinding include,
      @NonNull ConstraintLayout layoutSettingsPayGroup, @NonNull TextView settingsEmptyText,
      @NonNull SwipeRefreshLayout settingsPayRefreshLayout, @NonNull TextView titleListAutoPay) {
    this.rootView = rootView;
    this.autoPayRecyclerView = autoPayRecyclerView;
    this.cardRecyclerView = cardRecyclerView;
    this.emptyAutoPaymentsGroup = emptyAutoPaymentsGroup;
    this.groupEmpty = groupEmpty;
    this.groupList = groupList;
    this.include = include;
    this.layoutSettingsPayGroup = layoutSettingsPayGroup;
    this.settingsEmptyText = settingsEmptyText;
    this.settingsPayRefreshLayout = settingsPayRefreshLayout;
    this.titleListAutoPay = titleListAutoPay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build matching LayoutParams; attaching stays false here and
    // happens in the branch below.
    View root = inflater.inflate(R.layout.activity_settings_pay, parent, false);
    // Passing true requires a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Ten ids are checked in a fixed order. The first null exits the block with id naming that
    // view; later ids, including any after include, are then not examined.
    missingId: {
      id = R.id.autoPayRecyclerView;
      RecyclerView autoPayRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (autoPayRecyclerView == null) {
        break missingId;
      }

      id = R.id.cardRecyclerView;
      RecyclerView cardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cardRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyAutoPaymentsGroup;
      Group emptyAutoPaymentsGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyAutoPaymentsGroup == null) {
        break missingId;
      }

      id = R.id.groupEmpty;
      ConstraintLayout groupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (groupEmpty == null) {
        break missingId;
      }

      id = R.id.groupList;
      ConstraintLayout groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }

      // The include id is looked up as a plain View, because the included layout's root type is
      // handled by ToolbarBinding rather than here.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Wrapping happens right after the include is found and before layoutSettingsPayGroup is
      // searched. Any failure inside ToolbarBinding.bind therefore surfaces from that call and not
      // from this block's message.
      ToolbarBinding binding_include = ToolbarBinding.bind(include);

      id = R.id.layoutSettingsPayGroup;
      ConstraintLayout layoutSettingsPayGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingsPayGroup == null) {
        break missingId;
      }

      id = R.id.settingsEmptyText;
      TextView settingsEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (settingsEmptyText == null) {
        break missingId;
      }

      id = R.id.settingsPayRefreshLayout;
      SwipeRefreshLayout settingsPayRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsPayRefreshLayout == null) {
        break missingId;
      }

      id = R.id.titleListAutoPay;
      TextView titleListAutoPay = ViewBindings.findChildViewById(rootView, id);
      if (titleListAutoPay == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout. The binding_include
      // passed here is the nested binding, not the include View itself.
      return new ActivitySettingsPayBinding((ConstraintLayout) rootView, autoPayRecyclerView,
          cardRecyclerView, emptyAutoPaymentsGroup, groupEmpty, groupList, binding_include,
          layoutSettingsPayGroup, settingsEmptyText, settingsPayRefreshLayout, titleListAutoPay);
    }
    // Example: if settingsEmptyText is absent, the six earlier lookups and the include binding
    // succeed. id stays at R.id.settingsEmptyText, and the message ends in id/settingsEmptyText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
