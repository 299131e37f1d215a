// Stand-in for the chart library MPAndroidChart 3.1 (com.github.mikephil.charting): it is served
// by JitPack only, not by Maven Central. Written from the app's call sites; only the members the
// app uses.
package com.github.mikephil.charting.data;

/** A pie slice: its value (kept as y) and its label. */
public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public String getLabel() { return label; }
}
