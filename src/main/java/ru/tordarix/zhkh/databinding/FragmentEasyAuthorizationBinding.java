/*
 * Gives the easy authorization screen typed, final references to nine views found under a
 * FrameLayout root. inflate() creates the view tree from the layout resource and passes it to
 * bind(). bind() resolves the views one by one and returns a binding only when every one of them
 * is present. Callers then read the public fields and getRoot(); the binding holds no other state.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class FragmentEasyAuthorizationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llEdtParams;

  @NonNull
  public final Button loginButtonEasyAuth;

  @NonNull
  public final Button methodAuthCode;

  /**
   * paramsFoundLayout and paramsNotFoundLayout are separate views, and bind() requires both, so
   * removing either one from the layout makes bind() throw.
   */
  @NonNull
  public final ConstraintLayout paramsFoundLayout;

  @NonNull
  public final ConstraintLayout paramsNotFoundLayout;

  @NonNull
  public final ProgressBar progressBarEasyAuth;

  @NonNull
  public final ScrollView scrollViewFoundParams;

  @NonNull
  public final TextView tvOrgContactsEasyAuth;

  @NonNull
  public final TextView tvOrgTitleEasyAuh;

  /**
   * Private, so a binding can only come from bind(). It takes views that have already been checked
   * for null and stores each in a final field.
   */
  private FragmentEasyAuthorizationBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llEdtParams, @NonNull Button loginButtonEasyAuth,
      @NonNull Button methodAuthCode, @NonNull ConstraintLayout paramsFoundLayout,
      @NonNull ConstraintLayout paramsNotFoundLayout, @NonNull ProgressBar progressBarEasyAuth,
      @NonNull ScrollView scrollViewFoundParams, @NonNull TextView tvOrgContactsEasyAuth,
      @NonNull TextView tvOrgTitleEasyAuh) {
    this.rootView = rootView;
    this.llEdtParams = llEdtParams;
    this.loginButtonEasyAuth = loginButtonEasyAuth;
    this.methodAuthCode = methodAuthCode;
    this.paramsFoundLayout = paramsFoundLayout;
    this.paramsNotFoundLayout = paramsNotFoundLayout;
    this.progressBarEasyAuth = progressBarEasyAuth;
    this.scrollViewFoundParams = scrollViewFoundParams;
    this.tvOrgContactsEasyAuth = tvOrgContactsEasyAuth;
    this.tvOrgTitleEasyAuh = tvOrgTitleEasyAuh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEasyAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, which leaves the caller to place getRoot() in a container.
    // Without a parent, the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEasyAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_easy_authorization, parent, false);
    // attachToParent true with a null parent reaches parent.addView and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEasyAuthorizationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before its lookup and breaks out on null, so after the block id tells
    // which view was missing. The nine checks run in the order written and stop at the first
    // failure.
    missingId: {
      id = R.id.ll_edt_params;
      LinearLayout llEdtParams = ViewBindings.findChildViewById(rootView, id);
      if (llEdtParams == null) {
        break missingId;
      }

      id = R.id.loginButton_easyAuth;
      Button loginButtonEasyAuth = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonEasyAuth == null) {
        break missingId;
      }

      id = R.id.methodAuthCode;
      Button methodAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (methodAuthCode == null) {
        break missingId;
      }

      id = R.id.paramsFoundLayout;
      ConstraintLayout paramsFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (paramsFoundLayout == null) {
        break missingId;
      }

      id = R.id.paramsNotFoundLayout;
      ConstraintLayout paramsNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (paramsNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar_easyAuth;
      ProgressBar progressBarEasyAuth = ViewBindings.findChildViewById(rootView, id);
      if (progressBarEasyAuth == null) {
        break missingId;
      }

      id = R.id.scrollView_foundParams;
      ScrollView scrollViewFoundParams = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewFoundParams == null) {
        break missingId;
      }

      id = R.id.tvOrgContacts_easyAuth;
      TextView tvOrgContactsEasyAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgContactsEasyAuth == null) {
        break missingId;
      }

      id = R.id.tvOrgTitle_easyAuh;
      TextView tvOrgTitleEasyAuh = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgTitleEasyAuh == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after every lookup has succeeded; a root of another type
      // fails here with ClassCastException.
      return new FragmentEasyAuthorizationBinding((FrameLayout) rootView, llEdtParams,
          loginButtonEasyAuth, methodAuthCode, paramsFoundLayout, paramsNotFoundLayout,
          progressBarEasyAuth, scrollViewFoundParams, tvOrgContactsEasyAuth, tvOrgTitleEasyAuh);
    }
    // Example: if the layout lacks progress_bar_easyAuth, the first five lookups succeed, id stays
    // R.id.progress_bar_easyAuth, and the exception message ends with id/progress_bar_easyAuth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
