/*
 * Binds the view_card_insurance layout, a ConstraintLayout root with three inner
 * ConstraintLayouts, to typed fields for its buttons, images, texts and progress indicator.
 * inflate builds the view tree and passes the root to bind, and bind can also take a root inflated
 * elsewhere. bind finds each required child in field order, reuses the root as the layout field,
 * and calls the private constructor only after all lookups succeed. A missing child ends the call
 * with a NullPointerException naming its resource id. A root that is not a ConstraintLayout ends
 * it with a ClassCastException.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.tordarix.zhkh.R;

public final class ViewCardInsuranceBinding implements ViewBinding {
  /**
   * Holds the same object as layout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeInsuranceBannerButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionAction;

  @NonNull
  public final TextView descriptionBanner;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialButton insuranceActionButton;

  @NonNull
  public final ImageView insuranceImage;

  /**
   * Filled in bind by casting the root rather than by an id lookup, so it is never a separate
   * child view.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ConstraintLayout layoutAction;

  @NonNull
  public final ConstraintLayout layoutBanner;

  @NonNull
  public final ConstraintLayout layoutExtend;

  /**
   * Its id, linearProgressIndicator, is spelled in camel case unlike the other ids, and bind looks
   * it up by that exact spelling.
   */
  @NonNull
  public final LinearProgressIndicator linearProgressIndicator;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleAction;

  @NonNull
  public final TextView titleBanner;

  private ViewCardInsuranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeInsuranceBannerButton, @NonNull TextView description,
      @NonNull TextView descriptionAction, @NonNull TextView descriptionBanner,
      @NonNull ImageView icon, @NonNull MaterialButton insuranceActionButton,
      @NonNull ImageView insuranceImage, @NonNull ConstraintLayout layout,
      @NonNull ConstraintLayout layoutAction, @NonNull ConstraintLayout layoutBanner,
      @NonNull ConstraintLayout layoutExtend,
      @NonNull LinearProgressIndicator linearProgressIndicator, @NonNull TextView status,
      @NonNull TextView text, @NonNull TextView title, @NonNull TextView titleAction,
      @NonNull TextView titleBanner) {
    this.rootView = rootView;
    this.closeInsuranceBannerButton = closeInsuranceBannerButton;
    this.description = description;
    this.descriptionAction = descriptionAction;
    this.descriptionBanner = descriptionBanner;
    this.icon = icon;
    this.insuranceActionButton = insuranceActionButton;
    this.insuranceImage = insuranceImage;
    this.layout = layout;
    this.layoutAction = layoutAction;
    this.layoutBanner = layoutBanner;
    this.layoutExtend = layoutExtend;
    this.linearProgressIndicator = linearProgressIndicator;
    this.status = status;
    this.text = text;
    this.title = title;
    this.titleAction = titleAction;
    this.titleBanner = titleBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the card's own root; when parent is non-null it
    // still supplies layout params for that root.
    View root = inflater.inflate(R.layout.view_card_insurance, parent, false);
    if (attachToParent) {
      // With a null parent and attachToParent true, this line throws a NullPointerException before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardInsuranceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break leaves this block with id set to the view just searched for. For example, if
    // description and every view before it exist but description_action does not, id is
    // R.id.description_action and the exception names it. Successful runs leave the block only
    // through the return.
    missingId: {
      id = R.id.close_insurance_banner_button;
      ImageButton closeInsuranceBannerButton = ViewBindings.findChildViewById(rootView, id);
      if (closeInsuranceBannerButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_action;
      TextView descriptionAction = ViewBindings.findChildViewById(rootView, id);
      if (descriptionAction == null) {
        break missingId;
      }

      id = R.id.description_banner;
      TextView descriptionBanner = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBanner == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.insurance_action_button;
      MaterialButton insuranceActionButton = ViewBindings.findChildViewById(rootView, id);
      if (insuranceActionButton == null) {
        break missingId;
      }

      id = R.id.insurance_image;
      ImageView insuranceImage = ViewBindings.findChildViewById(rootView, id);
      if (insuranceImage == null) {
        break missingId;
      }

      // The cast sits between lookups, so a wrong root type is reported only after the first seven
      // lookups succeed; a missing earlier child is reported first, as a NullPointerException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.layout_action;
      ConstraintLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.layout_banner;
      ConstraintLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.layout_extend;
      ConstraintLayout layoutExtend = ViewBindings.findChildViewById(rootView, id);
      if (layoutExtend == null) {
        break missingId;
      }

      id = R.id.linearProgressIndicator;
      LinearProgressIndicator linearProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressIndicator == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_action;
      TextView titleAction = ViewBindings.findChildViewById(rootView, id);
      if (titleAction == null) {
        break missingId;
      }

      id = R.id.title_banner;
      TextView titleBanner = ViewBindings.findChildViewById(rootView, id);
      if (titleBanner == null) {
        break missingId;
      }

      return new ViewCardInsuranceBinding((ConstraintLayout) rootView, closeInsuranceBannerButton,
          description, descriptionAction, descriptionBanner, icon, insuranceActionButton,
          insuranceImage, layout, layoutAction, layoutBanner, layoutExtend, linearProgressIndicator,
          status, text, title, titleAction, titleBanner);
    }
    // getResourceName yields the id's package:type/entry name, so the message identifies the view
    // as declared in the layout resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
