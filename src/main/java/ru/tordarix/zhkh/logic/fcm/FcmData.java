/*
 * Carries one push event's fields (sender topic, update and info types, timestamp, title, message,
 * file keys and the raw payload map) as a fixed record, apart from the topic, which is filled in
 * when first read. Constructors take file keys either as an array or as one semicolon-joined
 * string, which they split on ";". FcmServiceReceiver builds instances from incoming pushes and
 * from tapped-notification intents, then reads the getters to route the event. It calls
 * getAccountIdsByTopic to find which local accounts a topic refers to, using DBOperations and
 * PreferencesUtils.
 */
package ru.tordarix.zhkh.logic.fcm;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ru.tordarix.vdgb_baseobjects.StringExts;
import ru.tordarix.zhkh.db.DBOperations;
import ru.tordarix.zhkh.logic.PreferencesUtils;

/**
 * Класс с данными о событии
 */

public class FcmData {

    private final String mFrom;
    private final String mUpdateType;
    private final String mInfoType;
    private final String mTs;
    private final String mTitle;
    private final Message mMessage;
    /**
     * File keys as separate strings, or null when none were given; getStringKeys joins them back
     * into one ";"-separated string.
     */
    private final String[] mKeys;
    /**
     * Raw key/value payload of the push, null for constructors without a data argument, in which
     * case getDataFromKey returns null for any key.
     */
    private final Map<String, String> mData;

    /**
     * The only non-final field; getTopic fills it from mFrom when it is still null or empty.
     */
    private String mTopic;

    /**
     * Конструктор с параметрами.
     * @param from от кого
     * @param updateType тип изменений
     * @param infoType тип сообщения
     * @param timestamp время отправления
     * @param message текст сообщения и тип сообщения
     * @param fileKeys ключи на актуальные файлы
     */
    public FcmData(@Nullable String from, @Nullable String updateType, String infoType, String timestamp,
                   @Nullable Message message, @Nullable String[] fileKeys) {

        mFrom = from;
        mUpdateType = updateType;
        mInfoType = infoType;
        mTs = timestamp;
        // Array-based constructors carry no title, so getTitle returns null for events built
        // through them.
        mTitle = null;
        mMessage = message;
        mKeys = fileKeys;

        mData = null;
    }

    public FcmData(@Nullable String from, @Nullable String updateType, String infoType, String timestamp,
                   @Nullable Message message, @Nullable String[] fileKeys, @Nullable Map<String, String> data) {

        mFrom = from;
        mUpdateType = updateType;
        mInfoType = infoType;
        mTs = timestamp;
        mTitle = null;
        mMessage = message;
        mKeys = fileKeys;

        mData = data;
    }

    /**
     * Конструктор с параметрами.
     * @param from от кого
     * @param updateType ключ изменений
     * @param title тема
     * @param timestamp время
     * @param message текст сообщения и тип сообщения
     * @param fileKeys ключи на актуальные файлы
     */
    public FcmData(@Nullable String from,@Nullable String updateType, String infoType, String timestamp,
                   String title, @Nullable Message message, @Nullable String fileKeys) {

        mFrom = from;
        mUpdateType = updateType;
        mInfoType = infoType;
        mTs = timestamp;
        mTitle = title;
        mMessage = message;
        // A null or empty string gives null rather than a one-element array; "a;b" becomes
        // {"a","b"}, and because Java's split drops trailing empty parts, "a;b;" gives the same
        // two keys.
        mKeys = StringExts.isNullOrEmpty(fileKeys) ? null : fileKeys.split(";");

        mData = null;
    }

    public FcmData(@Nullable String from,@Nullable String updateType, String infoType, String timestamp,
                   String title, @Nullable Message message, @Nullable String fileKeys, @Nullable Map<String, String> data) {

        mFrom = from;
        mUpdateType = updateType;
        mInfoType = infoType;
        mTs = timestamp;
        mTitle = title;
        mMessage = message;
        mKeys = StringExts.isNullOrEmpty(fileKeys) ? null : fileKeys.split(";");

        mData = data;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getUpdateType() {
        return mUpdateType;
    }

    public String getInfoType() {
        return mInfoType;
    }

    public String getTs() {
        return mTs;
    }

    public Message getMessage() {
        return mMessage;
    }

    public String getTitle() {
        return mTitle;
    }

    public String[] getKeys() {
        return mKeys;
    }

    public String getStringKeys() {
        // Null keys give null rather than an empty string.
        if (mKeys == null) return null;
        return StringExts.implode(";", mKeys);
    }

    public String getDataFromKey(String key) {
        if (mData == null) return null;
        return mData.get(key);
    }

    public Map<String, String> getData() {
        return mData;
    }

    public String getTopic() {
        // Falls back to the sender value and stores it, so later calls return it directly.
        if (StringExts.isNullOrEmpty(mTopic)) {
            mTopic = mFrom;
        }
        return mTopic;
    }

    public boolean isNewEventReceived() {
        // An event counts as new only when both the update type and the sender are non-empty;
        // FcmServiceReceiver.isNewEventReceived applies this to its shared instance.
        return !StringExts.isNullOrEmpty(mUpdateType) && !StringExts.isNullOrEmpty(mFrom);
    }

    public String toLogString() {
        return String.format(Locale.getDefault(), "from = %s; updateType = %s", mFrom, mUpdateType);
    }

    /**
     * Формирует список идентификаторов в отношении которых пришло уведомление
     * @return List address ID
     */
    public List<String> getAccountIdsByTopic(String topic, Context context) {
        List<String> idAccountList = new ArrayList<>();
        // With exactly one account stored, the topic is ignored and the current account from
        // preferences is the only target; with zero or several accounts, the topic is parsed.
        if (new DBOperations(context).getCountRowsInAccountTable() == 1) {
            idAccountList.add(PreferencesUtils.getInstance(context).getCurrentAccountId());
        } else {
            idAccountList = getAccountIds(topic, context);
        }
        return idAccountList;
    }

    /**
     * Формирует список идентификаторов в отношении которых пришло уведомление
     * @return List address ID
     */
    private List<String> getAccountIds(String topic, Context context) {
        List<String> idAccountList = new ArrayList<>();
        // An empty topic gives an empty list without a database query.
        if (!topic.isEmpty()) {
            DBOperations dbOperations = new DBOperations(context);

            String org = "";
            String city = "";
            String street = "";

            // Parts are separated by "_" and the first part is skipped. For example, "t_id_42"
            // returns ["42"] at once; "t_ORG_123456789_main" gives org ORG, city 123456789 and
            // street main; "t_ORG_abc" gives org ORG, street abc and an empty city.
            String[] temp = topic.split("_");
            for (int i = 1; i < temp.length; i++) {
                if (i == 1) {
                    if (temp[i].equals("id")) {
                        idAccountList.add(temp[i + 1]);
                        return idAccountList;
                    } else {
                        org = temp[i];
                    }
                } else if (i == 2) {
                    // The second field is read as a city when exactly 9 characters long and as a
                    // street when shorter; a longer value sets neither.
                    if (temp[i].length() == 9) {
                        city = temp[i];
                        continue;
                    } else if (temp[i].length() < 9) {
                        street = temp[i];
                        continue;
                    }
                }
                if (i == 3) {
                    street = temp[i];
                }
            }
            // All three values, empty ones included, go to the database lookup.
            idAccountList = dbOperations.getAccountIdsByTopicParams(org, city, street);
        }
        return idAccountList;
    }
}
