package ru.tordarix.chartlib.custom.data;

import java.util.List;

import ru.tordarix.chartlib.base.DataSet;

/**
 * Data set for step charts with 0.15 vertical value padding and a chainable line color and width.
 */
public abstract class StepDataSet<T> extends DataSet<T> {
    /**
     * Both fields stay 0 until their setters are called, because the constructor leaves them
     * unset.
     */
    private int mLineColor;
    private int mLineWidth;

    public StepDataSet(List<T> values) {
        super(values);
        setYValuesPadding(0.15f);
    }

    public StepDataSet setLineColor(int color) {
        mLineColor = color;
        return this;
    }

    public StepDataSet setLineWidth(int width) {
        mLineWidth = width;
        return this;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public int getLineWidth() {
        return mLineWidth;
    }
}
