package ru.tordarix.chartlib.base.touch_events;

public interface ChartGestureListener {
	/**
	 * Используется ScaleGesture.
	 * @param scale текущий зум
	 */
	void onScale(float scale);


	/**
	 * changePivot is the shift in pixels of the fingers' mean X since the previous move.
	 */
	void onPivotChanged(int changePivot);

	void onMove(int x, int y);

	void onUp();
}
