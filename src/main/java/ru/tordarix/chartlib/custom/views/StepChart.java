/*
 * Draws each StepDataSet as a stepped outline across the plot area: every value becomes a
 * horizontal segment one slot wide, joined to the next by a vertical segment. drawValues sets the
 * shared slot width before it builds any path, since pointX reads that width.
 */
package ru.tordarix.chartlib.custom.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import ru.tordarix.chartlib.custom.data.StepDataSet;

/**
 * This class represents Chart like "Step".
 */
public class StepChart  extends BarStepBaseChart<StepDataSet> {

    private Paint mLinePaint;
    private float mBarWidth;

    public StepChart(Context context) {
        super(context);
    }

    public StepChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void prepare() {
        super.prepare();
        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setAntiAlias(true);
    }

    @Override
    protected void drawValues() {
        // Slot width comes from the adapter's value count; 4 values over 400 pixels give 100, so
        // value 2 spans x 200 to 300.
        mBarWidth = (float) mFullRect.width() / mAdapter.getValuesCount();
        for (StepDataSet set : mAdapter.getDataList()) {
            mLinePaint.setColor(set.getLineColor());
            mLinePaint.setStrokeWidth(set.getLineWidth());
            Path path = getPath(set);
            mCanvas.drawPath(path, mLinePaint);
        }
    }

    private Path getPath(StepDataSet set) {
        Path path = new Path();
        path.moveTo(pointX(0), pointY(set, 0));
        for (int i = 0; i < set.getValuesCount(); i++) {
            // A vertical move to this value's level, then a horizontal line across its slot.
            path.lineTo(pointX(i), pointY(set, i));
            path.lineTo(pointX(i + 1), pointY(set, i));
        }
        return path;
    }

    private float pointX(int i) {
        return mFullRect.left + mBarWidth * i;
    }

    private float pointY(StepDataSet set, int i) {
        int barHeight = getBarHeight(set.getValueAtIndex(i, mMorphPercent), mAdapter.getMaxValue(),
                mAdapter.getMinValue());
        // Heights are measured up from the bottom edge of the plot area.
        return mFullRect.top + mFullRect.height() - barHeight;
    }

    @Override
    protected int getPointIndex(int dx, int dy) {
        // Always -1, so no point is ever reported for a touch.
        return -1;
    }
}
