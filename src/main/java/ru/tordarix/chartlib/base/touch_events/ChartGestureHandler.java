/*
 * Turns raw touch events from the chart into calls on a ChartGestureListener. onEvent processes at
 * most one event per 16 ms window, feeding it to ScaleGesture for pinch zoom and sending moves by
 * pointer count. One finger reports its position after a start lag, and two or three fingers
 * report horizontal shifts of their average x. Up events skip the throttle and reset the move
 * timer and pivot, so the next gesture starts fresh.
 */
package ru.tordarix.chartlib.base.touch_events;

import android.graphics.Point;
import android.view.MotionEvent;

import ru.tordarix.chartlib.base.Chart;

/**
 * Chart gesture calc class.
 * Calculate and delegate gestures to {@link ChartGestureListener}
 */
public class ChartGestureHandler {
	/**
	 * Minimum gap in milliseconds between processed events; down, pointer-down, move and scale
	 * events inside it are dropped.
	 */
	private static final long MIN_EVENT_PERIOD = 16;

	private ScaleGesture mScaleGesture;
	private Chart mChart;
	private long mLastEventTime = 0;

	private ChartGestureListener mGestureListener;

	/**
	 * A one-finger drag is reported only once this many milliseconds have passed since its first
	 * processed move.
	 */
	private long mMoveLag = 100;
	/**
	 * -1 means no one-finger drag is being timed.
	 */
	private long mStartMoveTime = -1;
	/**
	 * 0 means no pivot has been recorded yet, so the next multi-pointer move only stores its
	 * pivot.
	 */
	private int mLastPivotX = 0;


	public ChartGestureHandler(Chart chart, ChartGestureListener gestureListener) {
		mChart = chart;
		mGestureListener = gestureListener;
		mScaleGesture = new ScaleGesture(mChart.getContext());
		mScaleGesture.setGestureListener(mGestureListener);
	}

	public void onEvent(final MotionEvent event) {

		// The first event always passes because mLastEventTime starts at 0; after that, an event
		// 10 ms after the last processed one is skipped.
		boolean calculate = System.currentTimeMillis() - mLastEventTime > MIN_EVENT_PERIOD;

		if (calculate) {
			mLastEventTime = System.currentTimeMillis();
			mScaleGesture.onTouch(mChart, event);
		}

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (calculate) {
					onTouch(event);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (calculate) {
					onMove(event);
				}
				break;
			// Up events are handled even when throttled, so the listener always gets onUp and the
			// drag timer and pivot are cleared.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				onUp(event);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				if (calculate) {
					onTouch(event);
				}
				break;
			default:
				break;
		}
	}

	private void onUp(MotionEvent event) {
		mStartMoveTime = -1;
		mGestureListener.onUp();
		mLastPivotX = 0;
	}

	private void onMove(MotionEvent event) {
		final int pointerCount = event.getPointerCount();
		switch (pointerCount) {
			case 1:
				onOnePointerMove(getPointFromEvent(event, 0));
				break;
			case 2:
				onTwoPointerMove(getPointFromEvent(event, 0), getPointFromEvent(event, 1));
				break;
			case 3:
				onThreePointerMove(
						getPointFromEvent(event, 0),
						getPointFromEvent(event, 1),
						getPointFromEvent(event, 2));
				break;
			default:
				break;
		}

	}

	private Point getPointFromEvent(final MotionEvent event, final int index) {
		final Point point = new Point();
		point.x = (int) event.getX(index);
		point.y = (int) event.getY(index);
		return point;
	}

	private void onTouch(MotionEvent event) {
	}

	private void onOnePointerMove(Point point) {
		if (mStartMoveTime != -1) {

			if (System.currentTimeMillis() > mStartMoveTime + mMoveLag) {
				mGestureListener.onMove(point.x, point.y);
			}
		} else {
			mStartMoveTime = System.currentTimeMillis();
		}
	}

	private void onTwoPointerMove(Point point1, Point point2) {
		// A second finger ends any one-finger drag and restarts its lag timer.
		mGestureListener.onUp();
		mStartMoveTime = -1;
		// Midpoint of both fingers, e.g. x 100 and 300 give 200; if the next move gives 220,
		// onPivotChanged receives 20.
		final int pivotX = (point1.x + point2.x) / 2;
		if (0 == mLastPivotX) {
			mLastPivotX = pivotX;
		} else {
			mGestureListener.onPivotChanged(pivotX - mLastPivotX);
			mLastPivotX = pivotX;
		}
	}

	private void onThreePointerMove(Point point1, Point point2, Point point3) {
		// Same delta tracking as two fingers, but averaging three x values and without calling
		// onUp.
		final int pivotX = (point1.x + point2.x + point3.x) / 3;
		if (0 == mLastPivotX) {
			mLastPivotX = pivotX;
		} else {
			mGestureListener.onPivotChanged(pivotX - mLastPivotX);
			mLastPivotX = pivotX;
		}
	}
}
