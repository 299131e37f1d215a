// Stand-in for the chart library MPAndroidChart 3.1 (com.github.mikephil.charting): it is served
// by JitPack only, not by Maven Central. Written from the app's call sites; only the members the
// app uses.
package com.github.mikephil.charting.data;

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

    /**
     * The gap is stored unclamped, while MPAndroidChart limits it to 0 to 20 dp.
     */
    public void setSliceSpace(float space) { this.sliceSpace = space; }

    /** How far (dp) the selected slice moves outward. */
    public float getSelectionShift() { return selectionShift; }

    public void setSelectionShift(float shift) { this.selectionShift = shift; }
}
