/*
 * Binds the view_panel_authorization layout, a ConstraintLayout root holding two panels (a
 * ConstraintLayout and a CardView) plus buttons, icons and texts, to typed fields. Callers use an
 * inflate overload, which inflates the layout and hands the root to bind, or call bind on an
 * existing root. bind looks up all eleven children in field order and builds the instance through
 * the private constructor only after each is found. The first missing child ends the call with a
 * NullPointerException naming its id. The root cast happens at construction, after all lookups.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ViewPanelAuthorizationBinding implements ViewBinding {
  /**
   * Unlike the children, the root has no public field; it is reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView description2;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final ImageView iconClose2;

  @NonNull
  public final ConstraintLayout panel1;

  /**
   * Typed as CardView while panel1 is a ConstraintLayout, so the two panels expose different APIs
   * to callers.
   */
  @NonNull
  public final CardView panel2;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title2;

  /**
   * Takes the root plus eleven child views, all checked for null in bind before this runs.
   */
  private ViewPanelAuthorizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonClose, @NonNull Button buttonOk, @NonNull TextView description2,
      @NonNull ImageView icon, @NonNull ImageView icon2, @NonNull ImageView iconClose,
      @NonNull ImageView iconClose2, @NonNull ConstraintLayout panel1, @NonNull CardView panel2,
      @NonNull TextView title, @NonNull TextView title2) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonOk = buttonOk;
    this.description2 = description2;
    this.icon = icon;
    this.icon2 = icon2;
    this.iconClose = iconClose;
    this.iconClose2 = iconClose2;
    this.panel1 = panel1;
    this.panel2 = panel2;
    this.title = title;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPanelAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller receives a detached root and must place it in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPanelAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is this layout's own; attaching, when asked,
    // is done below and throws on a null parent.
    View root = inflater.inflate(R.layout.view_panel_authorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPanelAuthorizationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // id is reassigned before each lookup, so on a break it holds the id that failed. For example,
    // with buttonClose and buttonOk present but description2 absent, the message names
    // description2.
    missingId: {
      id = R.id.buttonClose;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonOk;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.description2;
      TextView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon_close;
      ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.icon_close2;
      ImageView iconClose2 = ViewBindings.findChildViewById(rootView, id);
      if (iconClose2 == null) {
        break missingId;
      }

      id = R.id.panel1;
      ConstraintLayout panel1 = ViewBindings.findChildViewById(rootView, id);
      if (panel1 == null) {
        break missingId;
      }

      id = R.id.panel2;
      CardView panel2 = ViewBindings.findChildViewById(rootView, id);
      if (panel2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only here, so a root of another type passes every lookup
      // and then fails with ClassCastException.
      return new ViewPanelAuthorizationBinding((ConstraintLayout) rootView, buttonClose, buttonOk,
          description2, icon, icon2, iconClose, iconClose2, panel1, panel2, title, title2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
