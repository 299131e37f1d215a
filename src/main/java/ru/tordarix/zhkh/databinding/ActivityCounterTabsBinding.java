/*
 * Binds the counter tabs layout: a LinearLayout root holding the account line, the tab strip, the
 * ViewPager2 it pairs with and a progress bar. inflate always inflates detached and then calls
 * bind. bind checks the four ids in a fixed order and throws at the first one not found, so a
 * returned binding never holds a null view.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.tordarix.zhkh.R;

/**
 * Binding for activity_counter_tabs: the account line, the readings and history tabs with their
 * pager, and the progress bar shown while readings are sent.
 */
public final class ActivityCounterTabsBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast there, so the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountPanel;

  @NonNull
  public final TabLayout counterTabLayout;

  @NonNull
  public final ViewPager2 counterViewPager;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityCounterTabsBinding(@NonNull LinearLayout rootView, @NonNull TextView accountPanel,
      @NonNull TabLayout counterTabLayout, @NonNull ViewPager2 counterViewPager,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.accountPanel = accountPanel;
    this.counterTabLayout = counterTabLayout;
    this.counterViewPager = counterViewPager;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCounterTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCounterTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_counter_tabs, parent, false);
    // attachToParent true needs a non-null parent, which is then used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCounterTabsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block holds the lookups; each failure breaks out with id still holding the id
    // that was not found.
    missingId: {
      id = R.id.account_panel;
      TextView accountPanel = ViewBindings.findChildViewById(rootView, id);
      if (accountPanel == null) {
        break missingId;
      }

      id = R.id.counter_tab_layout;
      TabLayout counterTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (counterTabLayout == null) {
        break missingId;
      }

      id = R.id.counter_view_pager;
      // The tab strip and pager are only found here; nothing in this binding connects them.
      ViewPager2 counterViewPager = ViewBindings.findChildViewById(rootView, id);
      if (counterViewPager == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeed.
      return new ActivityCounterTabsBinding((LinearLayout) rootView, accountPanel, counterTabLayout,
          counterViewPager, progressBar);
    }
    // For example, a layout without the pager reports the full resource name ending in
    // id/counter_view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
