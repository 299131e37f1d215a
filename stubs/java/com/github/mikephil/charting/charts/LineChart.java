// Stand-in for the chart library MPAndroidChart 3.1 (com.github.mikephil.charting): it is served
// by JitPack only, not by Maven Central. Written from the app's call sites; only the members the
// app uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Line chart: lines through the entries (straight or smoothed), dots at the entries, Y labels on
 * the enabled sides and X labels at every granularity step (text from the X axis formatter when
 * set). A tap selects the nearest entry.
 */
public class LineChart extends Chart<LineData> {
    private static final int Y_LABEL_COUNT = 6;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat defaultFormat = new DecimalFormat("###,###,##0.##");
    private boolean drawBorders;

    // Plot geometry of the last layout: value ranges and the content rectangle.
    private float xMin, xMax, yMin, yMax;
    private float left, top, right, bottom;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
        invalidate();
    }

    @Override
    protected boolean hasDrawableData() {
        for (LineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) return true;
        }
        return false;
    }

    private String axisLabel(AxisBase axis, float value) {
        return axis.getValueFormatter() != null
                ? axis.getValueFormatter().getFormattedValue(value, axis)
                : defaultFormat.format(value);
    }

    /**
     * There are always six Y labels at equal fifths of the padded range: data 0..100 gives -10,
     * 14, 38, 62, 86, 110. The library's axis picks a rounded interval for its label count
     * instead.
     */
    private float yTick(int i) {
        return yMin + (yMax - yMin) * i / (Y_LABEL_COUNT - 1);
    }

    /** Works out value ranges and the content rectangle for the current size and data. */
    private void layoutChart() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        float lo = Float.MAX_VALUE;
        float hi = -Float.MAX_VALUE;
        // Every set is plotted against one Y range, and both axes label that range. The library
        // gives each set an axis dependency and scales the right axis from the sets that depend on
        // it.
        for (LineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                lo = Math.min(lo, e.getY());
                hi = Math.max(hi, e.getY());
            }
        }
        xMin -= xAxis.getSpaceMin();
        xMax += xAxis.getSpaceMax();
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        float pad = hi > lo ? (hi - lo) * 0.1f : Math.max(1f, Math.abs(hi) * 0.1f);
        yMin = lo - pad;
        yMax = hi + pad;

        textPaint.setTextSize(dp(10f));
        float gapPx = dp(4f);
        left = gapPx;
        right = getWidth() - gapPx;
        top = gapPx;
        bottom = getHeight() - gapPx;
        if (axisLeft.isEnabled()) left += labelWidth() + gapPx;
        if (axisRight.isEnabled()) right -= labelWidth() + gapPx;
        if (xAxis.isEnabled()) {
            float h = textPaint.getTextSize() + gapPx;
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom -= h; else top += h;
        }
    }

    private float labelWidth() {
        float w = 0f;
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            w = Math.max(w, textPaint.measureText(axisLabel(axisLeft, yTick(i))));
        }
        return w;
    }

    private float px(float x) { return left + (x - xMin) / (xMax - xMin) * (right - left); }

    private float py(float y) { return bottom - (y - yMin) / (yMax - yMin) * (bottom - top); }

    @Override
    protected void drawChart(Canvas canvas) {
        layoutChart();
        if (right <= left || bottom <= top) return;
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas);
        if (drawBorders) {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(dp(1f));
            linePaint.setColor(Color.BLACK);
            canvas.drawRect(left, top, right, bottom, linePaint);
        }
        List<LineDataSet> sets = data.getDataSets();
        for (LineDataSet set : sets) drawLine(canvas, set);
        if (highlight != null) {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(dp(1f));
            linePaint.setColor(Color.rgb(255, 187, 115));
            canvas.drawLine(px(highlight.getX()), top, px(highlight.getX()), bottom, linePaint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean leftSide) {
        if (!axis.isEnabled()) return;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1f));
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextSize(dp(10f));
        textPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textX = leftSide ? left - dp(4f) : right + dp(4f);
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float v = yTick(i);
            float y = py(v);
            if (axis.isDrawGridLinesEnabled()) {
                linePaint.setColor(Color.LTGRAY);
                canvas.drawLine(left, y, right, y, linePaint);
            }
            canvas.drawText(axisLabel(axis, v), textX, y + textPaint.getTextSize() / 3f, textPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            linePaint.setColor(Color.GRAY);
            float x = leftSide ? left : right;
            canvas.drawLine(x, top, x, bottom, linePaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) return;
        boolean atBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float step = xAxis.isGranularityEnabled() && xAxis.getGranularity() > 0f ? xAxis.getGranularity() : 1f;
        while ((xMax - xMin) / step > 100f) step *= 2f;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1f));
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextSize(dp(10f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        float textY = atBottom ? bottom + dp(2f) + textPaint.getTextSize() : top - dp(4f);
        // One label per step from the first step inside the range, in ascending x.
        for (float x = (float) Math.ceil(xMin / step) * step; x <= xMax; x += step) {
            float p = px(x);
            if (xAxis.isDrawGridLinesEnabled()) {
                linePaint.setColor(Color.LTGRAY);
                canvas.drawLine(p, top, p, bottom, linePaint);
            }
            String label = axisLabel(xAxis, x);
            if (xAxis.isAvoidFirstLastClippingEnabled()) {
                float half = textPaint.measureText(label) / 2f;
                p = Math.max(half, Math.min(getWidth() - half, p));
            }
            canvas.drawText(label, p, textY, textPaint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            linePaint.setColor(Color.GRAY);
            float y = atBottom ? bottom : top;
            canvas.drawLine(left, y, right, y, linePaint);
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set) {
        int n = set.getEntryCount();
        if (n == 0) return;
        Path path = new Path();
        Entry prev = set.getEntryForIndex(0);
        path.moveTo(px(prev.getX()), py(prev.getY()));
        for (int i = 1; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = (px(prev.getX()) + px(e.getX())) / 2f;
                path.cubicTo(midX, py(prev.getY()), midX, py(e.getY()), px(e.getX()), py(e.getY()));
            } else {
                path.lineTo(px(e.getX()), py(e.getY()));
            }
            prev = e;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(px(prev.getX()), bottom);
            fill.lineTo(px(set.getEntryForIndex(0).getX()), bottom);
            fill.close();
            linePaint.setStyle(Paint.Style.FILL);
            // The fill takes the line colour at alpha 0x55. The library uses the set's own fill
            // colour, a separate setting with its own default.
            linePaint.setColor((set.getColor() & 0x00FFFFFF) | 0x55000000);
            canvas.drawPath(fill, linePaint);
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        linePaint.setColor(set.getColor());
        canvas.drawPath(path, linePaint);

        ValueFormatter formatter = data.getValueFormatter();
        linePaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX());
            float y = py(e.getY());
            if (set.getCircleRadius() > 0f) {
                linePaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), linePaint);
                if (set.getCircleHoleRadius() > 0f && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    linePaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), linePaint);
                }
            }
            if (set.getValueTextSize() > 0f) {
                textPaint.setColor(data.getValueTextColor());
                textPaint.setTextSize(dp(set.getValueTextSize()));
                String text = formatter != null ? formatter.getFormattedValue(e.getY()) : defaultFormat.format(e.getY());
                canvas.drawText(text, x, y - dp(set.getCircleRadius()) - dp(3f), textPaint);
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // The nearest entry by screen distance in any set wins, however far away the tap is. The
        // library's highlighter picks by the closest x value first and ignores taps beyond its
        // maximum highlight distance.
        layoutChart();
        Highlight best = null;
        double bestDistance = Double.MAX_VALUE;
        List<LineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            LineDataSet set = sets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                double d = Math.hypot(px(e.getX()) - x, py(e.getY()) - y);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        List<LineDataSet> sets = data.getDataSets();
        if (h.getDataSetIndex() < 0 || h.getDataSetIndex() >= sets.size()) return null;
        LineDataSet set = sets.get(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == h.getX() && e.getY() == h.getY()) return e;
        }
        return null;
    }
}
