/*
 * Shows the app's push and information dialogs. Each static entry point takes an FCM payload or
 * plain text, usually strips a fixed prefix from the topic to get an INN or an account id, and
 * then builds either a custom layout through the base class's showDialog with a ViewSetter, or a
 * platform AlertDialog. From MainActivity, a button handler switches account and section directly.
 * From any other activity, it stores the target INN or account id and the section in
 * PreferencesUtils and calls onBackPressed, leaving them for whatever reads those preferences.
 * Invoice and information pushes open PushDialogFragment with a Bundle built from DBOperations
 * data. The check-date dialog can snooze through a chooser that enqueues a unique WorkManager job
 * for CounterDialogWorker.
 */
package ru.tordarix.zhkh.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.vdgb_ui.OnClickDialogListener;
import ru.tordarix.vdgb_ui.fragments.DialogFragmentExSupportV4;
import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.activities.FeedbackActivity;
import ru.tordarix.zhkh.activities.MainActivity;
import ru.tordarix.zhkh.data.Account;
import ru.tordarix.zhkh.data.Organization;
import ru.tordarix.zhkh.data.PushData;
import ru.tordarix.zhkh.db.DBOperations;
import ru.tordarix.zhkh.logic.CounterDialogWorker;
import ru.tordarix.zhkh.logic.PreferencesUtils;
import ru.tordarix.zhkh.logic.fcm.FcmData;
import ru.tordarix.zhkh.logic.fcm.Message;

import static ru.tordarix.vdgb_baseobjects.StringExts.isNullOrEmpty;

/**
 * Fragment class passed to showDialog by the custom-layout dialogs; its only own behaviour is an
 * info log in onAttach when the activity implements OnClickDialogListener.
 */
public class DialogFragmentExImpl extends DialogFragmentExSupportV4
{
    private static final String TAG = "DialogFragmentExImpl";
    /**
     * CRLF separator that splits a counter message into title and body.
     */
    private static final String PRN = "\r\n";
    /**
     * Snooze delays are in minutes: 1440 is one day, 2880 two days and 1440 * 7 = 10080 one week;
     * scheduleNotification converts them to seconds.
     */
    private static final int SNOOZE_INTENT_DURATION_ONE_WEEK = 1440 * 7;
    private static final int SNOOZE_INTENT_DURATION_TWO_DAYS = 2880;
    private static final int SNOOZE_INTENT_DURATION_ONE_DAY = 1440;

    /**
     * Shows a single-OK dialog: createContent inflates and fills dialog_layout from the payload,
     * and handler wires the buttons on that same view; a null payload is logged and nothing is
     * shown.
     */
    public static void showInfoDialog(final FragmentActivity activity, final FcmData data)
    {
        if(data==null){VdgbLogger.e(TAG, "showInfoDialog: data is undefined"); return;}

        DialogFragmentExSupportV4.showDialog(activity, DialogFragmentExImpl.class, new ViewSetter() {
            @Override
            public View createContent(DialogFragmentExSupportV4 dialog)
            {
                View view = dialog.requireActivity().getLayoutInflater().inflate(R.layout.dialog_layout, null);
                TextView tvTitle = view.findViewById(R.id.title);
                TextView tvMessage = view.findViewById(R.id.message);
                // Scrolling is set first so plain text can scroll; the html branch later replaces
                // it with LinkMovementMethod.
                tvMessage.setMovementMethod(new ScrollingMovementMethod());
                // A text type other than "text" or "html" leaves the title and message views as
                // the layout defines them.
                if(data.getMessage().getTextType().equals("text")) {
                    String title = data.getTitle();
                    String message = data.getMessage().getMessage();
                    // Grows the view's max lines to the CRLF count so multi-line text is not cut
                    // off; for example, a message with three CRLFs raises a max of 2 to 3.
                    setLinesNumber(tvMessage, getLinesNumber(message));
                    // A null or empty title leaves the title view in the layout's own visibility.
                    if(title != null && !title.isEmpty()){
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(title);
                    }
                    tvMessage.setText(message);
                }else if(data.getMessage().getTextType().equals("html")) {
                    String title = data.getTitle();
                    Spanned spannedHtml = Html.fromHtml(data.getMessage().getMessage());
                    // Lines are counted on the plain-text form of the parsed HTML, not on the
                    // markup.
                    setLinesNumber(tvMessage, getLinesNumber(spannedHtml.toString()));
                    if(title != null && !title.isEmpty()){
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(title);
                    }
                    tvMessage.setText(spannedHtml);
                    // LinkMovementMethod makes the links in the HTML clickable and takes the place
                    // of the scrolling method set above.
                    tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                }
                return view;
            }

            @Override
            public void handler(View view, DialogInterface dialog, OnClickDialogListener onListener)
            {
                Button buttonOk = view.findViewById(R.id.buttonOk);
                // OK dismisses first, then reports BUTTON_NEUTRAL to the listener the base class
                // supplies, if there is one.
                buttonOk.setOnClickListener(v -> {
                    dialog.dismiss();
                    if(onListener != null){
                        onListener.onDialogClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                });
                // Only OK is used here, so the shared layout's other three buttons are hidden.
                view.findViewById(R.id.buttonYes).setVisibility(View.GONE);
                view.findViewById(R.id.buttonNo).setVisibility(View.GONE);
                view.findViewById(R.id.buttonCancel).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows a Yes/No question in dialog_ask_layout; a null or empty message is logged and no
     * dialog appears.
     */
    public static void showAskDialog(final FragmentActivity activity, final String msg, final OnClickDialogListener onClick)
    {
        if(isNullOrEmpty(msg)){VdgbLogger.e(TAG, "showInfoDialog: data is undefined"); return;}

        DialogFragmentExSupportV4.showDialog(activity, DialogFragmentExImpl.class, new ViewSetter() {
            @Override
            public View createContent(DialogFragmentExSupportV4 dialog)
            {
                View view = dialog.requireActivity().getLayoutInflater().inflate(R.layout.dialog_ask_layout, null);
                TextView tvMessage = view.findViewById(R.id.message);
                tvMessage.setMovementMethod(new ScrollingMovementMethod());
                setLinesNumber(tvMessage, getLinesNumber(msg));
                tvMessage.setText(msg);
                return view;
            }

            @Override
            public void handler(View view, DialogInterface dialog, OnClickDialogListener onListener)
            {
                Button buttonYes = view.findViewById(R.id.buttonYes);
                // Each button dismisses, then notifies the base-class listener and after it the
                // caller's onClick, with BUTTON_POSITIVE for Yes and BUTTON_NEGATIVE for No.
                buttonYes.setOnClickListener(v -> {
                    dialog.dismiss();
                    if(onListener != null){onListener.onDialogClick(dialog, DialogInterface.BUTTON_POSITIVE);}
                    if(onClick != null){onClick.onDialogClick(dialog, DialogInterface.BUTTON_POSITIVE);}
                });
                Button buttonNo = view.findViewById(R.id.buttonNo);
                buttonNo.setOnClickListener(v -> {
                    dialog.dismiss();
                    if(onListener != null){onListener.onDialogClick(dialog, DialogInterface.BUTTON_NEGATIVE);}
                    if(onClick != null){onClick.onDialogClick(dialog, DialogInterface.BUTTON_NEGATIVE);}
                });
            }
        });
    }

    /**
     * Shows a non-cancelable counter reminder whose two buttons either go to the counters section
     * or hand the message on to CounterDialogFragment.
     */
    public static void showCounterDialog(AppCompatActivity activity, FcmData data)
    {
        if(data==null){VdgbLogger.e(TAG, "showCounterDialog: fcmData is undefined"); return;}
        Message message = data.getMessage();
        if(message == null){VdgbLogger.e(TAG, "showCounterDialog: data is undefined"); return;}
        String topic = data.getTopic();

        // Removing the prefix leaves the INN; a topic without the prefix is used whole as the INN.
        final String TOPIC_PREFIX = "ru.rarus.zhkh_";
        String inn = topic;
        if (inn.startsWith(TOPIC_PREFIX)) {
            inn = inn.substring(TOPIC_PREFIX.length());
        }
        String msg = message.getMessage();
        String textType = message.getTextType();

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The message is built one of three ways: rendered HTML when the type is "html", a title
        // and body split on CRLF, or the raw text with a title looked up from the database.
        if(!isNullOrEmpty(textType) && textType.equals("html")) {
            Spanned spannedHtml = Html.fromHtml(msg);
            builder.setMessage(spannedHtml);
        }else if(msg.contains(PRN)){
            // The -1 limit keeps trailing empty parts, and only the first two parts are used; for
            // example, "Title\r\nBody\r\nMore" gives the title "Title" and the body "Body", and
            // drops "More".
            String[] arr = msg.split(PRN, -1);
            String title = arr[0];
            String body = arr[1];
            builder.setTitle(title);
            builder.setMessage(body);
        }else {
            // With no CRLF, the title comes from the first account stored for this INN, if any,
            // prefixed by its organization name on a separate line when one exists.
            DBOperations db = new DBOperations(activity);
            List<String> accountIds = db.getAccountIdByOrgInn(inn);
            if(!accountIds.isEmpty()) {
                Account account = db.getAccount(accountIds.get(0));
                // The organization is looked up by the account's id, not by the INN.
                Organization org = db.getOrganization(account.getId());
                if(org==null){ builder.setTitle(account.getNameOrId()); }
                else{ builder.setTitle(String.format("%s\r\n%s", org.getName(), account.getNameOrId())); }
            }
            builder.setMessage(msg);
        }

        // Back and outside taps do not close it, so the user has to pick one of the two buttons.
        builder.setCancelable(false);
        final String INN = inn;
        // Send-counter opens the counters section: in MainActivity it first switches to the INN's
        // account when the INN is non-empty; elsewhere it stores the INN and the section id and
        // goes back.
        builder.setNeutralButton(activity.getResources().getString(R.string.dialog_button_send_counter), (dialog, which) -> {
            dialog.dismiss();
            if(activity instanceof MainActivity){
                if(!isNullOrEmpty(INN)) {
                    ((MainActivity) activity).gotoAccountByInn(INN);
                }
                ((MainActivity) activity).handleSectionSelect(R.id.section_counters);
            }else {
                PreferencesUtils preferences = PreferencesUtils.getInstance(activity.getApplicationContext());
                preferences.setCurrentInn(INN);
                preferences.setGotoSectionId(R.id.section_counters);
                activity.onBackPressed();
            }
        });
        // Later reopens the same message in CounterDialogFragment, passing the raw topic and the
        // stripped INN.
        builder.setPositiveButton(activity.getResources().getString(R.string.dialog_later), (dialog, which) -> {
            dialog.dismiss();
            CounterDialogFragment.Companion.showDialog(activity, msg, data.getTopic(), INN);
        });
        builder.create().show();
    }

    /**
     * Shows a non-cancelable car-pass notice whose positive button goes to the car-pass section
     * and records the pass number when the payload carries one.
     */
    public static void showCarpassDialog(AppCompatActivity activity, FcmData data)
    {
        if(data==null){VdgbLogger.e(TAG, "showCarpassDialog: fcmData is undefined"); return;}
        String topic = data.getTopic();

        // This longer prefix leaves an account id rather than an INN.
        final String TOPIC_PREFIX = "ru.rarus.zhkh_id_";
        String accountId = topic;
        if (accountId.startsWith(TOPIC_PREFIX)) {
            accountId = accountId.substring(TOPIC_PREFIX.length());
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(data.getTitle());
        builder.setMessage(data.getMessage().getMessage());

        builder.setCancelable(false);
        final String ACCOUNT_ID = accountId;
        // In MainActivity, navigation happens before the pass number is stored; in other
        // activities, the pass number is stored together with the account and section before going
        // back.
        builder.setPositiveButton(activity.getResources().getString(R.string.open_carpass), (dialog, which) -> {
            dialog.dismiss();
            if(activity instanceof MainActivity){
                if(!isNullOrEmpty(ACCOUNT_ID)) {
                    ((MainActivity) activity).gotoAccountByAccountId(ACCOUNT_ID);
                }
                ((MainActivity) activity).handleSectionSelect(R.id.section_carpass, true);
                // The number_pass entry is optional; without it, no pass number is written.
                if(data.getData().containsKey("number_pass")){
                    String passNumber = data.getData().get("number_pass");
                    PreferencesUtils preferences = PreferencesUtils.getInstance(activity.getApplicationContext());
                    preferences.setCarpassNumber(passNumber);
                }
            }else {
                PreferencesUtils preferences = PreferencesUtils.getInstance(activity.getApplicationContext());
                preferences.setCurrentAccountId(ACCOUNT_ID);
                preferences.setGotoSectionId(R.id.section_carpass);
                if(data.getData().containsKey("number_pass")){
                    String passNumber = data.getData().get("number_pass");
                    preferences.setCarpassNumber(passNumber);
                }
                activity.onBackPressed();
            }
        });
        // OK only dismisses, with no navigation.
        builder.setNeutralButton(activity.getResources().getString(R.string.dialog_button_OK), (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * Opens PushDialogFragment for an invoice push, building the PushData from the payload rather
     * than reading it from the database.
     */
    public static void showInvoiceDialog(AppCompatActivity activity, FcmData data)
    {
        if(data==null){VdgbLogger.e(TAG, "showInvoiceDialog: fcmData is undefined"); return;}
        String topic = data.getTopic();

        final String TOPIC_PREFIX = "ru.rarus.zhkh_id_";
        String accountId = topic;
        if (accountId.startsWith(TOPIC_PREFIX)) {
            accountId = accountId.substring(TOPIC_PREFIX.length());
        }

        String time = data.getTitle();
        // The account is the first one mapped to the topic, and the push title is passed in both
        // time positions. A topic with no stored account shows nothing.
        List<String> accountIds = data.getAccountIdsByTopic(data.getTopic(), activity);
        if (accountIds.isEmpty()) return;
        // The push id is the literal "0" and the third field is empty, because no stored row backs
        // this entry.
        PushData pushData = new PushData("0", accountIds.get(0), "", time, time, data.getMessage().getMessage(), false, data.getInfoType());
        Bundle args = new Bundle();
        args.putParcelable("pushData", pushData);
        // An empty idsPush list is passed, so the fragment gets no extra push ids.
        args.putIntegerArrayList("idsPush", new ArrayList<Integer>());
        // account_id is the prefix-stripped topic, which can differ from the first mapped account
        // placed in pushData.
        args.putString("account_id", accountId);
        FragmentManager fm = activity.getSupportFragmentManager();
        PushDialogFragment pushDialogFragment = PushDialogFragment.Companion.getNewInstance(args);
        pushDialogFragment.show(fm, "PushFragment");
    }

    /**
     * Shows a non-cancelable tickets notice that works like the car-pass one but targets the
     * tickets section and the optional ticket_number entry.
     */
    public static void showTicketsDialog(AppCompatActivity activity, FcmData data)
    {
        if(data==null){VdgbLogger.e(TAG, "showTicketsDialog: fcmData is undefined"); return;}
        String topic = data.getTopic();

        final String TOPIC_PREFIX = "ru.rarus.zhkh_id_";
        String accountId = topic;
        if (accountId.startsWith(TOPIC_PREFIX)) {
            accountId = accountId.substring(TOPIC_PREFIX.length());
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(data.getTitle());
        builder.setMessage(data.getMessage().getMessage());
        builder.setCancelable(false);
        final String ACCOUNT_ID = accountId;
        // In MainActivity, the account and section change first and the ticket number is stored
        // after; elsewhere, all three values go into preferences before going back.
        builder.setPositiveButton(activity.getResources().getString(R.string.open_carpass), (dialog, which) -> {
            dialog.dismiss();
            if(activity instanceof MainActivity){
                if(!isNullOrEmpty(ACCOUNT_ID)) {
                    ((MainActivity) activity).gotoAccountByAccountId(ACCOUNT_ID);
                }
                ((MainActivity) activity).handleSectionSelect(R.id.section_tickets, true);
                if(data.getData().containsKey("ticket_number")) {
                    String ticketNumber = data.getData().get("ticket_number");
                    PreferencesUtils preferences = PreferencesUtils.getInstance(activity.getApplicationContext());
                    preferences.setTicketNumber(ticketNumber);
                }
            }else {
                PreferencesUtils preferences = PreferencesUtils.getInstance(activity.getApplicationContext());
                preferences.setCurrentAccountId(ACCOUNT_ID);
                preferences.setGotoSectionId(R.id.section_tickets);
                if(data.getData().containsKey("ticket_number")){
                    String ticketNumber = data.getData().get("ticket_number");
                    preferences.setTicketNumber(ticketNumber);
                }
                activity.onBackPressed();
            }
        });
        // OK only dismisses.
        builder.setNeutralButton(activity.getResources().getString(R.string.dialog_button_OK), (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * A message of the form "type|text" is split on the first pipe; for example, "html|<b>Hi</b>"
     * gives the type "html" and the text "<b>Hi</b>". Any part after a second pipe is dropped, and
     * a message with no pipe is shown as plain text.
     */
    public static void showLicenseDialog(Activity activity, String title, String message)
    {
        final String SEPARATOR = "\\|";
        if(message.contains("|")) {
            String[] arr = message.split(SEPARATOR);
            String textType = arr[0];
            String msg = arr[1];
            showLicenseDialog(activity, title, msg, null, textType);
        }else {
            showLicenseDialog(activity, title, message, null, null);
        }
    }

    /**
     * Same pipe parsing as the overload above, but it keeps the INN for the contacts button.
     */
    public static void showLicenseDialog(Activity activity, String title, String message, String inn)
    {
        final String SEPARATOR = "\\|";
        if(message.contains("|")) {
            String[] arr = message.split(SEPARATOR);
            String textType = arr[0];
            String msg = arr[1];
            showLicenseDialog(activity, title, msg, inn, textType);
        }else {
            showLicenseDialog(activity, title, message, inn, null);
        }
    }

    /**
     * Builds the license dialog. The message is rendered as HTML only when textType is "html"; a
     * null or any other type shows it as plain text.
     */
    public static void showLicenseDialog(Activity activity, String title, String message, String inn, String textType)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if(!isNullOrEmpty(textType) && textType.equals("html")) {
            Spanned spannedHtml = Html.fromHtml(message);
            builder.setMessage(spannedHtml);
        }else {
            builder.setMessage(message);
        }

        // A null title leaves the dialog without a title, though an empty string is still set.
        if (title != null) {
            builder.setTitle(title);
        }
        // Unlike the push dialogs, this one can be dismissed with back or an outside tap.
        builder.setCancelable(true);
        final String INN = inn;
        // Go-to-contacts follows the same rule as the counter dialog: it switches account directly
        // in MainActivity, or stores the INN and section and goes back elsewhere.
        builder.setNeutralButton(activity.getResources().getString(R.string.dialog_button_goto_contacts), (dialog, which) -> {
            dialog.dismiss();
            if(activity instanceof MainActivity){
                if(!isNullOrEmpty(INN)) {
                    ((MainActivity) activity).gotoAccountByInn(INN);
                }
                ((MainActivity) activity).handleSectionSelect(R.id.section_contacts);
            }else {
                PreferencesUtils preferences = PreferencesUtils.getInstance(activity.getApplicationContext());
                preferences.setCurrentInn(INN);
                preferences.setGotoSectionId(R.id.section_contacts);
                activity.onBackPressed();
            }
        });
        final AlertDialog alertDialog = builder.create();
        // The dialog's buttons exist only once it is shown, so the neutral button's text is shrunk
        // to 12 in onShow.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
                alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextSize(12);
            }
        });
        alertDialog.show();
    }

    /**
     * Handles an auto-payment push. Payloads with neither autopayment_id nor transaction_id go to
     * the information dialog; the others get a non-cancelable dialog with open and OK buttons.
     */
    public static void showAutoPaymentDialog(AppCompatActivity activity, FcmData data)
    {
        if(data==null){VdgbLogger.e(TAG, "showAutopaymentDialog: fcmData is undefined"); return;}
        final String TOPIC_PREFIX = "ru.rarus.zhkh_id_";
        String topic = data.getTopic();
        if (topic.startsWith(TOPIC_PREFIX)) {
            topic = topic.substring(TOPIC_PREFIX.length());
        }

        // This uses the AppCompat builder, unlike the platform builders in the other methods.
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        final Map<String, String> dataMap = data.getData();
        // In this branch, the builder created above is left unused.
        if(!dataMap.containsKey("autopayment_id") && !dataMap.containsKey("transaction_id")){
            showInformationPushDialog(activity, data);
        }
        else {
            builder.setTitle(data.getTitle());
            builder.setMessage(data.getMessage().getMessage());
            builder.setCancelable(false);
            final String ACCOUNT_ID = topic;
            // Open switches to the account in MainActivity, or stores it and goes back elsewhere,
            // and then marks the push watched in either case.
            builder.setPositiveButton(activity.getResources().getString(R.string.open_autopay), (dialog, which) -> {
                dialog.dismiss();
                if(activity instanceof MainActivity){
                    if (!isNullOrEmpty(ACCOUNT_ID)) {
                        ((MainActivity) activity).gotoAccountByAccountId(ACCOUNT_ID);
                    }
                }else {
                    PreferencesUtils preferences = PreferencesUtils.getInstance(activity.getApplicationContext());
                    preferences.setCurrentAccountId(ACCOUNT_ID);
                    activity.onBackPressed();
                }
                // The id is parsed with Integer.valueOf, so a non-numeric value throws
                // NumberFormatException; when both keys are present, auto-pay and then the payment
                // history are opened.
                if (activity instanceof MainActivity && dataMap.containsKey("autopayment_id")) {
                    String autopaymentId = dataMap.get("autopayment_id");
                    if (autopaymentId != null) {
                        ((MainActivity) activity).openAutoPay(Integer.valueOf(autopaymentId), ACCOUNT_ID);
                    }
                }
                if(activity instanceof MainActivity && dataMap.containsKey("transaction_id")){
                    String transactionId = dataMap.get("transaction_id");
                    if(transactionId != null){
                        ((MainActivity) activity).openPayHistory();
                    }
                }
                updateWatchPushNotification(activity, data, ACCOUNT_ID);
            });
            // OK also marks the push watched, and does so before dismissing.
            builder.setNeutralButton(activity.getResources().getString(R.string.dialog_button_OK), (dialog, which) -> {
                updateWatchPushNotification(activity, data, ACCOUNT_ID);
                dialog.dismiss();
            });
            builder.create().show();
        }
    }

    /**
     * Finds the stored push for this account with the payload's timestamp and marks it watched; if
     * there is no such row, nothing changes.
     */
    private static void updateWatchPushNotification(Activity activity, FcmData data, String accountId){
        DBOperations db = new DBOperations(activity);
        PushData pushData = db.getPushDataNotificationByDate(accountId, data.getTs());
        if (pushData != null) {
            db.updateWatchedPushNotification(pushData.getIdPush());
        }
    }

    /**
     * The activity must be a FragmentActivity for the cast below. A topic with no accounts, or no
     * stored push for that timestamp, shows nothing.
     */
    public static void showInformationPushDialog(Activity activity, FcmData data){
        DBOperations db = new DBOperations(activity);
        List<String> accountIds = data.getAccountIdsByTopic(data.getTopic(), activity);
        if(!accountIds.isEmpty()){

            String accountId = accountIds.get(0);
            PushData pushData = db.getPushDataNotificationByDate(accountId, data.getTs());

            if(pushData != null) {
                // The extra push ids are fetched only when the topic maps to more than one
                // account, and they use the found push's own account and timestamp; otherwise the
                // list stays empty.
                ArrayList<Integer> idsPush = new ArrayList<>();
                if(accountIds.size()>1) {
                    idsPush = db.getIdsPushNotificationByDate(pushData.getAccountId(), data.getTs());
                }

                Bundle args = new Bundle();
                args.putParcelable("pushData", pushData);
                args.putIntegerArrayList("idsPush", idsPush);
                FragmentManager fm = ((FragmentActivity)activity).getSupportFragmentManager();
                PushDialogFragment pushDialogFragment = PushDialogFragment.Companion.getNewInstance(args);
                pushDialogFragment.show(fm, "PushFragment");
            }
        }
    }

    /**
     * FcmData overload: the topic minus its prefix becomes the INN, and the payload's own text
     * type is passed on directly, so no pipe parsing takes place.
     */
    public static void showLicenseDialog(Activity activity, FcmData data){
        if(data==null){VdgbLogger.e(TAG, "showLicenseDialog: fcmData is undefined");  return;}
        Message message = data.getMessage();
        if(message == null){VdgbLogger.e(TAG, "showLicenseDialog: data is undefined"); return;}
        String topic = data.getTopic();

        final String TOPIC_PREFIX = "ru.rarus.zhkh_";
        String inn = topic;
        if (inn.startsWith(TOPIC_PREFIX)) {
            inn = inn.substring(TOPIC_PREFIX.length());
        }
        String msg = message.getMessage();
        showLicenseDialog(activity, data.getTitle(), msg, inn, message.getTextType());
    }

    /**
     * Check-date dialog from a payload: it takes the sender from getFrom as the topic, rather than
     * getTopic.
     */
    public static void showCheckDateDialog (Activity activity, FcmData data) {
        if(data==null){VdgbLogger.e(TAG, "showCheckDateDialog: fcmData is undefined"); return;}
        Message message = data.getMessage();
        if(message == null){VdgbLogger.e(TAG, "showCheckDateDialog: data in undefined"); return;}
        String topic = data.getFrom();
        String msg = message.getMessage();
        showCheckDateDialog(activity, topic, msg);
    }

    /**
     * Builds the check-date dialog. Call and message buttons appear depending on what the current
     * account's organization provides, and snooze is always offered; an empty message is logged
     * and nothing is shown.
     */
    public static void showCheckDateDialog(Activity activity, String topic, String message) {
        if(isNullOrEmpty(message)){VdgbLogger.e(TAG, "showCheckDateDialog: message is undefined"); return;}

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);

        DBOperations db = new DBOperations(activity.getApplicationContext());
        PreferencesUtils preferences = PreferencesUtils.getInstance(activity);
        // The organization comes from the account currently selected in preferences, not from the
        // topic.
        Account currentAccount = preferences.getCurrentAccount(activity);
        Organization org = db.getOrganization(currentAccount.getId());

        // Call is offered only when an organization exists and its phone differs from the fixed
        // literal; ACTION_DIAL opens the dialer with the number filled in, without placing the
        // call.
        if (org != null && !org.getPhone().equals("\u043d\u0435 \u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d")) {
            builder.setPositiveButton(activity.getString(R.string.dialog_button_call), (dialog, id) -> {
                String phoneNumber = org.getPhone();
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",
                        phoneNumber, null));
                activity.startActivity(callIntent);
            });
        }

        // When mail claim topics are active for the account, the message goes to FeedbackActivity
        // with request code 1; otherwise it goes to an email chooser, which is offered only when
        // the organization's email differs from the same literal.
        if(db.getMailClaimTopics(currentAccount.getId()).isAcvive()){
            builder.setNeutralButton(activity.getString(R.string.dialog_button_message), (dialog, id) ->
            {
                Intent intent = new Intent(activity, FeedbackActivity.class);
                intent.putExtra("subject", activity.getString(R.string.message_subject_check_date));
                intent.putExtra("message", activity.getString(R.string.message_body_check_date_message, message));
                activity.startActivityForResult(intent, 1);
            });
        }else {
            if (org != null && !org.getEmail().equals("\u043d\u0435 \u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d")) {
                builder.setNeutralButton(activity.getString(R.string.dialog_button_message), (dialog, id) ->
                {
                    Uri mailUri = Uri.fromParts("mailto", org.getEmail(), null);
                    Intent mailIntent = new Intent(Intent.ACTION_SENDTO, mailUri);

                    mailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.message_subject_check_date));
                    mailIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.message_body_check_date_message, message));

                    activity.startActivity(Intent.createChooser(mailIntent, activity.getString(R.string.action_intent_send_email)));
                });
            }
        }
        // The topic and message are captured now so the snooze job can show the same reminder
        // again later.
        Data dataInput = createCheckDateData(topic, message);
        builder.setNegativeButton(activity.getString(R.string.dialog_button_snooze), (dialog, which) -> showSnoozeDialog(activity, dataInput));
        builder.create();
        builder.show();
    }

    /**
     * Builds the work input for CounterDialogWorker: the message and topic under their own keys,
     * with infoType fixed to "meter_check".
     */
    private static Data createCheckDateData(String topic, String message) {
        return new Data.Builder().putString("message", message).putString("topic", topic).putString("infoType", "meter_check").build();
    }

    /**
     * Offers one day, two days or one week, and schedules the reminder for the chosen delay.
     */
    private static void showSnoozeDialog(Activity activity, Data dataInput) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final CharSequence[] items = {activity.getString(R.string.dialog_button_snooze_one_day), activity.getString(R.string.dialog_button_snooze_two_days), activity.getString(R.string.dialog_button_snooze_one_week)};
        builder.setTitle(activity.getString(R.string.dialog_snooze_message)).setItems(items, (dialog, which) -> {
            // The choice is found by comparing the picked label with each string resource; if none
            // matches, the delay stays at one day.
            int durationSnooze = SNOOZE_INTENT_DURATION_ONE_DAY;
            if (items[which].equals(activity.getString(R.string.dialog_button_snooze_one_day))) {
                durationSnooze = SNOOZE_INTENT_DURATION_ONE_DAY;
            } else if (items[which].equals(activity.getString(R.string.dialog_button_snooze_two_days))) {
                durationSnooze = SNOOZE_INTENT_DURATION_TWO_DAYS;
            } else if (items[which].equals(activity.getString(R.string.dialog_button_snooze_one_week))) {
                durationSnooze = SNOOZE_INTENT_DURATION_ONE_WEEK;
            }
            scheduleNotification(activity, dataInput, durationSnooze);
        }).create();
        builder.show();
    }

    /**
     * Converts minutes to seconds for the initial delay; for example, 1440 minutes gives 86400
     * seconds and 10080 gives 604800.
     */
    private static void scheduleNotification(Context context, Data dataInput, int minutes) {
        int notificationDelay = (int) TimeUnit.MINUTES.toSeconds(minutes);
        OneTimeWorkRequest simpleRequest = new OneTimeWorkRequest
                .Builder(CounterDialogWorker.class)
                .setInitialDelay(notificationDelay, TimeUnit.SECONDS)
                .setInputData(dataInput)
                .addTag("checkDateTag")
                .build();
        // Unique work named "checkDateTag" with REPLACE cancels any pending snooze, so at most one
        // check-date reminder is waiting at a time.
        WorkManager.getInstance(context).beginUniqueWork("checkDateTag", ExistingWorkPolicy.REPLACE, simpleRequest).enqueue();
    }

    /**
     * Counts CRLF pairs, which is one less than the number of visible lines; for example,
     * "a\r\nb\r\nc" gives 2, and an empty string gives 0.
     */
    private static int getLinesNumber(String message)
    {
        final String PRN = "\r\n";
        int n = 0;
        int i = message.indexOf(PRN);
        while(i > -1){
            n++;
            // The search resumes two characters past each match, so each CRLF pair is counted
            // once.
            i = message.indexOf(PRN, i +2);
        }
        return n;
    }

    /**
     * Only raises the view's max lines, and never lowers a larger value already set in the layout.
     */
    private static void setLinesNumber(TextView tvMessage, int linesCount)
    {
        int maxLines = tvMessage.getMaxLines();
        if(linesCount > maxLines){
            tvMessage.setMaxLines(linesCount);
        }
    }

    /**
     * The deprecated Activity overload only adds an info log when the activity implements
     * OnClickDialogListener.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof OnClickDialogListener){
            VdgbLogger.i(TAG, "onAttach context instanceof OnClickDialogListener");
        }
    }
}
