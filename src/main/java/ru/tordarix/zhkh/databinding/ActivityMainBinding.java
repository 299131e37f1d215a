/*
 * Binds the activity_main layout, whose root is a DrawerLayout, into typed fields. inflate creates
 * the tree and passes its root to bind. bind checks each required child in field order, wraps the
 * bell child in its own ViewBellCounterButtonBinding, and reports the first missing id through a
 * NullPointerException. The same DrawerLayout object is exposed twice, as getRoot() and as
 * drawerLayout.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import ru.tordarix.zhkh.R;

/**
 * Binds activity_main: the drawer with the app bar, the swipe refresh around the section container
 * and the navigation view. The bell field holds a ViewBellCounterButtonBinding for the view found
 * under the id bell.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ViewBellCounterButtonBinding bell;

  /**
   * Holds the very object that getRoot returns, not a separate child view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ViewBellCounterButtonBinding bell, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout fragmentContainer, @NonNull NavigationView navView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bell = bell;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.navView = navView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, which leaves the caller to place getRoot() in the
    // window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent reaches addView on null, so callers that attach
      // must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bell;
      View bell = ViewBindings.findChildViewById(rootView, id);
      if (bell == null) {
        break missingId;
      }
      // Built right after the bell view is found and before the remaining lookups, so an exception
      // from it takes precedence over any later missing view.
      ViewBellCounterButtonBinding binding_bell = ViewBellCounterButtonBinding.bind(bell);

      // The root itself is the drawer.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Typed as FrameLayout here, so a view of another type under fragmentContainer fails with
      // ClassCastException, not with the missing-view error.
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.navView;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again for the root field; both casts yield the same object, so
      // drawerLayout == getRoot() always holds.
      return new ActivityMainBinding((DrawerLayout) rootView, appBarLayout, binding_bell,
          drawerLayout, fragmentContainer, navView, swipeRefreshLayout, toolbar);
    }
    // getResourceName turns the int id back into its full resource name; when the navigation view
    // is absent, for example, it ends in id/navView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
