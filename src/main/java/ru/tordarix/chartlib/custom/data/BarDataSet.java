/*
 * Data set for bar charts with 0.15 vertical value padding and a per-bar color that can change
 * when pressed.
 */
package ru.tordarix.chartlib.custom.data;

import java.util.List;

import ru.tordarix.chartlib.base.DataSet;

public abstract class BarDataSet<T> extends DataSet<T> {
    public BarDataSet(List<T> values) {
        super(values);
        setYValuesPadding(0.15f);
    }

    public abstract int getBarColor(int barIndex, boolean pressed);
}
