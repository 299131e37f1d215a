package ru.tordarix.chartlib.base.hint;

import android.app.Activity;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import ru.tordarix.chartlib.base.Chart;
import ru.tordarix.chartlib.base.ChartAdapter;

/**
 * Base class to handle hints in charts.
 * This class handle adding / removing view.
 * You must map values like position and that related stuff
 */
public abstract class HintHandler {
	private Activity mActivity;
	private Chart mChart;
	private ChartAdapter mChartAdapter;

	private int mToolbarHeight = 0;
	private Window mWindow;
	private ViewGroup mHintContainer;

	public HintHandler(Activity activity, Chart chart) {
		mActivity = activity;
		// The adapter is read once here, and showHint always uses this instance.
		mChartAdapter = chart.getAdapter();
		mChart = chart;
		mWindow = mActivity.getWindow();
	}

	/**
	 * The top margin comes from the toolbar height at the moment onAttach runs, so
	 * setToolbarHeight must be called before onAttach.
	 */
	private ViewGroup getHintContainer(final Window window) {
		final ViewGroup container = new FrameLayout(window.getContext());
		final ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		((FrameLayout.LayoutParams) params).topMargin = mToolbarHeight;
		container.setLayoutParams(params);
		return container;
	}

	public void setToolbarHeight(int toolbarHeight) {
		mToolbarHeight = toolbarHeight;
	}

	public void showHint(
			int index,
			PointF pointViewCoordsF,
			PointF pivotViewCoordsF) {

		// Requires onAttach first; until then mHintContainer is null and this call fails.
		final View hint = getHintView(mChartAdapter, index);

		ViewGroup container = mHintContainer;

		hint.setLayoutParams(getHintLayoutParams(pointViewCoordsF, pivotViewCoordsF));

		// The container holds at most one hint, so any previous one is removed first.
		container.removeAllViews();
		container.addView(hint, hint.getLayoutParams());
	}

	public void removeHint() {
		mHintContainer.removeAllViews();
	}

	/**
	 * Make custom hint view. Be careful! If you don't make view
	 * for this particular index, it may not be shown
	 *
	 * @param chartAdapter adapter with data
	 * @param index        of point
	 * @return hint view
	 */
	protected abstract View getHintView(ChartAdapter chartAdapter, int index);

	/**
	 * Make {@link android.widget.FrameLayout.LayoutParams}
	 * for hint view
	 *
	 * @param pointViewCoords  coordinates of point (left, bottom)
	 * @param pivotViewCoordsF coordinates of pivot point
	 * @return params with left, right, top and bottom padding
	 * right and bottom is not used
	 */
	protected abstract FrameLayout.LayoutParams getHintLayoutParams(final PointF pointViewCoords, final PointF pivotViewCoordsF);

	public void onAttach() {
		final ViewGroup container = getHintContainer(mWindow);
		mHintContainer = container;
		// The container is added over the whole window content and fills it, so hint coordinates
		// are relative to the window below the toolbar margin.
		mWindow.addContentView(mHintContainer, mHintContainer.getLayoutParams());
	}


	public void onDetach() {
		// Valid only after onAttach, while the container still has a parent.
		final ViewGroup hintContainer = (ViewGroup) mHintContainer.getParent();
		hintContainer.removeView(mHintContainer);
	}

	protected int getToolbarHeight() {
		return mToolbarHeight;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public Chart getChart() {
		return mChart;
	}

	public ViewGroup getHintContainer() {
		return mHintContainer;
	}
}
