/*
 * Data set for pie charts with a stroke width setting and per-slice fill and stroke colors that
 * can differ when pressed.
 */
package ru.tordarix.chartlib.custom.data;

import java.util.List;

import ru.tordarix.chartlib.base.DataSet;

public abstract class PieDataSet<T> extends DataSet<T> {
    private int mStrokeWidth;

    public PieDataSet(List<T> values) {
        super(values);
    }

    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
    }

    public abstract int getSliceFillColor(int sliceIndex, boolean pressed);

    public abstract int getSliceStrokeColor(int sliceIndex, boolean pressed);

    /**
     * Sums each value as read at the given animation fraction; with no values the sum is 0.
     */
    public float getValuesSum(float animatedFraction) {
        float sum = 0;
        for (int i = 0; i < getValuesCount(); i++) {
            sum += getValueAtIndex(i, animatedFraction);
        }
        return sum;
    }
}
