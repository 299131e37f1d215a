/*
 * Lists the counters of one account and warns when today's day of month falls outside the start
 * and finish days stored for the account. Everything is read synchronously from the local database
 * in onCreateMainView, since newInstance flags no background work. onResume reloads the counters
 * into the adapter once it exists, and a successful result for request code 3001 triggers
 * refreshAll.
 */
package ru.tordarix.zhkh.sections.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.tordarix.vdgb_baseobjects.Date;
import ru.tordarix.vdgb_baseobjects.StringExts;
import ru.tordarix.vdgb_ui.fragments.SimpleDialogX;
import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.adapters.CountersAdapter;
import ru.tordarix.zhkh.data.CounterTransferPeriodData;
import ru.tordarix.zhkh.data.counters.Counter;
import ru.tordarix.zhkh.db.DBOperations;
import ru.tordarix.zhkh.logic.ResourceUtils;

public class CountersFragment extends BaseFragment {
    private List<Counter> mCounters;
    private CountersAdapter mAdapter;

    public static CountersFragment newInstance(String accountId) {
        CountersFragment fragment = new CountersFragment();
        fragment.putAccountIdAndHasBackWork(accountId, false);
        return fragment;
    }

    @Override
    protected View onCreateMainView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity context = getActivity();
        DBOperations db = new DBOperations(context);

        mCounters = db.getCounters(getAccountId());
        CounterTransferPeriodData periodData = db.getCountersTransferPeriod(getAccountId());
        View view = inflater.inflate(R.layout.fragment_counters, container, false);

        // With no counters, the empty message replaces the list and the method returns before an
        // adapter is made, so mAdapter stays null and onResume skips its reload.
        if (mCounters.isEmpty()) {
            TextView msg = view.findViewById(R.id.no_data_msg);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setVisibility(View.GONE);
            msg.setVisibility(View.VISIBLE);
            return view;
        }

        if (periodData != null) {
            int firstDay = periodData.getStartPeriod();
            int lastDay = periodData.getFinishPeriod();

            // A zero or negative bound on either side disables the period check.
            if (firstDay > 0 && lastDay > 0) {
                Date date = new Date(System.currentTimeMillis());
                int currentDay = date.getDayOfMonth();
                boolean error = false;

                // When firstDay < lastDay, the allowed days are firstDay to lastDay inclusive: for
                // 20 and 25, day 26 or day 3 is flagged. When firstDay > lastDay, the period wraps
                // past month end: for 25 and 5, only days 6 to 24 are flagged. Equal bounds never
                // flag.
                if (firstDay < lastDay) {
                    if (currentDay < firstDay || currentDay > lastDay) {
                        error = true;
                    }
                } else if (firstDay > lastDay) {
                    if (currentDay < firstDay && currentDay > lastDay) {
                        error = true;
                    }
                }

                if (error) {
                    TextView periodMsg = view.findViewById(R.id.period);
                    periodMsg.setVisibility(View.VISIBLE);
                    String moreInfo = periodData.getMessage();
                    if (!StringExts.isNullOrEmpty(moreInfo)) {
                        String errorText = getString(R.string.error_need_all_counts_to_save_by_date, firstDay, lastDay);
                        // The +1 skips the joining space, so only the appended learn-more text
                        // becomes the clickable span. For a 40-character errorText, the span runs
                        // from 41 to the end of finalText.
                        int start = errorText.length() + 1;
                        String finalText = errorText + " " + getString(R.string.learn_more);

                        periodMsg.setText(ResourceUtils.getClickableString(finalText,
                                getResources().getColor(R.color.dark_gray),
                                start,
                                finalText.length(), v -> {
                                    // The dialog with the extra message opens only if the fragment
                                    // is still attached to an activity.
                                    FragmentActivity activity = getActivity();
                                    if (activity != null) {
                                        SimpleDialogX.Companion.showDialog(activity, moreInfo);
                                    }
                                }));
                        // LinkMovementMethod is what lets the TextView pass taps to the clickable
                        // span.
                        periodMsg.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        periodMsg.setText(getString(R.string.error_need_all_counts_to_save_by_date, firstDay, lastDay));
                    }
                }
            }
        }

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new CountersAdapter(this, mCounters);
        recyclerView.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading here brings in counters changed on other screens. The adapter is null if the
        // list was empty at creation, and then nothing is refreshed.
        if (mAdapter != null) {
            DBOperations db = new DBOperations(getActivity());
            mCounters = db.getCounters(getAccountId());
            mAdapter.setCounters(mCounters);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; only request code 3001 refreshes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 3001) {
            refreshAll();
        }
    }

    @Override
    protected String getScreenName() {
        return "Список счетчиков_android";
    }
}
