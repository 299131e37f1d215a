/*
 * Abstract Android view that lays out a chart area inside the view's padding and draws an optional
 * grid, value labels and borders around data that subclasses draw in drawValues. Each onDraw lets
 * the subclass prepare, widens the minimum section width to fit the X labels, derives paddings
 * from label sizes, then computes the visible rect, the scaled and shifted full rect, and the four
 * margin rects before drawing. Touch events go to a ChartGestureHandler built with this view as
 * its listener; its onScale, onPivotChanged, onMove and onUp callbacks change zoom, pan or the
 * selected point and call invalidate. animateNewData moves a progress value from 0 to 1 in steps
 * posted on the view's queue and passes each step to the morph and animating hooks.
 */
package ru.tordarix.chartlib.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.Serializable;

import ru.tordarix.chartlib.base.touch_events.ChartGestureHandler;
import ru.tordarix.chartlib.base.touch_events.ChartGestureListener;

public abstract class Chart<T extends DataSet> extends View implements ChartGestureListener, Serializable {

    /**
     * Delay between animation steps in milliseconds; it is also used as the step size, so a 300 ms
     * animation advances 16/300 of the way per step.
     */
    private static final long ANIMATION_FRAME_TIME = 16L;

    protected ChartAdapter<T> mAdapter;
    private ChartGestureHandler mGestureHandler;
    private OnPointSelectListener mOnPointSelectListener;

    /**
     * Morph progress from 0 to 1; it stays 1 until an animation starts, and the Animator sets it
     * through setMorphPercent.
     */
    protected float mMorphPercent = 1;

    /**
     * Area inside the paddings where the chart is shown.
     */
    protected Rect mVisibleRect;
    /**
     * Visible rect widened by mScaleValue and shifted by mPivotX; it has the same top and bottom
     * as the visible rect.
     */
    protected Rect mFullRect;
    protected Rect mChartRect;

    /**
     * The four margin rects are filled with mEmptyPaint after the values are drawn, so anything
     * outside mVisibleRect is covered.
     */
    private Rect mLeftEmptyRect;
    private Rect mTopEmptyRect;
    private Rect mRightEmptyRect;
    private Rect mBottomEmptyRect;
    /**
     * Horizontal zoom factor that onScale sets; 1 means the full rect is as wide as the visible
     * rect.
     */
    protected float mScaleValue = 1;

    private int mLeftPadding;
    private int mTopPadding;
    private int mRightPadding;
    private int mBottomPadding;

    /**
     * Horizontal pan offset of the full rect; onPivotChanged keeps it within half the extra width.
     */
    private int mPivotX = 0;

    /**
     * Index of the point under the finger, or -1 when no point is selected.
     */
    protected int mLastSelectedPointIndex = -1;

    /**
     * Canvas of the draw pass currently running; the drawing helpers use it, so they must only run
     * from onDraw.
     */
    protected Canvas mCanvas;

    protected Paint mGridPaint;
    protected Paint mTextPaint;
    protected Paint mEmptyPaint;

    private Rect mGridTextRect;
    private int mXValuesHeight;
    private int mYValuesWidth;
    /**
     * Each character stands for one digit; preparePaddings measures this mask to size the left
     * label column.
     */
    private String mXValuesTextMask = "###";

    //Флаги отображения сетки и осей по вертикали и горизонтали
    private boolean mDrawVerticalGrid = false;
    private boolean mDrawHorizontalGrid = false;

    //Флаги отрисовки границ области графика по сторонам
    private boolean mDrawLeftBorder = false;
    private boolean mDrawTopBorder = false;
    private boolean mDrawRightBorder = false;
    private boolean mDrawBottomBorder = false;

    //Флаги отображения осей по вертикали и горизонтали
    private boolean mDrawXValues = false;
    private boolean mDrawYValues = false;

    //Определяет возможность масштабировать данные
    private boolean mIsScaleEnabled = false;

    //Определение стиля границ графика
    protected int mBorderLineWidth = 5;

    //Определение стиля сетки графика
    protected int mGridLineWidth = 1;

    /**
     * Animation progress; the Animator clamps it to 1 on its last step.
     */
    private float mPercent = 0;

    //Цвет границы графика и сетки
    private int mBorderLineColor = Color.BLACK;
    private int mGridLineColor = Color.BLACK;

    //Цвет текст значений по горизотали и вертикали
    private int mXValuesTextColor = Color.BLACK;
    private int mYValuesTextColor = Color.BLACK;

    //минимальная ширина секции сетки по вертикали
    protected int mMinGridWidth = 50;
    /**
     * Number of horizontal sections, which gives count - 1 interior grid lines; it must be at
     * least 1 or getHorizontalGridPointsY gets a negative array size.
     */
    private int mHorizontalGridSectionsCount = 5;

    //Отступ значений от сетки
    protected int mValuesPadding = 10;


    public Chart(Context context) {
        super(context);
        prepare();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepare();
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        prepare();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (mAdapter == null) {
            // Without an adapter nothing is drawn; the helpers below read values from it.
            return;
        }
        mCanvas = canvas;
        // The order matters: the paddings depend on label sizes, and the rectangles depend on the
        // paddings.
        onStartDrawing();
        setMinimumVerticalSectionWidth();
        preparePaddings();
        prepareRectangles();

        //Рисуем сетку
        if (mDrawVerticalGrid) {
            drawVerticalGrid();
        }
        if (mDrawHorizontalGrid) {
            drawHorizontalGrid();
        }

        drawValues();

        //Рисуем пустые области
        canvas.drawRect(mTopEmptyRect, mEmptyPaint);
        canvas.drawRect(mBottomEmptyRect, mEmptyPaint);
        canvas.drawRect(mRightEmptyRect, mEmptyPaint);
        canvas.drawRect(mLeftEmptyRect, mEmptyPaint);

        //Рисуем подписи
        if (mDrawXValues) {
            drawXValues();
        }
        if (mDrawYValues) {
            drawYValues();
        }

        if (mDrawLeftBorder) {
            drawLeftBorder();
        }
        if (mDrawTopBorder) {
            drawTopBorder();
        }
        if (mDrawRightBorder) {
            drawRightBorder();
        }
        if (mDrawBottomBorder) {
            drawBottomBorder();
        }
    }


    private void drawLeftBorder() {
        prepareBorderPaint();
        mCanvas.drawLine(
                mVisibleRect.left, mVisibleRect.top,
                mVisibleRect.left, mVisibleRect.bottom,
                mGridPaint
        );
    }

    private void drawTopBorder() {
        prepareBorderPaint();
        mCanvas.drawLine(
                mVisibleRect.left, mVisibleRect.top,
                mVisibleRect.right, mVisibleRect.top,
                mGridPaint
        );
    }

    private void drawRightBorder() {
        prepareBorderPaint();
        mCanvas.drawLine(
                mVisibleRect.right, mVisibleRect.top,
                mVisibleRect.right, mVisibleRect.bottom,
                mGridPaint
        );
    }

    private void drawBottomBorder() {
        prepareBorderPaint();
        mCanvas.drawLine(
                mVisibleRect.left, mVisibleRect.bottom,
                mVisibleRect.right, mVisibleRect.bottom,
                mGridPaint
        );
    }

    protected void onStartDrawing() {
    }

    /**
     * Only sets the grid paint in this class; no vertical lines are drawn here.
     */
    protected void drawVerticalGrid() {
        prepareGridPaint();
    }

    protected void drawHorizontalGrid() {
        prepareGridPaint();
        float[] points = getHorizontalGridPointsY();
        // Lines run across the full rect rather than the visible one, and the margin rects later
        // cover the overhang.
        float left = mFullRect.left;
        float right = mFullRect.right;
        for (float value : points) {
            mCanvas.drawLine(left, value, right, value, mGridPaint);
        }
    }

    protected float[] getHorizontalGridPointsY() {
        float[] points = new float[mHorizontalGridSectionsCount - 1];
        // height() and the count are both ints, so the step is an integer quotient. For example,
        // height 500, count 5 and bottom 520 give a step of 100 and lines at 420, 320, 220 and
        // 120.
        float step = mFullRect.height() / mHorizontalGridSectionsCount;
        float top = mFullRect.bottom;
        for (int i = 0; i < points.length; i++) {
            points[i] = top - step * (i + 1);
        }
        return points;
    }

    protected abstract void drawValues();

    protected void drawXValues() {

    }

    protected void drawYValues() {
        float textHeight = getGridTextHeight();
        // Text is center-aligned, so each label is centered on a point mValuesPadding to the left
        // of the visible area.
        float xValue = mVisibleRect.left - mValuesPadding;
        float[] points = getHorizontalGridPointsY();
        int sectionsCount = points.length + 1;
        for (int i = 0; i < points.length; i++) {
            float min = mAdapter.getMinValue();
            float delta = (mAdapter.getMaxValue() - mAdapter.getMinValue()) / sectionsCount;
            // Each label uses the same section as its grid line. For example, min 0, max 1000 and
            // 5 sections give 200, 400, 600 and 800 from bottom to top.
            float value = min + delta * (i + 1);
            String valueString = String.valueOf(getXValueText(value));
            // Shifting the baseline down by half the text height vertically centers the label on
            // its grid line.
            mCanvas.drawText(valueString, xValue, points[i] + textHeight / 2, mTextPaint);
        }
    }

    private void prepareBorderPaint() {
        mGridPaint.setStrokeWidth(mBorderLineWidth);
        mGridPaint.setColor(mBorderLineColor);
    }

    private void prepareGridPaint() {
        mGridPaint.setColor(mGridLineColor);
        mGridPaint.setStrokeWidth(mGridLineWidth);
    }

    protected void preparePaddings() {
        // The left column holds the mask width plus padding on both sides, and the bottom row
        // holds one line of text plus padding on both sides. Both are recomputed on every draw.
        mYValuesWidth = getGridTextWidth(mXValuesTextMask) + mValuesPadding * 2;
        mXValuesHeight = getGridTextHeight() + mValuesPadding * 2;
        mLeftPadding = mDrawYValues ? getPaddingLeft() + mYValuesWidth : getPaddingLeft();
        mTopPadding = mDrawXValues ? getPaddingTop() + mValuesPadding : getPaddingTop();
        mRightPadding = mDrawYValues ? getPaddingRight() + mValuesPadding : getPaddingRight();
        mBottomPadding = mDrawXValues ? getPaddingBottom() + mXValuesHeight : getPaddingBottom();
    }

    protected void prepareRectangles() {
        mVisibleRect.left = mLeftPadding;
        mVisibleRect.top = mTopPadding;
        mVisibleRect.right = mCanvas.getWidth() - mRightPadding;
        mVisibleRect.bottom = mCanvas.getHeight() - mBottomPadding;

        int width = (int) (mVisibleRect.width() * mScaleValue);

        // The extra width is split evenly on both sides and then shifted by the pivot. For
        // example, a visible width of 400 at scale 1.5 gives a width of 600, so the left edge is
        // visible.left - 100 + mPivotX.
        mFullRect.left = mVisibleRect.left - ((width - mVisibleRect.width()) / 2) + mPivotX;
        mFullRect.right = mFullRect.left + width;
        mFullRect.top = mVisibleRect.top;
        mFullRect.bottom = mVisibleRect.bottom;

        // The margin rects fill the whole canvas outside mVisibleRect, and their corners overlap.
        mLeftEmptyRect.left = 0;
        mLeftEmptyRect.top = 0;
        mLeftEmptyRect.right = mVisibleRect.left;
        mLeftEmptyRect.bottom = mCanvas.getHeight();

        mTopEmptyRect.left = 0;
        mTopEmptyRect.top = 0;
        mTopEmptyRect.right = mCanvas.getWidth();
        mTopEmptyRect.bottom = mVisibleRect.top;

        mRightEmptyRect.left = mVisibleRect.right;
        mRightEmptyRect.top = 0;
        mRightEmptyRect.right = mCanvas.getWidth();
        mRightEmptyRect.bottom = mCanvas.getHeight();

        mBottomEmptyRect.left = 0;
        mBottomEmptyRect.top = mVisibleRect.bottom;
        mBottomEmptyRect.right = mCanvas.getWidth();
        mBottomEmptyRect.bottom = mCanvas.getHeight();
    }

    protected void prepare() {
        mVisibleRect = new Rect();
        mFullRect = new Rect();
        mGridTextRect = new Rect();

        // The gesture handler reports back to this view through the ChartGestureListener
        // callbacks.
        mGestureHandler = new ChartGestureHandler(this, this);

        mLeftEmptyRect = new Rect();
        mTopEmptyRect = new Rect();
        mRightEmptyRect = new Rect();
        mBottomEmptyRect = new Rect();
        mChartRect = new Rect();

        mEmptyPaint = new Paint();
        mEmptyPaint.setStyle(Paint.Style.FILL);
        mEmptyPaint.setColor(Color.WHITE);

        mTextPaint = new Paint();
        // Center alignment is what drawYValues relies on when it places labels at a single x
        // coordinate.
        mTextPaint.setTextSize(18);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setAntiAlias(true);

        mGridPaint = new Paint();
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setAntiAlias(true);
    }

    public void setDrawGrid(boolean flag) {
        mDrawVerticalGrid = mDrawHorizontalGrid = flag;
    }

    public void setDrawBorder(boolean flag) {
        mDrawLeftBorder = mDrawTopBorder = mDrawRightBorder = mDrawBottomBorder = flag;
    }

    public void setDrawValues(boolean flag) {
        mDrawXValues = mDrawYValues = flag;
    }

    public void setDrawXValues(boolean flag) {
        mDrawXValues = flag;
    }

    public void setDrawYValues(boolean flag) {
        mDrawYValues = flag;
    }

    public void setDrawVerticalGrid(boolean flag) {
        mDrawVerticalGrid = flag;
    }

    public void setDrawHorizontalGrid(boolean flag) {
        mDrawHorizontalGrid = flag;
    }

    public void setDrawLeftBorder(boolean flag) {
        mDrawLeftBorder = flag;
    }

    public void setDrawTopBorder(boolean flag) {
        mDrawTopBorder = flag;
    }

    public void setDrawRightBorder(boolean flag) {
        mDrawRightBorder = flag;
    }

    public void setDrawBottomBorder(boolean flag) {
        mDrawBottomBorder = flag;
    }

    public void setGridColor(int color) {
        mGridLineColor = color;
    }

    public void setGridLineWidth(int width) {
        mGridLineWidth = width;
    }

    public void setBottomGridValuesHeight(int height) {
        // preparePaddings overwrites this field on each draw.
        mXValuesHeight = height;
    }

    public void setLeftGridValuesWidth(int width) {
        mYValuesWidth = width;
    }

    public void setMinGridSectionWidth(int width) {
        mMinGridWidth = width;
    }

    public void setScaleEnabled(boolean flag) {
        mIsScaleEnabled = flag;
    }

    public void setHorizontalGridSectionsCount(int horizontalGridSectionsCount) {
        mHorizontalGridSectionsCount = horizontalGridSectionsCount;
    }

    public void setXValuesLength(int length) {
        // For example, a length of 4 gives "####", so the left label column is sized for four
        // characters.
        StringBuilder mask = new StringBuilder();
        for (int i = 0; i < length; i++) {
            mask.append("#");
        }
        mXValuesTextMask = mask.toString();
    }

    public void setAdapter(ChartAdapter<T> adapter) {
        mAdapter = adapter;
        invalidate();
    }

    public void setOnPointSelectListener(OnPointSelectListener onPointSelectListener) {
        mOnPointSelectListener = onPointSelectListener;
    }

    public void animateNewData() {
        animateNewData(300);
    }

    public void animateNewData(long time) {
        mPercent = 0;
        // The step equals the frame time divided by the duration. For 300 ms the step is about
        // 0.0533, so progress reaches 0.96 after 18 steps and about 1.013 on the 19th step, which
        // is then clamped to 1. A duration of 0 gives an infinite step, which finishes on the
        // first run.
        Animator animator = new Animator(ANIMATION_FRAME_TIME / (time * 1f));
        // The first step runs at once on the calling thread, and later steps are posted to the
        // view's queue.
        animator.run();
    }

    class Animator implements Runnable {
        private float mPercentForStep = 0;

        public Animator(float percentForStep) {
            mPercentForStep = percentForStep;
        }

        public void run() {
            mPercent += mPercentForStep;
            if (mPercent < 1) {
                // The same Runnable is reposted until progress reaches 1, and onDataChanged fires
                // only on that final step.
                postDelayed(this, ANIMATION_FRAME_TIME);
            } else {
                mPercent = 1;
                onDataChanged();
            }
            setMorphPercent(mPercent);
            onDataAnimating(mPercent);
            invalidate();
        }
    }

    protected void onDataAnimating(float mPercent) {

    }

    protected void onDataChanged() {

    }

    public ChartAdapter<T> getAdapter() {
        return mAdapter;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureHandler.onEvent(event);
        // Returning true keeps the view receiving the rest of the gesture's move and up events.
        return true;
    }

    @Override
    public void onScale(float percent) {
        if (mIsScaleEnabled) {
            mScaleValue = percent;
            invalidate();
        }
    }

    @Override
    public void onPivotChanged(int newPivotX) {
        if (mIsScaleEnabled) {
            mPivotX += newPivotX;
            // The limit is half the extra width from the last draw. For example, with full width
            // 600 and visible width 400 the pivot is held between -100 and 100.
            int max = (mFullRect.width() - mVisibleRect.width()) / 2;
            if (mPivotX > max) {
                mPivotX = max;
            }
            if (mPivotX < max * -1) {
                mPivotX = max * -1;
            }
            invalidate();
        }
    }

    @Override
    public void onMove(int x, int y) {
        int index = getPointIndex(x, y);
        // Listeners and the adapter are notified only when the index under the finger changes, so
        // moving within the same point does nothing.
        if (index != mLastSelectedPointIndex) {
            mLastSelectedPointIndex = index;
            if (mAdapter != null) {
                mAdapter.setActivePoint(index);
            }

            if (index == -1) {
                onPointDeselect();
            } else {
                PointF point = new PointF(x, y);
                // This class returns null here, and onPointSelect passes the value on to the
                // listener unchanged.
                PointF valuePoint = getValuePoint(index);
                onPointSelect(index, point, valuePoint);
            }
        }
    }

    protected abstract int getPointIndex(int x, int y);

    @Override
    public void onUp() {
        // Lifting the finger always clears the selection and notifies the listener, even if no
        // point was selected.
        mLastSelectedPointIndex = -1;
        if (mAdapter != null) {
            mAdapter.setActivePoint(mLastSelectedPointIndex);
        }
        onPointDeselect();
    }

    protected void onPointSelect(int index, PointF screenPoint, PointF valuePoint) {
        invalidate();
        if (mOnPointSelectListener != null) {
            mOnPointSelectListener.onSelect(mAdapter, index, screenPoint, valuePoint);
        }
    }

    protected void onPointDeselect() {
        invalidate();
        if (mOnPointSelectListener != null) {
            mOnPointSelectListener.onDeselect();
        }
    }

    public PointF getValuePoint(int index) {
        return null;
    }

    protected void setMorphPercent(float percent) {
        mMorphPercent = percent;
    }

    protected int getGridTextWidth(CharSequence text) {
        mTextPaint.getTextBounds(String.valueOf(text), 0, text.length(), mGridTextRect);
        return mGridTextRect.width();
    }

    protected int getGridTextHeight() {
        // The height of "S" is used as the line height of every label.
        mTextPaint.getTextBounds("S", 0, 1, mGridTextRect);
        return mGridTextRect.height();
    }

    private void setMinimumVerticalSectionWidth() {
        // This only ever raises mMinGridWidth, to the widest X label seen; it never lowers it.
        for (int i = 0; i < mAdapter.getValuesCount(); i++) {
            int width = getGridTextWidth(mAdapter.getXLabel(i));
            if (width > mMinGridWidth) mMinGridWidth = width;
        }
    }

    private CharSequence getXValueText(float value) {
        String metric = "";
        // Values of a billion or more and a million or more are scaled down and given a suffix,
        // and smaller values keep an empty suffix. For example, 3,200,000 becomes 3.2 and is
        // formatted as "3" with the " млн." suffix.
        if (value >= 1000000000) {
            metric = " млрд.";
            value = value / 1000000000f;
        } else if (value >= 1000000) {
            metric = " млн.";
            value = value / 1000000f;
        }
        // The format uses no decimals and the default locale.
        return String.format("%.0f %s", value, metric);
    }

}
