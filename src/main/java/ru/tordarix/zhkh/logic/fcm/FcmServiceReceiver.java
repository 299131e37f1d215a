/*
 * Receives Firebase Cloud Messaging pushes, stores selected ones as per-account records, routes
 * each event to in-app listeners or a system notification, and rebuilds the event when the user
 * taps such a notification. onMessageReceived parses the data payload into an FcmData, saves it
 * through setPushData and passes it to handleNow, which sends numbered DataObserver events
 * according to the update type. handleIntent saves the push itself only when saveFlag shows that
 * onMessageReceived did not run for the same intent. handleTap rebuilds the shared static sFcmData
 * from the extras that sendNotification puts on the launch intent, and clear resets it.
 */
package ru.tordarix.zhkh.logic.fcm;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.tordarix.vdgb_baseobjects.Date;
import ru.tordarix.vdgb_baseobjects.StringExts;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.vdgb_notification.DataObserver;
import ru.tordarix.zhkh.App;
import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.activities.SplashActivity;
import ru.tordarix.zhkh.data.counters.Counter;
import ru.tordarix.zhkh.db.DBOperations;
import ru.tordarix.zhkh.logic.PreferencesUtils;
import ru.tordarix.zhkh.logic.RefreshOperations;

public class FcmServiceReceiver extends FirebaseMessagingService {

    /**
     * Values of the "update" payload key; handleNow switches on them, and setPushData stores only
     * the app and autopayment kinds.
     */
    public static final String UPDATE_APP = "app";
    public static final String UPDATE_INFO = "info";
    public static final String UPDATE_LICENSE = "license";
    public static final String UPDATE_CARPASS = "carpass";
    public static final String UPDATE_TICKET = "tickets";
    public static final String UPDATE_AUTO_PAYMENT = "autopayment";

    /**
     * Values of the "infoType" payload key; meter_sender starts the meter-reading check in
     * handleNow, and arbitary_msg and invoice_data decide which app updates get saved.
     */
    public static final String INFO_TYPE_METER_SENDER = "meter_sender";
    public static final String INFO_TYPE_ARBITARY_MSG = "arbitary_msg";
    public static final String INFO_TYPE_INVOICE_DATA = "invoice_data";
    public static final String INFO_TYPE_ALL_DATA = "all_data";
    public static final String INFO_TYPE_METER_CHECK = "meter_check";

    /**
     * Intent keys that handleTap copies into the FcmData data map.
     */
    public static final String CARPASS_NUMBER = "number_pass";
    public static final String TICKET_NUMBER = "ticket_number";
    public static final String TRANSACTION_ID = "transaction_id";
    public static final String AUTOPAY_ID = "autopayment_id";

    /**
     * Payload and intent-extra keys shared by the parsing in onMessageReceived, handleIntent and
     * handleTap, and by the extras written in sendNotification.
     */
    private static final String INFO_TYPE = "infoType";
    private static final String SEND = "send";
    private static final String UPDATE_TYPE = "update";
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String TEXT_TYPE = "textType";
    private static final String TS = "ts";
    private static final String FROM = "from";
    private static final String TOPIC = "topic";
    private static final String TOPICS = "topics";
    private static final String FILE_KEYS = "fileKeys";
    private static final String SHORT_MESSAGE = "short_msg";

    /**
     * Latest event rebuilt from a tapped notification; isNewEventReceived reads it and clear
     * resets it, including at the end of handleNow.
     */
    public static FcmData sFcmData;
    private static final String TAG = "FcmServiceReceiver";

    /**
     * onMessageReceived sets it so that handleIntent, after super.handleIntent returns, skips its
     * own save of the same push; handleIntent resets it to false on every call.
     */
    private static boolean saveFlag = false;

    public static void clear() {
        sFcmData = null;
    }

    public static boolean isNewEventReceived() {
        return sFcmData != null && sFcmData.isNewEventReceived();
    }

    /**
     * Reads the extras of the intent that opened the app from a notification and publishes them as
     * sFcmData; the TOPIC extra takes precedence over TOPICS.
     */
    public static void handleTap(Intent intent, Context context) {
        VdgbLogger.d(TAG, "handleTap");

        String from = intent.getStringExtra(TOPICS);

        String topic = intent.getStringExtra(TOPIC);
        if (topic != null) {
            from = topic;
        } else {
            if (from == null) from = null;
        }
        String updateType = intent.getStringExtra(UPDATE_TYPE);
        String timestamp = intent.getStringExtra(TS);

        String title = intent.getStringExtra(TITLE);
        String messagedata = intent.getStringExtra(MESSAGE);
        String textType = intent.getStringExtra(TEXT_TYPE);
        String infoType = intent.getStringExtra(INFO_TYPE);
        String fileKeys = intent.getStringExtra(FILE_KEYS);
        String carpassNumber = intent.getStringExtra(CARPASS_NUMBER);
        // Each later non-null extra among the carpass, ticket, transaction and autopayment ids
        // replaces the map, so only the last one present is kept.
        Map<String, String> data = null;
        if (carpassNumber != null) {
            data = new HashMap<>();
            data.put(CARPASS_NUMBER, carpassNumber);
        }

        String ticketNumber = intent.getStringExtra(TICKET_NUMBER);
        if (ticketNumber != null) {
            data = new HashMap<>();
            data.put(TICKET_NUMBER, ticketNumber);
        }

        String transactionId = intent.getStringExtra(TRANSACTION_ID);
        if (transactionId != null) {
            data = new HashMap<>();
            data.put(TRANSACTION_ID, transactionId);
        }

        String autoPayId = intent.getStringExtra(AUTOPAY_ID);
        if (autoPayId != null) {
            data = new HashMap<>();
            data.put(AUTOPAY_ID, autoPayId);
        }

        // Missing values get defaults (timestamp "0", update type "notification", info type
        // "invoice_data"), so a notification opened without event extras still yields an event
        // with a non-empty update type.
        if (timestamp == null) {
            timestamp = "0";
        }

        if (StringExts.isNullOrEmpty(updateType)) {
            updateType = "notification";
        }
        if (StringExts.isNullOrEmpty(infoType)) {
                infoType = "invoice_data";
        }

        VdgbLogger.d(TAG, "update: " + updateType);
        VdgbLogger.d(TAG, INFO_TYPE + ": " + infoType);
        VdgbLogger.d(TAG, "from: " + from);

        // The message is wrapped only when text is present, and the FcmData constructor splits the
        // file keys on ";".
        sFcmData = new FcmData(from, updateType, infoType, timestamp, title, (messagedata != null ? new Message(messagedata, textType) : null), fileKeys, data);

        String printStr = "ts: " + timestamp + " updateType: " + updateType + " from: " + from;
        // A summary line is also appended to the preference-backed log.
        PreferencesUtils.getInstance(context.getApplicationContext()).addLog(printStr);
    }

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        VdgbLogger.d(TAG, "new token: " + newToken);
        sendRegistrationToServer(newToken);
    }

    /**
     * Sends the token to the server.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        FcmUtils.INSTANCE.sendToken(getApplicationContext(), token);
    }

    @Override
    public void handleIntent(Intent intent) {
        // super.handleIntent runs first, so if it dispatches to onMessageReceived, saveFlag is
        // already true by the check below.
        super.handleIntent(intent);
        if (!saveFlag) {
            String from = intent.getStringExtra(TOPICS);

            String topic = intent.getStringExtra(TOPIC);
            if (topic != null) {
                from = topic;
            } else {
                if (from == null) from = null;
            }
            String updateType = intent.getStringExtra(UPDATE_TYPE);
            String infoType = intent.getStringExtra(INFO_TYPE);
            String textType = intent.getStringExtra(TEXT_TYPE);
            String timestamp = intent.getStringExtra(TS);
            String title = intent.getStringExtra(TITLE);
            String message = intent.getStringExtra(MESSAGE);
            String shortMsg = intent.getStringExtra(SHORT_MESSAGE);
            FcmData fcmData = new FcmData(from, updateType, infoType, timestamp, title,
                    (message != null ? new Message(message, textType) : null),
                    null, null);
            // Nothing is saved without a topic; the FcmData built here only serves to resolve
            // account ids and has no file keys or data map.
            if (from != null) {
                List<String> idUsers = fcmData.getAccountIdsByTopic(from, getApplicationContext());
                setPushData(idUsers,timestamp, shortMsg, title, message, updateType, infoType);
                VdgbLogger.d(TAG, "Save notification in background mode");
            }
        }
        // Reset on every intent so the next push is judged afresh.
        saveFlag = false;
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Marks this push as handled here so handleIntent does not save it a second time.
        saveFlag = true;
        VdgbLogger.d(TAG, "onMessageReceived from: " + message.getFrom());
        PreferencesUtils preferences = PreferencesUtils.getInstance(getApplicationContext());
        // The receive time is recorded before the device-id check, so it is updated even for
        // pushes that are then ignored.
        preferences.setLastMessageTime(System.currentTimeMillis());
        // Without a stored device id the push is dropped: nothing is saved, dispatched or shown.
        if (preferences.getDeviceId() == null) {
            return;
        }
        String title = null;
        String shortMsg = null;
        // msg starts empty rather than null, so a Message is built even when the payload has no
        // message key.
        String msg = "";
        String updateType, infoType, topic, textType;

        // Проверяем, что сообщение содержит полезную нагрузку
        boolean showMessage = false;
        if (message.getData().size() > 0) {
            VdgbLogger.d(TAG, "Message data payload: " + message.getData());
            Map<String, String> data = message.getData();

            // TOPICS wins over TOPIC when both are present; with neither, the push is still
            // dispatched but not saved.
            if (data.containsKey(TOPICS)) {
                topic = data.get(TOPICS);
                VdgbLogger.d(TAG, "onMessageReceived topic: " + topic);
            } else if (data.containsKey(TOPIC)) {
                topic = data.get(TOPIC);
                VdgbLogger.d(TAG, "onMessageReceived topic: " + topic);
            } else {
                VdgbLogger.d(TAG, "Data is not have key 'topic'");
                topic = null;
            }

            if (!data.containsKey(UPDATE_TYPE)) {
                VdgbLogger.e(TAG, "Data is not have key 'update'");
                // A missing update or info type becomes an empty string; an empty update type
                // matches no case in handleNow's switch, so the event is only cleared.
                updateType = "";
            } else {
                updateType = data.get(UPDATE_TYPE);
                VdgbLogger.d(TAG, "Message data update: " + updateType);
            }

            if (!data.containsKey(INFO_TYPE)) {
                VdgbLogger.w(TAG, "Data is not have key '" + INFO_TYPE + "'");
                infoType = "";
            } else {
                infoType = data.get(INFO_TYPE);
                VdgbLogger.d(TAG, "Message info type: " + infoType);
            }

            if (data.containsKey(TITLE)) {
                title = data.get(TITLE);
                VdgbLogger.d(TAG, "Message data title: " + title);
            }

            if (data.containsKey(SHORT_MESSAGE)) {
                shortMsg = data.get(SHORT_MESSAGE);
                VdgbLogger.d(TAG, "Message data shortMsg: " + shortMsg);
            }

            if (data.containsKey(MESSAGE)) {
                msg = data.get(MESSAGE);
                VdgbLogger.d(TAG, "Message data message: " + msg);
            }

            if (data.containsKey(TEXT_TYPE)) {
                textType = data.get(TEXT_TYPE);
                VdgbLogger.d(TAG, "Message data textType: " + textType);
            } else {
                textType = null;
            }

            // The send key's presence, whatever its value, asks for a system notification of msg
            // at the end.
            if (data.containsKey(SEND)) {
                showMessage = true;
            }

            String timestamp = data.get(TS);
            if (timestamp == null) timestamp = "0";

            String fileKeys = data.get(FILE_KEYS);

            // The whole payload map is kept as the event's data, so handleNow can read short_msg
            // and other keys from it.
            FcmData fcmData = new FcmData(topic, updateType, infoType, timestamp, title, (msg != null ? new Message(msg, textType) : null), fileKeys, data);
            if (topic != null) {
                List<String> idUsers = fcmData.getAccountIdsByTopic(topic, this);
                setPushData(idUsers, timestamp, shortMsg, title, msg, updateType, infoType);
                VdgbLogger.d(TAG, "Save notification in foreground mode");
            }

            // Dispatch happens whether or not the push was saved.
            handleNow(fcmData);
        }

        // Check if message contains a notification payload.
        if (message.getNotification() != null) {
            RemoteMessage.Notification notification = message.getNotification();
            VdgbLogger.d(TAG, "Message Notification Title: " + notification.getTitle());
            VdgbLogger.d(TAG, "Message Notification Body: " + notification.getBody());
        }

        // This notification carries no event, so tapping it opens the splash screen without event
        // extras and handleTap falls back to its defaults.
        if (showMessage && !StringExts.isNullOrEmpty(msg)) {
            sendNotification(msg, null, null);
        }
    }

    /**
     * Stores app updates with info type arbitary_msg or invoice_data, and every autopayment
     * update, but only when at least one account id was resolved; the map goes to
     * DBOperations.savePush along with the account ids.
     */
    private void setPushData(List<String> idUsers, String timestamp, String shortMsg, String title, String message, String updateType, String infoType) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("date", timestamp);
        map.put("title_push", shortMsg);
        map.put("title_message", title);
        map.put("message", message);
        map.put("info_type", infoType);
        if (UPDATE_APP.equals(updateType)) {
            if (INFO_TYPE_ARBITARY_MSG.equals(infoType) || INFO_TYPE_INVOICE_DATA.equals(infoType)) {
                if (!idUsers.isEmpty()) {
                    savePush(map, idUsers);
                }
            }
        } else if (UPDATE_AUTO_PAYMENT.equals(updateType)) {
            if (!idUsers.isEmpty()) {
                savePush(map, idUsers);
            }
        }
    }

    private void savePush(HashMap<String, String> map, List<String> idUsers) {
        new DBOperations(getApplicationContext()).savePush(map, idUsers);
    }

    private void handleNow(@NonNull FcmData messageEvent) {

        // Stays true unless a branch handles the event itself, in which case no DataObserver event
        // is sent.
        boolean showNotification = true;
        String updateType = messageEvent.getUpdateType();
        // Each update type maps to a fixed DataObserver event code (info 1, app 2, license 3,
        // carpass 4, tickets 5, autopayment 6); other types send nothing.
        switch (updateType) {
            case UPDATE_APP: {
                if (INFO_TYPE_METER_SENDER.equals(messageEvent.getInfoType())) {
                    // A fixed 14-character topic prefix is cut off to leave the organisation
                    // identifier used for the account lookup; an empty result returns early
                    // without resetting sFcmData.
                    String org = messageEvent.getTopic();
                    if (org != null && org.startsWith("ru.rarus.zhkh_")) {
                        org = org.substring(14);
                    }
                    if (StringExts.isNullOrEmpty(org)) {
                        return;
                    }

                    Date date = new Date(System.currentTimeMillis());
                    int day = date.getDayOfMonth();
                    int month = date.getMonth();
                    int year = date.getYear();

                    // count ends as the number of accounts with at least one counter whose entered
                    // time is not today; accounts without counters add nothing.
                    int count = 0;
                    Context context = getApplicationContext();
                    DBOperations dbOperations = new DBOperations(context);
                    List<String> idAccounts = dbOperations.getAccountIdByOrgInn(org);
                    if (idAccounts.isEmpty()) {
                        clear();
                        return;
                    }
                    // Считаем лицевые счета, у которых есть счетчик без показаний за сегодня
                    for (String idAccount : idAccounts) {
                        List<Counter> countersList = dbOperations.getCounters(idAccount);
                        for (Counter counter : countersList) {
                            Date enteredTime = counter.getEnteredTime();
                            if (enteredTime.getYear() == year && enteredTime.getMonth() == month && enteredTime.getDayOfMonth() == day) {
                                continue;
                            }
                            count++;
                            // One counter without today's reading is enough to count the account,
                            // so the inner loop stops at the first one.
                            break;
                        }
                    }
                    // The user is reminded only when every account has such a counter. For
                    // example, with two accounts and one fully entered today, count is 1 and the
                    // event is dropped without any observer event.
                    if (count >= idAccounts.size()) {
                        // Если процесс приложения работает как сервис
                        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                        if (manager != null) {
                            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
                            String pkgName = context.getPackageName();
                            for (ActivityManager.RunningAppProcessInfo processInfo: processes) {
                                // If a process of this package runs at service importance, it gets
                                // a system notification instead of a DataObserver event; if none
                                // is found, event 2 is sent below.
                                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
                                        && processInfo.processName.equals(pkgName))
                                {
                                    String shortMsg = messageEvent.getDataFromKey(SHORT_MESSAGE);
                                    String msg = null;
                                    // The short_msg payload value is preferred as the notification
                                    // text, with the full message text as fallback.
                                    if (StringExts.isNullOrEmpty(shortMsg)) {
                                        msg = messageEvent.getMessage().getMessage();
                                    } else {
                                        msg = shortMsg;
                                    }
                                    sendNotification(msg, messageEvent, null);
                                    showNotification = false;
                                    break;
                                }
                            }
                        }
                        // Уведомляем об изменении данных
                    } else {
                        showNotification = false;
                    }
                }
                if (showNotification) {
                    DataObserver.getInstance().sendEvent(2, messageEvent);
                }
                break;
            }
            case UPDATE_INFO: {
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                if (manager != null) {
                    List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
                    // Without a process list, the event goes to DataObserver.
                    if (processes == null) {
                        showNotification = true;
                    } else {
                        String pkgName = getApplicationContext().getPackageName();
                        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
                                    && processInfo.processName.equals(pkgName)) {
                                // At service importance, data is refreshed directly for the
                                // event's topic and info type instead of notifying observers.
                                RefreshOperations refreshOperations = new RefreshOperations(this);
                                refreshOperations.refreshInfo(messageEvent.getTopic(), messageEvent.getInfoType(), false);
                                showNotification = false;
                                break;
                            }
                        }
                    }
                }
                if (showNotification) {
                    DataObserver.getInstance().sendEvent(1, messageEvent);
                }
                break;
            }
            case UPDATE_LICENSE: {
                DataObserver.getInstance().sendEvent(3, messageEvent);
                break;
            }
            case UPDATE_CARPASS: {
                DataObserver.getInstance().sendEvent(4, messageEvent);
                break;
            }
            case UPDATE_TICKET: {
                DataObserver.getInstance().sendEvent(5, messageEvent);
                break;
            }
            case UPDATE_AUTO_PAYMENT: {
                DataObserver.getInstance().sendEvent(6, messageEvent);
                break;
            }
        }

        // The shared tap event is reset after every dispatch that reaches this point.
        clear();
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param msg FCM message body received.
     */
    private void sendNotification(String msg, FcmData messageEvent, Intent state) {
        VdgbLogger.d(TAG, "sendNotification App.isActive = " + App.Companion.isActive());

        if (App.Companion.isActive()) {      // Если приложение запущено, уведомление не создастся.
            return;
        }

        Context context = getApplicationContext();
        Intent intent;
        // A caller-supplied intent is used as is; otherwise the splash screen opens with the
        // event's fields as extras, which handleTap reads back.
        if (state != null) {
            intent = state;
        } else {
            intent = new Intent(context, SplashActivity.class);
            if (messageEvent != null) {
                // The sender goes under TOPIC, which handleTap prefers over TOPICS.
                intent.putExtra(TOPIC, messageEvent.getFrom());
                intent.putExtra(UPDATE_TYPE, messageEvent.getUpdateType());
                intent.putExtra(TS, messageEvent.getTs());
                intent.putExtra(MESSAGE, messageEvent.getMessage().getMessage());
                intent.putExtra(TEXT_TYPE, messageEvent.getMessage().getTextType());
                intent.putExtra(INFO_TYPE, messageEvent.getInfoType());
                intent.putExtra(FILE_KEYS, messageEvent.getStringKeys());
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12, FLAG_ONE_SHOT lets this
        // one be used once, and FLAG_UPDATE_CURRENT gives it this push's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        final String channelId;
        NotificationCompat.Builder notificationBuilder;
        // From API 26 a notification needs a channel id; older versions use the builder without
        // one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channelId = getString(R.string.default_notification_channel_id);

            notificationBuilder = new NotificationCompat.Builder(context, channelId);

        } else {
            notificationBuilder = new NotificationCompat.Builder(context);
        }

        String title = getString(R.string.app_name);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationBuilder
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setColor(getApplicationContext().getResources().getColor(R.color.colorAccent))
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg));

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // The fixed id 0 makes each new notification replace the previous one rather than
            // stack.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }
}
