/*
 * Runs a subclass's calculateData off the main thread and hands the resulting DrawableLineData to
 * registered listeners. startCalculation starts a new AsyncTask on each call, and onPostExecute,
 * which AsyncTask runs on the main thread, notifies the listeners in the order they were added.
 */
package ru.tordarix.chartlib.custom.async;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import ru.tordarix.chartlib.base.DataSet;

public abstract class AsyncValuesCalculator {
    /**
     * A plain ArrayList, so duplicates are allowed, remove drops one occurrence, and changing the
     * list while onDataCalculated iterates it throws ConcurrentModificationException.
     */
    private List<OnDataCalculatedListener> mOnDataCalculatedListeners = new ArrayList<>();

    protected abstract DrawableLineData calculateData(DataSet dataSet);

    public void startCalculation(DataSet dataSet) {
        new AsyncCalculator().execute(dataSet);
    }

    public void addOnDataCalculatedListener(OnDataCalculatedListener onDataCalculatedListener) {
        mOnDataCalculatedListeners.add(onDataCalculatedListener);
    }


    public void removeOnDataCalculatedListener(OnDataCalculatedListener onDataCalculatedListener) {
        mOnDataCalculatedListeners.remove(onDataCalculatedListener);
    }

    private void onDataCalculated(DrawableLineData calculatedData) {
        for (OnDataCalculatedListener onDataCalculatedListener : mOnDataCalculatedListeners) {
            onDataCalculatedListener.onDataCalculated(calculatedData);
        }
    }

    class AsyncCalculator extends AsyncTask<DataSet, Void, DrawableLineData> {
        @Override
        protected DrawableLineData doInBackground(DataSet... dataSet) {
            // Only the first data set passed to execute is used, and startCalculation passes
            // exactly one.
            return calculateData(dataSet[0]);
        }

        @Override
        protected void onPostExecute(DrawableLineData drawableLineData) {
            onDataCalculated(drawableLineData);
        }
    }

    public interface OnDataCalculatedListener {
        void onDataCalculated(DrawableLineData calculatedData);
    }
}
