/*
 * Draws a pie or ring chart from the adapter's first data set and maps touches to slice indices by
 * angle. Each drawValues pass fits the pie into a centered square (calculateRectangles). It then
 * turns the current values into Slice angle ranges with a fixed gap after each slice
 * (calculateSlices). Finally it paints the slices, the center circle and optional labels.
 * getPointIndex reads the same mSlices and mPieRect, so it reflects the last drawn frame. The
 * paints, rects and points created in prepare, and mDataSet set in setAdapter, must exist before
 * the first draw or touch.
 */
package ru.tordarix.chartlib.custom.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import ru.tordarix.chartlib.base.Chart;
import ru.tordarix.chartlib.base.ChartAdapter;
import ru.tordarix.chartlib.custom.data.PieDataSet;
import ru.tordarix.chartlib.utils.Sizes;

public class PieChart extends Chart {

    //region constants
    protected static final float ANGLES_COUNT = 360;//подразумевается, что диаграмма полная, т.е. соответствует 360°
    public static final int SELECT_KIND_STROKE = 0;//режим выделения сегмента диаграммы обводкой
    public static final int SELECT_KIND_FILL = 1;//режим выделения сегмента диаграммы заполнением
    //endregion constants

    //region variables
    protected PieDataSet mDataSet;
    /**
     * Rebuilt on every drawValues call with one entry per adapter value in adapter order, so its
     * indices are the point indices that getPointIndex returns.
     */
    protected Slice[] mSlices;
    /**
     * Area of an unselected slice; its center and width also set the center circle, the label
     * radius and the touch angle.
     */
    protected RectF mPieRect;
    /**
     * Area for active slices; calculateRectangles replaces or rewrites it, and the stroke
     * selection mode insets it in place.
     */
    private RectF mSelectedSliceRect;
    protected PointF mCenterPoint;
    /**
     * Reused for every touch so getPointIndex allocates nothing.
     */
    protected PointF mTouchPoint;

    /**
     * Gap in degrees left after every slice; n slices together lose n times this from the 360°
     * available.
     */
    protected float mAngleMargin = 1f;
    protected int mStrokeWidth = 8;
    private float mRotateAngle = 0;
    /**
     * Ratio between the selected and normal pie sizes. Above 1 the normal pie shrinks inside the
     * square; at or below 1 the selected area shrinks instead.
     */
    private float mSelectSliceSize = 1.06f;
    private float mCenterCircleRadius = 0;
    private int mCenterCircleColor = Color.WHITE;
    /**
     * Fraction of the pie radius covered by the center circle; 0.5 leaves a ring half the radius
     * wide.
     */
    private float mCenterCircleRadiusPercent = 0.5f;
    /**
     * Center text size in dp, converted to pixels at draw time.
     */
    private int mValuesTextSize = 18;

    private boolean mDrawCenterCircle = true;
    private boolean mEnableShift = false;
    private boolean mDrawValues = false;

    private Paint mCenterCirclePaint;
    protected Paint mStrokePaint;
    protected Paint mFillPaint;
    private Paint mValuesTextPaint;

    private int mSelectKind = SELECT_KIND_STROKE;
    //endregion variables

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the touch's angle around the center is compared, not its distance. A touch anywhere
     * along a slice's direction, even outside the circle, returns that slice, and a touch in a gap
     * between slices returns -1.
     */
    @Override
    protected int getPointIndex(int touchX, int touchY) {
        mTouchPoint.x = touchX;
        mTouchPoint.y = touchY;
        float angle = getAngle(mTouchPoint);
        for (int i = 0; i < mSlices.length; i++) {
            if (mSlices[i].isAngleInSlice(angle)) return i;
        }
        return -1;
    }


    /**
     * Only data set 0 is used, and it must be a PieDataSet or the cast throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setAdapter(ChartAdapter adapter) {
        super.setAdapter(adapter);
        mDataSet = (PieDataSet) adapter.getDataSet(0);
    }

    /**
     * The stroke width set here is set again in drawSelectedSlice on each draw, so later
     * setStrokeWidth calls still apply. BUTT caps end the selection arc exactly at the slice
     * edges.
     */
    @Override
    protected void prepare() {
        super.prepare();
        // Turns off the base chart's grid so only the pie is drawn.
        setDrawGrid(false);

        mPieRect = new RectF();
        mSelectedSliceRect = new RectF();

        mCenterPoint = new PointF();
        mTouchPoint = new PointF();

        mFillPaint = new Paint();
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setAntiAlias(true);

        mStrokePaint = new Paint();
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setStrokeWidth(mStrokeWidth);
        mStrokePaint.setStrokeCap(Paint.Cap.BUTT);

        mCenterCirclePaint = new Paint();
        mCenterCirclePaint.setStyle(Paint.Style.FILL);
        mCenterCirclePaint.setAntiAlias(true);

        mValuesTextPaint = new Paint();
        mValuesTextPaint.setAntiAlias(true);
        mValuesTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onPointDeselect() {
        super.onPointDeselect();
    }

    /**
     * Angle range of one slice in degrees, in the drawArc convention: 0 points right and angles
     * grow clockwise on screen. endAngle is cached as start plus sweep.
     */
    class Slice {
        private float startAngle;
        private float sweepAngle;
        private float endAngle;
        private int fillColor;

        Slice(float startAngle, float sweepAngle) {
            this.startAngle = startAngle;
            this.sweepAngle = sweepAngle;
            this.endAngle = startAngle + sweepAngle;
        }

        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
        }

        /**
         * Both ends are inclusive. With a zero margin, an angle on a shared boundary matches the
         * earlier slice first in getPointIndex's loop.
         */
        public boolean isAngleInSlice(float angle) {
            return angle >= startAngle && angle <= endAngle;
        }

        /**
         * Point at a quarter of the pie width (half the radius) from the center, along the start
         * angle; getMedianAngle converts degrees to radians.
         */
        public PointF getStartPoint() {
            PointF point = new PointF();
            float radius = mPieRect.width() / 4.0f;
            point.x = (float) (mCenterPoint.x + radius * Math.cos(getMedianAngle(startAngle)));
            point.y = (float) (mCenterPoint.y + radius * Math.sin(getMedianAngle(startAngle)));
            return point;
        }

        public PointF getEndPoint() {
            PointF point = new PointF();
            float radius = mPieRect.width() / 4.0f;
            point.x = (float) (mCenterPoint.x + radius * Math.cos(getMedianAngle(endAngle)));
            point.y = (float) (mCenterPoint.y + radius * Math.sin(getMedianAngle(endAngle)));
            return point;
        }

        /**
         * Midpoint of the range, e.g. start 90 and end 179 give 134.5; used to place value labels.
         */
        public float getCenterAngle() {
            return startAngle + (endAngle - startAngle) / 2f;
        }

        private float getMedianAngle(float angle) {
            return (float) (angle * Math.PI / 180);
        }
    }

    /**
     * Example for a 1000×600 full rect: the margin is 200, giving a 600×600 square from x 200 to
     * 800.
     */
    protected void calculateRectangles() {
        RectF fullPieRect = new RectF();
        if (mFullRect.width() > mFullRect.height()) {//если круг "лежит"
            float margin = (mFullRect.width() - mFullRect.height()) / 2;
            fullPieRect.left = mFullRect.left + margin;
            fullPieRect.top = mFullRect.top;
            fullPieRect.right = mFullRect.right - margin;
            fullPieRect.bottom = mFullRect.bottom;
        } else {
            float margin = (mFullRect.height() - mFullRect.width()) / 2;
            fullPieRect.left = mFullRect.left;
            fullPieRect.top = mFullRect.top + margin;
            fullPieRect.right = mFullRect.right;
            fullPieRect.bottom = mFullRect.bottom - margin;
        }
        // With the default 1.06, the selected rect is the whole square and the pie is 600 / 1.06 ≈
        // 566 wide, inset about 17 on each side, so an enlarged slice still fits. The square makes
        // the vertical and horizontal margins equal, so which one goes to which side makes no
        // difference.
        if (mSelectSliceSize > 1f) {
            // Takes the new rect made in this call, so drawSelectedSlice's in-place inset does not
            // carry into the next frame.
            mSelectedSliceRect = fullPieRect;
            float verticalGrow = (mSelectedSliceRect.height() / mSelectSliceSize);
            float horizontalGrow = (mSelectedSliceRect.width() / mSelectSliceSize);
            float verticalMargin = (mSelectedSliceRect.height() - verticalGrow) / 2;
            float horizontalMargin = (mSelectedSliceRect.width() - horizontalGrow) / 2;

            mPieRect.left = mSelectedSliceRect.left + verticalMargin;
            mPieRect.top = mSelectedSliceRect.top + horizontalMargin;
            mPieRect.right = mSelectedSliceRect.right - verticalMargin;
            mPieRect.bottom = mSelectedSliceRect.bottom - horizontalMargin;
        } else {
            mPieRect = fullPieRect;
            float verticalGrow = (mPieRect.height() * mSelectSliceSize);
            float horizontalGrow = (mPieRect.width() * mSelectSliceSize);
            float verticalMargin = (mPieRect.height() - verticalGrow) / 2;
            float horizontalMargin = (mPieRect.width() - horizontalGrow) / 2;

            mSelectedSliceRect.left = mPieRect.left + verticalMargin;
            mSelectedSliceRect.top = mPieRect.top + horizontalMargin;
            mSelectedSliceRect.right = mPieRect.right - verticalMargin;
            mSelectedSliceRect.bottom = mPieRect.bottom - horizontalMargin;
        }

        mCenterPoint.x = mPieRect.left + mPieRect.width() / 2;
        mCenterPoint.y = mPieRect.top + mPieRect.height() / 2;

        // Example: a 566-wide pie with the 0.5 percent gives a radius of about 141.5.
        mCenterCircleRadius = (mPieRect.width() / 2 * mCenterCircleRadiusPercent);
    }

    /**
     * Keeps the pie at the full square and grows the selected rect outward, e.g. 600 at 1.06 adds
     * 18 on each side for 636. mCenterPoint and mCenterCircleRadius are left as they were.
     */
    protected void calculateRectangles(boolean selected) {
        if (mFullRect.width() > mFullRect.height()) {//если круг "лежит"
            float margin = (mFullRect.width() - mFullRect.height()) / 2;
            mPieRect.left = mFullRect.left + margin;
            mPieRect.top = mFullRect.top;
            mPieRect.right = mFullRect.right - margin;
            mPieRect.bottom = mFullRect.bottom;
        } else {
            float margin = (mFullRect.height() - mFullRect.width()) / 2;
            mPieRect.left = mFullRect.left;
            mPieRect.top = mFullRect.top + margin;
            mPieRect.right = mFullRect.right;
            mPieRect.bottom = mFullRect.bottom - margin;
        }

        float horMargin = (mPieRect.width() * mSelectSliceSize - mPieRect.width()) / 2;
        float vertMargin = (mPieRect.height() * mSelectSliceSize - mPieRect.height()) / 2;

        mSelectedSliceRect.left = mPieRect.left - horMargin;
        mSelectedSliceRect.top = mPieRect.top - vertMargin;
        mSelectedSliceRect.right = mPieRect.right + horMargin;
        mSelectedSliceRect.bottom = mPieRect.bottom + vertMargin;
    }

    /**
     * Example with four equal values and the 1° margin: each sweep is (360 − 4) / 4 = 89, with
     * starts at 0, 90, 180 and 270 and a 1° gap after each. Sweeps use the morphed values, so each
     * animation step redraws proportional sizes. A zero values sum makes the float division give
     * non-finite sweeps.
     */
    protected void calculateSlices() {
        mSlices = new Slice[mAdapter.getValuesCount()];
        float startAngle = 0;
        for (int i = 0; i < mSlices.length; ++i) {
            float sweepAngle = (ANGLES_COUNT - mAdapter.getValuesCount() * mAngleMargin) * mDataSet.getValueAtIndex(i, mMorphPercent) / mDataSet.getValuesSum(mMorphPercent);
            mSlices[i] = new Slice(startAngle, sweepAngle);
            // The color depends on the active state, so it is read again on every rebuild.
            mSlices[i].setFillColor(mDataSet.getSliceFillColor(i, mAdapter.isPointActive(i)));
            startAngle += sweepAngle + mAngleMargin;
        }
    }


    /**
     * Measures the touch clockwise from the point on the right edge at center height, matching
     * drawArc. The center is recomputed from mPieRect, not read from mCenterPoint.
     */
    protected float getAngle(PointF touchPoint) {
        PointF centerPoint = new PointF();
        PointF pointZero = new PointF();
        centerPoint.x = mPieRect.left + mPieRect.width() / 2;
        centerPoint.y = mPieRect.top + mPieRect.height() / 2;
        pointZero.x = mPieRect.right;
        pointZero.y = centerPoint.y;
        return angleBetween(centerPoint, pointZero, touchPoint);
    }

    /**
     * Converts a radius and an angle in degrees around mCenterPoint to a screen point; positive y
     * points down, so angles turn clockwise.
     */
    protected PointF getPointForAngle(float radius, float angle) {
        PointF point = new PointF();
        double x = mCenterPoint.x + radius * Math.cos((float) (angle * Math.PI / 180));
        point.x = (float) x;
        double y = mCenterPoint.y + radius * Math.sin((float) (angle * Math.PI / 180));
        point.y = (float) y;
        return point;
    }

    /**
     * atan2 is called with x first, so the raw difference lies in [−90°, 270°). Right of center
     * gives 90 − 90 = 0, below gives 90, left 180 and above −90. The adjustment lifts [−90, 0]
     * into [270, 360], so the result lies in (0, 360] and straight right yields 360, not 0.
     */
    protected float angleBetween(PointF center, PointF vertOne, PointF vertTwo) {
        float angle = (float) Math.toDegrees(
                Math.atan2(vertOne.x - center.x, vertOne.y - center.y) - Math.atan2(vertTwo.x - center.x, vertTwo.y - center.y));
        if (angle <= 0f && angle >= -90f) {
            angle += 360f;
        }
        return angle;
    }


    @Override
    protected void drawValues() {
        // Recomputed every frame, so changes to view size, selection ratio, morph percent or
        // active state appear without extra calls.
        calculateRectangles();
        calculateSlices();

        for (int i = 0; i < mSlices.length; i++) {
            Slice slice = mSlices[i];
            mFillPaint.setColor(slice.fillColor);
            if (mAdapter.isPointActive(i)) {
                drawSelectedSlice(slice);
            } else {
                mCanvas.drawArc(mPieRect, slice.startAngle, slice.sweepAngle, true, mFillPaint);
            }
        }

        // Drawn after the slices so the circle covers their inner part and leaves a ring.
        if (mDrawCenterCircle) drawCenterCircle();
        // Labels come last so they sit on top of the slices and the circle.
        if (mDrawValues) drawValuesOnSlices();
    }

    /**
     * An mSelectKind other than the two constants draws nothing for an active slice.
     */
    private void drawSelectedSlice(Slice slice) {
        switch (mSelectKind) {
            case SELECT_KIND_FILL: {
                mCanvas.drawArc(mSelectedSliceRect, slice.startAngle, slice.sweepAngle, true, mFillPaint);
                break;
            }

            case SELECT_KIND_STROKE: {
                // Insets by half the stroke width so the stroke, which is centered on the arc,
                // keeps its outer edge on the selected rect. The division is integer, so a width
                // of 9 gives 4. The shared rect stays changed for the rest of this frame.
                mSelectedSliceRect.left = mSelectedSliceRect.left + ((float) (mStrokeWidth / 2));
                mSelectedSliceRect.top = mSelectedSliceRect.top + ((float) (mStrokeWidth / 2));
                mSelectedSliceRect.right = mSelectedSliceRect.right - ((float) (mStrokeWidth / 2));
                mSelectedSliceRect.bottom = mSelectedSliceRect.bottom - ((float) (mStrokeWidth / 2));

                mStrokePaint.setColor(slice.fillColor);
                mStrokePaint.setStrokeWidth(mStrokeWidth);
                // Fills the slice at normal size, then draws only the outer arc (useCenter false,
                // no lines to the center) as the highlight band.
                mCanvas.drawArc(mPieRect, slice.startAngle, slice.sweepAngle, true, mFillPaint);
                mCanvas.drawArc(mSelectedSliceRect, slice.startAngle, slice.sweepAngle, false, mStrokePaint);
                break;
            }
        }
    }

    private void drawValuesOnSlices() {
        // Radius halfway between the center circle and the outer edge, e.g. 141.5 and 283 give
        // 212.25, so labels sit mid-ring.
        float valuesPointsRadius = mCenterCircleRadius + (mPieRect.width() / 2 - mCenterCircleRadius) / 2;
        for (int i = 0; i < mSlices.length; ++i) {
            PointF point = getPointForAngle(valuesPointsRadius, mSlices[i].getCenterAngle());
            // Uses mValuesTextPaint as drawCenterCircleText last set it up; before any selection,
            // the paint's default color and size apply.
            mCanvas.drawText(String.valueOf(mAdapter.getXLabel(i)), point.x, point.y, mValuesTextPaint);
        }
    }

    private void drawCenterCircle() {
        mCenterCirclePaint.setColor(mCenterCircleColor);
        mCanvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mCenterCircleRadius, mCenterCirclePaint);
        // mLastSelectedPointIndex comes from the base chart; -1 means no selection, so no text is
        // drawn.
        if (mLastSelectedPointIndex != -1) drawCenterCircleText();
    }

    private void drawCenterCircleText() {
        // Each newline in the label becomes a separate centered line.
        String[] lines = String.valueOf(mAdapter.getXLabel(mLastSelectedPointIndex)).split("\n");
        // Uses the selected slice's inactive fill color.
        mValuesTextPaint.setColor(mDataSet.getSliceFillColor(mLastSelectedPointIndex, false));
        mValuesTextPaint.setTextSize(Sizes.dpToPx(mValuesTextSize));

        Rect textRect = new Rect();
        // The height of a capital H serves as the line height, ignoring descenders.
        mValuesTextPaint.getTextBounds("H", 0, 1, textRect);
        float textHeight = textRect.height();
        // Spacing is 1.4 line heights. Example: height 40 gives spacing 56, and three lines total
        // 168. The first baseline is at center − 84 + 40 = center − 44, then center + 12 and
        // center + 68.
        float linespacing = textHeight * 0.4f + textHeight;
        float totalHeight = linespacing * lines.length;
        float yPosition = mCenterPoint.y - (totalHeight / 2f) + textHeight;

        for (int i = 0; i < lines.length; ++i) {
            mCanvas.drawText(lines[i], mCenterPoint.x, yPosition + i * linespacing, mValuesTextPaint);
        }
    }

    /**
     * Applied on the next draw of a selected slice in stroke mode.
     */
    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
    }

    /**
     * Expects SELECT_KIND_STROKE or SELECT_KIND_FILL.
     */
    public void setSelectKind(int strokeKind) {
        mSelectKind = strokeKind;
    }

    /**
     * Read by calculateRectangles on the next draw: above 1 it shrinks the normal pie, at or below
     * 1 it shrinks the selected area.
     */
    public void setSelectedSliceSize(float selectSize) {
        mSelectSliceSize = selectSize;
    }

    public void setCenterCircleTextSize(int textSizeDp) {
        mValuesTextSize = textSizeDp;
    }
}
