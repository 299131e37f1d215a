/*
 * Accumulates pinch zoom from Android's ScaleGestureDetector into a running scale clamped to 1..4
 * and reports it to a ChartGestureListener. Touch events reach the detector through onTouch, which
 * ChartGestureHandler calls directly.
 */
package ru.tordarix.chartlib.base.touch_events;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class ScaleGesture implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {

	private static final float MAXIMUM_ON_EVENT_SCALE = 4f;
	private static final float MINIMUM_ON_EVENT_SCALE = 1f;
	private static final float MAXIMUM_SCALE = 4f;
	private static final float MINIMUM_SCALE = 1f;
	private static final float MINIMUM_SCALE_FACTOR = 0.01f;

	private ScaleGestureDetector detector;
	private float mScaleFactor = MINIMUM_SCALE;
	private ChartGestureListener mGestureListener;

	public ScaleGesture(final Context ctx) {
		detector = new ScaleGestureDetector(ctx, this);
	}

	public void setGestureListener(ChartGestureListener gestureListener) {
		mGestureListener = gestureListener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		detector.onTouchEvent(event);
		// Returns true so the event counts as consumed.
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// Each step adds twice the detector's relative change: a factor of 1.05 adds 0.1, so 1.0
		// becomes 1.1; factors below 1 lower the scale.
		float newScaleFactor = (detector.getScaleFactor() - 1) * 2;
		mScaleFactor += newScaleFactor;
		if (mScaleFactor < MINIMUM_SCALE)
			mScaleFactor = MINIMUM_SCALE;
		if (mScaleFactor > MAXIMUM_SCALE)
			mScaleFactor = MAXIMUM_SCALE;

		if (mGestureListener != null) {
			mGestureListener.onScale(mScaleFactor);
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		// Clamps once more and reports the final scale when the pinch ends.
		if (mScaleFactor < MINIMUM_SCALE)
			mScaleFactor = MINIMUM_SCALE;
		if (mScaleFactor > MAXIMUM_SCALE)
			mScaleFactor = MAXIMUM_SCALE;
		mGestureListener.onScale(mScaleFactor);
	}
}
