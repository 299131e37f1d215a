/*
 * Wraps the fragment_news_list view tree, rooted at a FrameLayout, in an object holding seven
 * required views: an empty-state block, a scroll view, two progress bars and a RecyclerView.
 * inflate builds the tree and calls bind, which looks up each id in order and throws for the first
 * one missing. Only a complete set reaches the private constructor.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class FragmentNewsListBinding implements ViewBinding {
  /**
   * Private and returned as-is by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView msgNoNewsTextView;

  @NonNull
  public final ConstraintLayout newsEmpty;

  @NonNull
  public final ImageView newsEmptyImage;

  @NonNull
  public final NestedScrollView newsScrollView;

  /**
   * progressBarNews and progressBarNewsList are separate ProgressBar views bound from
   * progress_bar_news and progressBarNewsList; showing or hiding one leaves the other unchanged.
   */
  @NonNull
  public final ProgressBar progressBarNews;

  @NonNull
  public final ProgressBar progressBarNewsList;

  /**
   * Only the RecyclerView itself is held; adapter and layout manager are not set here, so the list
   * stays empty until a caller supplies them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Invoked only from bind after all seven lookups succeed.
   */
  private FragmentNewsListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView msgNoNewsTextView, @NonNull ConstraintLayout newsEmpty,
      @NonNull ImageView newsEmptyImage, @NonNull NestedScrollView newsScrollView,
      @NonNull ProgressBar progressBarNews, @NonNull ProgressBar progressBarNewsList,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.msgNoNewsTextView = msgNoNewsTextView;
    this.newsEmpty = newsEmpty;
    this.newsEmptyImage = newsEmptyImage;
    this.newsScrollView = newsScrollView;
    this.progressBarNews = progressBarNews;
    this.progressBarNewsList = progressBarNewsList;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout's root; the parent, if any, only provides
    // layout params.
    View root = inflater.inflate(R.layout.fragment_news_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each search so the break leaves it on the missing view; the order
      // starts with msg_no_news_text_view.
      id = R.id.msg_no_news_text_view;
      TextView msgNoNewsTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgNoNewsTextView == null) {
        break missingId;
      }

      id = R.id.news_empty;
      ConstraintLayout newsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (newsEmpty == null) {
        break missingId;
      }

      id = R.id.news_empty_image;
      ImageView newsEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (newsEmptyImage == null) {
        break missingId;
      }

      id = R.id.news_scroll_view;
      NestedScrollView newsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (newsScrollView == null) {
        break missingId;
      }

      id = R.id.progress_bar_news;
      ProgressBar progressBarNews = ViewBindings.findChildViewById(rootView, id);
      if (progressBarNews == null) {
        break missingId;
      }

      id = R.id.progressBarNewsList;
      ProgressBar progressBarNewsList = ViewBindings.findChildViewById(rootView, id);
      if (progressBarNewsList == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException.
      return new FragmentNewsListBinding((FrameLayout) rootView, msgNoNewsTextView, newsEmpty,
          newsEmptyImage, newsScrollView, progressBarNews, progressBarNewsList, recyclerView);
    }
    // getResourceName turns the stored id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
