/*
 * Binds the tutorial layout: a ViewPager2 with next and skip buttons, ellipse and image views, a
 * progress bar, a scroll view, two ConstraintLayout groups and five authorization button views.
 * inflate builds R.layout.activity_new_tutorial and passes the root to bind, which looks up
 * sixteen children by id in a fixed order. Each of the five authorization button views is wrapped
 * in its own ViewButtonAuthorizationBinding before it is stored. The binding is constructed only
 * when every lookup succeeds, so no field is left null. Otherwise the id of the first missing view
 * names the thrown exception.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.tordarix.zhkh.R;

public final class ActivityNewTutorialBinding implements ViewBinding {
  /**
   * Unlike the pay and completed-payment bindings, this class has no public rootView field, so the
   * root is reachable only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout authorizationGroup;

  /**
   * Typed only as View, as is yellowEllipse, so bind accepts any view class under this id.
   */
  @NonNull
  public final View blueEllipse;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * All five authorization fields share this type. Each is a separate binding over a different
   * view found by its own id.
   */
  @NonNull
  public final ViewButtonAuthorizationBinding googleButton;

  @NonNull
  public final ViewButtonAuthorizationBinding mailButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ViewButtonAuthorizationBinding okButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView rocketSecondPage;

  @NonNull
  public final ImageView rocketSignInPage;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final ViewPager2 viewPager2;

  @NonNull
  public final ViewButtonAuthorizationBinding vkButton;

  @NonNull
  public final ViewButtonAuthorizationBinding yandexButton;

  @NonNull
  public final View yellowEllipse;

  private ActivityNewTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout authorizationGroup, @NonNull View blueEllipse,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull ViewButtonAuthorizationBinding googleButton,
      @NonNull ViewButtonAuthorizationBinding mailButton, @NonNull Button nextButton,
      @NonNull ViewButtonAuthorizationBinding okButton, @NonNull ProgressBar progress,
      @NonNull ImageView rocketSecondPage, @NonNull ImageView rocketSignInPage,
      @NonNull NestedScrollView scrollView, @NonNull Button skipButton,
      @NonNull ViewPager2 viewPager2, @NonNull ViewButtonAuthorizationBinding vkButton,
      @NonNull ViewButtonAuthorizationBinding yandexButton, @NonNull View yellowEllipse) {
    this.rootView = rootView;
    this.authorizationGroup = authorizationGroup;
    this.blueEllipse = blueEllipse;
    this.constraintLayout = constraintLayout;
    this.googleButton = googleButton;
    this.mailButton = mailButton;
    this.nextButton = nextButton;
    this.okButton = okButton;
    this.progress = progress;
    this.rocketSecondPage = rocketSecondPage;
    this.rocketSignInPage = rocketSignInPage;
    this.scrollView = scrollView;
    this.skipButton = skipButton;
    this.viewPager2 = viewPager2;
    this.vkButton = vkButton;
    this.yandexButton = yandexButton;
    this.yellowEllipse = yellowEllipse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is not forwarded, so the inflater returns the layout's own root for bind. Attaching
    // is done by addView below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewTutorialBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.authorization_group;
      ConstraintLayout authorizationGroup = ViewBindings.findChildViewById(rootView, id);
      if (authorizationGroup == null) {
        break missingId;
      }

      id = R.id.blue_ellipse;
      View blueEllipse = ViewBindings.findChildViewById(rootView, id);
      if (blueEllipse == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.google_button;
      // The view is fetched as a plain View and converted with ViewButtonAuthorizationBinding.bind
      // only after the null check. The nested bind is never called with null; a missing id breaks
      // out first.
      View googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }
      ViewButtonAuthorizationBinding binding_googleButton = ViewButtonAuthorizationBinding.bind(googleButton);

      id = R.id.mail_button;
      View mailButton = ViewBindings.findChildViewById(rootView, id);
      if (mailButton == null) {
        break missingId;
      }
      ViewButtonAuthorizationBinding binding_mailButton = ViewButtonAuthorizationBinding.bind(mailButton);

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.ok_button;
      View okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }
      ViewButtonAuthorizationBinding binding_okButton = ViewButtonAuthorizationBinding.bind(okButton);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rocketSecondPage;
      ImageView rocketSecondPage = ViewBindings.findChildViewById(rootView, id);
      if (rocketSecondPage == null) {
        break missingId;
      }

      id = R.id.rocketSignInPage;
      ImageView rocketSignInPage = ViewBindings.findChildViewById(rootView, id);
      if (rocketSignInPage == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // The type is the androidx NestedScrollView, not android.widget.ScrollView. A layout using
      // the platform class under this id would throw ClassCastException at this assignment.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.skip_button;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      id = R.id.vk_button;
      View vkButton = ViewBindings.findChildViewById(rootView, id);
      if (vkButton == null) {
        break missingId;
      }
      ViewButtonAuthorizationBinding binding_vkButton = ViewButtonAuthorizationBinding.bind(vkButton);

      id = R.id.yandex_button;
      View yandexButton = ViewBindings.findChildViewById(rootView, id);
      if (yandexButton == null) {
        break missingId;
      }
      ViewButtonAuthorizationBinding binding_yandexButton = ViewButtonAuthorizationBinding.bind(yandexButton);

      id = R.id.yellow_ellipse;
      View yellowEllipse = ViewBindings.findChildViewById(rootView, id);
      if (yellowEllipse == null) {
        break missingId;
      }

      // The root is cast here without a prior check. A root that is not a ConstraintLayout throws
      // ClassCastException only after all sixteen lookups have passed, unlike the pay binding,
      // which casts midway.
      return new ActivityNewTutorialBinding((ConstraintLayout) rootView, authorizationGroup,
          blueEllipse, constraintLayout, binding_googleButton, binding_mailButton, nextButton,
          binding_okButton, progress, rocketSecondPage, rocketSignInPage, scrollView, skipButton,
          viewPager2, binding_vkButton, binding_yandexButton, yellowEllipse);
    }
    // For a missing skip_button the message reads "Missing required view with ID:
    // ru.tordarix.zhkh:id/skip_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
