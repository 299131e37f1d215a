/*
 * Binds the activity_settings layout, rooted in a LinearLayout, and exposes nine child views,
 * including two Switch controls, a button and several containers. The inflate overloads only
 * create the view tree and optionally attach it; bind does the work. bind looks each id up under
 * the root in a fixed order and builds the binding only once all nine are present. If one is
 * missing, it throws a NullPointerException carrying the resource name of the first id it could
 * not find.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button choiceButton;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView mEmailApp;

  @NonNull
  public final LinearLayout mEmailAppLayout;

  @NonNull
  public final ConstraintLayout mPersonalInformation;

  @NonNull
  public final Switch mSwitch;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final Switch switchPrintInvoice;

  @NonNull
  public final TextView textView1;

  /**
   * Only bind calls this, and only after nine successful lookups, so no field can be null.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull Button choiceButton,
      @NonNull ImageView imageView2, @NonNull TextView mEmailApp,
      @NonNull LinearLayout mEmailAppLayout, @NonNull ConstraintLayout mPersonalInformation,
      @NonNull Switch mSwitch, @NonNull LinearLayout mainContainer,
      @NonNull Switch switchPrintInvoice, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.choiceButton = choiceButton;
    this.imageView2 = imageView2;
    this.mEmailApp = mEmailApp;
    this.mEmailAppLayout = mEmailAppLayout;
    this.mPersonalInformation = mPersonalInformation;
    this.mSwitch = mSwitch;
    this.mainContainer = mainContainer;
    this.switchPrintInvoice = switchPrintInvoice;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, which leaves the inflated root detached and
    // without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, shapes the root's LayoutParams, but the false argument keeps the
    // inflater from attaching it; the check below does that instead.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each step overwrites id before searching, so at any break id names exactly the view that was
    // not found. Views after the first failure are never looked up.
    missingId: {
      id = R.id.choice_button;
      Button choiceButton = ViewBindings.findChildViewById(rootView, id);
      if (choiceButton == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.mEmailApp;
      TextView mEmailApp = ViewBindings.findChildViewById(rootView, id);
      if (mEmailApp == null) {
        break missingId;
      }

      id = R.id.mEmailAppLayout;
      LinearLayout mEmailAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (mEmailAppLayout == null) {
        break missingId;
      }

      id = R.id.mPersonalInformation;
      ConstraintLayout mPersonalInformation = ViewBindings.findChildViewById(rootView, id);
      if (mPersonalInformation == null) {
        break missingId;
      }

      // mSwitch and switchPrintInvoice share the Switch type and differ only by id, so swapping
      // their ids in the layout would bind each field to the other control without any error.
      id = R.id.mSwitch;
      Switch mSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mSwitch == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // Last of the two Switch lookups; a missing switchPrintInvoice is reported as
      // id/switchPrintInvoice, and textView1 is then not checked.
      id = R.id.switchPrintInvoice;
      Switch switchPrintInvoice = ViewBindings.findChildViewById(rootView, id);
      if (switchPrintInvoice == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Succeeds only when the layout's root element is a LinearLayout; any other root type makes
      // the cast throw ClassCastException here.
      return new ActivitySettingsBinding((LinearLayout) rootView, choiceButton, imageView2, mEmailApp, mEmailAppLayout, mPersonalInformation, mSwitch, mainContainer, switchPrintInvoice, textView1);
    }
    // getResourceName turns the integer id back into its package:type/name form, so the message
    // reads, for example, "Missing required view with ID: …:id/mEmailAppLayout" when that layout
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
