// Stand-in for the chart library MPAndroidChart 3.1 (com.github.mikephil.charting): it is served
// by JitPack only, not by Maven Central. Written from the app's call sites; only the members the
// app uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Donut chart: slices clockwise from the top in the data set's colours, a white hole with the
 * centre text, value labels (percentages when percent values are on). A tap inside the circle
 * selects the slice under the finger.
 */
public class PieChart extends Chart<PieData> {
    private static final float START_ANGLE = 270f;
    private static final float HOLE_RATIO = 0.5f;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean drawEntryLabels = true;
    private boolean rotationEnabled = true;
    private boolean usePercentValues;
    private float entryLabelTextSize = 13f;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
        invalidate();
    }

    /** Stored only: this chart does not rotate. */
    public boolean isRotationEnabled() { return rotationEnabled; }

    public void setRotationEnabled(boolean enabled) { this.rotationEnabled = enabled; }

    /** When on, slice value labels show each slice's percentage of the total. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
        invalidate();
    }

    public void setEntryLabelTextSize(float size) { this.entryLabelTextSize = size; }

    public CharSequence getCenterText() { return centerText; }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextColor(int color) { this.centerTextColor = color; }

    public void setCenterTextSize(float size) { this.centerTextSize = size; }

    private PieDataSet dataSet() { return data == null ? null : data.getDataSet(); }

    private float total(PieDataSet set) {
        float sum = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) sum += Math.abs(set.getEntryForIndex(i).getY());
        return sum;
    }

    private float radius(PieDataSet set) {
        return Math.max(0f, Math.min(getWidth(), getHeight()) / 2f - dp(set.getSelectionShift()) - dp(2f));
    }

    @Override
    protected boolean hasDrawableData() {
        PieDataSet set = dataSet();
        return set != null && set.getEntryCount() > 0 && total(set) > 0f;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = dataSet();
        float total = total(set);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius(set);
        if (r <= 0f) return;
        float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / r);
        int selected = highlight == null ? -1 : (int) highlight.getX();

        float angle = START_ANGLE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
            float ox = cx;
            float oy = cy;
            // The selected slice is moved outward along its middle angle by the selection shift,
            // while MPAndroidChart instead draws it with a radius enlarged by that shift.
            if (i == selected) {
                double mid = Math.toRadians(angle + sweep / 2f);
                ox += (float) Math.cos(mid) * dp(set.getSelectionShift());
                oy += (float) Math.sin(mid) * dp(set.getSelectionShift());
            }
            oval.set(ox - r, oy - r, ox + r, oy + r);
            slicePaint.setStyle(Paint.Style.FILL);
            slicePaint.setColor(set.getColor(i));
            float g = sweep > gap * 2f ? gap : 0f;
            canvas.drawArc(oval, angle + g / 2f, sweep - g, true, slicePaint);
            angle += sweep;
        }

        slicePaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r * HOLE_RATIO, slicePaint);

        drawLabels(canvas, set, total, cx, cy, r);
        drawCenterText(canvas, cx, cy);
    }

    private void drawLabels(Canvas canvas, PieDataSet set, float total, float cx, float cy, float r) {
        boolean values = set.getValueTextSize() > 0f;
        if (!values && !drawEntryLabels) return;
        ValueFormatter formatter = data.getValueFormatter();
        textPaint.setTextAlign(Paint.Align.CENTER);
        float labelRadius = r * (1f + HOLE_RATIO) / 2f;
        float angle = START_ANGLE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getY()) / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) Math.cos(mid) * labelRadius;
            float y = cy + (float) Math.sin(mid) * labelRadius;
            if (values) {
                float v = usePercentValues ? e.getY() / total * 100f : e.getY();
                textPaint.setColor(data.getValueTextColor());
                textPaint.setTextSize(dp(set.getValueTextSize()));
                canvas.drawText(formatter != null ? formatter.getFormattedValue(v) : String.valueOf(v), x, y, textPaint);
                y += textPaint.getTextSize();
            }
            if (drawEntryLabels && e.getLabel() != null) {
                textPaint.setColor(Color.WHITE);
                textPaint.setTextSize(dp(entryLabelTextSize));
                canvas.drawText(e.getLabel(), x, y, textPaint);
            }
            angle += sweep;
        }
    }

    private void drawCenterText(Canvas canvas, float cx, float cy) {
        if (centerText.length() == 0) return;
        textPaint.setColor(centerTextColor);
        textPaint.setTextSize(dp(centerTextSize));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The centre text breaks only at "\n" and is never wrapped to the hole's width, whereas
        // MPAndroidChart lays it out to fit inside the hole.
        String[] lines = centerText.toString().split("\n");
        float lineHeight = textPaint.getTextSize() * 1.2f;
        float y = cy - lineHeight * (lines.length - 1) / 2f + textPaint.getTextSize() / 3f;
        for (String line : lines) {
            canvas.drawText(line, cx, y, textPaint);
            y += lineHeight;
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        PieDataSet set = dataSet();
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        if (Math.sqrt(dx * dx + dy * dy) > radius(set)) return null;
        float touchAngle = ((float) Math.toDegrees(Math.atan2(dy, dx)) - START_ANGLE + 720f) % 360f;
        float total = total(set);
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
            if (touchAngle >= start && touchAngle < start + sweep) {
                return new Highlight(i, set.getEntryForIndex(i).getY(), 0);
            }
            start += sweep;
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        PieDataSet set = dataSet();
        int index = (int) h.getX();
        return set == null || index < 0 || index >= set.getEntryCount() ? null : set.getEntryForIndex(index);
    }
}
