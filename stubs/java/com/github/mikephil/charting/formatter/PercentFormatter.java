// Stand-in for the chart library MPAndroidChart 3.1 (com.github.mikephil.charting): it is served
// by JitPack only, not by Maven Central. Written from the app's call sites; only the members the
// app uses.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.text.DecimalFormat;

/** Formats a percentage with one decimal and a " %" suffix, e.g. 25 gives "25.0 %". */
public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    /**
     * Ignores the chart; MPAndroidChart uses it to decide pie labels' suffix.
     */
    public PercentFormatter(PieChart chart) {
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
