/*
 * Binds a list of metering counters to RecyclerView rows inflated from view_counter_item. Each row
 * shows the counter's name and service name, up to three tariff readings, an optional entered date
 * and an optional check date. The check date's colour and the alert strip depend on how close that
 * date is or whether it has passed. ViewHolder looks up each row's child views once, so
 * onBindViewHolder only sets text, colour and visibility; tapping a row hands the counter and its
 * position to CounterTabActivity.
 */
package ru.tordarix.zhkh.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.activities.CounterTabActivity;
import ru.tordarix.zhkh.data.counters.Counter;
import ru.tordarix.zhkh.data.counters.Tariff;
import ru.tordarix.zhkh.logic.ResourceUtils;
import ru.tordarix.zhkh.sections.fragment.CountersFragment;

public class CountersAdapter extends RecyclerView.Adapter<CountersAdapter.ViewHolder> {


    /**
     * Held by reference and not copied; getItemCount and onBindViewHolder read it directly, so it
     * has to be non-null before the RecyclerView asks for rows.
     */
    private List<Counter> mCounters;
    /**
     * Used as the caller when a row click starts CounterTabActivity for a result.
     */
    private CountersFragment mCountersFragment;

    public CountersAdapter(CountersFragment fragment, List<Counter> mCounters) {
        mCountersFragment = fragment;
        this.mCounters = mCounters;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_counter_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        Counter counter = mCounters.get(position);
        viewHolder.mName.setText(counter.getName());

        viewHolder.mServiceName.setText(counter.getServiceName());

        // A new formatter is built on every bind; the pattern gives a two-digit day and month and
        // a four-digit year, separated by dots.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        // The entered date appears only when the counter reports a send status and its entered
        // time is not zero millis. The text is set before visibility is decided, so a zero time is
        // still formatted but then hidden.
        if (counter.isSendStatus()) {
            viewHolder.mEnteredDate.setText(viewHolder.itemView.getContext().getString(
                    R.string.counters_counter_entered_date,
                    dateFormat.format(new Date(counter.getEnteredTime().getTimeInMillis()))));

            if (counter.getEnteredTime().getTimeInMillis() == 0L) {
                viewHolder.mEnteredDate.setVisibility(View.GONE);
            } else {
                viewHolder.mEnteredDate.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.mEnteredDate.setVisibility(View.GONE);
        }

        // The counter is read back from the tag when the row is clicked, while position is the
        // value captured at this bind.
        viewHolder.mContainer.setTag(counter);
        viewHolder.mContainer.setOnClickListener(v ->
                CounterTabActivity.Companion.startActivityForResult(
                        mCountersFragment, (Counter) v.getTag(), position));

        // A check date of zero millis stands for no date and hides the line; any other value is
        // shown formatted and coloured by getCheckDateColor.
        if (counter.getCheckDate().getTimeInMillis() == 0L) {
            viewHolder.mCheckDate.setVisibility(View.GONE);
        } else {
            viewHolder.mCheckDate.setVisibility(View.VISIBLE);
            viewHolder.mCheckDate.setText(viewHolder.itemView.getContext().getString(
                    R.string.counters_counter_check_date,
                    dateFormat.format(new Date(
                            counter.getCheckDate().getTimeInMillis()))));
            viewHolder.mCheckDate.setTextColor(getCheckDateColor(
                    viewHolder.itemView.getContext(), counter.getCheckDate().getTimeInMillis()));
        }

        List<Tariff> tariffs = counter.getTariffs();
        // The second and third boxes are reset to GONE before the switch because rows are
        // recycled, and a row that last showed three tariffs may now bind one.
        viewHolder.mReadings.setVisibility(View.VISIBLE);
        viewHolder.mSecondReadingBox.setVisibility(View.GONE);
        viewHolder.mThirdReadingBox.setVisibility(View.GONE);
        // Cases 3 and 2 have no break, so three tariffs fill the third, second and first boxes,
        // two fill the second and first, and one fills only the first; the break after case 1
        // stops before case 0, which hides the whole readings block for an empty list.
        switch (tariffs.size()) {
            case 3:
                Tariff tariff = tariffs.get(2);
                // Shows the larger of count and entered count, compared as doubles: for count
                // 120.5 and entered 118 the count is shown, and for count 0 and entered 42 the
                // entered value is shown.
                viewHolder.mThirdReading.setText(
                        tariff.getCount().doubleValue() >= tariff.getEnteredCount().doubleValue() ?
                                tariff.getCount().stringValue(3, 6) : tariff.getEnteredCount().stringValue(3, 6) );
                viewHolder.mThirdReadingBox.setVisibility(View.VISIBLE);
            case 2:
                tariff = tariffs.get(1);
                viewHolder.mSecondReading.setText(
                        tariff.getCount().doubleValue() >= tariff.getEnteredCount().doubleValue() ?
                            tariff.getCount().stringValue(3, 6) : tariff.getEnteredCount().stringValue(3, 6) );
                viewHolder.mSecondReadingBox.setVisibility(View.VISIBLE);
            case 1:
                tariff = tariffs.get(0);
                viewHolder.mFirstReading.setText(
                        tariff.getCount().doubleValue() >= tariff.getEnteredCount().doubleValue() ?
                                tariff.getCount().stringValue(3, 6) :
                                tariff.getEnteredCount().stringValue(3, 6));
                viewHolder.mFirstReadingBox.setVisibility(View.VISIBLE);
                break;

            case 0:
                viewHolder.mReadings.setVisibility(View.GONE);
        }

        // The alert row and light red strip appear only when a check date is set and already in
        // the past; every other row hides both, which also clears them on recycled rows.
        if (counter.getCheckDate().getTimeInMillis() != 0L
                && counter.getCheckDate().getTimeInMillis() < System.currentTimeMillis()) {
            viewHolder.mCheckDateAlert.setVisibility(View.VISIBLE);
            viewHolder.mColoredLine.setBackgroundColor(
                    ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.light_red));
            viewHolder.mColoredLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mCheckDateAlert.setVisibility(View.GONE);
            viewHolder.mColoredLine.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mCounters.size();
    }

    /**
     * Replaces the list reference and redraws every row; no per-item change events are sent.
     */
    public void setCounters(List<Counter> counters) {
        mCounters = counters;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views once when the row is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mName;
        TextView mServiceName;
        TextView mEnteredDate;
        View mColoredLine;
        LinearLayout mContainer;
        TextView mCheckDate;
        TextView mFirstReading;
        TextView mSecondReading;
        TextView mThirdReading;
        LinearLayout mReadings;
        LinearLayout mFirstReadingBox;
        LinearLayout mSecondReadingBox;
        LinearLayout mThirdReadingBox;
        LinearLayout mCheckDateAlert;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mServiceName = itemView.findViewById(R.id.serviceName);
            mEnteredDate = itemView.findViewById(R.id.enteredDate);
            mContainer = itemView.findViewById(R.id.container);
            mColoredLine = itemView.findViewById(R.id.coloredLine);
            mCheckDate = itemView.findViewById(R.id.checkDate);
            mFirstReading = itemView.findViewById(R.id.firstReading);
            mSecondReading = itemView.findViewById(R.id.secondReading);
            mThirdReading = itemView.findViewById(R.id.thirdReading);
            mReadings = itemView.findViewById(R.id.readings);
            mFirstReadingBox = itemView.findViewById(R.id.firstReadingBox);
            mSecondReadingBox = itemView.findViewById(R.id.secondReadingBox);
            mThirdReadingBox = itemView.findViewById(R.id.thirdReadingBox);
            mCheckDateAlert = itemView.findViewById(R.id.check_date_alert);
        }
    }

    private int getStatusColor(Context context, long checkDate) {
        long diff = System.currentTimeMillis() - checkDate;
        if (diff < 24 * 3600 * 1000L) {
            return ResourceUtils.getColor(context, R.attr.colorPrimary);
        } else if (diff < 30 * 24 * 3600 * 1000L) {
            return ResourceUtils.getColor(context, R.attr.colorPrimaryText);
        }

        return ResourceUtils.getColor(context, R.attr.colorAlertText);
    }

    /**
     * Gives the alert colour when the check date lies within 30 days of now in either direction or
     * has already passed, and the primary text colour only for dates more than 30 days ahead. The
     * window of 30*24*3600*1000 ms, which is 2,592,000,000, exceeds int range, so the trailing L
     * makes the last multiply long. A date 10 days ahead gets the alert colour; a date 45 days
     * ahead gets the primary colour.
     */
    private int getCheckDateColor(Context context, long checkDate) {
        long diff = Math.abs(System.currentTimeMillis() - checkDate);
        if (diff < 30 * 24 * 3600 * 1000L
                || System.currentTimeMillis() > checkDate) {
            return ResourceUtils.getColor(context, R.attr.colorAlertText);
        }

        return ResourceUtils.getColor(context, R.attr.colorPrimaryText);
    }
}
