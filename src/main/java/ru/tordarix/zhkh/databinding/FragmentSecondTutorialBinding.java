/*
 * Gives typed access to the views of the fragment_second_tutorial layout: two URL text inputs, two
 * dropdown inputs, two checkbox rows with their labels and two further TextViews. A caller gets an
 * instance either from inflate, which inflates the layout and hands its root to bind, or by
 * passing an already inflated root to bind directly. bind resolves each view by id and builds the
 * object only once all of them are found, so every public field is non-null for as long as the
 * binding lives.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.tordarix.zhkh.R;

public final class FragmentSecondTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText adsUrl;

  @NonNull
  public final TextInputLayout adsUrlInputLayout;

  @NonNull
  public final MaterialAutoCompleteTextView adsUrlSpinner;

  @NonNull
  public final TextInputLayout adsUrlSpinnerLayout;

  @NonNull
  public final LinearLayout pls;

  @NonNull
  public final CheckBox plsCheckBox;

  @NonNull
  public final TextView plsText;

  @NonNull
  public final LinearLayout politics;

  @NonNull
  public final CheckBox politicsCheckBox;

  @NonNull
  public final TextView politicsText;

  /**
   * Unlike the other fields this one is not looked up by id: bind casts the root view itself, so
   * secondPart and getRoot() return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout secondPart;

  @NonNull
  public final TextInputEditText serverUrl;

  @NonNull
  public final TextInputLayout serverUrlInputLayout;

  @NonNull
  public final MaterialAutoCompleteTextView serverUrlSpinner;

  @NonNull
  public final TextInputLayout serverUrlSpinnerLayout;

  @NonNull
  public final TextView startUsingText;

  @NonNull
  public final TextView textView2;

  private FragmentSecondTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText adsUrl, @NonNull TextInputLayout adsUrlInputLayout,
      @NonNull MaterialAutoCompleteTextView adsUrlSpinner,
      @NonNull TextInputLayout adsUrlSpinnerLayout, @NonNull LinearLayout pls,
      @NonNull CheckBox plsCheckBox, @NonNull TextView plsText, @NonNull LinearLayout politics,
      @NonNull CheckBox politicsCheckBox, @NonNull TextView politicsText,
      @NonNull ConstraintLayout secondPart, @NonNull TextInputEditText serverUrl,
      @NonNull TextInputLayout serverUrlInputLayout,
      @NonNull MaterialAutoCompleteTextView serverUrlSpinner,
      @NonNull TextInputLayout serverUrlSpinnerLayout, @NonNull TextView startUsingText,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.adsUrl = adsUrl;
    this.adsUrlInputLayout = adsUrlInputLayout;
    this.adsUrlSpinner = adsUrlSpinner;
    this.adsUrlSpinnerLayout = adsUrlSpinnerLayout;
    this.pls = pls;
    this.plsCheckBox = plsCheckBox;
    this.plsText = plsText;
    this.politics = politics;
    this.politicsCheckBox = politicsCheckBox;
    this.politicsText = politicsText;
    this.secondPart = secondPart;
    this.serverUrl = serverUrl;
    this.serverUrlInputLayout = serverUrlInputLayout;
    this.serverUrlSpinner = serverUrlSpinner;
    this.serverUrlSpinnerLayout = serverUrlSpinnerLayout;
    this.startUsingText = startUsingText;
    this.textView2 = textView2;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  @UiThread
  public static FragmentSecondTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): without a parent the root view receives no
    // layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  @UiThread
  public static FragmentSecondTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. The false
    // flag stops the inflater from attaching it, because attaching is done below under the
    // caller's flag.
    View root = inflater.inflate(R.layout.fragment_second_tutorial, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view still throws even though the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  @CheckResult
  public static FragmentSecondTutorialBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Lookups run in a fixed order, and the first null breaks out of this block and skips the
    // constructor, so only the first missing view is reported. For example, if pls_text is absent,
    // the six lookups before it succeed, id is set to R.id.pls_text, the lookup returns null and
    // control jumps to the error path.
    missingId: {
      id = R.id.ads_url;
      TextInputEditText adsUrl = ViewBindings.findChildViewById(rootView, id);
      if (adsUrl == null) {
        break missingId;
      }

      id = R.id.ads_url_input_layout;
      TextInputLayout adsUrlInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsUrlInputLayout == null) {
        break missingId;
      }

      id = R.id.ads_url_spinner;
      MaterialAutoCompleteTextView adsUrlSpinner = ViewBindings.findChildViewById(rootView, id);
      if (adsUrlSpinner == null) {
        break missingId;
      }

      id = R.id.ads_url_spinner_layout;
      TextInputLayout adsUrlSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsUrlSpinnerLayout == null) {
        break missingId;
      }

      id = R.id.pls;
      LinearLayout pls = ViewBindings.findChildViewById(rootView, id);
      if (pls == null) {
        break missingId;
      }

      id = R.id.pls_checkBox;
      CheckBox plsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (plsCheckBox == null) {
        break missingId;
      }

      id = R.id.pls_text;
      TextView plsText = ViewBindings.findChildViewById(rootView, id);
      if (plsText == null) {
        break missingId;
      }

      id = R.id.politics;
      LinearLayout politics = ViewBindings.findChildViewById(rootView, id);
      if (politics == null) {
        break missingId;
      }

      id = R.id.politics_checkBox;
      CheckBox politicsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (politicsCheckBox == null) {
        break missingId;
      }

      id = R.id.politics_text;
      TextView politicsText = ViewBindings.findChildViewById(rootView, id);
      if (politicsText == null) {
        break missingId;
      }

      // Casts the root rather than searching for it. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the server URL lookups run.
      ConstraintLayout secondPart = (ConstraintLayout) rootView;

      id = R.id.server_url;
      TextInputEditText serverUrl = ViewBindings.findChildViewById(rootView, id);
      if (serverUrl == null) {
        break missingId;
      }

      id = R.id.server_url_input_layout;
      TextInputLayout serverUrlInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (serverUrlInputLayout == null) {
        break missingId;
      }

      id = R.id.server_url_spinner;
      MaterialAutoCompleteTextView serverUrlSpinner = ViewBindings.findChildViewById(rootView, id);
      if (serverUrlSpinner == null) {
        break missingId;
      }

      id = R.id.server_url_spinner_layout;
      TextInputLayout serverUrlSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (serverUrlSpinnerLayout == null) {
        break missingId;
      }

      id = R.id.start_using_text;
      TextView startUsingText = ViewBindings.findChildViewById(rootView, id);
      if (startUsingText == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new FragmentSecondTutorialBinding((ConstraintLayout) rootView, adsUrl,
          adsUrlInputLayout, adsUrlSpinner, adsUrlSpinnerLayout, pls, plsCheckBox, plsText, politics,
          politicsCheckBox, politicsText, secondPart, serverUrl, serverUrlInputLayout,
          serverUrlSpinner, serverUrlSpinnerLayout, startUsingText, textView2);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, in
    // package:type/entry form, so the message names something ending in id/pls_text instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals that the layout lacks a view this binding requires; bind never
    // returns a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
