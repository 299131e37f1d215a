/*
 * Sends HTTP GET and POST requests to a server and returns the reply, either as text in a
 * ServerResponse or as bytes in a ServerBinaryResponse, together with an error code. The static
 * helpers create a new instance for each call and delegate to getData, getBinaryData or their
 * async variants. Those turn map or single-pair arguments into a list of HttpParameter and call
 * getResponse or getBinaryResponse. These reset mStatus, choose an execute method by method string
 * and log the exchange. The execute methods apply TLS for https URLs, store the HTTP status in
 * mStatus and read the body or the error body.
 */
package ru.tordarix.vdgb_networklib;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import ru.tordarix.vdgb_async_activity.AbstractResultTaskCallbacks;
import ru.tordarix.vdgb_async_activity.AsyncParamResponse;
import ru.tordarix.vdgb_async_activity.BackgroundParamTask;
import ru.tordarix.vdgb_async_activity.BackgroundRTask;
import ru.tordarix.vdgb_baseobjects.ErrorHandler;
import ru.tordarix.vdgb_baseobjects.StringExts;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.vdgb_networklib.data.HttpParameter;
import ru.tordarix.vdgb_networklib.data.ServerBinaryResponse;
import ru.tordarix.vdgb_networklib.data.ServerResponse;

public class ServerConnOperation implements Parcelable {
    private static final String TAG = ServerConnOperation.class.getSimpleName();
    /**
     * getResponse matches these method strings exactly in a switch, so "get" or any other spelling
     * throws IllegalArgumentException.
     */
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";

    /**
     * When true, each text response is logged in full. When false, a response longer than
     * maxResponseLogLength is cut: a 100-character body logs its first 60 characters followed by
     * "...".
     */
    protected static boolean isDetailLog = true;
    protected static int maxResponseLogLength = 60;

    /**
     * Redirect setting used by the static helpers that take no isFollowRedirects argument. The
     * single-argument constructor ignores it and passes true.
     */
    public static boolean sIsFollowRedirects = true;
    /**
     * Passed to a new TLSSocketFactory for every HTTPS connection in setTslOrSsl. It is read at
     * connect time, so a change affects every request made after it.
     */
    public static boolean sIsOnlyTLSv12;

    /**
     * Success is -1, so it cannot clash with HTTP statuses. getData passes statuses of 400 and
     * above through as the error code.
     */
    public static final int ERROR_NONE = -1;
    public static final int ERROR_UNEXPECTED_RESPONSE = -3;
    public static final int ERROR_INCORRECT_DATA = 2;
    public static final int ERROR_ACCESS_DENIED = 4;
    public static final int ERROR_OLD_APP_VERSION = 5;
    public static final int ERROR_ACTION_ALREADY_DONE = 6;
    public static final int ERROR_ACTION_NOT_DONE = 7;
    public static final int ERROR_INCORRECT_METHOD = 8;
    public static final int ERROR_READ_FILE = 9;
    public static final int ERROR_CONNECTION = 11;
    public static final int ERROR_AUTHORIZATION = 12;
    public static final int ERROR_TOKEN_NOT_CREATED = 13;
    public static final int ERROR_TOKEN_EXPIRED = 14;
    public static final int ERROR_ACCOUNT_NOT_ACTIVATED = 15;
    public static final int ERROR_INCORRECT_USER = 16;
    public static final int ERROR_LICENSE = 17;
    public static final int ERROR_INVALID_DATA = 531;

    static {
        // Runs once when the class loads and registers a user-facing message with the shared
        // ErrorHandler for seven of these codes. The other codes get no message in this block.
        ErrorHandler errorHandler = ErrorHandler.getInstance();

        errorHandler.addError(ERROR_CONNECTION, "Нет соединения с сервером.");
        errorHandler.addError(ERROR_AUTHORIZATION, "Ошибка авторизации.");
        errorHandler.addError(ERROR_TOKEN_NOT_CREATED, "Ошибка создания токена.");
        errorHandler.addError(ERROR_TOKEN_EXPIRED, "Срок действия токена истек");
        errorHandler.addError(ERROR_ACCOUNT_NOT_ACTIVATED, "Аккаунт не активирован.");
        errorHandler.addError(ERROR_INCORRECT_USER, "Аккаунт не существует.");
        errorHandler.addError(ERROR_UNEXPECTED_RESPONSE, "Неизвестная серверная ошибка.");
    }

    /**
     * Base URL. Request methods append the optional path to it.
     */
    protected String mServerURL;
    private boolean mIsBinaryResult;
    /**
     * True when the URL begins with "https". It decides whether setTslOrSsl runs before each
     * request.
     */
    protected final boolean mIsHttps;
    /**
     * Status of the last request made on this instance. All requests on the instance share it, so
     * two concurrent requests on one instance overwrite each other's value. It stays 200 when no
     * response code was read.
     */
    protected int mStatus;

    /**
     * Applied only to HTTPS connections, in setTslOrSsl; plain HTTP connections keep
     * HttpURLConnection's own setting. The getData overloads that take isFollowRedirects overwrite
     * it, and the new value stays for later calls on the same instance.
     */
    boolean mIsFollowRedirects;

    public interface AsyncResponse extends AsyncParamResponse<ServerResponse> {
    }

    public interface AsyncBinaryResponse extends AsyncParamResponse<ServerBinaryResponse> {
    }

    /**
     * Each static helper builds its own instance, so its mStatus is not shared with other calls.
     */
    public static ServerResponse query(String serverURL, String method, String path, List<HttpParameter> parameters, boolean isAuth) {
        return new ServerConnOperation(serverURL, sIsFollowRedirects).getData(method, path, parameters, isAuth);
    }

    public static ServerResponse query(String serverURL, String method, String path, String parameterName, String parameterValue, boolean isAuth) {
        return new ServerConnOperation(serverURL, sIsFollowRedirects).getData(method, path, parameterName, parameterValue, isAuth);
    }

    public static ServerResponse query(String serverURL, String method, String path, List<HttpParameter> parameters, boolean isAuth, boolean isFollowRedirects) {
        return new ServerConnOperation(serverURL, isFollowRedirects).getData(method, path, parameters, isAuth);
    }

    public static ServerResponse query(String serverURL, String method, String path, Map<String, String> params, boolean isAuth) {
        return new ServerConnOperation(serverURL, sIsFollowRedirects).getData(method, path, params, isAuth);
    }

    public static ServerResponse query(String serverURL, String method, String path, Map<String, String> params, boolean isAuth, boolean isFollowRedirects) {
        return new ServerConnOperation(serverURL, isFollowRedirects).getData(method, path, params, isAuth);
    }

    /**
     * A null path sends the request to serverURL itself.
     */
    public static ServerResponse getQuery(String serverURL, List<HttpParameter> parameters, boolean isAuth) {
        return query(serverURL, "GET", null, parameters, isAuth);
    }

    public static ServerResponse getQuery(String serverURL, String parameterName, String parameterValue, boolean isAuth) {
        return query(serverURL, "GET", null, parameterName, parameterValue, isAuth);
    }

    public static ServerResponse getQuery(String serverURL, Map<String, String> parameters, boolean isAuth) {
        return query(serverURL, "GET", null, parameters, isAuth);
    }

    public static ServerResponse getQuery(String serverURL, boolean isAuth) {
        // The casts select the List overload. Two bare nulls would match both the List and the Map
        // overloads of query.
        return query(serverURL, "GET", (String) null, (List<HttpParameter>)null, isAuth);
    }

    public static ServerResponse getQuery(String serverURL, String path, boolean isAuth) {
        return query(serverURL, "GET", path, (List<HttpParameter>)null, isAuth);
    }

    public static ServerResponse getQuery(String serverURL, String path, List<HttpParameter> parameters, boolean isAuth) {
        return query(serverURL, "GET", path, parameters, isAuth);
    }

    public static ServerResponse getQuery(String serverURL, String path, String parameterName, String parameterValue, boolean isAuth) {
        return query(serverURL, "GET", path, parameterName, parameterValue, isAuth);
    }

    public static ServerResponse getQuery(String serverURL, String path, Map<String, String> parameters, boolean isAuth) {
        return query(serverURL, "GET", path, parameters, isAuth);
    }

    public static ServerResponse postQuery(String serverURL, List<HttpParameter> parameters, boolean isAuth) {
        return query(serverURL, "POST", null, parameters, isAuth);
    }

    public static ServerResponse postQuery(String serverURL, String parameterName, String parameterValue, boolean isAuth) {
        return query(serverURL, "POST", null, parameterName, parameterValue, isAuth);
    }

    public static ServerResponse postQuery(String serverURL, Map<String, String> parameters, boolean isAuth) {
        return query(serverURL, "POST", null, parameters, isAuth);
    }

    /**
     * JSON requests skip method selection. getResponse(path, jsonParams) always POSTs them with an
     * application/json content type.
     */
    public static ServerResponse postQuery(String serverURL, String path, JSONObject jsonParams, boolean isAuth) {
        return new ServerConnOperation(serverURL, sIsFollowRedirects).getData(path, jsonParams, isAuth);
    }

    //Async

    public static void asyncQuery(String serverURL, String method, String path, List<HttpParameter> parameters, boolean isAuth, AsyncResponse serverResponse) {
        // The result reaches serverResponse through the callback; nothing is returned here.
        new ServerConnOperation(serverURL, sIsFollowRedirects).getAsyncData(method, path, parameters, isAuth, serverResponse);
    }

    public static void asyncQuery(String serverURL, String method, String path, String parameterName, String parameterValue, boolean isAuth, AsyncResponse serverResponse) {
        new ServerConnOperation(serverURL, sIsFollowRedirects).getAsyncData(method, path, parameterName, parameterValue, isAuth, serverResponse);
    }

    public static void asyncQuery(String serverURL, String method, String path, List<HttpParameter> parameters, boolean isAuth, boolean isFollowRedirects, boolean isBinaryResult, AsyncResponse serverResponse) {
        new ServerConnOperation(serverURL, isFollowRedirects, isBinaryResult).getAsyncData(method, path, parameters, isAuth, serverResponse);
    }

    public static void asyncQuery(String serverURL, String method, String path, Map<String, String> params, boolean isAuth, AsyncResponse serverResponse) {
        new ServerConnOperation(serverURL, sIsFollowRedirects).getAsyncData(method, path, params, isAuth, serverResponse);
    }

    public static void asyncQuery(String serverURL, String method, String path, Map<String, String> params, boolean isAuth, boolean isFollowRedirects, AsyncResponse serverResponse) {
        new ServerConnOperation(serverURL, isFollowRedirects).getAsyncData(method, path, params, isAuth, serverResponse);
    }

    public static void getAsyncQuery(String serverURL, List<HttpParameter> parameters, boolean isAuth, AsyncResponse serverResponse) {
        asyncQuery(serverURL, "GET", null, parameters, isAuth, serverResponse);
    }

    public static void getAsyncQuery(String serverURL, String parameterName, String parameterValue, boolean isAuth, AsyncResponse serverResponse) {
        asyncQuery(serverURL, "GET", null, parameterName, parameterValue, isAuth, serverResponse);
    }

    public static void getAsyncQuery(String serverURL, Map<String, String> parameters, boolean isAuth, AsyncResponse serverResponse) {
        asyncQuery(serverURL, "GET", null, parameters, isAuth, serverResponse);
    }

    public static void getAsyncQuery(String serverURL, boolean isAuth, AsyncResponse serverResponse) {
        // As in getQuery, the casts pick the List overload over the Map one.
        asyncQuery(serverURL, "GET", (String) null, (List<HttpParameter>) null, isAuth, serverResponse);
    }

    public static void getAsyncQuery(String serverURL, String path, boolean isAuth, AsyncResponse serverResponse) {
        asyncQuery(serverURL, "GET", path, (List<HttpParameter>) null, isAuth, serverResponse);
    }

    public static void getAsyncQuery(String serverURL, String path, List<HttpParameter> parameters, boolean isAuth, AsyncResponse serverResponse) {
        asyncQuery(serverURL, "GET", path, parameters, isAuth, serverResponse);
    }

    public static void getAsyncQuery(String serverURL, String path, String parameterName, String parameterValue, boolean isAuth, AsyncResponse serverResponse) {
        asyncQuery(serverURL, "GET", path, parameterName, parameterValue, isAuth, serverResponse);
    }

    public static void getAsyncQuery(String serverURL, String path, Map<String, String> parameters, boolean isAuth, AsyncResponse serverResponse) {
        asyncQuery(serverURL, "GET", path, parameters, isAuth, serverResponse);
    }

    public static void postAsyncQuery(String serverURL, List<HttpParameter> parameters, boolean isAuth, AsyncResponse serverResponse) {
        asyncQuery(serverURL, "POST", null, parameters, isAuth, serverResponse);
    }

    public static void postAsyncQuery(String serverURL, String parameterName, String parameterValue, boolean isAuth, AsyncResponse serverResponse) {
        asyncQuery(serverURL, "POST", null, parameterName, parameterValue, isAuth, serverResponse);
    }

    public static void postAsyncQuery(String serverURL, Map<String, String> parameters, boolean isAuth, AsyncResponse serverResponse) {
        asyncQuery(serverURL, "POST", null, parameters, isAuth, serverResponse);
    }

    public static void postAsyncQuery(String serverURL, String path, JSONObject jsonParams, boolean isAuth, AsyncResponse serverResponse) {
        new ServerConnOperation(serverURL, sIsFollowRedirects).getAsyncData(path, jsonParams, isAuth, serverResponse);
    }

    /**
     * A null path posts the JSON to serverURL itself.
     */
    public static void postAsyncQuery(String serverURL, JSONObject jsonParams, boolean isAuth, AsyncResponse serverResponse) {
        postAsyncQuery(serverURL, null, jsonParams, isAuth, serverResponse);
    }

    public ServerConnOperation(String serverURL) {
        // Defaults are redirects followed and a text result.
        this(serverURL, true, false);
    }

    public ServerConnOperation(String serverURL, boolean isFollowRedirects) {
        this(serverURL, isFollowRedirects, false);
    }

    public ServerConnOperation(String serverURL, boolean isFollowRedirects, boolean isBinaryResult) {
        mServerURL = serverURL;
        mIsHttps = serverURL.indexOf("https") == 0;
        mIsFollowRedirects = isFollowRedirects;
        mIsBinaryResult = isBinaryResult;
        // Starts at 200, so getStatus reports 200 until a request reads a real response code.
        mStatus = 200;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor. Booleans are stored
        // as bytes 1 or 0.
        dest.writeString(mServerURL);
        dest.writeByte((byte) (mIsHttps ? 1 : 0));
        dest.writeByte((byte) (mIsFollowRedirects ? 1 : 0));
        dest.writeByte((byte) (mIsBinaryResult ? 1 : 0));
        dest.writeInt(mStatus);
    }

    protected ServerConnOperation(Parcel in) {
        mServerURL = in.readString();
        // mIsHttps is restored from the parcel, not recomputed from the URL, so it keeps the value
        // it had when written.
        mIsHttps = in.readByte() == 1;
        mIsFollowRedirects = in.readByte() == 1;
        mIsBinaryResult = in.readByte() == 1;
        mStatus = in.readInt();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ServerConnOperation> CREATOR = new Creator<ServerConnOperation>() {
        @Override
        public ServerConnOperation createFromParcel(Parcel in) {
            return new ServerConnOperation(in);
        }

        @Override
        public ServerConnOperation[] newArray(int size) {
            return new ServerConnOperation[size];
        }
    };

    public int getStatus() {
        return mStatus;
    }

    /**
     * Reports the flag chosen at construction (or read from a parcel), not the kind of connection
     * actually opened.
     */
    public boolean IsHttps() {
        return mIsHttps;
    }

    /**
     * Sends postParams as the request body. Returns the response or error body, or null if the
     * URL, connection, TLS setup or I/O fails. The finally block disconnects on every path,
     * including the early TLS return.
     */
    private String executePost(String url, String postParams, String postDataContentType) {
        String responseString = null;
        URL urlObj = null;
        HttpURLConnection urlConnection = null;
        DataOutputStream dataOut = null;
        try {
            urlObj = new URL(url);
            urlConnection = (HttpURLConnection) urlObj.openConnection();
            urlConnection.setUseCaches(false);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            // Request properties must be set before getOutputStream connects. Setting them later
            // makes HttpURLConnection throw IllegalStateException, which is caught below and gives
            // null.
            if (!StringExts.isNullOrEmpty(postDataContentType))
                urlConnection.setRequestProperty("Content-Type", postDataContentType);

            // The socket factory must be in place before the connection opens, so this comes
            // before setRequestMethod and getOutputStream.
            if (mIsHttps && !setTslOrSsl(urlConnection)) return null;

            urlConnection.setRequestMethod("POST");

            dataOut = new DataOutputStream(urlConnection.getOutputStream());
            // The body is sent encoded as UTF-8.
            dataOut.write(postParams.getBytes("UTF-8"));
            dataOut.flush();
            dataOut.close();

            // getInputStream throws IOException for statuses of 400 and above, so those bodies are
            // read from getErrorStream. If getErrorStream returns null, the result is "" rather
            // than null, so getData reports the status instead of ERROR_CONNECTION.
            mStatus = urlConnection.getResponseCode();
            if (mStatus >= 400)
                responseString = stringFromInputStream(urlConnection.getErrorStream());
            else
                responseString = stringFromInputStream(urlConnection.getInputStream());
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            // An exception thrown before getResponseCode leaves mStatus at the 200 set by
            // getResponse. The null result then becomes ERROR_CONNECTION.
            VdgbLogger.w(TAG, "error: " + e.toString(), e);
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return responseString;
    }

    /**
     * Sets no request method, so HttpURLConnection's default GET is used. The parameters travel in
     * the query string instead of a body.
     */
    private String executeGet(String url, String getParams) {
        String responseString = null;
        HttpURLConnection conn = null;
        InputStream inputstream = null;
        try {
            // Joins the base URL, "?" and the encoded parameters into one address.
            URL obj = new URL(StringExts.append(url, "?", getParams));
            conn = (HttpURLConnection) obj.openConnection();

            // Returning here still runs the finally block, which disconnects.
            if (mIsHttps && !setTslOrSsl(conn)) return null;

            // getResponseCode opens the connection and sends the request.
            mStatus = conn.getResponseCode();
            if (mStatus >= 400)
                responseString = stringFromInputStream(conn.getErrorStream());
            else {
                inputstream = new BufferedInputStream(conn.getInputStream());
                responseString = stringFromInputStream(inputstream);
            }
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            VdgbLogger.w(TAG, "error: " + e.toString(), e);
        } finally {
            if (conn != null)
                conn.disconnect();
        }
        return responseString;
    }

    /**
     * Same flow as executeGet, but a successful body is kept as raw bytes instead of being decoded
     * as text.
     */
    private byte[] executeBinaryGet(String url, String getParams) {
        byte[] binaryData = null;
        HttpURLConnection conn = null;
        try {
            URL obj = new URL(StringExts.append(url, "?", getParams));
            conn = (HttpURLConnection) obj.openConnection();

            if (mIsHttps && !setTslOrSsl(conn)) return null;

            mStatus = conn.getResponseCode();
            if (mStatus >= 400) {
                // An error body is read as text and turned back into bytes with the platform
                // default charset. A null error stream gives an empty array, not null.
                String errorBody = stringFromInputStream(conn.getErrorStream());
                binaryData = errorBody == null ? null : errorBody.getBytes();
            } else
                binaryData = bytesFromInputStream(conn.getInputStream());
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            VdgbLogger.w(TAG, "error: " + e.toString(), e);
        } finally {
            if (conn != null)
                conn.disconnect();
        }
        return binaryData;
    }

    /**
     * Same flow as executePost, but a successful body is returned as raw bytes.
     */
    private byte[] executeBinaryPost(String url, String postParams, String postDataContentType) {
        byte[] binaryData = null;
        URL urlObj = null;
        HttpURLConnection urlConnection = null;
        DataOutputStream dataOut = null;
        try {
            urlObj = new URL(url);
            urlConnection = (HttpURLConnection) urlObj.openConnection();
            urlConnection.setUseCaches(false);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            if (!StringExts.isNullOrEmpty(postDataContentType))
                urlConnection.setRequestProperty("Content-Type", postDataContentType);

            if (mIsHttps && !setTslOrSsl(urlConnection)) return null;

            urlConnection.setRequestMethod("POST");

            dataOut = new DataOutputStream(urlConnection.getOutputStream());
            dataOut.writeBytes(postParams);
            dataOut.flush();
            dataOut.close();

            // As in executePost, statuses of 400 and above are read from the error stream, because
            // getInputStream throws for them.
            mStatus = urlConnection.getResponseCode();
            if (mStatus >= 400) {
                String errorBody = stringFromInputStream(urlConnection.getErrorStream());
                binaryData = errorBody == null ? null : errorBody.getBytes();
            } else
                binaryData = bytesFromInputStream(urlConnection.getInputStream());
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            VdgbLogger.w(TAG, "error: " + e.toString(), e);
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return binaryData;
    }

    /**
     * Copies each map entry into an HttpParameter in the map's iteration order. A null map throws
     * NullPointerException at entrySet.
     */
    public ServerResponse getData(String method, String path, Map<String, String> params, boolean isAuth) {
        List<HttpParameter> parameters = new ArrayList<>();
        for (Map.Entry<String, String> pair : params.entrySet())
            parameters.add(new HttpParameter(pair.getKey(), pair.getValue()));
        return getData(method, path, parameters, isAuth);
    }

    /**
     * Also stores isFollowRedirects on this instance through the list overload it calls.
     */
    public ServerResponse getData(String method, String path, Map<String, String> params, boolean isAuth, boolean isFollowRedirects) {
        List<HttpParameter> parameters = new ArrayList<>();
        for (Map.Entry<String, String> pair : params.entrySet())
            parameters.add(new HttpParameter(pair.getKey(), pair.getValue()));
        return getData(method, path, parameters, isAuth, isFollowRedirects);
    }

    /**
     * A null body means no reply was read and gives ERROR_CONNECTION with no content. Otherwise
     * the code depends on the status: 200 gives ERROR_NONE, 404 gives code 404 with the error
     * body, and isAuth is passed into ServerResponse.
     */
    public ServerResponse getData(String method, String path, List<HttpParameter> parameters, boolean isAuth) {
        String jsoString = getResponse(method, path, parameters);
        if (jsoString == null)
            return new ServerResponse(ERROR_CONNECTION);
        else
            return new ServerResponse(mStatus < 400 ? ERROR_NONE : mStatus, jsoString, isAuth);
    }

    /**
     * Wraps the single name and value in a one-element list.
     */
    public ServerResponse getData(String method, String path, String parameterName, String parameterValue, boolean isAuth) {
        List<HttpParameter> parameters = new ArrayList<>();
        parameters.add(new HttpParameter(parameterName, parameterValue));
        return getData(method, path, parameters, isAuth);
    }

    public ServerResponse getData(String method, String path, List<HttpParameter> parameters, boolean isAuth, boolean isFollowRedirects) {
        // Changes the field for this call and for any later call on the same instance.
        mIsFollowRedirects = isFollowRedirects;
        return getData(method, path, parameters, isAuth);
    }

    /**
     * A null path sends the JSON to the base URL.
     */
    public ServerResponse getData(JSONObject jsonParams, boolean isAuth) {
        return getData(null, jsonParams, isAuth);
    }

    /**
     * The same status mapping as the list overload, applied to a JSON POST.
     */
    public ServerResponse getData(String path, JSONObject jsonParams, boolean isAuth) {
        String jsoString = getResponse(path, jsonParams);
        if (jsoString == null)
            return new ServerResponse(ERROR_CONNECTION);
        else
            return new ServerResponse(mStatus < 400 ? ERROR_NONE : mStatus, jsoString, isAuth);
    }

    public ServerResponse getData(JSONObject jsonParams, boolean isAuth, boolean isFollowRedirects) {
        return getData(null, jsonParams, isAuth, isFollowRedirects);
    }

    public ServerResponse getData(String path, JSONObject jsonParams, boolean isAuth, boolean isFollowRedirects) {
        // The setting is stored before the request, so setTslOrSsl sees it during the call.
        mIsFollowRedirects = isFollowRedirects;
        return getData(path, jsonParams, isAuth);
    }

    public ServerBinaryResponse getBinaryData(String method, String path, Map<String, String> params) {
        List<HttpParameter> parameters = new ArrayList<>();
        for (Map.Entry<String, String> pair : params.entrySet())
            parameters.add(new HttpParameter(pair.getKey(), pair.getValue()));
        return getBinaryData(method, path, parameters);
    }

    /**
     * Same mapping as getData: null bytes give ERROR_CONNECTION, a status below 400 gives
     * ERROR_NONE, and anything else passes the status through with the error body as bytes.
     */
    public ServerBinaryResponse getBinaryData(String method, String path, List<HttpParameter> parameters) {
        byte[] binaryData = getBinaryResponse(method, path, parameters);
        if (binaryData == null)
            return new ServerBinaryResponse(ERROR_CONNECTION);
        else
            return new ServerBinaryResponse(mStatus < 400 ? ERROR_NONE : mStatus, binaryData);
    }

    public ServerBinaryResponse getBinaryData(String method, String path, String parameterName, String parameterValue) {
        List<HttpParameter> parameters = new ArrayList<>();
        parameters.add(new HttpParameter(parameterName, parameterValue));
        return getBinaryData(method, path, parameters);
    }

    /**
     * Converts the map before the task is created, so later changes to the map do not affect the
     * request.
     */
    public void getAsyncData(final String method, final String path, final Map<String, String> params, final boolean isAuth, AsyncResponse serverResponse) {
        List<HttpParameter> parameters = new ArrayList<>();
        for (Map.Entry<String, String> pair : params.entrySet())
            parameters.add(new HttpParameter(pair.getKey(), pair.getValue()));
        getAsyncData(method, path, parameters, isAuth, serverResponse);
    }

    public void getAsyncData(final String method, final String path, final List<HttpParameter> parameters, final boolean isAuth, final AsyncResponse serverResponse) {
        // doInBackground runs the synchronous getData. onPostExecute passes its ServerResponse to
        // the caller's callback unchanged.
        BackgroundRTask.newInstance(new AbstractResultTaskCallbacks<ServerResponse>() {
            @Override
            public ServerResponse doInBackground(BackgroundParamTask.AsyncProgress<Object> onProgress) {
                return getData(method, path, parameters, isAuth);
            }

            @Override
            public void onPostExecute(ServerResponse serverResult) {
                serverResponse.onResult(serverResult);
            }
        }).startTask();
    }

    public void getAsyncData(final String method, final String path, final String parameterName, final String parameterValue, final boolean isAuth, final AsyncResponse serverResponse) {
        // Calls the single-pair getData, which builds the one-element list inside the task.
        BackgroundRTask.newInstance(new AbstractResultTaskCallbacks<ServerResponse>() {
            @Override
            public ServerResponse doInBackground(BackgroundParamTask.AsyncProgress<Object> onProgress) {
                return getData(method, path, parameterName, parameterValue, isAuth);
            }

            @Override
            public void onPostExecute(ServerResponse serverResult) {
                serverResponse.onResult(serverResult);
            }
        }).startTask();
    }

    public void getAsyncData(final String path, final JSONObject jsonParams, final boolean isAuth, final AsyncResponse serverResponse) {
        // The task runs the JSON POST path, so the request goes out with an application/json
        // content type.
        BackgroundRTask.newInstance(new AbstractResultTaskCallbacks<ServerResponse>() {
            @Override
            public ServerResponse doInBackground(BackgroundParamTask.AsyncProgress<Object> onProgress) {
                return getData(path, jsonParams, isAuth);
            }

            @Override
            public void onPostExecute(ServerResponse serverResult) {
                serverResponse.onResult(serverResult);
            }
        }).startTask();
    }

    /**
     * Converts the map before the task is created, in the map's iteration order.
     */
    public void getAsyncBinaryData(String method, String path, Map<String, String> params, final AsyncBinaryResponse serverResponse) {
        List<HttpParameter> parameters = new ArrayList<>();
        for (Map.Entry<String, String> pair : params.entrySet())
            parameters.add(new HttpParameter(pair.getKey(), pair.getValue()));
        getAsyncBinaryData(method, path, parameters, serverResponse);
    }

    public void getAsyncBinaryData(final String method, final String path, final List<HttpParameter> parameters, final AsyncBinaryResponse serverResponse) {
        // The task returns the ServerBinaryResponse built by getBinaryData, and the callback
        // receives it unchanged.
        BackgroundRTask.newInstance(new AbstractResultTaskCallbacks<ServerBinaryResponse>() {
            @Override
            public ServerBinaryResponse doInBackground(BackgroundParamTask.AsyncProgress<Object> onProgress) {
                return getBinaryData(method, path, parameters);
            }

            @Override
            public void onPostExecute(ServerBinaryResponse serverResult) {
                serverResponse.onResult(serverResult);
            }
        }).startTask();
    }

    public void getAsyncBinaryData(String method, String path, String parameterName, String parameterValue, final AsyncBinaryResponse serverResponse) {
        // Same as the list overload, with the one-element list built inside getBinaryData.
        BackgroundRTask.newInstance(new AbstractResultTaskCallbacks<ServerBinaryResponse>() {
            @Override
            public ServerBinaryResponse doInBackground(BackgroundParamTask.AsyncProgress<Object> onProgress) {
                return getBinaryData(method, path, parameterName, parameterValue);
            }

            @Override
            public void onPostExecute(ServerBinaryResponse serverResult) {
                serverResponse.onResult(serverResult);
            }
        }).startTask();
    }

    protected final String getResponse(String method, String path, List<HttpParameter> parameters) {
        // Resetting mStatus keeps an earlier request's status from leaking into this one when no
        // new response code is read.
        mStatus = 200;
        String url = StringExts.append(mServerURL, path);
        String response;
        // The same encoded string is used as the query string for GET and as the body for POST.
        String getParams = HttpParameter.parametersToString(parameters);
        // A switch on a null method string throws NullPointerException before any request is made.
        switch (method) {
            case METHOD_POST:
                response = executePost(url, getParams, null);
                break;
            case METHOD_GET:
                response = executeGet(url, getParams);
                break;
            default:
                throw new IllegalArgumentException("No such method " + method);
        }

        // Logging happens after the request, so mStatus here is the status of this request.
        VdgbLogger.d(TAG, "URL: " + url);
        VdgbLogger.d(TAG, "PARAMS: " + getParams);
        // Each branch logs the status. The last branch differs only in cutting the body to
        // maxResponseLogLength characters.
        if (isDetailLog)
            VdgbLogger.d(TAG, "mStatus = " + mStatus + "; RESPONSE: " + response);
        else if (response == null)
            VdgbLogger.d(TAG, "mStatus = " + mStatus + "; RESPONSE: " + response);
        else if (response.length() <= maxResponseLogLength)
            VdgbLogger.d(TAG, "mStatus = " + mStatus + "; RESPONSE: " + response);
        else
            VdgbLogger.d(TAG, "mStatus = " + mStatus + "; RESPONSE: " + response.substring(0, maxResponseLogLength) + "...");

        return response;
    }

    /**
     * Always POSTs, with jsonParams serialized by toString as the body. A null jsonParams throws
     * NullPointerException before any connection is opened.
     */
    protected final String getResponse(String path, JSONObject jsonParams) {
        mStatus = 200;
        String url = StringExts.append(mServerURL, path);
        String postParams = jsonParams.toString();
        String response = executePost(url, postParams, "application/json");

        VdgbLogger.d(TAG, "URL: " + url);
        VdgbLogger.d(TAG, "PARAMS: " + postParams);
        if (isDetailLog)
            VdgbLogger.d(TAG, "mStatus = " + mStatus + "; RESPONSE: " + response);
        else if (response == null)
            VdgbLogger.d(TAG, "mStatus = " + mStatus + "; RESPONSE: " + response);
        else if (response.length() <= maxResponseLogLength)
            VdgbLogger.d(TAG, "mStatus = " + mStatus + "; RESPONSE: " + response);
        else
            VdgbLogger.d(TAG, "mStatus = " + mStatus + "; RESPONSE: " + response.substring(0, maxResponseLogLength) + "...");

        return response;
    }

    /**
     * Mirrors getResponse but returns bytes. Its log shows only the response size, not the
     * content.
     */
    protected final byte[] getBinaryResponse(String method, String path, List<HttpParameter> parameters) {
        mStatus = 200;
        String url = StringExts.append(mServerURL, path);
        byte[] binaryData;
        String getParams = HttpParameter.parametersToString(parameters);
        switch (method) {
            case METHOD_POST:
                // No content type is passed, so executeBinaryPost sends no explicit Content-Type
                // header.
                binaryData = executeBinaryPost(url, getParams, null);
                break;
            case METHOD_GET:
                binaryData = executeBinaryGet(url, getParams);
                break;
            default:
                throw new IllegalArgumentException("No such method " + method);
        }

        VdgbLogger.d(TAG, "URL: " + url);
        VdgbLogger.d(TAG, "PARAMS: " + getParams);
        // A null result is logged as "null", since there is no length to print.
        if (binaryData == null)
            VdgbLogger.d(TAG, "mStatus = " + mStatus + "; RESPONSE: " + binaryData);
        else
            VdgbLogger.d(TAG, "mStatus = " + mStatus + "; RESPONSE SIZE: " + binaryData.length);

        return binaryData;
    }

    /**
     * Returns false when the connection is not an HttpsURLConnection or the socket factory cannot
     * be built. Callers then return null, which becomes ERROR_CONNECTION.
     */
    private boolean setTslOrSsl(HttpURLConnection conn) {
        // Checks the runtime class of the connection, because mIsHttps comes only from a string
        // prefix.
        if (!HttpsURLConnection.class.isAssignableFrom(conn.getClass())) {
            VdgbLogger.e(TAG, "setSSL no https!!!");
            return false;
        }

        HttpsURLConnection sslConn = (HttpsURLConnection) conn;

        try {
            VdgbLogger.d(TAG, "TLS setting...");
            // A new factory is created for every connection, using sIsOnlyTLSv12 as it stands at
            // this moment.
            sslConn.setSSLSocketFactory(new TLSSocketFactory(sIsOnlyTLSv12));
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            VdgbLogger.w(TAG, "error TLS " + e.getMessage());
            VdgbLogger.w(TAG, "error: " + e.toString(), e);
            return false;
        }

        // Redirect handling is set only on this HTTPS path, after the factory was installed.
        sslConn.setInstanceFollowRedirects(mIsFollowRedirects);
        return true;
    }

    /**
     * Returns "" for a null stream and null when reading fails. readLine drops line terminators
     * and the lines are joined with nothing between them, so "a\nb" becomes "ab".
     * InputStreamReader here uses the platform default charset.
     */
    private String stringFromInputStream(InputStream is) {
        String response = "";
        if (is == null)
            return response;

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String sResponse;
            StringBuilder s = new StringBuilder();
            while ((sResponse = reader.readLine()) != null)
                s = s.append(sResponse);
            response = s.toString();
            // The stream is closed only when reading succeeds. Disconnect in the caller still runs
            // in either case.
            is.close();
        } catch (IOException e) {
            VdgbLogger.w(TAG, "Error: " + e.toString(), e);
            response = null;
        }

        return response;
    }

    /**
     * Reads the stream in chunks of up to 65536 bytes until read returns -1. Returns null on
     * IOException, which the callers turn into ERROR_CONNECTION.
     */
    private byte[] bytesFromInputStream(InputStream is) {

        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int nRead;
            byte[] data = new byte[65536];
            while ((nRead = is.read(data)) != -1)
                outputStream.write(data, 0, nRead);

            is.close();
            return outputStream.toByteArray();
        } catch (IOException e) {
            VdgbLogger.w(TAG, "Error: " + e.toString());
        }

        return null;
    }
}
