/*
 * Draws a radar chart: a square plot area centred in the padded view, concentric regular polygons
 * with one corner per value, spokes from the centre, one closed translucent polygon per data set,
 * and value labels along four axes. setAdapter captures the value count and allocates the ring
 * rectangles. onStartDrawing then fits the square, sizes the rings and draws the grid. drawValues
 * and drawLabels read that square and those rings, so they depend on that layout having been
 * computed first. With fewer than three values the layout step is skipped.
 */
package ru.tordarix.chartlib.custom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import ru.tordarix.chartlib.base.Chart;
import ru.tordarix.chartlib.base.ChartAdapter;
import ru.tordarix.chartlib.base.DataSet;
import ru.tordarix.chartlib.custom.data.RadarDataSet;

/**
 * This class represents Chart like "Radar" or "Web".
 */
public class RadarChart<T extends DataSet> extends Chart<T> {

    /**
     * When false, onStartDrawing skips the concentric polygons and spokes; drawVerticalGrid still
     * draws them regardless of this flag.
     */
    protected boolean mDrawGrid = true;

    protected Paint mGridPaint;
    protected int mGridStrokeWidth = 6;
    /**
     * Number of rings, counting the outer edge; a change takes effect only at the next setAdapter,
     * which sizes mGridRectangles from it.
     */
    protected int mGridLineCount = 6;

    /**
     * Corners per polygon, copied from the adapter in onDataSetChanged and not refreshed on its
     * own afterwards.
     */
    protected int mValuesCount;

    protected PointF mCenterPoint;
    /**
     * Square plot area after onStartDrawing; every radius used in this class is half its width.
     */
    protected RectF mFullRect;
    /**
     * One square per ring, all centred on mCenterPoint, with bounds set by
     * calculateGridRectangles.
     */
    protected RectF[] mGridRectangles;


    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ChartAdapter<T> adapterIn) {
        this.mAdapter = adapterIn;
        // Must follow the assignment because onDataSetChanged reads the new adapter.
        onDataSetChanged();
    }

    protected void onDataSetChanged() {
        mValuesCount = mAdapter.getValuesCount();
        // Fresh empty rectangles; their bounds are set only when calculateGridRectangles runs
        // during drawing.
        mGridRectangles = new RectF[mGridLineCount];
        for (int i = 0; i < mGridLineCount; i++)
            mGridRectangles[i] = new RectF();
    }

    @Override
    protected void prepare() {
        super.prepare();
        // The super setters are called directly because this class overrides both setters as
        // no-ops.
        super.setDrawHorizontalGrid(false);
        super.setDrawVerticalGrid(true);

        mGridPaint = new Paint();
        mGridPaint.setAntiAlias(true);
        mGridPaint.setColor(Color.RED);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setStrokeWidth(mGridStrokeWidth);

        mFullRect = new RectF();
        mCenterPoint = new PointF();
    }

    @Override
    public void setDrawGrid(boolean drawGrid) {
        this.mDrawGrid = drawGrid;
    }

    /**
     * Routes the base class's vertical grid request to the polygon grid, without checking
     * mDrawGrid.
     */
    @Override @Deprecated
    protected void drawVerticalGrid() {
        // Draw concentric polygons instead
        drawGrid();
    }

    @Override @Deprecated
    public void setDrawHorizontalGrid(boolean drawHorizontalGridIn) {
        // This kind of grid is impossible in the radar chart
        return;
    }

    @Override @Deprecated
    public void setDrawVerticalGrid(boolean drawVerticalGridIn) {
        // All grids in this class is "Vertical" by default, so don't use this setter
        return;
    }

    /**
     * Always reports index 0, whatever the touch position.
     */
    @Override
    protected int getPointIndex(int x, int y) {
        // No need for selection of point in this chart
        return 0;
    }

    /**
     * Index 0 is the outer ring at full width; any index i above 0 spans i/mGridLineCount of it.
     * With width 600 and 6 rings, index 0 has half-width 300 and index 2 has half-width 100, so
     * the innermost ring is index 1 rather than a point at the centre.
     */
    protected void calculateGridRectangles() {
        for (int i = 0; i < mGridRectangles.length; i++) {
            float k = i == 0 ? mFullRect.width() : ((mFullRect.width() / mGridLineCount) * i);
            k /= 2.0f;
            mGridRectangles[i].set(mCenterPoint.x - k, mCenterPoint.y - k,
                    mCenterPoint.x + k, mCenterPoint.y + k);
        }
    }

    /**
     * Draws a regular polygon inscribed in the circle of the rectangle's half-width, one edge per
     * value from angle step*i to step*(i+1); with 5 values the step is 72 degrees and the last
     * edge ends at 360, closing on the first corner.
     */
    protected void drawGridRect(RectF rectIn) {
        float angle = 360.0f / mValuesCount;
        for (int i = 0; i < mValuesCount; i++) {
            float startAngle = angle * i;

            float radius = rectIn.width() / 2.0f;
            PointF startPoint = getPointForAngle(startAngle, radius, rectIn.centerX(),
                    rectIn.centerY());
            PointF endPoint = getPointForAngle(startAngle + angle, radius, rectIn.centerX(),
                    rectIn.centerY());

            mCanvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, mGridPaint);
        }
    }

    /**
     * Converts degrees to radians; angle 0 points right and, since screen y grows downward,
     * positive angles turn clockwise, so -90 points straight up.
     */
    protected PointF getPointForAngle(float angle, float radius, float centerX, float centerY) {
        PointF result = new PointF();

        double _angle = angle * Math.PI / 180;
        result.x = (float) (centerX + radius * Math.cos((float) _angle));
        result.y = (float) (centerY + radius * Math.sin((float) _angle));

        return result;
    }

    /**
     * Spokes from the centre to each corner of the outer polygon, at the same angles drawGridRect
     * uses.
     */
    protected void drawGridSlices() {
        float angle = 360.0f / mValuesCount;
        for (int i = 0; i < mValuesCount; i++) {
            float startAngle = angle * i;
            PointF endPoint = getPointForAngle(startAngle, mFullRect.width() / 2.0f,
                    mFullRect.centerX(), mFullRect.centerY());
            mCanvas.drawLine(mFullRect.centerX(), mFullRect.centerY(), endPoint.x, endPoint.y,
                    mGridPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One label column per direction: up, right, down, left. These run after super.onDraw and
        // rely on the rings sized in onStartDrawing.
        drawLabels(-90);
        drawLabels(0);
        drawLabels(90);
        drawLabels(180);
    }

    @Override
    protected void onStartDrawing() {
        // A polygon needs at least three corners; below that nothing is laid out or drawn here,
        // and the base class's drawing start is skipped too.
        if (mValuesCount < 3) {
            return;
        }
        super.onStartDrawing();

        mFullRect.set(getPaddingLeft(), getPaddingTop(),
                mCanvas.getWidth() - getPaddingRight(),
                mCanvas.getHeight() - getPaddingBottom());

        mCenterPoint.x = mFullRect.centerX();
        mCenterPoint.y = mFullRect.centerY();

        // Only square chart allowed
        if (mFullRect.height() != mFullRect.width()) {
            // Half of the shorter side becomes the half-width of a square about the same centre.
            // Example: with no padding on an 800 by 600 canvas, the centre is (400, 300), the
            // half-width is 300, and the square runs from x 100 to 700 and y 0 to 600.
            float minEdge = Math.min(mFullRect.width(), mFullRect.height());
            minEdge /= 2.0f;

            mCenterPoint.x = mFullRect.centerX();
            mCenterPoint.y = mFullRect.centerY();

            mFullRect.set(mCenterPoint.x - minEdge, mCenterPoint.y - minEdge,
                    mCenterPoint.x + minEdge, mCenterPoint.y + minEdge);
        }

        // Rings must be sized from the final square before the grid is drawn.
        calculateGridRectangles();
        if (mDrawGrid) drawGrid();
    }

    protected void drawGrid() {
        for (RectF rectF : mGridRectangles) {
            drawGridRect(rectF);
        }
        drawGridSlices();
    }

    @Override
    protected void drawValues() {
        for (int i = 0; i < mAdapter.getDataSetCount(); i++) {
            // Every data set must be a RadarDataSet, or this cast throws ClassCastException.
            RadarDataSet dataSet = (RadarDataSet) mAdapter.getDataSet(i);
            float maxValueInSet = dataSet.getMaxValue();
            int valuesCount = dataSet.getValuesCount();
            float[] morphedValues = new float[valuesCount];
            for (int j = 0; j < valuesCount; j++) {
                // Values are read at mMorphPercent rather than raw; the set decides how that
                // parameter changes them.
                morphedValues[j] = dataSet.getValueAtIndex(j, mMorphPercent);
            }

            int setColor = dataSet.getSetColor();
            // Alpha 180 of 255 keeps the set's colour but lets the grid show through the fill.
            int setColorHalfTransparent =
                    Color.argb(180, Color.red(setColor), Color.green(setColor),
                            Color.blue(setColor));

            drawOneValuesSet(morphedValues, maxValueInSet, setColorHalfTransparent,
                    setColor);
        }
    }

    /**
     * Each value is placed on the adapter's min..max scale, the one the ring labels use, so the
     * maximum reaches the outer ring. Example: half-width 300, min 0, value 5 and max 10 give
     * radius 150. values must hold at least mValuesCount entries.
     */
    protected void drawOneValuesSet(float[] values, float maxValueOfSet, int colorFill,
                                        int colorLine) {
        PointF[] points = new PointF[mValuesCount];

        for (int i = 0; i < mValuesCount; i++) {
            float percent = (values[i] - mAdapter.getMinValue())
                    / (mAdapter.getMaxValue() - mAdapter.getMinValue());
            points[i] = getPointForAngle(360.0f / mValuesCount * i,
                    mFullRect.width() / 2.0f * percent, mFullRect.centerX(),
                    mFullRect.centerY());
        }

        Path path = new Path();
        // Corners are joined in value order and closed back to the first.
        path.moveTo(points[0].x, points[0].y);
        for (int i = 1; i < mValuesCount; i++) {
            path.lineTo(points[i].x, points[i].y);
        }
        path.close();

        Paint linePaint = new Paint();
        linePaint.setColor(colorLine);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5);
        linePaint.setAntiAlias(true);
        // The outline is drawn first, so the translucent fill drawn next covers the inner half of
        // its stroke.
        mCanvas.drawPath(path, linePaint);

        Paint fillPaint = new Paint();
        fillPaint.setColor(colorFill);
        fillPaint.setStyle(Paint.Style.FILL);
        mCanvas.drawPath(path, fillPaint);

        // The same paint, switched to fill, draws the solid corner dots of radius 8.
        linePaint.setStyle(Paint.Style.FILL);

        for (int i = 0; i < mValuesCount; i++) {
            PointF point = points[i];
            mCanvas.drawCircle(point.x, point.y, 8, linePaint);
        }
    }

    /**
     * Labels the even-indexed rings along one direction; with 6 rings those are indexes 0, 2 and
     * 4, at full, 2/6 and 4/6 of the radius. Each label maps a ring radius back to the adapter's
     * scale: min 0, max 10, radius 300 and ring radius 100 give 3.33.
     */
    protected void drawLabels(float angle) {
        float radius = mFullRect.width() / 2.0f;

        Paint labelsPaint = new Paint();
        labelsPaint.setColor(Color.RED);
        labelsPaint.setTextSize(18);
        labelsPaint.setAntiAlias(true);
        // STROKE draws the text glyphs as outlines.
        labelsPaint.setStyle(Paint.Style.STROKE);
        labelsPaint.setTextAlign(Paint.Align.CENTER);

        for (int i = 0; i < mGridRectangles.length; i++) {
            if (i % 2 != 0) {
                continue;
            }
            float gridRadius = mGridRectangles[i].width() / 2.0f;

            float value = mAdapter.getMinValue() +
                    ((mAdapter.getMaxValue() - mAdapter.getMinValue()) /
                            radius) * gridRadius;

            // Formats with the default locale, so the decimal separator can vary by device.
            String label = String.format("%.2f", value);
            PointF point =
                    getPointForAngle(angle, gridRadius, mFullRect.centerX(), mFullRect.centerY());
            mCanvas.drawText(label, point.x, point.y, labelsPaint);
        }

        // The centre shows the minimum value; it is drawn once per call, so four times per frame
        // at the same spot.
        String label = String.format("%.2f", mAdapter.getMinValue());
        mCanvas.drawText(label, mFullRect.centerX(), mFullRect.centerY(), labelsPaint);
    }

    /**
     * Left empty because horizontal grid lines do not apply to this chart.
     */
    @Override @Deprecated
    protected void drawHorizontalGrid() {

    }
}
