/*
 * Binds the view_counter_item layout, a CardView root with thirteen named children. Seven are text
 * views for the name, service, dates and three readings, and six are LinearLayout containers for
 * each reading, the readings group, a container and a date alert. inflate produces the layout and
 * hands the root to bind, which looks up all thirteen in order and builds the binding only if each
 * one exists. All fields are final, so a binding always refers to the views of one inflated
 * layout.
 */
package ru.tordarix.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.tordarix.zhkh.R;

public final class ViewCounterItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView checkDate;

  @NonNull
  public final LinearLayout checkDateAlert;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView enteredDate;

  /**
   * Each reading TextView is paired with a LinearLayout box of the same number; these are separate
   * lookups, so the layout must contain both for each of the three readings.
   */
  @NonNull
  public final TextView firstReading;

  @NonNull
  public final LinearLayout firstReadingBox;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout readings;

  @NonNull
  public final TextView secondReading;

  @NonNull
  public final LinearLayout secondReadingBox;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final TextView thirdReading;

  @NonNull
  public final LinearLayout thirdReadingBox;

  /**
   * The constructor takes all fourteen views in the same order that bind passes them, so a new
   * child means changing the field, this parameter list and that call together.
   */
  private ViewCounterItemBinding(@NonNull CardView rootView, @NonNull TextView checkDate,
      @NonNull LinearLayout checkDateAlert, @NonNull LinearLayout container,
      @NonNull TextView enteredDate, @NonNull TextView firstReading,
      @NonNull LinearLayout firstReadingBox, @NonNull TextView name, @NonNull LinearLayout readings,
      @NonNull TextView secondReading, @NonNull LinearLayout secondReadingBox,
      @NonNull TextView serviceName, @NonNull TextView thirdReading,
      @NonNull LinearLayout thirdReadingBox) {
    this.rootView = rootView;
    this.checkDate = checkDate;
    this.checkDateAlert = checkDateAlert;
    this.container = container;
    this.enteredDate = enteredDate;
    this.firstReading = firstReading;
    this.firstReadingBox = firstReadingBox;
    this.name = name;
    this.readings = readings;
    this.secondReading = secondReading;
    this.secondReadingBox = secondReadingBox;
    this.serviceName = serviceName;
    this.thirdReading = thirdReading;
    this.thirdReadingBox = thirdReadingBox;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_ attributes are not applied to any container; the
   * three-argument form supplies one.
   */
  @NonNull
  public static ViewCounterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCounterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does, so attachToParent true requires a non-null parent
    // or it fails there.
    View root = inflater.inflate(R.layout.view_counter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCounterItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in id, so a missing child is reported by name.
    int id;
    // Thirteen lookups run in field order, mixing ids such as checkDate and check_date_alert. The
    // first null breaks out, so if firstReadingBox and thirdReadingBox are both missing, only
    // firstReadingBox is reported.
    missingId: {
      id = R.id.checkDate;
      TextView checkDate = ViewBindings.findChildViewById(rootView, id);
      if (checkDate == null) {
        break missingId;
      }

      id = R.id.check_date_alert;
      // The generic return is cast on assignment, so a check_date_alert view that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout checkDateAlert = ViewBindings.findChildViewById(rootView, id);
      if (checkDateAlert == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.enteredDate;
      TextView enteredDate = ViewBindings.findChildViewById(rootView, id);
      if (enteredDate == null) {
        break missingId;
      }

      id = R.id.firstReading;
      TextView firstReading = ViewBindings.findChildViewById(rootView, id);
      if (firstReading == null) {
        break missingId;
      }

      id = R.id.firstReadingBox;
      LinearLayout firstReadingBox = ViewBindings.findChildViewById(rootView, id);
      if (firstReadingBox == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.readings;
      LinearLayout readings = ViewBindings.findChildViewById(rootView, id);
      if (readings == null) {
        break missingId;
      }

      id = R.id.secondReading;
      TextView secondReading = ViewBindings.findChildViewById(rootView, id);
      if (secondReading == null) {
        break missingId;
      }

      id = R.id.secondReadingBox;
      LinearLayout secondReadingBox = ViewBindings.findChildViewById(rootView, id);
      if (secondReadingBox == null) {
        break missingId;
      }

      id = R.id.serviceName;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.thirdReading;
      TextView thirdReading = ViewBindings.findChildViewById(rootView, id);
      if (thirdReading == null) {
        break missingId;
      }

      id = R.id.thirdReadingBox;
      LinearLayout thirdReadingBox = ViewBindings.findChildViewById(rootView, id);
      if (thirdReadingBox == null) {
        break missingId;
      }

      // Casting the root to CardView throws ClassCastException if the root is another view type.
      return new ViewCounterItemBinding((CardView) rootView, checkDate, checkDateAlert, container,
          enteredDate, firstReading, firstReadingBox, name, readings, secondReading,
          secondReadingBox, serviceName, thirdReading, thirdReadingBox);
    }
    // Reached only through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
