/*
 * Draws every data set as vertical bars, with one equal-width slot per value index across
 * mFullRect. onStartDrawing fixes each slot's horizontal extent in mRects. drawValues then sets
 * the top edges for each data set in turn and fills them. In stacked mode all data sets share one
 * rectangle per slot, so later sets paint over earlier ones. Otherwise each slot is split into
 * side-by-side sub-bars, one per set. Hit testing, grid lines and x labels all read mRects, so
 * they need onStartDrawing to have run first.
 */
package ru.tordarix.chartlib.custom.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import ru.tordarix.chartlib.custom.data.BarDataSet;

public class BarChart extends BarStepBaseChart<BarDataSet> {

    /**
     * One rectangle per value index. Left, right and bottom are set once per drawing pass, and top
     * is rewritten for each data set.
     */
    private RectF[] mRects;
    private RectF[] mNonStackedRects;
    private float mBarMargin;
    private float mBarWidth;
    /**
     * Fraction of a slot's width left empty on each side of its bar.
     */
    private float mBarMarginPercent = 0.05f;
    private boolean mDrawStacked = true;
    protected Paint mBarPaint;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void prepare() {
        super.prepare();
        mBarPaint = new Paint();
        mBarPaint.setColor(Color.RED);
        mBarPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected int getPointIndex(int x, int y) {
        // y is ignored. Each slot's range is widened by mBarMargin on both sides to cover the gap,
        // so neighbouring slots meet. With a slot width of 50 and a margin of 2.5, slot 0 catches
        // x strictly between left and left+50. Returns -1 outside every slot.
        for (int i = 0; i < mRects.length; i++) {
            if ((x > mRects[i].left - mBarMargin) && (x < mRects[i].right + mBarMargin) )
                return i;
        }
        return -1;
    }

    @Override
    protected void onStartDrawing() {
        super.onStartDrawing();
        mRects = new RectF[mAdapter.getValuesCount()];
        mNonStackedRects = new RectF[mAdapter.getValuesCount()];
        // Example: width 500 and 10 values give a slot width of 50 and a margin of 2.5. Slot 0
        // then spans left+2.5 to left+47.5.
        mBarWidth = mFullRect.width() / (float) mAdapter.getValuesCount();
        mBarMargin = mBarWidth * mBarMarginPercent;
        for (int i = 0; i < mRects.length; i++) {
            mNonStackedRects[i] = new RectF();
            mRects[i] = new RectF();
            mRects[i].left = (float) mFullRect.left + i * mBarWidth + mBarMargin;
            mRects[i].right = (float) mFullRect.left + (i + 1) * mBarWidth - mBarMargin;
            mRects[i].bottom = mFullRect.bottom;
        }
    }

    @Override
    protected void drawValues() {
        for (int i = 0; i < mAdapter.getDataSetCount(); i++) {
            drawBars(i);
        }
    }

    private void prepareRects(int dataSetIndex) {
        BarDataSet dataSet = mAdapter.getDataSet(dataSetIndex);
        for (int j = 0; j < mRects.length; j++) {
            // Top is measured up from the bottom edge by the value's scaled height.
            mRects[j].top = mFullRect.bottom - getBarHeight(dataSet, j);
            if (!mDrawStacked) {
                float halfMargin = mBarMargin / 2;
                // The slot is narrowed by one full margin, split as half on each side. The rest is
                // divided evenly among the data sets. Example: a 45-wide bar, a 2.5 margin and 2
                // sets give 21.25 each, and set 1 starts at left+1.25+21.25.
                float widthWithMargin = mRects[j].width() - 2 * halfMargin;

                float nonStackedRectWidth = widthWithMargin / mAdapter.getDataSetCount();

                mNonStackedRects[j].top = mRects[j].top;
                mNonStackedRects[j].bottom = mRects[j].bottom;
                mNonStackedRects[j].left = mRects[j].left + halfMargin + dataSetIndex * nonStackedRectWidth;
                mNonStackedRects[j].right = mNonStackedRects[j].left + nonStackedRectWidth;
            }
        }
    }

    private void drawBars(int dataSetIndex) {
        // Tops must be recomputed before drawing, because mRects is shared by all data sets.
        prepareRects(dataSetIndex);
        BarDataSet dataSet = mAdapter.getDataSet(dataSetIndex);
        // Indexes mRects, which is sized by the adapter's value count, so a data set must not hold
        // more values than that count.
        for (int j = 0; j < dataSet.getValuesCount(); j++) {
            mBarPaint.setColor(dataSet.getBarColor(j, mAdapter.isPointActive(j)));
            mCanvas.drawRect(mDrawStacked ? mRects[j] : mNonStackedRects[j], mBarPaint);
        }
    }

    protected int getBarHeight(BarDataSet dataSet, int index){
        float minValue = mAdapter.getMinValue();
        float maxValue = mAdapter.getMaxValue();
        // The value is interpolated by mMorphPercent, so bar heights follow the morph animation.
        float value = dataSet.getValueAtIndex(index, mMorphPercent);
        return getBarHeight(value, maxValue, minValue);
    }

    @Override
    protected void drawVerticalGrid() {
        super.drawVerticalGrid();
        // Lines are spaced by whole slots, at least mMinGridWidth apart. Example: 120 / 50 + 1 =
        // 3.4, truncated to 3, gives a line at the start of every third slot.
        int step = (int) (mMinGridWidth / mBarWidth + 1);
        for (int i = 0; i < mAdapter.getValuesCount() ; i = i + step) {
            float x = mRects[i].left - mBarMargin;
            mCanvas.drawLine(x, mFullRect.top, x, mFullRect.bottom, mGridPaint);
        }
    }

    @Override
    protected void drawXValues() {
        super.drawXValues();
        int step = (int) (mMinGridWidth / mBarWidth + 1);
        for(int i = 0; i < mAdapter.getValuesCount(); i = i + step){
            float x = mRects[i].left - mBarMargin;
            // The label is centred between this grid line and the next one. The last group uses
            // the right edge minus the margin instead.
            float nextX = i + step < mAdapter.getValuesCount() ? mRects[i + step].left - mBarMargin : mFullRect.right - mBarMargin;
            float centerX = x + (nextX - x) / 2;
            String xString = String.valueOf(mAdapter.getXLabel(i));
            mCanvas.drawText(xString, centerX, mFullRect.bottom + 20, mTextPaint);
        }
    }

    public void setDrawStacked(boolean drawStacked){
        mDrawStacked = drawStacked;
    }
}
