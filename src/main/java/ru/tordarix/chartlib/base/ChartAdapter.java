package ru.tordarix.chartlib.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Base chart adapter. Currently only list of {@link DataSet}s supported
 *
 * @param <T> data set to build
 */
public class ChartAdapter<T extends DataSet> implements DataSet.OnDataChangedListener {
	/**
	 * Registers itself as the change listener of every data set it holds and rebuilds the combined
	 * min and max when any of them reports new data.
	 */
	private List<T> mDataList;
	private int mActivePoint = -1;
	private int mValuesCount;
	private float mMaxValue;
	private float mMinValue;

	/**
	 * Create with single data set
	 *
	 * @param dataSet to be displayed
	 */
	public ChartAdapter(T dataSet) {
		final List<T> dataSets = new ArrayList<>();
		dataSets.add(dataSet);

		setDataList(dataSets);
	}

	/**
	 * Create with list of {@link DataSet}s to be displayed in one chart
	 *
	 * @param dataSets data to display
	 */
	public ChartAdapter(final List<T> dataSets) {
		setDataList(dataSets);
	}

	/**
	 * Set new data set to adapter
	 *
	 * @param dataList data list to set
	 */
	public void setDataList(final List<T> dataList) {
		// Reads element 0 first, so an empty list throws IndexOutOfBoundsException before anything
		// is stored.
		checkSetList(dataList);
		mDataList = dataList;
		calculateMaxAndMin(dataList);
		// Taking the count from the first set is enough because checkSetList has already required
		// all sets to have equal size.
		mValuesCount = mDataList.get(0).getValuesCount();
		for (T dataSet : dataList) {
			// A data set keeps a single listener, so a set shared by two adapters only notifies
			// the adapter that registered last.
			dataSet.setOnDataChangedListener(this);
		}
	}

	/**
	 * Check data set list.
	 * Currently only same size sets are supported
	 *
	 * @param dataSets sets to check
	 */
	private void checkSetList(final List<T> dataSets) {
		// Every set must match the first set's size; any mismatch throws IllegalArgumentException.
		final int firstSize = dataSets.get(0).getValuesCount();
		boolean sameSize = true;

		for (T dataSet : dataSets) {
			if (firstSize != dataSet.getValuesCount()) {
				sameSize = false;
			}
		}

		if (!sameSize) {
			throw new IllegalArgumentException("Data sets size is not same. Only same sets available.");
		}
	}

	/**
	 * Calculate max and min value in adapter
	 *
	 * @param dataSets sets to scan
	 */
	private void calculateMaxAndMin(final List<T> dataSets) {
		mMaxValue = -Float.MAX_VALUE;
		mMinValue = Float.MAX_VALUE;

		for (T dataSet : dataSets) {
			final float dataMax = dataSet.getMaxValue();
			if (dataMax > mMaxValue) {
				mMaxValue = dataMax;
			}
			final float dataMin = dataSet.getMinValue();
			if (dataMin < mMinValue) {
				mMinValue = dataMin;
			}
		}
	}

	/**
	 * Get current {@link DataSet} list
	 *
	 * @return the list
	 */
	public List<T> getDataList() {
		return mDataList;
	}

	/**
	 * Get data sets count in this adapter
	 *
	 * @return sets count
	 */
	public int getDataSetCount() {
		return mDataList.size();
	}

	public T getDataSet(int dataIndex) {
		return mDataList.get(dataIndex);
	}

	/**
	 * @param index          data set index
	 * @param valueIndex     value index inside the data set
	 * @param animationValue float between 0 and 1, if you want to have
	 *                       animation, if animation not required set as 1
	 * @return value for the chart
	 */
	public float getValue(final int index, final int valueIndex, float animationValue) {
		final T currentDataSet = mDataList.get(index);

		return currentDataSet.getValueAtIndex(valueIndex, animationValue);
	}

	public CharSequence getXLabel(int index) {
		// X labels always come from the first data set, whatever the set count.
		return getDataSet(0).getXLabelAtIndex(index);
	}

	/**
	 * Set active point which must be drawn as active
	 *
	 * @param activePoint index of the point
	 */
	public void setActivePoint(int activePoint) {
		mActivePoint = activePoint;
	}

	public int getActivePoint() {
		return mActivePoint;
	}

	public boolean isPointActive(int index) {
		// The default of -1 means no point is active.
		return mActivePoint == index;
	}

	public int getValuesCount() {
		return mValuesCount;
	}

	public float getMaxValue() {
		return mMaxValue;
	}

	public float getMinValue() {
		return mMinValue;
	}

	@Override
	public void onDataChanged() {
		// Only the bounds are refreshed here; the values count keeps the value from setDataList.
		calculateMaxAndMin(mDataList);
	}
}
