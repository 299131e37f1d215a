/*
 * Binds a form layout holding a description text, an email field inside a TextInputLayout, a send
 * button, a login group and a toolbar_view child. inflate builds R.layout.activity_notify_org and
 * hands the root to bind. bind looks up six children by id in order, wraps the toolbar view in a
 * ToolbarBinding, and builds the binding only if none is missing. Callers take the root from
 * getRoot() and reach controls through the final public fields.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.tordarix.zhkh.R;

public final class ActivityNotifyOrgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * This is the editable field itself. emailLayout is its Material wrapper, and bind requires both
   * ids to be present.
   */
  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final ConstraintLayout loginGroup;

  @NonNull
  public final Button sendButton;

  /**
   * Holds the nested binding over the toolbar_view child, not the View itself.
   */
  @NonNull
  public final ToolbarBinding toolbarView;

  private ActivityNotifyOrgBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextInputEditText email,
      @NonNull TextInputLayout emailLayout, @NonNull ConstraintLayout loginGroup,
      @NonNull Button sendButton, @NonNull ToolbarBinding toolbarView) {
    this.rootView = rootView;
    this.description = description;
    this.email = email;
    this.emailLayout = emailLayout;
    this.loginGroup = loginGroup;
    this.sendButton = sendButton;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotifyOrgBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no layout params come from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotifyOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns this layout's root for bind. A true
    // attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_notify_org, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotifyOrgBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.email;
      // A plain EditText under this id would fail this TextInputEditText assignment with
      // ClassCastException rather than reporting a missing view.
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.login_group;
      ConstraintLayout loginGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginGroup == null) {
        break missingId;
      }

      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.toolbar_view;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      // The root is cast last, so a root that is not a ConstraintLayout throws ClassCastException
      // only after all six lookups pass.
      return new ActivityNotifyOrgBinding((ConstraintLayout) rootView, description, email,
          emailLayout, loginGroup, sendButton, binding_toolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
