/*
 * Binds the several_tariffs_layout hierarchy, a LinearLayout root holding day, night and peak
 * rows, to typed fields so callers can reach its views without repeated lookups. Callers either
 * use an inflate overload, which inflates the layout and passes the root to bind, or call bind on
 * a root inflated elsewhere. bind finds every required child and wraps the three included
 * expandable sections in ExpandableLayoutBinding objects. Only then does it call the private
 * constructor, so a built instance has every field set. A missing child stops construction with a
 * NullPointerException naming the absent id.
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

public final class SeveralTariffsLayoutBinding implements ViewBinding {
  /**
   * Holds the same object as the layout field and is what getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView day;

  @NonNull
  public final LinearLayout dayLayout;

  @NonNull
  public final TextView daySum;

  /**
   * Each of the three ExpandableLayoutBinding fields wraps the view found under its own id
   * (expandable_day, expandable_night, expandable_peak) rather than holding that view directly.
   */
  @NonNull
  public final ExpandableLayoutBinding expandableDay;

  @NonNull
  public final ExpandableLayoutBinding expandableNight;

  @NonNull
  public final ExpandableLayoutBinding expandablePeak;

  @NonNull
  public final ImageView icDayExpandable;

  @NonNull
  public final ImageView icNightExpandable;

  @NonNull
  public final ImageView icPeakExpandable;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView night;

  @NonNull
  public final LinearLayout nightLayout;

  @NonNull
  public final TextView nightSum;

  @NonNull
  public final TextView peak;

  @NonNull
  public final LinearLayout peakLayout;

  @NonNull
  public final TextView peakSum;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private SeveralTariffsLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView day,
      @NonNull LinearLayout dayLayout, @NonNull TextView daySum,
      @NonNull ExpandableLayoutBinding expandableDay,
      @NonNull ExpandableLayoutBinding expandableNight,
      @NonNull ExpandableLayoutBinding expandablePeak, @NonNull ImageView icDayExpandable,
      @NonNull ImageView icNightExpandable, @NonNull ImageView icPeakExpandable,
      @NonNull LinearLayout layout, @NonNull TextView night, @NonNull LinearLayout nightLayout,
      @NonNull TextView nightSum, @NonNull TextView peak, @NonNull LinearLayout peakLayout,
      @NonNull TextView peakSum) {
    this.rootView = rootView;
    this.day = day;
    this.dayLayout = dayLayout;
    this.daySum = daySum;
    this.expandableDay = expandableDay;
    this.expandableNight = expandableNight;
    this.expandablePeak = expandablePeak;
    this.icDayExpandable = icDayExpandable;
    this.icNightExpandable = icNightExpandable;
    this.icPeakExpandable = icPeakExpandable;
    this.layout = layout;
    this.night = night;
    this.nightLayout = nightLayout;
    this.nightSum = nightSum;
    this.peak = peak;
    this.peakLayout = peakLayout;
    this.peakSum = peakSum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeveralTariffsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeveralTariffsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, so the returned
    // view is the layout's own root rather than the parent. The parent still supplies layout
    // params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.several_tariffs_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true reaches this call and fails with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeveralTariffsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Every successful path returns from inside this labeled block; a break leaves it with id
    // holding the first id that was not found, and the code after the block turns that into an
    // exception. Views are checked in field order, so with day present and day_layout absent, the
    // break happens at the second lookup and the message names day_layout.
    missingId: {
      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.day_layout;
      LinearLayout dayLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayLayout == null) {
        break missingId;
      }

      id = R.id.day_sum;
      TextView daySum = ViewBindings.findChildViewById(rootView, id);
      if (daySum == null) {
        break missingId;
      }

      id = R.id.expandable_day;
      View expandableDay = ViewBindings.findChildViewById(rootView, id);
      if (expandableDay == null) {
        break missingId;
      }
      // Binding the included view right after its null check means the nested binding's own
      // required-view checks run here and may throw before the later lookups run.
      ExpandableLayoutBinding binding_expandableDay = ExpandableLayoutBinding.bind(expandableDay);

      id = R.id.expandable_night;
      View expandableNight = ViewBindings.findChildViewById(rootView, id);
      if (expandableNight == null) {
        break missingId;
      }
      ExpandableLayoutBinding binding_expandableNight = ExpandableLayoutBinding.bind(expandableNight);

      id = R.id.expandable_peak;
      View expandablePeak = ViewBindings.findChildViewById(rootView, id);
      if (expandablePeak == null) {
        break missingId;
      }
      ExpandableLayoutBinding binding_expandablePeak = ExpandableLayoutBinding.bind(expandablePeak);

      id = R.id.ic_day_expandable;
      ImageView icDayExpandable = ViewBindings.findChildViewById(rootView, id);
      if (icDayExpandable == null) {
        break missingId;
      }

      id = R.id.ic_night_expandable;
      ImageView icNightExpandable = ViewBindings.findChildViewById(rootView, id);
      if (icNightExpandable == null) {
        break missingId;
      }

      id = R.id.ic_peak_expandable;
      ImageView icPeakExpandable = ViewBindings.findChildViewById(rootView, id);
      if (icPeakExpandable == null) {
        break missingId;
      }

      // Cast, not looked up; a root that is not a LinearLayout throws ClassCastException here, but
      // only after the earlier lookups have succeeded.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.night;
      TextView night = ViewBindings.findChildViewById(rootView, id);
      if (night == null) {
        break missingId;
      }

      id = R.id.night_layout;
      LinearLayout nightLayout = ViewBindings.findChildViewById(rootView, id);
      if (nightLayout == null) {
        break missingId;
      }

      id = R.id.night_sum;
      TextView nightSum = ViewBindings.findChildViewById(rootView, id);
      if (nightSum == null) {
        break missingId;
      }

      id = R.id.peak;
      TextView peak = ViewBindings.findChildViewById(rootView, id);
      if (peak == null) {
        break missingId;
      }

      id = R.id.peak_layout;
      LinearLayout peakLayout = ViewBindings.findChildViewById(rootView, id);
      if (peakLayout == null) {
        break missingId;
      }

      id = R.id.peak_sum;
      TextView peakSum = ViewBindings.findChildViewById(rootView, id);
      if (peakSum == null) {
        break missingId;
      }

      return new SeveralTariffsLayoutBinding((LinearLayout) rootView, day, dayLayout, daySum,
          binding_expandableDay, binding_expandableNight, binding_expandablePeak, icDayExpandable,
          icNightExpandable, icPeakExpandable, layout, night, nightLayout, nightSum, peak, peakLayout,
          peakSum);
    }
    // getResourceName returns the full package:type/entry form of the id. The local String shares
    // its name with the block label, which Java keeps in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
