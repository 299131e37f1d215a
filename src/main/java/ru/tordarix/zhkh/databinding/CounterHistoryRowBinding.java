/*
 * Binds one counter_history_row: a CardView root holding a date label, a readings container and
 * three groups for day, night and peak. Each group is a LinearLayout with a separate TextView for
 * its value. Callers either inflate the layout through inflate or pass an already inflated row to
 * bind. bind looks up all eight IDs in a fixed order and throws for the first one it cannot find.
 * Each group's LinearLayout and its value TextView are kept as distinct fields, so a caller can
 * reach the container and its text independently.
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

public final class CounterHistoryRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dayReadings;

  @NonNull
  public final TextView dayReadingsValue;

  @NonNull
  public final LinearLayout nightReadings;

  @NonNull
  public final TextView nightReadingsValue;

  @NonNull
  public final LinearLayout peakReadings;

  @NonNull
  public final TextView peakReadingsValue;

  @NonNull
  public final LinearLayout readings;

  private CounterHistoryRowBinding(@NonNull CardView rootView, @NonNull TextView date,
      @NonNull LinearLayout dayReadings, @NonNull TextView dayReadingsValue,
      @NonNull LinearLayout nightReadings, @NonNull TextView nightReadingsValue,
      @NonNull LinearLayout peakReadings, @NonNull TextView peakReadingsValue,
      @NonNull LinearLayout readings) {
    this.rootView = rootView;
    this.date = date;
    this.dayReadings = dayReadings;
    this.dayReadingsValue = dayReadingsValue;
    this.nightReadings = nightReadings;
    this.nightReadingsValue = nightReadingsValue;
    this.peakReadings = peakReadings;
    this.peakReadingsValue = peakReadingsValue;
    this.readings = readings;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CounterHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent only so the inflater can build layout params for the row, then attaches
   * manually; attachToParent true therefore requires a non-null parent.
   */
  @NonNull
  public static CounterHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.counter_history_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CounterHistoryRowBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks to the throw after this block, with id still holding
    // that lookup's ID. Lookups run date, then day, night and peak (each container before its
    // value), then readings. So if day_readings and readings are both absent, day_readings is the
    // one reported.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.day_readings;
      // A view found under this ID but of another class than LinearLayout fails with
      // ClassCastException at this assignment rather than being reported as missing.
      LinearLayout dayReadings = ViewBindings.findChildViewById(rootView, id);
      if (dayReadings == null) {
        break missingId;
      }

      id = R.id.day_readings_value;
      TextView dayReadingsValue = ViewBindings.findChildViewById(rootView, id);
      if (dayReadingsValue == null) {
        break missingId;
      }

      id = R.id.night_readings;
      LinearLayout nightReadings = ViewBindings.findChildViewById(rootView, id);
      if (nightReadings == null) {
        break missingId;
      }

      id = R.id.night_readings_value;
      TextView nightReadingsValue = ViewBindings.findChildViewById(rootView, id);
      if (nightReadingsValue == null) {
        break missingId;
      }

      id = R.id.peak_readings;
      LinearLayout peakReadings = ViewBindings.findChildViewById(rootView, id);
      if (peakReadings == null) {
        break missingId;
      }

      id = R.id.peak_readings_value;
      TextView peakReadingsValue = ViewBindings.findChildViewById(rootView, id);
      if (peakReadingsValue == null) {
        break missingId;
      }

      id = R.id.readings;
      LinearLayout readings = ViewBindings.findChildViewById(rootView, id);
      if (readings == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the root is cast to CardView here, so a row
      // layout with a different root class fails with ClassCastException.
      return new CounterHistoryRowBinding((CardView) rootView, date, dayReadings, dayReadingsValue,
          nightReadings, nightReadingsValue, peakReadings, peakReadingsValue, readings);
    }
    // Converts the failed ID into its package:type/entry resource name for the message; bind
    // therefore never returns a binding with a null view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
