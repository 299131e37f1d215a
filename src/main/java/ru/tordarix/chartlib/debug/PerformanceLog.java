/*
 * Collects draw timings tagged with a chart id in one lazily created shared instance, averages
 * them per id, and reports the average to logcat or as a centred text overlay on an Activity.
 * Times are treated as nanoseconds and shown as milliseconds.
 */
package ru.tordarix.chartlib.debug;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * This class can write time usage of methods into log.
 */
public class PerformanceLog {

    /**
     * Chart ids. getRecords matches ids exactly, so ALL_CHARTS selects only records added with id
     * 0, not every record.
     */
    public static final int ALL_CHARTS = 0;
    public static final int LINE_CHART = 1;
    public static final int BAR_CHART = 2;

    private static final String LOG_TAG = "PERFORMANCE_LOG";
    private static PerformanceLog instance;

    private FrameLayout transparentView;

    /**
     * Grows with every addRecord; nothing in this class removes entries.
     */
    private List<Record> records;

    private PerformanceLog() {
        records = new ArrayList<>();
    }

    public static PerformanceLog getInstance() {
        if (instance == null) {
            instance = new PerformanceLog();
        }
        return instance;
    }

    public void addRecord(int chart, long time) {
        records.add(new Record(chart, time));
    }

    /**
     * Integer mean of the matching records, truncated toward zero; returns 0 when there are none,
     * which avoids dividing by zero.
     */
    public long getMiddleDrawnTime(int chart) {
        int count = 0;
        long overallTime = 0;

        List<Record> chartRecords = getRecords(chart);

        for (Record record : chartRecords) {
            count++;
            overallTime += record.drawnTime;
        }

        if (count == 0) {
            return 0;
        }
        return overallTime / count;
    }

    public void putToLog(String label, int chart) {
        Log.d(LOG_TAG, label + " " + getMiddleDrawnTimeString(chart));
    }

    public void putToLog(int chart) {
        String chartName = getChartName(chart);
        putToLog(chartName, chart);
    }

    public String getMiddleDrawnTimeString(int chart) {
        long middleTime = getMiddleDrawnTime(chart);
        // Divides by one million to turn nanoseconds into milliseconds: 2,500,000 gives "2.50000
        // ms", formatted with the default locale.
        return String.format("%.5f ms", (float) middleTime / 1000000);
    }

    public void drawMiddleTime(Context context, int chart) {
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;

        // The overlay is created and attached once, then reused on later calls.
        if (transparentView == null) {
            transparentView = new FrameLayout(activity);
            activity.addContentView(transparentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Clearing first keeps only the newest time on screen.
        transparentView.removeAllViews();

        TextView tv = new TextView(activity);
        tv.setText("Time: " + getMiddleDrawnTimeString(chart));
        tv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setTextSize(18);
        tv.setGravity(Gravity.CENTER);
        transparentView.addView(tv);
    }

    public List<Record> getRecords(int chart) {
        List<Record> result = new ArrayList<>();
        for (Record record : records) {
            if (record.chart == chart) {
                result.add(record);
            }
        }
        return result;
    }

    /**
     * Unknown ids, ALL_CHARTS included, fall through to "All".
     */
    public String getChartName(int chart) {
        switch (chart) {
            case LINE_CHART:
                return "Line";
            case BAR_CHART:
                return "Bar";
            default:
                return "All";
        }
    }

    /**
     * Pairs a chart id with one measured time.
     */
    class Record {
        int chart;
        long drawnTime;

        Record() {
        }

        Record(int _chart, long _drawnTime) {
            this.chart = _chart;
            this.drawnTime = _drawnTime;
        }
    }

}
