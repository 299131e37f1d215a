// Stand-in for the chart library MPAndroidChart 3.1 (com.github.mikephil.charting): it is served
// by JitPack only, not by Maven Central. Written from the app's call sites; only the members the
// app uses.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** Settings shared by the X and Y axes; read by LineChart when drawing. */
public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean granularityEnabled;
    private float granularity = 1f;
    private float spaceMin;
    private float spaceMax;

    public void setValueFormatter(IAxisValueFormatter formatter) { this.valueFormatter = formatter; }

    public IAxisValueFormatter getValueFormatter() { return valueFormatter; }

    public void setDrawAxisLine(boolean enabled) { this.drawAxisLine = enabled; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setDrawGridLines(boolean enabled) { this.drawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setGranularityEnabled(boolean enabled) { this.granularityEnabled = enabled; }

    public boolean isGranularityEnabled() { return granularityEnabled; }

    public float getGranularity() { return granularity; }

    /**
     * This only stores the step, while MPAndroidChart's setGranularity also switches granularity
     * on.
     */
    public void setGranularity(float granularity) { this.granularity = granularity; }

    /** Extra room, in axis units, before the smallest value. */
    public float getSpaceMin() { return spaceMin; }

    public void setSpaceMin(float space) { this.spaceMin = space; }

    /** Extra room, in axis units, after the largest value. */
    public float getSpaceMax() { return spaceMax; }

    public void setSpaceMax(float space) { this.spaceMax = space; }
}
