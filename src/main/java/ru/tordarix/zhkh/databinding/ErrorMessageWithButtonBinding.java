/*
 * Binds the error_message_with_button layout, whose LinearLayout root holds a Button and a
 * TextView, and exposes them as typed fields. inflate builds the view tree and hands its root to
 * bind, and bind can also be called on a tree inflated elsewhere. bind looks up each required
 * child by id and throws as soon as one is absent, so a returned binding has every field set.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ErrorMessageWithButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button errorBtnTryAgain;

  @NonNull
  public final LinearLayout errorLlContainer;

  @NonNull
  public final TextView errorTvMessage;

  private ErrorMessageWithButtonBinding(@NonNull LinearLayout rootView,
      @NonNull Button errorBtnTryAgain, @NonNull LinearLayout errorLlContainer,
      @NonNull TextView errorTvMessage) {
    this.rootView = rootView;
    this.errorBtnTryAgain = errorBtnTryAgain;
    // errorLlContainer is the root view itself, so it and rootView are the same LinearLayout
    // object.
    this.errorLlContainer = errorLlContainer;
    this.errorTvMessage = errorTvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorMessageWithButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorMessageWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attaching is done by the
    // addView call below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.error_message_with_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorMessageWithButtonBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id looked up last, so after a break it names the child that was not
    // found.
    missingId: {
      id = R.id.error_btn_try_again;
      Button errorBtnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (errorBtnTryAgain == null) {
        break missingId;
      }

      // This is not a lookup: the root is cast directly, which throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout errorLlContainer = (LinearLayout) rootView;

      id = R.id.error_tv_message;
      TextView errorTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorTvMessage == null) {
        break missingId;
      }

      return new ErrorMessageWithButtonBinding((LinearLayout) rootView, errorBtnTryAgain,
          errorLlContainer, errorTvMessage);
    }
    // For example, if error_tv_message is absent, id still equals R.id.error_tv_message here and
    // the exception message ends with id/error_tv_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
