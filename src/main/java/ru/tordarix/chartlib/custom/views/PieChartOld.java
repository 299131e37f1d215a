/*
 * Draws a rotatable ring chart with a fixed arrow above it, and the slice under the arrow counts
 * as the touched one. Dragging in onMove turns the finger's angle change into mAngleShift, which
 * calculateSlices uses as the start angle on the next drawValues. onUp clears the last angle so
 * the next drag starts with zero change. drawValues fits the pie into a square, builds the slices,
 * then draws the slices, the center circle, the arrow and the radial edge lines in that order.
 * getPointIndex reads mSlices and mPieRect as the last draw left them.
 */
package ru.tordarix.chartlib.custom.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ru.tordarix.chartlib.base.Chart;
import ru.tordarix.chartlib.custom.data.PieDataSet;

public class PieChartOld extends Chart<PieDataSet> {

    private Paint mFillPaint;
    private Paint mStrokePaint;
    /**
     * -1 marks that no drag is in progress; real angles lie in [0, 360).
     */
    private float mLastTouchAngle = -1;
    protected RectF mPieRect;
    /**
     * Rect for active slices; drawValues sets it equal to mPieRect.
     */
    private RectF mBigPieRect;
    /**
     * Rotation in degrees, kept in [0, 360) by onMove.
     */
    protected float mAngleShift = 0;
    /**
     * True by default, so rotation and arrow-based selection are on.
     */
    private boolean mIsShiftEnabled = true;


    /**
     * Replaced on each draw, with one entry per data set value.
     */
    protected List<Slice> mSlices = new ArrayList<>();

    public PieChartOld(Context context) {
        super(context);
    }

    public PieChartOld(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChartOld(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getPointIndex(int touchX, int touchY) {
        // With rotation on, the touch position is ignored and the pie's top-center, the arrow tip,
        // is used instead; that point measures 270°.
        if (mIsShiftEnabled) {
            touchX = (int) (mPieRect.left + mPieRect.width() / 2);
            touchY = (int) mPieRect.top;
        }
        float angle = getAngle(new Point(touchX, touchY));

        for (int i = 0; i < mSlices.size(); i++) {
            Slice slice = mSlices.get(i);
            Log.d("PIE_CHART", "start: " + slice.getStartAngle());
            Log.d("PIE_CHART", "touch: " + angle);
            Log.d("PIE_CHART", "end: " + slice.getEndAngle());
            Log.d("PIE_CHART", "*************");
            if (slice.isAngleInSlice(angle)) return i;
        }
        return -1;
    }

    @Override
    public void onUp() {
        super.onUp();
        // Resets the sentinel so the first move of the next drag sets a new reference angle
        // instead of jumping from the old one.
        mLastTouchAngle = -1;
    }

    @Override
    public void onMove(int touchX, int touchY) {
        super.onMove(touchX, touchY);
        if (!mIsShiftEnabled) return;

        float angle = getAngle(new Point(touchX, touchY));
        // The first move of a drag only records the angle, giving a zero change.
        if (mLastTouchAngle == -1) {
            mLastTouchAngle = angle;
        }
        float angleShift = angle - mLastTouchAngle;
        // The modulo also handles crossing the 0°/360° line: from 359 to 1 the change is −358, and
        // a shift of 100 becomes −258, then 102, a net +2. A negative remainder gets 360 added,
        // e.g. 5 − 20 = −15 becomes 345.
        mAngleShift = (mAngleShift + angleShift) % 360;
        if (mAngleShift < 0) mAngleShift = 360 + mAngleShift;
        // Redraws only when the angle actually changed.
        if (angleShift != 0) {
            invalidate();
        }
        mLastTouchAngle = angle;
    }

    @Override
    protected void prepare() {
        super.prepare();
        // Turns off the base chart's scaling and grid.
        setScaleEnabled(false);
        setDrawGrid(false);
        mFillPaint = new Paint();
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setAntiAlias(true);

        mStrokePaint = new Paint();
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setAntiAlias(true);

        mPieRect = new RectF();
    }

    @Override
    protected void drawValues() {
        // Sizes are truncated to int before the margin is halved, e.g. 1000×600 gives a margin of
        // 200 and a 600 square.
        int screenWidth = (int) (mFullRect.width());
        int screenHeight = (int) (mFullRect.height());

        if (mFullRect.height() > mFullRect.width()) {
            int margin = (screenHeight - screenWidth) / 2;
            mPieRect.left = mFullRect.left;
            mPieRect.right = mFullRect.right;
            mPieRect.top = mFullRect.top + margin;
            mPieRect.bottom = mFullRect.bottom - margin;
        } else {
            int margin = (screenWidth - screenHeight) / 2;
            mPieRect.top = mFullRect.top;
            mPieRect.bottom = mFullRect.bottom;
            mPieRect.left = mFullRect.left + margin;
            mPieRect.right = mFullRect.right - margin;
        }
        // A 40 px inset on every side leaves room for the 30 px arrow above the pie; the 600
        // square becomes 520.
        mPieRect.left += 40;
        mPieRect.top += 40;
        mPieRect.right -= 40;
        mPieRect.bottom -= 40;


        // Offsets of 0 make it the same size as mPieRect, so active slices are drawn at normal
        // size.
        mBigPieRect = new RectF();
        mBigPieRect.left = mPieRect.left - 0;
        mBigPieRect.top = mPieRect.top - 0;
        mBigPieRect.right = mPieRect.right + 0;
        mBigPieRect.bottom = mPieRect.bottom + 0;

        // The base chart is generic over PieDataSet, so data set 0 needs no cast.
        PieDataSet dataSet = mAdapter.getDataSet(0);
        drawSlices(dataSet);
        drawCenterCircle();
        drawArrow();
        drawLabels();
    }

    /**
     * Downward triangle 20 px wide and 30 px tall whose tip touches the top of the pie at its
     * center x, the point that getPointIndex samples.
     */
    private void drawArrow() {
        Point arrowLeftPoint = new Point();
        Point arrowCentralPoint = new Point();
        Point arrowRightPoint = new Point();

        int centerX = (int) (mPieRect.left + mPieRect.width() / 2);
        int arrowWidthHalf = 10;
        int arrowHeight = 30;

        arrowLeftPoint.x = centerX - arrowWidthHalf;
        arrowLeftPoint.y = (int) (mPieRect.top - arrowHeight);

        arrowCentralPoint.x = centerX;
        arrowCentralPoint.y = (int) (mPieRect.top);

        arrowRightPoint.x = centerX + arrowWidthHalf;
        arrowRightPoint.y = (int) (mPieRect.top - arrowHeight);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLUE);

        Path path = new Path();
        path.moveTo(arrowLeftPoint.x, arrowLeftPoint.y);
        path.lineTo(arrowCentralPoint.x, arrowCentralPoint.y);
        path.lineTo(arrowRightPoint.x, arrowRightPoint.y);
        path.close();

        mCanvas.drawPath(path, paint);
    }

    private float getAngle(Point touchPoint) {
        Point centerPoint = new Point();
        Point pointZero = new Point();

        centerPoint.x = (int) (mPieRect.left + mPieRect.width() / 2);
        centerPoint.y = (int) (mPieRect.top + mPieRect.height() / 2);

        pointZero.x = (int) mPieRect.right;
        pointZero.y = centerPoint.y;


        return angleBetween(centerPoint, pointZero, touchPoint);
    }

    /**
     * atan2 takes x first, so the raw difference lies in [−90°, 270°). Adding 360 to negatives
     * gives [0, 360): right 0, below 90, left 180, above 270.
     */
    private float angleBetween(Point center, Point vertOne, Point vertTwo) {
        float angle = (float) Math.toDegrees(
                Math.atan2(vertOne.x - center.x, vertOne.y - center.y) - Math.atan2(vertTwo.x - center.x, vertTwo.y - center.y));
        return angle < 0f ? 360f + (angle) : angle;
    }

    /**
     * Each slice gets a fill and then a 5 px outline in its own colors. The active point then gets
     * an extra blue outline drawn over its neighbors.
     */
    private void drawSlices(PieDataSet dataSet) {
        calculateSlices(dataSet);

        for (int i = 0; i < mSlices.size(); i++) {
            boolean isSelected = mAdapter.isPointActive(i);
            Slice slice = mSlices.get(i);
            mFillPaint.setColor(slice.getFillColor());
            mStrokePaint.setColor(slice.getStrokeColor());
            mStrokePaint.setStrokeWidth(5);

            mCanvas.drawArc(isSelected ? mBigPieRect : mPieRect, slice.startAngle, slice.sweepAngle, true, mFillPaint);
            mCanvas.drawArc(isSelected ? mBigPieRect : mPieRect, slice.startAngle, slice.sweepAngle, true, mStrokePaint);
        }

        // getActivePoint indexes mSlices directly; -1 means none.
        int activePoint = mAdapter.getActivePoint();
        if (activePoint != -1) {
            Slice slice = mSlices.get(activePoint);

            mStrokePaint.setColor(Color.BLUE);
            mCanvas.drawArc(mBigPieRect, slice.startAngle, slice.sweepAngle, true, mStrokePaint);
        }

    }

    private void drawCenterCircle() {
        int centerX = (int) (mPieRect.left + mPieRect.width() / 2);
        int centerY = (int) (mPieRect.top + mPieRect.height() / 2);
        // A quarter of the width is half the pie radius, so the white circle leaves a ring.
        int radius = (int) (mPieRect.width() / 4);
        mFillPaint.setColor(Color.WHITE);
        mCanvas.drawCircle(centerX, centerY, radius, mFillPaint);
    }

    /**
     * Draws two lines from the center to the outer edge along each slice's start and end angles.
     * They use the slice's fill color and the stroke width drawSlices left at 5, and are drawn
     * after the center circle so they cross it.
     */
    private void drawLabels() {
        PointF start;
        PointF end;

        for (Slice slice : mSlices) {
            start = slice.getStartPoint();
            end = slice.getEndPoint();

            float centerX = mPieRect.left + mPieRect.width() / 2;
            float centerY = mPieRect.top + mPieRect.height() / 2;

            mStrokePaint.setColor(slice.getFillColor());

            mCanvas.drawLine(centerX, centerY, start.x, start.y, mStrokePaint);
            mCanvas.drawLine(centerX, centerY, end.x, end.y, mStrokePaint);
        }
    }

    /**
     * Slices start at mAngleShift and fill the full 360° with no gaps, so later slices can end
     * past 360, e.g. a shift of 300 with a 120° first slice ends at 420.
     */
    private void calculateSlices(PieDataSet dataSet) {
        mSlices = new ArrayList<>();
        float startAngle = mAngleShift;
        for (int i = 0; i < dataSet.getValuesCount(); ++i) {
            float sweepAngle = 360 * dataSet.getValueAtIndex(i, mMorphPercent) / dataSet.getValuesSum(mMorphPercent);
            Slice slice = new Slice(startAngle, sweepAngle);
            slice.setFillColor(dataSet.getSliceFillColor(i, mAdapter.isPointActive(i)));
            slice.setStrokeColor(dataSet.getSliceStrokeColor(i, mAdapter.isPointActive(i)));
            mSlices.add(slice);
            startAngle += sweepAngle;
        }
    }


    /**
     * Angle range in degrees plus the fill and stroke colors of one slice.
     */
    protected class Slice {
        private float startAngle;
        private float sweepAngle;
        private float endAngle;
        private int fillColor;
        private int strokeColor;

        private Slice(float startAngle, float sweepAngle) {
            this.startAngle = startAngle;
            this.sweepAngle = sweepAngle;
            this.endAngle = startAngle + sweepAngle;
        }

        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
        }

        public void setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
        }

        public float getStartAngle() {
            return startAngle;
        }

        public float getSweepAngle() {
            return sweepAngle;
        }

        public float getEndAngle() {
            return endAngle;
        }

        public int getFillColor() {
            return fillColor;
        }

        public int getStrokeColor() {
            return strokeColor;
        }


        public boolean isAngleInSlice(float angle) {
            // Normalizes the distance from the start into [0, 360) so ranges past 360 still match.
            // With start 300 and sweep 120, angle 30 gives 90 (inside) and angle 270 gives 330
            // (outside). Both ends are exclusive, so an angle exactly at a start matches no slice.
            float offset = ((angle - startAngle) % 360 + 360) % 360;
            return offset > 0 && offset < sweepAngle;
        }

        /**
         * Point on the outer edge at the start angle; the center is taken as left and top plus the
         * radius, which relies on mPieRect being square.
         */
        public PointF getStartPoint() {
            PointF point = new PointF();
            float radius = mPieRect.width() / 2;
            // slice angles are in degrees, trigonometric functions take radians
            point.x = (float) (mPieRect.left + radius + radius * Math.cos(Math.toRadians(startAngle)));
            point.y = (float) (mPieRect.top + radius + radius * Math.sin(Math.toRadians(startAngle)));
            return point;
        }

        public PointF getEndPoint() {
            PointF point = new PointF();
            float radius = mPieRect.width() / 2;
            point.x = (float) (mPieRect.left + radius + radius * Math.cos(Math.toRadians(endAngle)));
            point.y = (float) (mPieRect.top + radius + radius * Math.sin(Math.toRadians(endAngle)));
            return point;
        }
    }
}
