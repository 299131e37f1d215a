/*
 * Holds one fixed point style per state, normal or active, and answers the per-point style queries
 * of LineDataSet from it. Every point in the set therefore looks the same apart from its active
 * flag. Each setter writes the normal and active value of one property together and returns this,
 * so calls can be chained. The one-argument overloads pass the same value for both states. Unset
 * fields keep Java's default of 0, so a point's radius, colour and stroke width are 0 until
 * configured.
 */
package ru.tordarix.chartlib.custom.data.simple;

import java.util.List;

import ru.tordarix.chartlib.custom.data.LineDataSet;

public abstract class SimpleLineDataSet<T> extends LineDataSet<T>{

    /**
     * Fields come in normal/active pairs, and each pair is written only by its two-argument
     * setter.
     */
    private int mPointColor;
    private int mActivePointColor;
    private int mPointStrokeColor;
    private int mActivePointStrokeColor;
    private int mPointRadius;
    private int mActivePointRadius;
    private int mPointStrokeWidth;
    private int mActivePointStrokeWidth;

    public SimpleLineDataSet(List<T> values) {
        super(values);
    }

    @Override
    public int getPointColor(int index, boolean active) {
        return active ? mActivePointColor : mPointColor;
    }

    @Override
    public int getPointStrokeColor(int index, boolean active) {
        return active ? mActivePointStrokeColor : mPointStrokeColor;
    }

    @Override
    public int getPointRadius(int index, boolean active) {
        return active ? mActivePointRadius : mPointRadius;
    }

    @Override
    public int getPointStrokeWidth(int index, boolean active) {
        return active ? mActivePointStrokeWidth : mPointStrokeWidth;
    }

    public SimpleLineDataSet setPointColor(int color, int activeColor){
        this.mPointColor = color;
        this.mActivePointColor = activeColor;
        return this;
    }

    public SimpleLineDataSet setPointColor(int color){
        // Same value for both states, so activation leaves the colour unchanged. The other
        // one-argument setters work the same way.
        return setPointColor(color, color);
    }

    public SimpleLineDataSet setPointStrokeColor(int color, int activeColor){
        this.mPointStrokeColor = color;
        this.mActivePointStrokeColor = activeColor;
        return this;
    }

    public SimpleLineDataSet setPointStrokeColor(int color){
        return setPointStrokeColor(color, color);
    }

    public SimpleLineDataSet setPointRadius(int radius, int activeRadius){
        this.mPointRadius = radius;
        this.mActivePointRadius = activeRadius;
        return this;
    }

    public SimpleLineDataSet setPointRadius(int radius){
        return setPointRadius(radius, radius);
    }

    public SimpleLineDataSet setPointStrokeWidth(int width, int activeWidth){
        this.mPointStrokeWidth = width;
        this.mActivePointStrokeWidth = activeWidth;
        return this;
    }

    public SimpleLineDataSet setPointStrokeWidth(int width){
        return setPointStrokeWidth(width, width);
    }
}
