// Stand-in for the chart library MPAndroidChart 3.1 (com.github.mikephil.charting): it is served
// by JitPack only, not by Maven Central. Written from the app's call sites; only the members the
// app uses.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries with the colours and value text size used to draw them. */
public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    /**
     * This defaults to 10 dp here, while MPAndroidChart's data sets default to 17.
     */
    private float valueTextSize = 10f;

    protected DataSet(List<T> entries, String label) {
        // Keeps the caller's list (as given); null means no entries.
        this.entries = entries != null ? entries : new ArrayList<>();
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public int getEntryCount() { return entries.size(); }

    public T getEntryForIndex(int index) { return entries.get(index); }

    /** Position of the entry in this set, or -1 if it is not in it. */
    public int getEntryIndex(T entry) { return entries.indexOf(entry); }

    public List<Integer> getColors() { return colors; }

    /**
     * A null list becomes an empty one, so getColor falls back to black, while in MPAndroidChart
     * an empty colour list makes getColor(index) fail on the modulo by zero.
     */
    public void setColors(List<Integer> colors) {
        this.colors = colors != null ? colors : new ArrayList<>();
    }

    /** The first colour. */
    public int getColor() { return colors.isEmpty() ? Color.BLACK : colors.get(0); }

    /** The colour for the entry at index; colours repeat when there are fewer colours than entries. */
    public int getColor(int index) { return colors.isEmpty() ? Color.BLACK : colors.get(index % colors.size()); }

    /** Replaces all colours with this one. */
    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    /** Size (dp) of the value labels drawn at the entries; 0 draws none. */
    public float getValueTextSize() { return valueTextSize; }

    public void setValueTextSize(float size) { this.valueTextSize = size; }
}
