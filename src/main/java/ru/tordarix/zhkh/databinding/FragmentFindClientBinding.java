/*
 * Gives typed, non-null access to the views of the fragment_find_client layout. Either inflate
 * overload builds the view tree and passes its root to bind, which can also be called on a tree
 * inflated elsewhere. bind looks up nine children by id in a fixed order and hands them to the
 * private constructor. The root is held twice, privately as rootView for getRoot and publicly as
 * findClient. If any lookup fails, bind throws rather than returning a partly filled binding.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class FragmentFindClientBinding implements ViewBinding {
  /**
   * Same FrameLayout object as findClient; it stays private and is handed out by getRoot, which
   * the ViewBinding interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView clientNotFoundView;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is the very view getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout findClient;

  @NonNull
  public final Button findClientButton;

  @NonNull
  public final ConstraintLayout foundClient;

  @NonNull
  public final TextView infoPersonalAcc;

  @NonNull
  public final ConstraintLayout notFoundClient;

  @NonNull
  public final ProgressBar progressBarFindClient;

  @NonNull
  public final RecyclerView recyclerViewClient;

  @NonNull
  public final EditText searchViewClient;

  @NonNull
  public final Button tellCompanyAboutAppButton;

  /**
   * Only stores what bind found. Several parameters share a type, so the argument order in bind
   * must match this list or views get swapped without any error.
   */
  private FragmentFindClientBinding(@NonNull FrameLayout rootView,
      @NonNull TextView clientNotFoundView, @NonNull FrameLayout findClient,
      @NonNull Button findClientButton, @NonNull ConstraintLayout foundClient,
      @NonNull TextView infoPersonalAcc, @NonNull ConstraintLayout notFoundClient,
      @NonNull ProgressBar progressBarFindClient, @NonNull RecyclerView recyclerViewClient,
      @NonNull EditText searchViewClient, @NonNull Button tellCompanyAboutAppButton) {
    this.rootView = rootView;
    this.clientNotFoundView = clientNotFoundView;
    this.findClient = findClient;
    this.findClientButton = findClientButton;
    this.foundClient = foundClient;
    this.infoPersonalAcc = infoPersonalAcc;
    this.notFoundClient = notFoundClient;
    this.progressBarFindClient = progressBarFindClient;
    this.recyclerViewClient = recyclerViewClient;
    this.searchViewClient = searchViewClient;
    this.tellCompanyAboutAppButton = tellCompanyAboutAppButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root instead of parent, which bind needs;
    // parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_find_client, parent, false);
    // Attaching is done by hand, so a true flag needs a non-null parent for this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindClientBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // id is set before every lookup, so after a break it holds exactly the id whose search came
      // back null.
      id = R.id.client_not_found_view;
      TextView clientNotFoundView = ViewBindings.findChildViewById(rootView, id);
      if (clientNotFoundView == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root is taken by a cast; a root
      // that is not a FrameLayout throws ClassCastException here instead.
      FrameLayout findClient = (FrameLayout) rootView;

      id = R.id.findClientButton;
      Button findClientButton = ViewBindings.findChildViewById(rootView, id);
      if (findClientButton == null) {
        break missingId;
      }

      id = R.id.foundClient;
      ConstraintLayout foundClient = ViewBindings.findChildViewById(rootView, id);
      if (foundClient == null) {
        break missingId;
      }

      id = R.id.infoPersonalAcc;
      TextView infoPersonalAcc = ViewBindings.findChildViewById(rootView, id);
      if (infoPersonalAcc == null) {
        break missingId;
      }

      id = R.id.notFoundClient;
      ConstraintLayout notFoundClient = ViewBindings.findChildViewById(rootView, id);
      if (notFoundClient == null) {
        break missingId;
      }

      id = R.id.progress_bar_findClient;
      ProgressBar progressBarFindClient = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFindClient == null) {
        break missingId;
      }

      id = R.id.recycler_view_client;
      RecyclerView recyclerViewClient = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewClient == null) {
        break missingId;
      }

      id = R.id.search_view_client;
      EditText searchViewClient = ViewBindings.findChildViewById(rootView, id);
      if (searchViewClient == null) {
        break missingId;
      }

      id = R.id.tellCompanyAboutAppButton;
      Button tellCompanyAboutAppButton = ViewBindings.findChildViewById(rootView, id);
      if (tellCompanyAboutAppButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the root goes in twice, as rootView and
      // as findClient.
      return new FragmentFindClientBinding((FrameLayout) rootView, clientNotFoundView, findClient,
          findClientButton, foundClient, infoPersonalAcc, notFoundClient, progressBarFindClient,
          recyclerViewClient, searchViewClient, tellCompanyAboutAppButton);
    }
    // When several views are missing, only the first in lookup order is named, e.g. "Missing
    // required view with ID: ru.tordarix.zhkh:id/foundClient".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
