/*
 * Binds the views of the activity_payment_template_view layout to typed fields. The inflate
 * overloads create the layout and pass its root to bind. bind wraps the toolbar include in a
 * ToolbarNewBinding, reuses the root itself as main, then checks four text views by id in a fixed
 * order. The first missing view stops binding with a NullPointerException that names its resource.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ActivityPaymentTemplateViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Toolbar include held as its own ToolbarNewBinding, so its views are reached through that
   * object.
   */
  @NonNull
  public final ToolbarNewBinding includedToolbar;

  /**
   * Same object as the private root, so main and getRoot return one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView organizationName;

  @NonNull
  public final TextView templateName;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView9;

  private ActivityPaymentTemplateViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarNewBinding includedToolbar, @NonNull ConstraintLayout main,
      @NonNull TextView organizationName, @NonNull TextView templateName,
      @NonNull TextView textView6, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.includedToolbar = includedToolbar;
    this.main = main;
    this.organizationName = organizationName;
    this.templateName = templateName;
    this.textView6 = textView6;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentTemplateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams from a parent, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentTemplateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand below instead of letting inflate attach, so root stays the layout's root
    // rather than becoming the parent.
    View root = inflater.inflate(R.layout.activity_payment_template_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentTemplateViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the remaining ids are
      // checked.
      ToolbarNewBinding binding_includedToolbar = ToolbarNewBinding.bind(includedToolbar);

      // Taken straight from the root with no lookup or null check, since the child search covers
      // only descendants and would not return the root itself.
      final ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.organization_name;
      TextView organizationName = ViewBindings.findChildViewById(rootView, id);
      if (organizationName == null) {
        break missingId;
      }

      id = R.id.template_name;
      TextView templateName = ViewBindings.findChildViewById(rootView, id);
      if (templateName == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // Only reached once every lookup has found its view.
      return new ActivityPaymentTemplateViewBinding((ConstraintLayout) rootView,
          binding_includedToolbar, main, organizationName, templateName, textView6, textView9);
    }
    // For example, if textView6 is absent the message ends in id/textView6, and textView9 is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
