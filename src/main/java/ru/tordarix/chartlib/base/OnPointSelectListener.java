package ru.tordarix.chartlib.base;

import android.graphics.PointF;

/**
 * Listener to notify on point select.
 * Call when new point must be shown
 */

public interface OnPointSelectListener {
	/**
	 * The adapter is passed so the listener can read values for index.
	 */
	void onSelect(
			ChartAdapter chartAdapter,
			int index,
			PointF pointPosition,
			PointF pivotPosition);

	void onDeselect();
}
