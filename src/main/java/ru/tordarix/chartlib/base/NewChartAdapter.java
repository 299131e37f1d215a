/*
 * Abstract source of chart values grouped into sets, where subclasses supply counts and values and
 * labels default to empty.
 */
package ru.tordarix.chartlib.base;

public abstract class NewChartAdapter {
    public abstract int getValuesSetCount();

    public abstract int getValuesCount(int set);

    public String getXLabel(int set, int index) {
        return "";
    }

    public abstract float getValue(int set, int index);
}
