// Stand-in for the chart library MPAndroidChart 3.1 (com.github.mikephil.charting): it is served
// by JitPack only, not by Maven Central. Written from the app's call sites; only the members the
// app uses.
package com.github.mikephil.charting.components;

/** Vertical axis of a LineChart (LineChart keeps one for each side). */
public class YAxis extends AxisBase {
    /** Which side's axis a data set is plotted against. */
    public enum AxisDependency { LEFT, RIGHT }
}
