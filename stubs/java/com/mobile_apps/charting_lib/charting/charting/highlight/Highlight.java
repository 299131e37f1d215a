// Stand-in for the chart library com.mobile_apps.charting_lib (an MPAndroidChart 3.1-shaped
// API in its own package): it is not served by Maven Central. Written from the app's call sites;
// only the members the app uses.
package com.mobile_apps.charting_lib.charting.charting.highlight;

/**
 * A selected value: x and y of the entry (for a pie chart x is the slice index) and the index of
 * its data set.
 */
public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() { return x; }

    public float getY() { return y; }

    public int getDataSetIndex() { return dataSetIndex; }
}
