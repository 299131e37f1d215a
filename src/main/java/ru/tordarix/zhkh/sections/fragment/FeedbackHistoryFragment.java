/*
 * Shows the feedback messages already sent from one account, or, when there are none, an empty
 * panel with a button that opens the feedback form. backgroundTask reads the cached claim topics
 * and the stored history from the local database. If no topics are cached, or the account is a
 * demo, it fetches them from the server, stores them, updates the organization's email and appends
 * the server's history items. It packs the result into a MailMessageHistoryResponse, which
 * onCreateMainView uses to choose between the list and the empty panel. Both onResume and the list
 * adapter's callback call refreshAll.
 */
package ru.tordarix.zhkh.sections.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.tordarix.mail.data.MailClaimTopics;
import ru.tordarix.mail.data.MailMessageHistoryItem;
import ru.tordarix.vdgb_baseobjects.ErrorHandler;
import ru.tordarix.vdgb_baseobjects.Response;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.vdgb_networklib.data.ServerResponse;
import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.activities.FeedbackActivity;
import ru.tordarix.zhkh.adapters.FeedbackHistoryAdapter;
import ru.tordarix.zhkh.data.Account;
import ru.tordarix.zhkh.data.Organization;
import ru.tordarix.zhkh.db.DBOperations;
import ru.tordarix.zhkh.logic.ServerOperations;

import static ru.tordarix.vdgb_baseobjects.StringExts.isNullOrEmpty;

public class FeedbackHistoryFragment extends BaseFragment {
    private static final String TAG = "FeedbackHistoryFragment";

    /**
     * Stores the account id that backgroundTask later reads through getAccountId, and passes true
     * as the second flag.
     */
    public static FeedbackHistoryFragment newInstance(@NonNull String accountId) {
        FeedbackHistoryFragment fragment = new FeedbackHistoryFragment();
        fragment.putAccountIdAndHasBackWork(accountId, true);
        return fragment;
    }

    @Override
    @NonNull
    protected View onCreateMainView(@NonNull LayoutInflater inflater,
                                    @Nullable ViewGroup container,
                                    @Nullable Bundle savedInstanceState,
                                    @Nullable Response response) {
        View view = inflater.inflate(R.layout.fragment_feedback_history, container, false);

        // Without an attached context, the plain inflated layout is returned with no layout
        // manager or adapter set.
        Context context = getContext();
        if (context == null) {
            return view;
        }

        RecyclerView recyclerView = view.findViewById(R.id.mail_msg_history_recyclerView);
        LinearLayout emptyView = view.findViewById(R.id.feedback_history_empty);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Any other Response, including null, leaves the list and the empty panel as the layout
        // defines them.
        if (!(response instanceof MailMessageHistoryResponse)) {
            return view;
        }

        List<MailMessageHistoryItem> mailMessageHistoryItems = ((MailMessageHistoryResponse) response).mMailMessageHistoryItems;

        if (mailMessageHistoryItems.isEmpty()) { //Если истории пока еще нет
            if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
            }

            Button button = view.findViewById(R.id.create_button);

            if (emptyView.getVisibility() == View.GONE) {
                emptyView.setVisibility(View.VISIBLE);
            }

            // The button opens the feedback form through FeedbackActivity; a click that happens
            // while the fragment has no activity is ignored.
            button.setOnClickListener(v -> {
                Activity activity = getActivitySafe();

                if (activity == null) {
                    return;
                }

                FeedbackActivity.startActivityForResult(activity);
            });
        } else {
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }

            if (recyclerView.getVisibility() == View.GONE) {
                recyclerView.setVisibility(View.VISIBLE);
            }

            // The adapter gets refreshAll as its callback, so actions inside the list can reload
            // the whole screen.
            recyclerView.setAdapter(new FeedbackHistoryAdapter(getActivity(), mailMessageHistoryItems, this::refreshAll));
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, including the return from the feedback form that the empty
        // panel's button opens.
        refreshAll();
    }

    @Override
    protected @Nullable
    Response backgroundTask() {
        Context context = getContext();
        DBOperations dbOperations = new DBOperations(context);

        String accountId = getAccountId();
        MailClaimTopics topics;

        // Demo accounts never use cached topics, so they always take the server branch below.
        if (Account.isAnyDemo(accountId)) {
            topics = null;
        } else {
            topics = dbOperations.getMailClaimTopics(accountId);
        }

        // Server items are later appended to this same list, so the response holds the stored
        // items first and the server items after them.
        List<MailMessageHistoryItem> history = dbOperations.getMailMessageHistory(accountId);

        if (topics == null) {
            ServerResponse response = ServerOperations
                    .getInstance(context)
                    .getMailClaimTopics(accountId);

            // On a server error, the toast is posted to the UI thread and only the stored history
            // is returned, with isActive false.
            if (response.isError()) {
                Activity activity = getActivitySafe();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        ErrorHandler
                                .getInstance()
                                .toastError(context, response);
                    });
                }
                return new MailMessageHistoryResponse(false, history);
            }

            boolean isActive;

            try {
                // Flags arrive as strings, and only exactly "Y" counts as true; "N", "y" or any
                // other text gives false.
                isActive = "Y".equals(response.getValue("active"));

                // Topics are saved before the history is parsed, so a JSONException later in the
                // loop still leaves them stored.
                dbOperations.saveMailClaimTopics(
                        getAccountId(),
                        response.getValue("topics"),
                        "Y".equals(response.getValue("free_topic")) ? 1 : 0,
                        isActive ? 1 : 0);

                // The email is written only when it is non-empty and either no email is stored or
                // it differs from the stored one. An equal string skips the write, and if no
                // organization is found nothing is written.
                String adcAdress = response.optValue("email");

                if (!isNullOrEmpty(adcAdress)) {
                    Organization org = dbOperations.getOrganization(getAccountId());
                    if (org != null
                            && (isNullOrEmpty(org.getAdcEmail()) || (adcAdress.compareTo(org.getAdcEmail()) != 0))) {
                        dbOperations.setAdcEmailOrganization(getAccountId(), adcAdress);
                    }
                }

                JSONArray jArr = response.optJSONArray("history");
                if (jArr != null) {
                    // Known img_id keys map to bundled drawables. An empty or unknown id gives 0,
                    // which becomes an empty image array.
                    Map<String, Integer> imageResIds = new HashMap<>();
                    imageResIds.put("sweat_counter", R.drawable.demo_sweat_counter);
                    imageResIds.put("low_head_of_water", R.drawable.demo_low_head_of_water);
                    imageResIds.put("leakage_in_basement", R.drawable.demo_leakage_in_basement);
                    imageResIds.put("thickets_near_house", R.drawable.demo_thickets_near_house);
                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject item = jArr.getJSONObject(i);
                        String img_id = item.optString("img_id", "");
                        int img_res = isNullOrEmpty(img_id) || !imageResIds.containsKey(img_id) ? 0 : imageResIds.get(img_id);

                        // The loop index is the first constructor argument, so server items get 0,
                        // 1, 2… in array order, whatever the stored items use.
                        MailMessageHistoryItem m = new MailMessageHistoryItem(
                                i,
                                getAccountId(),
                                item.optString("subject", ""),
                                item.optString("message", ""),
                                item.optString("date"),
                                (byte) 1,
                                img_res != 0 ? new Integer[]{img_res} : new Integer[]{});
                        history.add(m);
                    }
                }
            } catch (JSONException e) {
                // A malformed field is logged and shown in a long toast, and the method returns
                // the history with isActive false. Items appended before the failure stay in the
                // list.
                VdgbLogger.w(TAG, "error: " + e.toString(), e);
                Activity activity = getActivitySafe();
                if (activity != null) {
                    activity.runOnUiThread(() ->
                            Toast.makeText(context, "Ошибка получение данных по темам заявок", Toast.LENGTH_LONG).show());
                }
                return new MailMessageHistoryResponse(false, history);
            }
            return new MailMessageHistoryResponse(isActive, history);
        }

        // Cached topics mean no network call; the active flag comes from the stored topics.
        return new MailMessageHistoryResponse(topics.isAcvive(), history);
    }

    @Override
    protected String getScreenName() {
        return "Отправленные заявки_android";
    }

    /**
     * Carries the active flag and the history list from backgroundTask to onCreateMainView. The -1
     * passed to the superclass is the same for every instance.
     */
    class MailMessageHistoryResponse extends Response {
        final boolean mIsActive;
        final List<MailMessageHistoryItem> mMailMessageHistoryItems;

        MailMessageHistoryResponse(boolean isActive, @NonNull List<MailMessageHistoryItem> mailMessageHistoryItems) {
            super(-1);
            mIsActive = isActive;
            mMailMessageHistoryItems = mailMessageHistoryItems;
        }
    }
}
