package ru.tordarix.chartlib.custom.data;

import java.util.List;

import ru.tordarix.chartlib.base.DataSet;

/**
 * Data set for radar charts that supplies one color for the whole set.
 */
public abstract class RadarDataSet<T> extends DataSet<T> {
    public RadarDataSet(List<T> values) {
        super(values);
    }

    public abstract int getSetColor();
}
