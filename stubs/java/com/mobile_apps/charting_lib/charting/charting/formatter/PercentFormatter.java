// Stand-in for the chart library com.mobile_apps.charting_lib (an MPAndroidChart 3.1-shaped
// API in its own package): it is not served by Maven Central. Written from the app's call sites;
// only the members the app uses.
package com.mobile_apps.charting_lib.charting.charting.formatter;

import com.mobile_apps.charting_lib.charting.charting.charts.PieChart;

import java.text.DecimalFormat;

/** Formats a percentage with one decimal and a " %" suffix, e.g. 25 gives "25.0 %". */
public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public PercentFormatter(PieChart chart) {
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
