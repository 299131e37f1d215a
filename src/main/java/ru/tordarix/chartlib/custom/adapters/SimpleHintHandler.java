/*
 * Hint handler that takes its hint view from a SimpleHintViewFabric and stretches it across the
 * width of its parent. The handler builds no views itself; each request is passed on with the
 * position as the selected value index.
 */
package ru.tordarix.chartlib.custom.adapters;

import android.app.Activity;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import ru.tordarix.chartlib.base.Chart;
import ru.tordarix.chartlib.base.ChartAdapter;
import ru.tordarix.chartlib.base.hint.HintHandler;

/**
 * Base class for simplified hint creation.
 * </p> *
 * @see SimpleHintViewFabric
 * @see RecyclerView
 * @see SimpleHintAdapter
 * @see LinearLayoutManager
 */
public class SimpleHintHandler extends HintHandler {
    private SimpleHintViewFabric mFabric;

    public SimpleHintHandler(Activity activity, Chart chart, SimpleHintViewFabric fabric) {
        super(activity, chart);
        mFabric = fabric;
    }

    /**
     * The chart adapter argument is not used, since the fabric holds its own adapter.
     */
    protected View getHintView(ChartAdapter chartAdapter, int position) {
        return mFabric.getPreparedHintView(position);
    }

    /**
     * Both positions may be null and are ignored, so the hint is always full width and as tall as
     * its content.
     */
    protected FrameLayout.LayoutParams getHintLayoutParams(@Nullable PointF pressedPosition,
                                                           @Nullable PointF releasedPosition) {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
