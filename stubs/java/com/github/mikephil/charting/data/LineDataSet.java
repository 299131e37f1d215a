// Stand-in for the chart library MPAndroidChart 3.1 (com.github.mikephil.charting): it is served
// by JitPack only, not by Maven Central. Written from the app's call sites; only the members the
// app uses.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

/** One line of a LineChart with its line and point styling. */
public class LineDataSet extends DataSet<Entry> {
    /** LINEAR draws straight segments; HORIZONTAL_BEZIER draws smooth curves between points. */
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private float lineWidth = 1f;
    /**
     * Defaults here are a 1 dp line, 4 dp dots and 2 dp holes, while MPAndroidChart's LineDataSet
     * starts at 2.5, 8 and 4.
     */
    private float circleRadius = 4f;
    private float circleHoleRadius = 2f;
    private int circleColor = Color.rgb(140, 234, 255);
    private int circleHoleColor = Color.WHITE;
    private Mode mode = Mode.LINEAR;
    private boolean drawFilled;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }

    public void setAxisDependency(YAxis.AxisDependency dependency) { this.axisDependency = dependency; }

    /** Line width in dp. */
    public float getLineWidth() { return lineWidth; }

    public void setLineWidth(float width) { this.lineWidth = width; }

    /** Radius (dp) of the dot drawn at each entry. */
    public float getCircleRadius() { return circleRadius; }

    public void setCircleRadius(float radius) { this.circleRadius = radius; }

    public float getCircleHoleRadius() { return circleHoleRadius; }

    public void setCircleHoleRadius(float radius) { this.circleHoleRadius = radius; }

    public int getCircleColor() { return circleColor; }

    public void setCircleColor(int color) { this.circleColor = color; }

    public int getCircleHoleColor() { return circleHoleColor; }

    public void setCircleHoleColor(int color) { this.circleHoleColor = color; }

    public Mode getMode() { return mode; }

    public void setMode(Mode mode) { this.mode = mode; }

    /** When on, the area under the line is filled with the line colour. */
    public void setDrawFilled(boolean filled) { this.drawFilled = filled; }

    public boolean isDrawFilledEnabled() { return drawFilled; }
}
