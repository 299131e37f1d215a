// Stand-in for the chart library com.mobile_apps.charting_lib (an MPAndroidChart 3.1-shaped
// API in its own package): it is not served by Maven Central. Written from the app's call sites;
// only the members the app uses.
package com.mobile_apps.charting_lib.charting.charting.data;

import java.util.List;

/** The slices of a PieChart. */
public class PieDataSet extends DataSet<PieEntry> {
    private float sliceSpace;
    private float selectionShift = 12f;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /** Gap (dp) between neighbouring slices. */
    public float getSliceSpace() { return sliceSpace; }

    public void setSliceSpace(float space) { this.sliceSpace = space; }

    /** How far (dp) the selected slice moves outward. */
    public float getSelectionShift() { return selectionShift; }

    public void setSelectionShift(float shift) { this.selectionShift = shift; }
}
