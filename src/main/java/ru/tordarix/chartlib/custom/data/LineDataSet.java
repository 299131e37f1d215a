/*
 * Data set for line charts holding line color, width, fill and cubic smoothing options, with point
 * styling left to subclasses per point and pressed state. The setters return this, so options can
 * be chained after construction.
 */
package ru.tordarix.chartlib.custom.data;

import java.util.List;

import ru.tordarix.chartlib.base.DataSet;

public abstract class LineDataSet<T> extends DataSet<T> {
    private int mLineColor;
    private int mFillColor;
    private int mLineWidth;

    private boolean mIsCubic;
    private boolean mIsFilled;

    /**
     * Colors and width start at -1, and the line starts unfilled and straight until a setter runs.
     */
    public LineDataSet(List<T> values) {
        super(values);
        this.mFillColor = -1;
        this.mLineColor = -1;
        this.mLineWidth = -1;
        this.mIsCubic = false;
        this.mIsFilled = false;
        setYValuesPadding(0.15f);
    }

    public LineDataSet<T> setLineColor(int color) {
        mLineColor = color;
        return this;
    }

    /**
     * Setting a fill color is the only way to mark the line as filled, and no call unsets it.
     */
    public LineDataSet<T> setFillColor(int color) {
        mFillColor = color;
        mIsFilled = true;
        return this;
    }

    public LineDataSet<T> setLineWidth(int width) {
        mLineWidth = width;
        return this;
    }

    public LineDataSet<T> setCubic(boolean isCubic) {
        mIsCubic = isCubic;
        return this;
    }

    public abstract int getPointColor(int pointIndex, boolean pressed);

    public abstract int getPointStrokeColor(int pointIndex, boolean pressed);

    public abstract int getPointStrokeWidth(int pointIndex, boolean pressed);

    public abstract int getPointRadius(int pointIndex, boolean pressed);

    public int getFillColor() {
        return mFillColor;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public int getLineWidth() {
        return mLineWidth;
    }

    public boolean isCubic() {
        return mIsCubic;
    }

    public boolean isFilled() {
        return mIsFilled;
    }
}
