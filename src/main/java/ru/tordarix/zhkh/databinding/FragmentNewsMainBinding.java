/*
 * Wraps the fragment_news_main layout, a LinearLayout root with a ViewPager2 and a Material
 * TabLayout, so both can be reached as typed fields. bind looks up the pager and then the tab
 * layout, throwing with the resource name of whichever is missing first.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.tordarix.zhkh.R;

public final class FragmentNewsMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 newsPager;

  @NonNull
  public final TabLayout newsTabLayout;

  /**
   * Called only by bind, after both lookups return non-null.
   */
  private FragmentNewsMainBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 newsPager,
      @NonNull TabLayout newsTabLayout) {
    this.rootView = rootView;
    this.newsPager = newsPager;
    this.newsTabLayout = newsTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_news_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The pager is checked first; if both views were absent the message would name news_pager.
      id = R.id.news_pager;
      ViewPager2 newsPager = ViewBindings.findChildViewById(rootView, id);
      if (newsPager == null) {
        break missingId;
      }

      id = R.id.news_tab_layout;
      TabLayout newsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsTabLayout == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; the binding itself does not connect the tabs to
      // the pager.
      return new FragmentNewsMainBinding((LinearLayout) rootView, newsPager, newsTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
