/*
 * Shows feedback history items in a RecyclerView, one view_mail_message_history_line row per
 * MailMessageHistoryItem, with subject, message text, date and a status label. Tapping a row opens
 * FeedbackDialogFragment for that item from the given Activity and passes on the OnRemoveItem
 * callback supplied at construction. The adapter keeps the caller's list by reference and never
 * changes it itself.
 */
package ru.tordarix.zhkh.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.tordarix.mail.data.MailMessageHistoryItem;
import ru.tordarix.vdgb_baseobjects.Date;
import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.fragments.FeedbackDialogFragment;

public class FeedbackHistoryAdapter extends RecyclerView.Adapter<FeedbackHistoryAdapter.ViewHolder> {

    private final List<MailMessageHistoryItem> mMailMessageHistoryItems;
    private final Activity mActivity;
    private final FeedbackDialogFragment.OnRemoveItem mOnRemoveItem;

    public FeedbackHistoryAdapter(Activity activity,
            List<MailMessageHistoryItem> mailMessageHistoryItems,
            FeedbackDialogFragment.OnRemoveItem onRemoveItem) {
        mActivity = activity;
        mMailMessageHistoryItems = mailMessageHistoryItems;
        mOnRemoveItem = onRemoveItem;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_mail_message_history_line, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final MailMessageHistoryItem mailMessageHistoryItem = mMailMessageHistoryItems.get(i);
        // The listener captures this bind's item; the dialog receives half of the row's measured
        // width, which is zero if the row has not been measured yet.
        viewHolder.itemView.setOnClickListener(v -> {
            FeedbackDialogFragment.showDialog(mActivity, mailMessageHistoryItem,
                    viewHolder.itemView.getMeasuredWidth() / 2, mOnRemoveItem);
        });
        viewHolder.subject.setText(mailMessageHistoryItem.getSubject());
        viewHolder.message.setText(mailMessageHistoryItem.getMessage());
        // The item's raw date value is wrapped in the library Date type before being formatted
        // with getFullDate.
        Date date = new Date(mailMessageHistoryItem.getDate(), true);
        viewHolder.date.setText(date.getFullDate(false, " ", false));
        Resources resources = viewHolder.itemView.getResources();
        String status;
        // Status 1 selects the sent label; every other value, including 0 or an unknown code,
        // shows the sending label.
        if (mailMessageHistoryItem.getStatus() == 1) {
            status = resources.getString(R.string.label_leave_claim_sended);
        } else {
            status = resources.getString(R.string.label_leave_claim_sending);
        }
        viewHolder.status.setText(status);
    }

    @Override
    public int getItemCount() {
        return mMailMessageHistoryItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView subject;
        private TextView message;
        private TextView date;
        private TextView status;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            subject = itemView.findViewById(R.id.subject);
            message = itemView.findViewById(R.id.message);
            date = itemView.findViewById(R.id.date);
            status = itemView.findViewById(R.id.status);
        }
    }
}
