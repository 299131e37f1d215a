/*
 * Inflates the payment-process layout and binds a progress bar, an exit image and a web view,
 * following the same steps as the payment binding above. The outer ConstraintLayout is stored
 * privately for getRoot and publicly as rootView, both holding one instance. bind stops at the
 * first missing child and throws with its resource name.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class FragmentPaymentProcessBinding implements ViewBinding {
  /**
   * The underscore keeps this backing field apart from the public rootView, which holds the same
   * layout.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView viewExit;

  @NonNull
  public final WebView webView;

  private FragmentPaymentProcessBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout rootView,
      @NonNull ImageView viewExit, @NonNull WebView webView) {
    this.rootView_ = rootView_;
    this.progressBar = progressBar;
    this.rootView = rootView;
    this.viewExit = viewExit;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentPaymentProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Only layout parameters come from the parent at inflation; attaching is done by addView when
   * requested.
   */
  @NonNull
  public static FragmentPaymentProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentProcessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast comes after the progress bar check, so a missing progress bar is reported before
      // a wrong root type causes ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.view_exit;
      ImageView viewExit = ViewBindings.findChildViewById(rootView, id);
      if (viewExit == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentPaymentProcessBinding((ConstraintLayout) rootView, progressBar, root,
          viewExit, webView);
    }
    // id still holds the id assigned just before the failing lookup, such as R.id.view_exit if
    // only the exit image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
