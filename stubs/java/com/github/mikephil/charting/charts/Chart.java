// Stand-in for the chart library MPAndroidChart 3.1 (com.github.mikephil.charting): it is served
// by JitPack only, not by Maven Central. Written from the app's call sites; only the members the
// app uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Base chart view: keeps the data, the selected value and the listener; a tap selects the entry
 * under the finger (subclasses find it) and reports it to the listener.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    protected Highlight highlight;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private OnChartValueSelectedListener listener;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() { return data; }

    /** Sets new data, clears the selection and redraws. */
    public void setData(T data) {
        this.data = data;
        this.highlight = null;
        invalidate();
    }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    /** Text shown while the chart has no data; an empty text shows nothing. */
    public void setNoDataText(String text) {
        this.noDataText = text;
        invalidate();
    }

    /** With touch off, taps select nothing. */
    public void setTouchEnabled(boolean enabled) { this.touchEnabled = enabled; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { this.listener = l; }

    /** Selects the first given value, or clears the selection for null/empty; the listener is not told. */
    public void highlightValues(Highlight[] highs) {
        highlight = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    /** No animation here: the chart is simply redrawn in its final state. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        invalidate();
    }

    /** The value under the touch point, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** The entry a highlight refers to, or null. */
    protected abstract Entry getEntryForHighlight(Highlight h);

    protected abstract boolean hasDrawableData();

    protected abstract void drawChart(Canvas canvas);

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || !hasDrawableData()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                textPaint.setColor(Color.rgb(247, 189, 51));
                textPaint.setTextSize(dp(12f));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        drawChart(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || !hasDrawableData()) return super.onTouchEvent(event);
        // The library detects a single tap among its drag and pinch gestures, and a tap on the
        // value already highlighted clears the selection with onNothingSelected. Here every
        // release selects, even one after a move, and the same entry is reported again.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            Entry e = h == null ? null : getEntryForHighlight(h);
            if (e == null) {
                highlight = null;
                if (listener != null) listener.onNothingSelected();
            } else {
                highlight = h;
                if (listener != null) listener.onValueSelected(e, h);
            }
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
