/*
 * Binds the activity_about layout: a LinearLayout root and nine TextViews looked up by id, exposed
 * as final fields for the screen's code. inflate creates the layout and hands it to bind. bind
 * checks each view in turn and throws NullPointerException for the first one absent, so a returned
 * binding has every field non-null.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView developer;

  @NonNull
  public final TextView howToUseApp;

  @NonNull
  public final TextView license;

  @NonNull
  public final TextView moreApps;

  @NonNull
  public final TextView pls;

  @NonNull
  public final TextView politics;

  @NonNull
  public final TextView rateApp;

  @NonNull
  public final TextView sendMessage;

  @NonNull
  public final TextView version;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView developer,
      @NonNull TextView howToUseApp, @NonNull TextView license, @NonNull TextView moreApps,
      @NonNull TextView pls, @NonNull TextView politics, @NonNull TextView rateApp,
      @NonNull TextView sendMessage, @NonNull TextView version) {
    this.rootView = rootView;
    this.developer = developer;
    this.howToUseApp = howToUseApp;
    this.license = license;
    this.moreApps = moreApps;
    this.pls = pls;
    this.politics = politics;
    this.rateApp = rateApp;
    this.sendMessage = sendMessage;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; layout params from a parent are
    // then not applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false because bind must receive the inflated root, not the
    // parent; a true flag with a null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first missing view ends the block with its id left in
    // id.
    missingId: {
      id = R.id.developer;
      TextView developer = ViewBindings.findChildViewById(rootView, id);
      if (developer == null) {
        break missingId;
      }

      id = R.id.howToUseApp;
      TextView howToUseApp = ViewBindings.findChildViewById(rootView, id);
      if (howToUseApp == null) {
        break missingId;
      }

      id = R.id.license;
      TextView license = ViewBindings.findChildViewById(rootView, id);
      if (license == null) {
        break missingId;
      }

      id = R.id.moreApps;
      TextView moreApps = ViewBindings.findChildViewById(rootView, id);
      if (moreApps == null) {
        break missingId;
      }

      id = R.id.pls;
      TextView pls = ViewBindings.findChildViewById(rootView, id);
      if (pls == null) {
        break missingId;
      }

      id = R.id.politics;
      TextView politics = ViewBindings.findChildViewById(rootView, id);
      if (politics == null) {
        break missingId;
      }

      id = R.id.rateApp;
      TextView rateApp = ViewBindings.findChildViewById(rootView, id);
      if (rateApp == null) {
        break missingId;
      }

      id = R.id.sendMessage;
      TextView sendMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendMessage == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityAboutBinding((LinearLayout) rootView, developer, howToUseApp, license,
          moreApps, pls, politics, rateApp, sendMessage, version);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
