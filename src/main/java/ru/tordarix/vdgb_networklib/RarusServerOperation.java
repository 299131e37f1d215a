/*
 * Talks to a server whose replies are JSON envelopes with a success flag and either a data field
 * or an error object, and turns each reply into a ServerResponse. Over HTTPS, getData fetches the
 * raw text through the inherited getResponse and parses the envelope. On failure it maps the
 * server's string error code to a local integer through getErrorInt. Requests with HTTPS off are
 * handed to the superclass unchanged. The redirect flag set by one overload is inherited state and
 * stays in effect for later calls on the same object.
 */
package ru.tordarix.vdgb_networklib;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.vdgb_networklib.data.HttpParameter;
import ru.tordarix.vdgb_networklib.data.ServerResponse;

public class RarusServerOperation extends ServerConnOperation {
    private static final String TAG = RarusServerOperation.class.getSimpleName();
    private static final String JSON_FIELD_SUCCESS = "success";
    private static final String JSON_FIELD_ERROR = "error";
    private static final String JSON_FIELD_ERROR_CODE = "code";
    private static final String JSON_FIELD_ERROR_TITLE = "title";
    private static final String JSON_FIELD_ERROR_MESSAGE = "message";
    private static final String JSON_FIELD_DATA = "data";

    private static final String JSON_VALUE_TRUE = "true";
    private static final String SERVER_ERROR_100 = "100";
    private static final String SERVER_ERROR_101 = "101";
    private static final String SERVER_ERROR_102 = "102";
    private static final String SERVER_ERROR_103 = "103";
    private static final String SERVER_ERROR_104 = "104";
    private static final String SERVER_ERROR_105 = "105";
    private static final String SERVER_ERROR_106 = "106";
    private static final String SERVER_ERROR_107 = "107";
    private static final String SERVER_ERROR_108 = "108";
    private static final String SERVER_ERROR_109 = "109";
    private static final String SERVER_ERROR_110 = "110";
    private static final String SERVER_ERROR_111 = "111";
    private static final String SERVER_ERROR_112 = "112";
    private static final String SERVER_ERROR_114 = "114";

    /**
     * Defaults to HTTPS with redirects not followed.
     */
    protected RarusServerOperation(String host) {
        this(host, true, false);
    }

    protected RarusServerOperation(String host, boolean isHttps, boolean followRedirects) {
        super(host, isHttps, followRedirects);
    }

    /**
     * Rebuilds instances from a Parcel through the protected Parcel constructor, which leaves all
     * reading to the superclass.
     */
    public static final Parcelable.Creator<RarusServerOperation> CREATOR = new Parcelable.Creator<RarusServerOperation>() {
        public RarusServerOperation createFromParcel(Parcel in) {
            return new RarusServerOperation(in);
        }

        public RarusServerOperation[] newArray(int size) {
            return new RarusServerOperation[size];
        }
    };

    /**
     * Pads indexes below 10 with one leading zero, so 7 gives "07", while 12 gives "12".
     */
    public String indexToString(int index) {
        return (index < 10 ? "0" + index : String.valueOf(index));
    }

    /**
     * Yields 11 when no response text arrives, and -3 when the text is not JSON or a failed reply
     * lacks an error object. On success it yields the data text; otherwise it yields the mapped
     * error code with its message and title.
     */
    protected ServerResponse getData(String method, String action, List<HttpParameter> params) {
        ServerResponse serverResponse;
        int errorInt;
        String errorCode = Integer.toString(-1);
        String errorMessage = null;
        String errorTitle = null;
        String responseStr = getResponse(method, action, params);
        String strData = null;
        if (responseStr == null) {
            return new ServerResponse(11);
        }
        try {
            JSONObject mainObject = new JSONObject(responseStr);
            // optString yields the value's text, so both a JSON true and the string "true" count
            // as success; a missing field gives an empty string and falls to the error branch.
            String success = mainObject.optString(JSON_FIELD_SUCCESS);
            if (success.equals(JSON_VALUE_TRUE)) {
                // an unreadable data field falls back to an empty array
                strData = "[]";
                strData = mainObject.getString(JSON_FIELD_DATA);
            } else {
                JSONObject errorJson = mainObject.getJSONObject(JSON_FIELD_ERROR);
                // A missing code falls back to "-3", which getErrorInt also maps to -3; a missing
                // title stays null while a missing message becomes an empty string.
                errorCode = errorJson.optString(JSON_FIELD_ERROR_CODE, Integer.toString(-3));
                errorTitle = errorJson.optString(JSON_FIELD_ERROR_TITLE, null);
                errorMessage = errorJson.optString(JSON_FIELD_ERROR_MESSAGE);
                VdgbLogger.w(TAG, "getData::errorCode = " + errorCode + "; errorMsg = " + errorMessage);
            }
        } catch (JSONException ex) {
            VdgbLogger.w(TAG, "getData::exception error = " + ex.toString(), ex);
            // Only an error raised before strData was set ends the call here; a failure reading
            // data after the "[]" default keeps that default and still counts as success.
            if (strData == null) {
                return new ServerResponse(-3);
            }
        }
        if (strData != null) {

            serverResponse = new ServerResponse(strData, true);
        } else {
            errorInt = getErrorInt(errorCode);

            serverResponse = new ServerResponse(errorInt, errorMessage, errorTitle, false);
        }
        return serverResponse;
    }

    public ServerResponse getData(String method, String action, List<HttpParameter> params, boolean isHttps) {
        if (!isHttps) {
            return super.getData(method, action, params, false);
        } else {
            return getData(method, action, params);
        }
    }

    /**
     * With HTTPS on, the flag is stored in the shared mIsFollowRedirects field rather than passed
     * along, so it also affects later requests made by this object.
     */
    public ServerResponse getData(String method, String action, List<HttpParameter> params, boolean isHttps, boolean methodFollowRedirects) {
        if (!isHttps) {
            return super.getData(method, action, params, false, methodFollowRedirects);
        } else {
            mIsFollowRedirects = methodFollowRedirects;
            return getData(method, action, params);
        }
    }

    /**
     * Maps the server's error code text to a local code; both "102" and "112" give 12, and any
     * unlisted text, such as "113" or the "-3" fallback, gives -3. A String switch compares with
     * equals, so "0100" does not match "100".
     */
    protected int getErrorInt(String errorCode) {
        int errorInt;
        switch (errorCode) {
            case SERVER_ERROR_100: {
                errorInt = 2;
                break;
            }
            case SERVER_ERROR_101: {
                errorInt = 6;
                break;
            }
            case SERVER_ERROR_102: {
                errorInt = 12;
                break;
            }
            case SERVER_ERROR_103: {
                errorInt = 13;
                break;
            }
            case SERVER_ERROR_104: {
                errorInt = 14;
                break;
            }
            case SERVER_ERROR_105: {
                errorInt = 8;
                break;
            }
            case SERVER_ERROR_106: {
                errorInt = 7;
                break;
            }
            case SERVER_ERROR_107: {
                errorInt = 15;
                break;
            }
            case SERVER_ERROR_108: {
                errorInt = 16;
                break;
            }
            case SERVER_ERROR_109: {
                errorInt = 5;
                break;
            }
            case SERVER_ERROR_110: {
                errorInt = 4;
                break;
            }
            case SERVER_ERROR_111: {
                errorInt = 9;
                break;
            }
            case SERVER_ERROR_112: {
                errorInt = 12;
                break;
            }
            case SERVER_ERROR_114: {
                errorInt = 17;
                break;
            }
            default: {
                errorInt = -3;
                break;
            }
        }
        return errorInt;
    }

    protected RarusServerOperation(Parcel in) {
        super(in);
    }
}
