// Stand-in for the chart library MPAndroidChart 3.1 (com.github.mikephil.charting): it is served
// by JitPack only, not by Maven Central. Written from the app's call sites; only the members the
// app uses.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Gives the text of an axis label; a single-method interface, so Kotlin callers can pass a lambda. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
