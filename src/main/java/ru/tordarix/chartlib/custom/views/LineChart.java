/*
 * Draws every data set as a straight or smoothed line through evenly spaced points, optionally
 * filled down to the bottom edge, with a circle on each point. setAdapter records the point count,
 * and onStartDrawing fixes the x positions in the shared mPoints array. drawValues then overwrites
 * the y values for each data set before drawing its line and circles, so mPoints only holds the
 * set currently being drawn. Subclasses can adjust the paints through the modifyLinePaint and
 * modifyFillPaint hooks. Grid lines and x labels reuse the x positions in mPoints.
 */
package ru.tordarix.chartlib.custom.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;

import java.util.List;

import ru.tordarix.chartlib.base.Chart;
import ru.tordarix.chartlib.base.ChartAdapter;
import ru.tordarix.chartlib.custom.data.LineDataSet;

public class LineChart extends Chart<LineDataSet> {

    private static final float GRAPH_SMOOTHNES = 0.15f;

    /**
     * x positions are shared by all data sets. The y values belong to whichever data set was
     * calculated last.
     */
    private PointF[] mPoints;
    private Paint mLinePaint;
    private Paint mFillPaint;
    private Paint mCirclePaint;
    private Paint mCircleStrokePaint;
    private int mPointsCount;
    private float mValueWidth;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ChartAdapter<LineDataSet> adapter) {
        super.setAdapter(adapter);
        mPointsCount = adapter.getValuesCount();
    }

    @Override
    protected void prepare() {
        super.prepare();
        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setAntiAlias(true);
        mFillPaint = new Paint();
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setAntiAlias(true);
        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setAntiAlias(true);
        mCircleStrokePaint = new Paint();
        mCircleStrokePaint.setStyle(Paint.Style.STROKE);
        mCircleStrokePaint.setAntiAlias(true);
    }

    @Override
    protected int getPointIndex(int x, int y) {
        // y is ignored. Requires mPoints from onStartDrawing.
        if(mAdapter == null) return -1;
        int i1 = 0, i2;
        float x1 = Float.MIN_VALUE, x2;
        x2 = x;
        // advance until the first point at or right of x, then pick the nearer neighbour
        while(x1 < x2 && i1 < mPointsCount){
            x1 = mPoints[i1].x;
            i1++;
        }
        i2 = clampIndex(i1 - 2);
        i1 = clampIndex(i1 - 1);
        return (mPoints[i1].x - x2) < (x2 - mPoints[i2].x) ? i1 : i2;
    }

    @Override
    protected void onStartDrawing() {
        super.onStartDrawing();
        // Count minus one gaps, so the first point sits on the left edge and the last on the right
        // edge. Example: width 600 with 4 points puts x at 0, 200, 400 and 600 from the left. This
        // needs at least two points for a finite spacing.
        mValueWidth = (float) mFullRect.width() / (mPointsCount - 1);
        mPoints = new PointF[mPointsCount];
        for (int i = 0; i < mPoints.length; i++){
            mPoints[i] = new PointF();
            mPoints[i].x = getPointX(i);
        }
    }

    @Override
    protected void drawValues() {
        for (int i = 0; i < mAdapter.getDataSetCount(); i++) {
            LineDataSet dataSet = mAdapter.getDataSet(i);
            calculatePoints(dataSet);
            // The line must come after calculatePoints, because both path builders read y from
            // mPoints.
            drawLine(dataSet);
            drawCircles(dataSet);
        }
    }

    private void calculatePoints(LineDataSet dataSet) {
        for (int j = 0; j < mPoints.length; j++) {
            mPoints[j].y = getPointY(dataSet, j);
        }
    }

    private void drawCircles(LineDataSet dataSet) {
        for (int j = 0; j < mPointsCount; j++) {
            boolean active = mAdapter.isPointActive(j);
            int pointColor = dataSet.getPointColor(j, active);
            int pointStrokeColor = dataSet.getPointStrokeColor(j, active);
            int pointStrokeWidth = dataSet.getPointStrokeWidth(j, active);
            int pointRadius = dataSet.getPointRadius(j, active);

            mCirclePaint.setColor(pointColor);
            mCircleStrokePaint.setColor(pointStrokeColor);
            mCircleStrokePaint.setStrokeWidth(pointStrokeWidth);
            // Fill and stroke use the same radius, so the stroke rings the filled circle.
            mCanvas.drawCircle(mPoints[j].x, mPoints[j].y, pointRadius, mCirclePaint);
            mCanvas.drawCircle(mPoints[j].x, mPoints[j].y, pointRadius, mCircleStrokePaint);
        }
    }

    private void drawLine(LineDataSet dataSet) {
        Path path;
        if (dataSet.isCubic()) {
            path = createSmoothPath();
        } else{
            path = createPath();
        }
        int lineColor = dataSet.getLineColor();
        int fillColor = dataSet.getFillColor();

        mLinePaint.setColor(lineColor);
        mLinePaint.setStrokeWidth(dataSet.getLineWidth());
        mFillPaint.setColor(fillColor);

        // Hook runs after the data set's colour and width are applied, so a subclass can override
        // them for this set.
        modifyLinePaint(mLinePaint);

        mCanvas.drawPath(path, mLinePaint);
        if (dataSet.isFilled()) {
            // The stroked path is extended down to the bottom-right corner and back along the
            // bottom, so the fill covers the area under the line. It is drawn after, and on top
            // of, the line.
            path.lineTo(mFullRect.right, mFullRect.bottom);
            path.lineTo(mFullRect.left, mFullRect.bottom);
            path.close();
            modifyFillPaint(mFillPaint);
            mCanvas.drawPath(path, mFillPaint);
        }
    }

    private Path createPath(LineDataSet dataSet) {
        Path path = new Path();
        path.moveTo(getPointX(0), getPointY(dataSet, 0));
        for (int j = 1; j < mPointsCount; j++) {
            drawPathLine(path, j, dataSet);
        }
        return path;
    }

    private Path createPath(List<Point> points) {
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int j = 1; j < points.size(); j++) {
            Point point = points.get(j);
            path.lineTo(point.x, point.y);
        }
        return path;
    }


    private Path createPath(){
        Path path = new Path();
        // Straight segments between consecutive points in mPoints.
        path.moveTo(mPoints[0].x, mPoints[0].y);
        for(int i = 1; i < mPoints.length; i++){
            path.lineTo(mPoints[i].x, mPoints[i].y);
        }
        return path;
    }

    private void drawPathLine(Path path, int valueIndex, LineDataSet dataSet) {
        path.lineTo(getPointX(valueIndex), getPointY(dataSet, valueIndex));
    }

    private Path createSmoothPath(){
        Path path = new Path();
        path.moveTo(mPoints[0].x, mPoints[0].y);
        // Builds one cubic segment per pair of neighbouring points. clampIndex repeats the first
        // or last point where a neighbour falls outside the array.
        for (int i = 0; i < mPoints.length - 1; i++){
            PointF previousPoint = mPoints[i];
            PointF currentPoint = mPoints[clampIndex(i + 1)];
            PointF afterNextPoint = mPoints[clampIndex(i + 2)];
            PointF beforePreviousPoint = mPoints[clampIndex(i - 1)];
            addCubicLine(path, previousPoint, currentPoint, afterNextPoint, beforePreviousPoint);
        }
        return path;
    }

    private void addCubicLine(Path path, PointF previousPoint, PointF currentPoint, PointF afterNextPoint, PointF beforePreviousPoint) {
        float s = GRAPH_SMOOTHNES;
        // Each control point follows the line through the endpoint's neighbours, scaled by s.
        // Example: points (0,0), (100,100) and (200,0) give the segment 0→1 control points (15,15)
        // and (70,100).
        path.cubicTo(
                previousPoint.x + (currentPoint.x - beforePreviousPoint.x) * s,
                previousPoint.y + (currentPoint.y - beforePreviousPoint.y) * s,
                currentPoint.x - (afterNextPoint.x - previousPoint.x) * s,
                currentPoint.y - (afterNextPoint.y - previousPoint.y) * s,
                currentPoint.x,
                currentPoint.y
        );
    }

    private float getPointX(int index) {
        return (float) mFullRect.left + mValueWidth * index;
    }

    private int getPointY(LineDataSet dataSet, int index) {
        float maxValue = mAdapter.getMaxValue();
        float minValue = mAdapter.getMinValue();
        float value = dataSet.getValueAtIndex(index, mMorphPercent);
        // Screen y grows downward, so the height is subtracted from the bottom. maxValue maps to
        // top and minValue to bottom.
        return mFullRect.top + (mFullRect.height() - getValueHeight(value, maxValue, minValue));
    }

    private int clampIndex(int index){
        int maxIndex = mPointsCount - 1;
        // Keeps neighbour lookups within [0, count-1].
        return index > maxIndex ? maxIndex : index < 0 ? 0 : index;
    }

    private int getValueHeight(float value, float maxValue, float minValue){
        return (int) (mFullRect.height() * ((value - minValue) / (maxValue - minValue)));
    }

    @Override
    protected void drawVerticalGrid() {
        super.drawVerticalGrid();
        // Example: mMinGridWidth 150 and spacing 200 give 1.75, truncated to 1, so every point
        // gets a line.
        int step = (int) (mMinGridWidth / mValueWidth + 1);
        for (int i = 0; i < mPointsCount ; i = i + step) {
            float x = mPoints[i].x;
            mCanvas.drawLine(x, mFullRect.top, x, mFullRect.bottom, mGridPaint);
        }
    }

    @Override
    protected void drawXValues(){
        super.drawXValues();
        int step = (int) (mMinGridWidth / mValueWidth + 1);
        for(int i = 0; i < mPointsCount; i = i + step){
            float xValuePos = mPoints[i].x;
            String xString = String.valueOf(mAdapter.getXLabel(i));
            mCanvas.drawText(xString, xValuePos, mFullRect.bottom + 20, mTextPaint);
        }
    }

    /**
     * Empty hooks for subclasses. The fill hook is called only for filled data sets, just before
     * the fill is drawn.
     */
    protected void modifyLinePaint(Paint linePaint){

    }
    protected void modifyFillPaint(Paint fillPaint){

    }
}
