/*
 * Binds the views of the activity_view_carpass layout to typed final fields, so callers reach each
 * one directly instead of looking it up by id. Both inflate overloads build the layout and pass
 * its root to bind. bind looks up every required child by id in a fixed order, wraps the toolbar
 * view in a ToolbarBinding and hands everything to the private constructor. The first id that
 * cannot be found stops construction with a NullPointerException that names that id, so no binding
 * is ever returned with a view left unset.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

/**
 * Holds one final reference per required view. Instances come only from bind, because the
 * constructor is private, so every instance has passed all of bind's lookups.
 */
public final class ActivityViewCarpassBinding implements ViewBinding {
  /**
   * The layout's top-level view. It is private and reached through getRoot, unlike the child
   * views, which are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView applicantName;

  @NonNull
  public final TextView applicantNameLabel;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView cancelLabel;

  @NonNull
  public final TextView carNumber;

  @NonNull
  public final LinearLayout carNumberLayout;

  @NonNull
  public final TextView carNumberRegion;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView commentLabel;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button editButton;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView infoLabel;

  /**
   * A ConstraintLayout Barrier is a layout helper that positions other views, not content; it is
   * bound like any other view and must be present.
   */
  @NonNull
  public final Barrier labelBarrier;

  @NonNull
  public final View numberDivider;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout regionLayout;

  @NonNull
  public final TextView serviceCar;

  @NonNull
  public final Barrier serviceCarBarrier;

  @NonNull
  public final TextView serviceCarLabel;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusLabel;

  /**
   * Stores the nested binding built by ToolbarBinding.bind from the view with id toolbar_view, not
   * the raw view itself.
   */
  @NonNull
  public final ToolbarBinding toolbarView;

  @NonNull
  public final TextView visitorName;

  @NonNull
  public final TextView visitorNameLabel;

  @NonNull
  public final ImageView visitorTypeImage;

  @NonNull
  public final LinearLayout visitorTypeLayout;

  @NonNull
  public final TextView visitorTypeText;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so the fields are
   * stored without checks.
   */
  private ActivityViewCarpassBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView applicantName, @NonNull TextView applicantNameLabel,
      @NonNull Button backButton, @NonNull TextView cancel, @NonNull TextView cancelLabel,
      @NonNull TextView carNumber, @NonNull LinearLayout carNumberLayout,
      @NonNull TextView carNumberRegion, @NonNull TextView comment, @NonNull TextView commentLabel,
      @NonNull TextView date, @NonNull TextView dateLabel, @NonNull Button deleteButton,
      @NonNull Button editButton, @NonNull TextView info, @NonNull TextView infoLabel,
      @NonNull Barrier labelBarrier, @NonNull View numberDivider, @NonNull TextView phone,
      @NonNull TextView phoneLabel, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout regionLayout, @NonNull TextView serviceCar,
      @NonNull Barrier serviceCarBarrier, @NonNull TextView serviceCarLabel,
      @NonNull TextView status, @NonNull TextView statusLabel, @NonNull ToolbarBinding toolbarView,
      @NonNull TextView visitorName, @NonNull TextView visitorNameLabel,
      @NonNull ImageView visitorTypeImage, @NonNull LinearLayout visitorTypeLayout,
      @NonNull TextView visitorTypeText) {
    this.rootView = rootView;
    this.applicantName = applicantName;
    this.applicantNameLabel = applicantNameLabel;
    this.backButton = backButton;
    this.cancel = cancel;
    this.cancelLabel = cancelLabel;
    this.carNumber = carNumber;
    this.carNumberLayout = carNumberLayout;
    this.carNumberRegion = carNumberRegion;
    this.comment = comment;
    this.commentLabel = commentLabel;
    this.date = date;
    this.dateLabel = dateLabel;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.info = info;
    this.infoLabel = infoLabel;
    this.labelBarrier = labelBarrier;
    this.numberDivider = numberDivider;
    this.phone = phone;
    this.phoneLabel = phoneLabel;
    this.progressBar = progressBar;
    this.regionLayout = regionLayout;
    this.serviceCar = serviceCar;
    this.serviceCarBarrier = serviceCarBarrier;
    this.serviceCarLabel = serviceCarLabel;
    this.status = status;
    this.statusLabel = statusLabel;
    this.toolbarView = toolbarView;
    this.visitorName = visitorName;
    this.visitorNameLabel = visitorNameLabel;
    this.visitorTypeImage = visitorTypeImage;
    this.visitorTypeLayout = visitorTypeLayout;
    this.visitorTypeText = visitorTypeText;
  }

  /**
   * Returns the same ConstraintLayout on every call; this is the view a caller must place in a
   * hierarchy, for example with setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from XML are not resolved against any
   * container and nothing is attached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ActivityViewCarpassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When given, parent is used only to build the root's layout params during inflation. Attaching
   * happens afterwards through addView, and only when attachToParent is true.
   */
  @NonNull
  public static ActivityViewCarpassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's own root rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_view_carpass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw, so inflate either returns a complete binding or fails,
    // with no partial result.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: it must be a ConstraintLayout, or the final cast
   * throws ClassCastException, and it must contain every listed id. Lookups run in declared order,
   * so when several views are absent the error names only the first; if both applicant_name and
   * phone are missing, applicant_name is reported.
   */
  @NonNull
  public static ActivityViewCarpassBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, the code below the block can report
      // exactly which lookup failed.
      id = R.id.applicant_name;
      // findChildViewById searches the children of rootView and returns null when no view has this
      // id. Its generic result is cast to the declared type on assignment, so a view of another
      // class with this id throws ClassCastException instead of reaching the null check.
      TextView applicantName = ViewBindings.findChildViewById(rootView, id);
      if (applicantName == null) {
        break missingId;
      }

      id = R.id.applicant_name_label;
      TextView applicantNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (applicantNameLabel == null) {
        break missingId;
      }

      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancel_label;
      TextView cancelLabel = ViewBindings.findChildViewById(rootView, id);
      if (cancelLabel == null) {
        break missingId;
      }

      id = R.id.car_number;
      TextView carNumber = ViewBindings.findChildViewById(rootView, id);
      if (carNumber == null) {
        break missingId;
      }

      id = R.id.car_number_layout;
      LinearLayout carNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (carNumberLayout == null) {
        break missingId;
      }

      id = R.id.car_number_region;
      TextView carNumberRegion = ViewBindings.findChildViewById(rootView, id);
      if (carNumberRegion == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_label;
      TextView commentLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentLabel == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_label;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.delete_button;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      Button editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.info_label;
      TextView infoLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

      id = R.id.label_barrier;
      Barrier labelBarrier = ViewBindings.findChildViewById(rootView, id);
      if (labelBarrier == null) {
        break missingId;
      }

      id = R.id.number_divider;
      // Declared as a plain View, so a view of any class carrying this id is accepted.
      View numberDivider = ViewBindings.findChildViewById(rootView, id);
      if (numberDivider == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_label;
      TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.region_layout;
      LinearLayout regionLayout = ViewBindings.findChildViewById(rootView, id);
      if (regionLayout == null) {
        break missingId;
      }

      id = R.id.serviceCar;
      TextView serviceCar = ViewBindings.findChildViewById(rootView, id);
      if (serviceCar == null) {
        break missingId;
      }

      id = R.id.service_car_barrier;
      Barrier serviceCarBarrier = ViewBindings.findChildViewById(rootView, id);
      if (serviceCarBarrier == null) {
        break missingId;
      }

      id = R.id.service_car_label;
      TextView serviceCarLabel = ViewBindings.findChildViewById(rootView, id);
      if (serviceCarLabel == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.toolbar_view;
      // Looked up as a plain View and checked for null before anything else uses it, so
      // ToolbarBinding.bind below never receives null from this method.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Runs in the middle of the sequence, so if it throws, the lookups after it, visitor_name
      // onward, never run.
      ToolbarBinding binding_toolbarView = ToolbarBinding.bind(toolbarView);

      id = R.id.visitor_name;
      TextView visitorName = ViewBindings.findChildViewById(rootView, id);
      if (visitorName == null) {
        break missingId;
      }

      id = R.id.visitor_name_label;
      TextView visitorNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (visitorNameLabel == null) {
        break missingId;
      }

      id = R.id.visitor_type_image;
      ImageView visitorTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (visitorTypeImage == null) {
        break missingId;
      }

      id = R.id.visitor_type_layout;
      LinearLayout visitorTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitorTypeLayout == null) {
        break missingId;
      }

      id = R.id.visitor_type_text;
      TextView visitorTypeText = ViewBindings.findChildViewById(rootView, id);
      if (visitorTypeText == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast assumes the layout's root is a
      // ConstraintLayout, matching the type of the rootView field.
      return new ActivityViewCarpassBinding((ConstraintLayout) rootView, applicantName,
          applicantNameLabel, backButton, cancel, cancelLabel, carNumber, carNumberLayout,
          carNumberRegion, comment, commentLabel, date, dateLabel, deleteButton, editButton, info,
          infoLabel, labelBarrier, numberDivider, phone, phoneLabel, progressBar, regionLayout,
          serviceCar, serviceCarBarrier, serviceCarLabel, status, statusLabel, binding_toolbarView,
          visitorName, visitorNameLabel, visitorTypeImage, visitorTypeLayout, visitorTypeText);
    }
    // Reached only through a break, so id still holds the first id that was not found.
    // getResourceName gives the full "package:type/entry" form, for example
    // "ru.tordarix.zhkh:id/phone" when the phone view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException here signals a missing view, not a null dereference. Callers of either
    // inflate overload see the same exception, since both end in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
