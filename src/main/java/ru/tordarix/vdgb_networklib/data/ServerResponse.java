/*
 * Wraps a server reply (code, title and message) and, when asked, parses the message text as JSON
 * so callers can read fields without handling the raw string. Every constructor funnels into the
 * four-argument one, which first tries to parse a JSON object and tries a JSON array only if that
 * fails, so at most one of the two parsed fields is ever non-null. The get* readers throw a
 * JSONException when the needed shape is absent, while the opt* readers return null or a default
 * instead. Parse failures are logged and leave both fields null; they are never thrown to the
 * caller.
 */
package ru.tordarix.vdgb_networklib.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.tordarix.vdgb_baseobjects.Response;
import ru.tordarix.vdgb_baseobjects.StringExts;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;

public class ServerResponse extends Response {
    private static String TAG = ServerResponse.class.getSimpleName();

    /**
     * Both fields are set once in the constructor and never change: both are null when parsing was
     * off or failed, otherwise exactly one holds the parsed message.
     */
    private final JSONObject mResponseObject;
    private final JSONArray mResponseArray;

    /**
     * Built from a bare code with no message, so nothing is parsed and both views stay null.
     */
    public ServerResponse(int errorCode) {
        super(errorCode);

        mResponseObject = null;
        mResponseArray = null;
    }

    public ServerResponse(String title, boolean isResponseObject) {
        this(title, null, isResponseObject);
    }

    public ServerResponse(String title, String message, boolean isResponseObject) {
        // Without an explicit code, -1 is passed as the HTML code.
        this(-1, title, message, isResponseObject);
    }

    public ServerResponse(int htmlCode, String title) {
        this(htmlCode, title, false);
    }

    public ServerResponse(int htmlCode, String title, String message) {
        this(htmlCode, title, message, false);
    }

    /** Конструктор для хранения ответа от сервера (хранится ответ и название ответа) */
    public ServerResponse(int htmlCode, String title, boolean isResponseObject) {
        this(htmlCode, title, null, isResponseObject);
    }

    /**
     * Конструктор для хранения ответа от сервера (хранится ответ и название ответа)
     *
     * @param htmlCode HTML код ответа от сервера
     * @param title Заголовок ответа от сервера
     * @param message Сообщение с ответом от сервера
     * @param isResponseObject Разбирать ли сообщение как JSON (JSONObject или JSONArray). Если FALSE, то сообщение не разбирается
     */
    public ServerResponse(int htmlCode, String title, String message, boolean isResponseObject) {
        super(htmlCode, title, message);

        if (isResponseObject) {
            // The super call has already stored the message, so getResponseObject can read it back
            // through getMessage(); the array is parsed only when this gives null. For " [1,2] "
            // the object parse is skipped because the trimmed text starts with "[", and the array
            // parse succeeds.
            mResponseObject = getResponseObject();
            // Если в mResponseObject находится null, то возможно пришел JSONArray
            mResponseArray = (mResponseObject == null) ? getResponseArray() : null;
        } else {
            mResponseObject = null;
            mResponseArray = null;
        }
    }

    /**
     * The title passed to the constructor is read back through the base Response's getName().
     */
    public String getTitle() {
        return getName();
    }

    //region Methods for response object

    public boolean isResponseObject() {
        return mResponseObject != null;
    }

    public String getValue(String key) throws JSONException {
        // The exception comes from inside typeMismatch; after that, org.json getString also throws
        // when the key is missing.
        if (mResponseObject == null) { throw typeMismatch(key, "getValue"); }


        return mResponseObject.getString(key);
    }

    public boolean getBoolValue(String key) throws JSONException {
        if (mResponseObject == null) { throw typeMismatch(key, "getBoolValue"); }

        return mResponseObject.getBoolean(key);
    }

    public int getIntValue(String key) throws JSONException {
        if (mResponseObject == null) { throw typeMismatch(key, "getIntValue"); }

        return mResponseObject.getInt(key);
    }

    public long getLongValue(String key) throws JSONException {
        if (mResponseObject == null) { throw typeMismatch(key, "getLongValue"); }

        return mResponseObject.getLong(key);
    }

    public double getDoubleValue(String key) throws JSONException {
        if (mResponseObject == null) { throw typeMismatch(key, "getDoubleValue"); }

        return mResponseObject.getDouble(key);
    }

    public JSONObject getObject(String key) throws JSONException {
        if (mResponseObject == null) { throw typeMismatch(key, "getObject"); }

        return mResponseObject.getJSONObject(key);
    }

    public JSONArray getJSONArray(String key) throws JSONException {
        if (mResponseObject == null) { throw typeMismatch(key, "getJSONArray"); }

        return mResponseObject.getJSONArray(key);
    }


    /**
     * With no parsed object this returns null, but for a missing key in a parsed object org.json
     * optString returns "", so callers must tell the two apart.
     */
    public String optValue(String key) {
        if (mResponseObject == null) { return null; }

        return mResponseObject.optString(key);
    }

    public String optValue(String key, String defaultValue) {
        if (mResponseObject == null) { return defaultValue; }

        return mResponseObject.optString(key, defaultValue);
    }


    /**
     * The one-argument opt*Value overloads supply false, 0 or 0.0 as the default.
     */
    public boolean optBoolValue(String key) {
        return optBoolValue(key, false);
    }

    public boolean optBoolValue(String key, boolean defaultValue) {
        if (mResponseObject == null) { return defaultValue; }

        return mResponseObject.optBoolean(key, defaultValue);
    }


    public int optIntValue(String key) {
        return optIntValue(key, 0);
    }

    public int optIntValue(String key, int defaultValue) {
        if (mResponseObject == null) { return defaultValue; }

        return mResponseObject.optInt(key, defaultValue);
    }


    public long optLongValue(String key) {
        return optLongValue(key, 0);
    }

    public long optLongValue(String key, long defaultValue) {
        if (mResponseObject == null) { return defaultValue; }

        return mResponseObject.optLong(key, defaultValue);
    }


    public double optDoubleValue(String key) {
        return optDoubleValue(key, 0);
    }

    public double optDoubleValue(String key, double defaultValue) {
        if (mResponseObject == null) { return defaultValue; }

        return mResponseObject.optDouble(key, defaultValue);
    }

    public JSONObject optObject(String key) {
        if (mResponseObject == null) { return null; }

        return mResponseObject.optJSONObject(key);
    }

    public JSONArray optJSONArray(String key) {
        if (mResponseObject == null) { return null; }

        return mResponseObject.optJSONArray(key);
    }

    //endregion Methods for response object

    //region Methods for response array

    public boolean isResponseArray() {
        return mResponseArray != null;
    }

    /** Размер массива элементов ответа */
    public int getResponseItemSize() {
        // Returns -1 when there is no parsed array, so callers can tell it apart from an empty
        // array, which gives 0.
        if (mResponseArray == null) { return -1; }

        return mResponseArray.length();
    }

    public JSONObject getJsonItem(int position) throws JSONException {
        if (mResponseArray == null) { throw typeMismatch(position, "getJsonItem"); }

        // Only a missing array throws here; an index that is out of range or points to a
        // non-object entry is logged and turned into a null return.
        try {
            return mResponseArray.getJSONObject(position);
        } catch (JSONException e) {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }

        return null;
    }


    public String getItemValue(int position, String key) throws JSONException {
        if (mResponseArray == null) { throw typeMismatch(position, "getItemValue"); }

        // getJSONObject throws when the position is out of range or holds a non-object, so each
        // getItem* call can fail either on the index or on the key.
        return mResponseArray.getJSONObject(position).getString(key);
    }

    public boolean getItemBoolValue(int position, String key) throws JSONException {
        if (mResponseArray == null) { throw typeMismatch(position, "getItemBoolValue"); }

        return mResponseArray.getJSONObject(position).getBoolean(key);
    }

    public int getItemIntValue(int position, String key) throws JSONException {
        if (mResponseArray == null) { throw typeMismatch(position, "getItemIntValue"); }

        return mResponseArray.getJSONObject(position).getInt(key);
    }

    public long getItemLongValue(int position, String key) throws JSONException {
        if (mResponseArray == null) { throw typeMismatch(position, "getItemLongValue"); }

        return mResponseArray.getJSONObject(position).getLong(key);
    }

    public double getItemDoubleValue(int position, String key) throws JSONException {
        if (mResponseArray == null) { throw typeMismatch(position, "getItemDoubleValue"); }

        return mResponseArray.getJSONObject(position).getDouble(key);
    }

    public JSONObject getItemObject(int position, String key) throws JSONException {
        if (mResponseArray == null) { throw typeMismatch(position, "getItemObject"); }

        return mResponseArray.getJSONObject(position).getJSONObject(key);
    }

    public JSONArray getItemJSONArray(int position, String key) throws JSONException {
        if (mResponseArray == null) { throw typeMismatch(position, "getItemJSONArray"); }

        return mResponseArray.getJSONObject(position).getJSONArray(key);
    }


    public JSONObject optJsonItem(int position) {
        if (mResponseArray == null) { return null; }

        return mResponseArray.optJSONObject(position);
    }

    public String optItemValue(int position, String key) {
        if (mResponseArray == null) { return null; }

        // optJSONObject gives null for a bad index or a non-object entry, and that null is passed
        // through instead of being dereferenced.
        JSONObject obj = mResponseArray.optJSONObject(position);
        if (obj == null) { return null; }
        return obj.optString(key);
    }

    public String optItemValue(int position, String key, String defaultValue) {
        if (mResponseArray == null) { return defaultValue; }

        JSONObject obj = mResponseArray.optJSONObject(position);
        if (obj == null) { return defaultValue; }

        return obj.optString(key, defaultValue);
    }

    public JSONObject optItemObject(int position, String key) {
        if (mResponseArray == null) { return null; }

        JSONObject obj = mResponseArray.optJSONObject(position);
        if (obj == null) { return null; }

        return obj.optJSONObject(key);
    }

    public JSONArray optItemJSONArray(int position, String key) {
        if (mResponseArray == null) { return null; }

        JSONObject obj = mResponseArray.optJSONObject(position);
        if (obj == null) { return null; }

        return obj.optJSONArray(key);
    }

    //endregion Methods for response array

    /** Если в запрос пришел json объект, то получаем его, иначе null */
    private JSONObject getResponseObject() {
        try {
            String message = getMessage();

            if (!StringExts.isNullOrEmpty(message)) {
                message = message.trim();

                // The text must contain '{' somewhere and must not start with "["; for "abc{" the
                // check passes but JSONObject throws, so the error is logged and null is returned.
                // The array check then fails as well, because the text does not start with "[".
                if (message.length() >= 2 && message.indexOf('{') != -1 && !message.startsWith("[")) {
                    return new JSONObject(message);
                }
            }
        } catch (JSONException e) {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }

        return null;
    }

    /** Если в запрос пришел json массив, то получаем его, иначе null */
    private JSONArray getResponseArray() {
        try {
            String message = getMessage();

            if (StringExts.isNullOrEmpty(message)) { return null; }


            message = message.trim();
            // The text must be enclosed in square brackets after trimming; for example, "[]"
            // passes with length 2 and gives an empty array, whose size is 0.
            if (message.length() >= 2 && message.startsWith("[") && message.endsWith("]")) {
                return new JSONArray(message);
            }
        } catch (JSONException e) {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }

        return null;
    }

    /**
     * Always throws and never returns, so the "throw" written at each call site is never reached.
     * The message includes the key or index and the name of the calling method.
     */
    private static JSONException typeMismatch(Object indexOrName, String methodName) throws JSONException {
        throw new JSONException("Json object is null. Value (key or index) = " + indexOrName + ". Error is occurs at the method " + methodName);
    }
}
