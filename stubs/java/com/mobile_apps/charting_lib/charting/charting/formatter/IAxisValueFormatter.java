// Stand-in for the chart library com.mobile_apps.charting_lib (an MPAndroidChart 3.1-shaped
// API in its own package): it is not served by Maven Central. Written from the app's call sites;
// only the members the app uses.
package com.mobile_apps.charting_lib.charting.charting.formatter;

import com.mobile_apps.charting_lib.charting.charting.components.AxisBase;

/** Gives the text of an axis label; a single-method interface, so Kotlin callers can pass a lambda. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
