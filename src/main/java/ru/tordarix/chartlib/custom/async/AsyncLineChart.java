/*
 * Chart subclass that keeps the base chart's constructors and overrides two hooks: drawValues does
 * nothing, and getPointIndex returns 0 for any pair of indexes.
 */
package ru.tordarix.chartlib.custom.async;

import android.content.Context;
import android.util.AttributeSet;

import ru.tordarix.chartlib.base.Chart;
import ru.tordarix.chartlib.base.DataSet;

public class AsyncLineChart<T extends DataSet<?>> extends Chart<T> {
    public AsyncLineChart(Context context) {
        super(context);
    }

    public AsyncLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawValues() {
    }

    @Override
    protected int getPointIndex(int initialPointIndex, int nextPointIndex) {
        return 0;
    }
}
