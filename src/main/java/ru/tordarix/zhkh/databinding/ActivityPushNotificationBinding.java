/*
 * Wraps the inflated activity_push_notification layout and exposes seven of its child views as
 * typed public fields, so callers skip repeated id lookups and casts. Both inflate overloads end
 * in bind. bind searches under the root for each child in a fixed order, stops at the first one
 * that is absent and reports it by resource name. Otherwise it builds the single instance that
 * holds every reference. The root must be a ConstraintLayout, because bind casts it to that type
 * before construction.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ActivityPushNotificationBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose return type is narrowed from View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countUnwatchedNotifficaion;

  @NonNull
  public final ConstraintLayout notificationEmpty;

  @NonNull
  public final ImageView notificationEmptyImage;

  @NonNull
  public final TextView notificationEmptyTextView;

  @NonNull
  public final RecyclerView recyclerViewPush;

  @NonNull
  public final SwipeRefreshLayout refreshPushNotification;

  @NonNull
  public final Toolbar toolbarNotification;

  /**
   * Private, so an instance exists only after bind has found every view; each field is therefore
   * non-null for the life of the binding.
   */
  private ActivityPushNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countUnwatchedNotifficaion, @NonNull ConstraintLayout notificationEmpty,
      @NonNull ImageView notificationEmptyImage, @NonNull TextView notificationEmptyTextView,
      @NonNull RecyclerView recyclerViewPush,
      @NonNull SwipeRefreshLayout refreshPushNotification, @NonNull Toolbar toolbarNotification) {
    this.rootView = rootView;
    this.countUnwatchedNotifficaion = countUnwatchedNotifficaion;
    this.notificationEmpty = notificationEmpty;
    this.notificationEmptyImage = notificationEmptyImage;
    this.notificationEmptyTextView = notificationEmptyTextView;
    this.recyclerViewPush = recyclerViewPush;
    this.refreshPushNotification = refreshPushNotification;
    this.toolbarNotification = toolbarNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no LayoutParams for the root, so the root element's
    // layout_ attributes from the XML are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create LayoutParams matching its type.
    // Attaching is always false here and is done by hand below, so the same root view is bound
    // either way.
    View root = inflater.inflate(R.layout.activity_push_notification, parent, false);
    // Calling with attachToParent true needs a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // All lookups share one labeled block. The first null breaks out with id still holding the
    // failed id, so only that view is named, even if later ones are also missing.
    missingId: {
      id = R.id.countUnwatchedNotifficaion;
      TextView countUnwatchedNotifficaion = ViewBindings.findChildViewById(rootView, id);
      if (countUnwatchedNotifficaion == null) {
        break missingId;
      }

      id = R.id.notificationEmpty;
      ConstraintLayout notificationEmpty = ViewBindings.findChildViewById(rootView, id);
      if (notificationEmpty == null) {
        break missingId;
      }

      id = R.id.notificationEmptyImage;
      ImageView notificationEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationEmptyImage == null) {
        break missingId;
      }

      id = R.id.notificationEmptyTextView;
      TextView notificationEmptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationEmptyTextView == null) {
        break missingId;
      }

      // Messages use the XML id, not the field name: a missing recyclerViewPush is reported under
      // id/recyclerView_push, and refreshPushNotification under id/refresh_push_notification.
      id = R.id.recyclerView_push;
      RecyclerView recyclerViewPush = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPush == null) {
        break missingId;
      }

      id = R.id.refresh_push_notification;
      SwipeRefreshLayout refreshPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (refreshPushNotification == null) {
        break missingId;
      }

      id = R.id.toolbar_notification;
      Toolbar toolbarNotification = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNotification == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view. The cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ActivityPushNotificationBinding((ConstraintLayout) rootView,
          countUnwatchedNotifficaion, notificationEmpty, notificationEmptyImage,
          notificationEmptyTextView, recyclerViewPush, refreshPushNotification,
          toolbarNotification);
    }
    // Example: if notificationEmptyImage is absent, the first two lookups succeed and id is left
    // at R.id.notificationEmptyImage. getResourceName then gives a
    // package:id/notificationEmptyImage string, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
