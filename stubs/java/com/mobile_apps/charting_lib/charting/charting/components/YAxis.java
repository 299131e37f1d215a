// Stand-in for the chart library com.mobile_apps.charting_lib (an MPAndroidChart 3.1-shaped
// API in its own package): it is not served by Maven Central. Written from the app's call sites;
// only the members the app uses.
package com.mobile_apps.charting_lib.charting.charting.components;

/** Vertical axis of a LineChart (LineChart keeps one for each side). */
public class YAxis extends AxisBase {
    /** Which side's axis a data set is plotted against. */
    public enum AxisDependency { LEFT, RIGHT }
}
