/*
 * Chart adapter that also supplies a color for each data set index.
 */
package ru.tordarix.chartlib.custom.adapters;

import ru.tordarix.chartlib.base.NewChartAdapter;

public abstract class RadarChartAdapter extends NewChartAdapter {
    public abstract int getSetColor(int dataSetIndex);
}
