/*
 * Wraps the view_client_item layout, a LinearLayout root holding an ImageView and a TextView, and
 * exposes both children as fields. The inflate overloads build the layout and hand the root to
 * bind. bind finds each child by id and either returns a filled instance or throws naming the
 * first id it could not find. Instances hold only view references and are created only through
 * bind.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ViewClientItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageOrg;

  @NonNull
  public final TextView tvOrgTitle;

  private ViewClientItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageOrg,
      @NonNull TextView tvOrgTitle) {
    this.rootView = rootView;
    this.imageOrg = imageOrg;
    this.tvOrgTitle = tvOrgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClientItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params and the addView
    // below does the attaching; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.view_client_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClientItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in id, so a missing child is reported by name.
    int id;
    missingId: {
      id = R.id.imageOrg;
      ImageView imageOrg = ViewBindings.findChildViewById(rootView, id);
      if (imageOrg == null) {
        break missingId;
      }

      id = R.id.tvOrgTitle;
      TextView tvOrgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ViewClientItemBinding((LinearLayout) rootView, imageOrg, tvOrgTitle);
    }
    // Reached only through a break, with id holding the lookup that failed; if both children are
    // absent, only imageOrg is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
