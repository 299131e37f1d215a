/*
 * Shared base for bar-style charts: it adds the linear scaling that turns a data value into a
 * pixel height inside mFullRect.
 */
package ru.tordarix.chartlib.custom.views;

import android.content.Context;
import android.util.AttributeSet;

import ru.tordarix.chartlib.base.Chart;
import ru.tordarix.chartlib.base.DataSet;

public abstract class BarStepBaseChart<T extends DataSet> extends Chart<T> {

    public BarStepBaseChart(Context context) {
        super(context);
    }

    public BarStepBaseChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarStepBaseChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected int getBarHeight(float value, float maxValue, float minValue){
        // Linear map of the range [minValue, maxValue] onto [0, height], truncated toward zero.
        // Example: height 400, min 0, max 100 and value 25 give 100. A value below minValue gives
        // a negative height.
        return (int) (mFullRect.height() * ((value - minValue) / (maxValue - minValue)));
    }
}
