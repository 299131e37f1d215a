package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

/**
 * The BindingImpl for our push notifications.
 */
public final class ViewPushNotificationBinding implements ViewBinding {

  /**
   * The root of our view.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Date of push notification.
   */
  @NonNull
  public final TextView datePush;

  /**
   * Colored line.
   */
  @NonNull
  public final View redLinePush;

  /**
   * title of push notifications.
   */
  @NonNull
  public final TextView titlePush;

  /**
   * Constructor.
   *
   * @param rootViewString Root view.
   * @param datePushString Date of push notification.
   * @param redLinePushString Colored line.
   * @param titlePushString title of push notifications.
   */
  private ViewPushNotificationBinding(@NonNull CardView rootViewString,
      @NonNull TextView datePushString, @NonNull View redLinePushString,
      @NonNull TextView titlePushString) {
    // Reached only from bind after all three lookups succeed, so every field is non-null.
    this.rootView = rootViewString;
    this.datePush = datePushString;
    this.redLinePush = redLinePushString;
    this.titlePush = titlePushString;
  }

  /**
   * Return root view.
   *
   * @return root view.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The way to inflate the view.
   *
   * @param inflater          The layout inflater.
   *
   * @return The layout inflated.
   */
  @NonNull
  public static ViewPushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is returned unattached and its root layout attributes have
    // no parent to resolve against.
    return inflate(inflater, null, false);
  }

  /**
   * The way to inflate the view.
   *
   * @param inflater The layout inflater.
   * @param parent The parent view.
   * @param attachToParent Mark if we are adding the view to a parent or not.
   * @return The layout inflated.
   */
  @NonNull
  public static ViewPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params. Attaching is left to the check below, so
    // the returned view is always the inflated card.
    View view = inflater.inflate(R.layout.view_push_notification, parent, false);
    // A true flag combined with a null parent throws a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind our view.
   *
   * @param view The view we are binding.
   * @return The layout inflated.
   */
  @NonNull
  public static ViewPushNotificationBinding bind(@NonNull View view) {
    // Reassigned before each lookup so that, after a break, it names the view that was missing.
    int id;
    missingId: {
      id = R.id.datePush;
      TextView datePush = ViewBindings.findChildViewById(view, id);
      if (datePush == null) {
        break missingId;
      }

      id = R.id.redLinePush;
      // The colored line is bound as a plain View, so a view of any type with this ID satisfies
      // the check.
      View redLinePush = ViewBindings.findChildViewById(view, id);
      if (redLinePush == null) {
        break missingId;
      }

      id = R.id.titlePush;
      TextView titlePush = ViewBindings.findChildViewById(view, id);
      if (titlePush == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new ViewPushNotificationBinding((CardView) view, datePush, redLinePush, titlePush);
    }
    // Only the first missing ID is reported, in the order datePush, redLinePush, titlePush.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
