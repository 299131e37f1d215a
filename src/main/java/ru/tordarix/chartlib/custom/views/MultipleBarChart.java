/*
 * Bar chart whose drawValues loops over the adapter's data sets and calls its own drawBars for
 * each. BarChart's drawBars is private, so this is a separate method, not an override. It only
 * fetches the data set, so BarChart's bar drawing is not used here.
 */
package ru.tordarix.chartlib.custom.views;

import android.content.Context;
import android.util.AttributeSet;

import ru.tordarix.chartlib.custom.data.BarDataSet;

public class MultipleBarChart extends BarChart {
    public MultipleBarChart(Context context) {
        super(context);
    }

    public MultipleBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawValues() {
        for (int i = 0; i < mAdapter.getDataSetCount(); i++) {
            drawBars(i);
        }
    }

    private void drawBars(int i){
        BarDataSet dataSet = mAdapter.getDataSet(i);
    }
}
