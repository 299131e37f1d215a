/*
 * Gives typed access to the fragment_sign_in_tutorial layout: two TextViews found by id, and the
 * root ConstraintLayout, which is exposed both through getRoot and as thirdPart. inflate inflates
 * the layout and delegates to bind, which either returns a fully populated binding or throws.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class FragmentSignInTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView choiceAccountText;

  @NonNull
  public final TextView description;

  @NonNull
  public final ConstraintLayout thirdPart;

  private FragmentSignInTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView choiceAccountText, @NonNull TextView description,
      @NonNull ConstraintLayout thirdPart) {
    this.rootView = rootView;
    this.choiceAccountText = choiceAccountText;
    this.description = description;
    this.thirdPart = thirdPart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  @UiThread
  public static FragmentSignInTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  @UiThread
  public static FragmentSignInTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is left to the check below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sign_in_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @CheckResult
  public static FragmentSignInTutorialBinding bind(@NonNull View rootView) {
    int id;
    // Only two lookups happen. If choice_account_text is missing, id still holds
    // R.id.choice_account_text when the break jumps to the error path, and description is never
    // searched.
    missingId: {
      id = R.id.choice_account_text;
      TextView choiceAccountText = ViewBindings.findChildViewById(rootView, id);
      if (choiceAccountText == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up; a root of another type fails here with
      // ClassCastException.
      ConstraintLayout thirdPart = (ConstraintLayout) rootView;

      return new FragmentSignInTutorialBinding((ConstraintLayout) rootView, choiceAccountText,
          description, thirdPart);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
