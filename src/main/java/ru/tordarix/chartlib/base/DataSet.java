package ru.tordarix.chartlib.base;

import java.util.List;

/**
 * Base data set for {@link Chart}
 * T is model class to build from
 */
public abstract class DataSet<T> {
	/**
	 * The previous list and its bounds are kept so values can be animated from the old data to the
	 * new.
	 */
	private List<T> mDataList;
	private List<T> mDataListOld;

	private OnDataChangedListener mOnDataChangedListener;

	protected float mOldMinValue = 0;
	protected float mOldMaxValue = 0;
	protected float mMinValue;
	protected float mMaxValue;

	/**
	 * Padding value for Y axis *
	 */
	private float yValuesPadding = 0;

	public DataSet(List<T> dataList) {
		setDataList(dataList);
	}

	public void setDataList(List<T> dataList) {
		// A null list is ignored: the current data stays and the listener is not notified.
		if (dataList == null) {
			return;
		}

		if (mDataList != null) {
			// On the first call there is no previous list, so the old list stays null and values
			// are returned without animation.
			mDataListOld = mDataList;
		}

		if (mDataListOld != null && mDataListOld.size() != dataList.size()) {
			throw new IllegalArgumentException(String.format("New data list size (%s) != old size(%s)", dataList.size(), mDataListOld.size()));
		}

		this.mDataList = dataList;
		// Bounds are recomputed before notifying, so the listener (for example ChartAdapter) reads
		// the new min and max.
		calculateMaxAndMin();
		if (mOnDataChangedListener != null) {
			mOnDataChangedListener.onDataChanged();
		}
	}

	/**
	 * Recalculate min and max values of the current list,
	 * keeping the previous ones for animation
	 */
	protected void calculateMaxAndMin() {
		// The current bounds become the old ones used by animation; on the first call the old
		// bounds are the initial 0.
		mOldMaxValue = mMaxValue;
		mOldMinValue = mMinValue;

		mMaxValue = -Float.MAX_VALUE;
		mMinValue = Float.MAX_VALUE;

		for (T element : mDataList) {
			float value = getValueFromObject(element);
			if (value > mMaxValue) {
				mMaxValue = value;
			}
			if (value < mMinValue) {
				mMinValue = value;
			}
		}

		// The min padding uses the already padded max. Example: max 10, min 2, padding 0.1 gives
		// max 11 and min 2 - 11 * 0.1 = 0.9.
		mMaxValue = mMaxValue + (mMaxValue * yValuesPadding);
		mMinValue = mMinValue - (mMaxValue * yValuesPadding);
	}

	protected List<T> getDataList() {
		return mDataList;
	}

	/**
	 * Set padding for Y values. Increase min and max y values with padding value
	 *
	 * @param padding
	 */
	public void setYValuesPadding(float padding) {
		yValuesPadding = padding;
		// This also moves the current bounds into the old ones and does not notify the listener.
		calculateMaxAndMin();
	}

	/**
	 * Get value from object T. This object will be converted into chart or statistic
	 * model
	 *
	 * @param object
	 * @return value
	 */
	public abstract float getValueFromObject(T object);

	/**
	 * Get value with animation fraction value at index.
	 * Use it to get values from data set for chart
	 *
	 * @param index       item position
	 * @param fractionAnimationValue fraction float. Must be between 0 and 1.
	 *                    Value 1 means animation is complete. If you want no animation, just call
	 *                    getValueAtIndex method without fraction float or set it as 1
	 * @return current value in the chart scale
	 */
	public float getValueAtIndex(int index, float fractionAnimationValue) {
		if (mDataListOld != null && mDataListOld.size() >= 0) {
			// A fraction of 0 returns the raw old value and a fraction of 1 returns the raw new
			// value.
			if (fractionAnimationValue == 0) {
				return getOldValueAtIndex(index);
			} else if (fractionAnimationValue == 1) {
				return getValueAtIndex(index);
			} else {
				// different old and new data lists
				float newItemValue = getValueAtIndex(index);
				float oldItemValue = getOldValueAtIndex(index);

				float oldItemScaleValue;
				float newItemScaleValue;

				oldItemScaleValue = mMinValue;
				newItemScaleValue = mMaxValue;

				// Each value is normalised within its own list's range, interpolated, then mapped
				// onto the current range. Example: old 5 in 0..10 gives 0.5, new 8 in 0..16 gives
				// 0.5, and a fraction of 0.5 gives 8.
				float oldRange = mOldMaxValue - mOldMinValue;
				float newRange = mMaxValue - mMinValue;
				float relativeOldItemValue = oldRange == 0 ? 0 : (oldItemValue - mOldMinValue) / oldRange;
				float relativeNewItemValue = newRange == 0 ? 0 : (newItemValue - mMinValue) / newRange;

				float currentItemAnimationValue =
						relativeOldItemValue + (relativeNewItemValue - relativeOldItemValue) * fractionAnimationValue;
				//convert value from [0..1] to current graph scale
				return oldItemScaleValue + (newItemScaleValue - oldItemScaleValue) * currentItemAnimationValue;
			}
		} else {
			// Old list or old item not exist. No animation used

			return getValueAtIndex(index);
		}
	}

	/**
	 * Get value at index from the current list
	 *
	 * @param index
	 * @return
	 */
	private float getValueAtIndex(int index) {
		return getValueFromObject(mDataList.get(index));
	}

	/**
	 * Get value at index from old list. Returns 0 by default
	 *
	 * @param index
	 * @return
	 */
	private float getOldValueAtIndex(int index) {
		// The index must also be valid in the old list.
		return mDataListOld != null && mDataListOld.size() >= 0 ? getValueFromObject(mDataListOld.get(index)) : 0;
	}

	public float getMaxValue() {
		return mMaxValue;
	}

	public float getMinValue() {
		return mMinValue;
	}

	public int getValuesCount() {
		return mDataList.size();
	}

	/**
	 * Get base item model from list at position
	 *
	 * @param index
	 * @return
	 */
	public T getObject(int index) {
		return mDataList.get(index);
	}

	protected CharSequence getXLabelAtIndex(int index) {
		return getXLabelFromObject(mDataList.get(index));
	}

	public CharSequence getXLabel(int index) {
		return getXLabelFromObject(mDataList.get(index));
	}

	/**
	 * Get X axis label from object. Must understand {@link String} but may be
	 * {@link android.text.Spanned} html instance
	 *
	 * @param object
	 * @return
	 */
	protected abstract CharSequence getXLabelFromObject(T object);

	/**
	 * Set OnDataChangedListener
	 *
	 * @param listener
	 */
	public void setOnDataChangedListener(final OnDataChangedListener listener) {
		mOnDataChangedListener = listener;
	}

	/**
	 * Notify that data list was changed. Positions, size, etc.
	 */
	public interface OnDataChangedListener {
		void onDataChanged();
	}
}
