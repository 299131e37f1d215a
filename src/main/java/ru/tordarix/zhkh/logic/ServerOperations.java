/*
 * Wraps each server call in a method that builds its parameter list and passes method, path and
 * parameters to the base class, mostly through getDataWithToken. The server URL is a static field
 * shared by all instances and is passed to the base constructor when an instance is made, so
 * setServerURL must run before getInstance for a new address to take effect. Instances made
 * without a context send no email parameter. sendCounter and getMailClaimTopics log into the given
 * account first and accept error code 6 from that login.
 */
package ru.tordarix.zhkh.logic;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.vdgb_networklib.data.HttpParameter;
import ru.tordarix.vdgb_networklib.data.ServerResponse;
import ru.tordarix.zhkh.data.PersonalInformationData;
import ru.tordarix.zhkh.data.UrlRepository;
import ru.tordarix.zhkh.data.counters.Counter;
import ru.tordarix.zhkh.data.counters.Tariff;

public class ServerOperations extends BaseServerOperations {

    /**
     * These file names double as request paths for getFile.
     */
    private static final String FILE_CALCULATIONS = "calculations";
    private static final String FILE_ACCOUNT = "account";
    private static final String FILE_COUNTERS = "counters";

    /**
     * Starts empty. Every new instance takes whatever value is set at the moment it is built.
     */
    private static String serverURL = "";

    /**
     * Has no context, so loginIntoAccount and getUserDataCheck leave out email on this instance.
     */
    public static ServerOperations getInstance() {
        return new ServerOperations(null, serverURL);
    }

    /**
     * Builds a new instance on each call; nothing is cached.
     */
    public static ServerOperations getInstance(Context context) {
        return new ServerOperations(context);
    }
    protected ServerOperations(Context context, String serverURL) { super(context, serverURL); }

    private ServerOperations(Context context) { super(context, serverURL); }

    /**
     * Writes the shared static URL, taking it from preferences when a context is given and
     * otherwise from UrlRepository's default. Instances created earlier already received the old
     * value in their constructor.
     */
    public void setServerURL(Context context) {
        if (context != null) {
            serverURL = PreferencesUtils.getInstance(context).getServerURL();
        } else {
            UrlRepository urlRepository = new UrlRepository();
            serverURL = urlRepository.getDefaultServerUrl();
        }
    }

    public ServerResponse addAccount(String accountId) {
        final List<HttpParameter> params = new ArrayList<>();
        params.add(new HttpParameter("id_member", accountId));

        return getDataWithToken("POST", "members/add", params);
    }

    public ServerResponse findClient(String searchData) {
        final List<HttpParameter> params = new ArrayList<>();
        params.add(new HttpParameter("search_data", searchData));

        return getDataWithToken("POST", "easy_auth/search_org", params);
    }

    public ServerResponse getSettingsClient(String clientId) {
        final List<HttpParameter> params = new ArrayList<>();
        params.add(new HttpParameter("client_id", clientId));

        return getDataWithToken("POST", "easy_auth/v1/param", params);
    }

    /**
     * Each map entry becomes one parameter with the same key and value, in the map's iteration
     * order.
     */
    public ServerResponse getIdMember(Map<String, String> params) {
        final List<HttpParameter> urlParams = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet())
            urlParams.add(new HttpParameter(entry.getKey(), entry.getValue()));
        return getDataWithToken("POST", "easy_auth/external_id", urlParams);
    }

    public ServerResponse getInfo() {
        final List<HttpParameter> urlParams = new ArrayList<>();
        return getDataWithToken("GET", "members/update", urlParams);
    }

    public ServerResponse loginIntoAccount(String accountId) {
        return loginIntoAccount(accountId, false);
    }

    /**
     * isFirst adds first=1. Without a context, email is left out.
     */
    public ServerResponse loginIntoAccount(String accountId, boolean isFirst) {
        final List<HttpParameter> params = new ArrayList<>();
        params.add(new HttpParameter("id_member", accountId));
        if (mContext != null)
            params.add(new HttpParameter("email", PreferencesUtils.getInstance(mContext).getGoogleEmail()));
        if (isFirst)
            params.add(new HttpParameter("first", "1"));

        return getDataWithToken("POST", "members/login", params);
    }

    public ServerResponse removeAccount(String accountId) {
        final List<HttpParameter> params = new ArrayList<>();
        params.add(new HttpParameter("id_member", accountId));

        return getDataWithToken("POST", "members/remove", params);
    }

    /**
     * updateInfo is sent as the date parameter through String.valueOf. email is added only when a
     * context is set.
     */
    public ServerResponse getUserDataCheck(String accountId, long updateInfo) {
        final List<HttpParameter> params = new ArrayList<>();
        params.add(new HttpParameter("id_member", accountId));
        params.add(new HttpParameter("date", String.valueOf(updateInfo)));
        if (mContext != null)
            params.add(new HttpParameter("email", PreferencesUtils.getInstance(mContext).getGoogleEmail()));

        return getDataWithToken("GET", "gkh/check_data", params);
    }

    public ServerResponse getUserData(long updateInfo) {
        final List<HttpParameter> params = new ArrayList<>();
        params.add(new HttpParameter("date", String.valueOf(updateInfo)));

        return getDataWithToken("GET", "gkh/data", params);
    }

    /**
     * The file name is used directly as the request path, with no parameters.
     */
    private ServerResponse getFile(String fileName) {
        final List<HttpParameter> urlParams = new ArrayList<>();
        return getDataWithToken("GET", fileName, urlParams);
    }

    public ServerResponse getCalculations() {
        return getFile(FILE_CALCULATIONS);
    }

    public ServerResponse getAccount() {
        return getFile(FILE_ACCOUNT);
    }

    public ServerResponse getCounters() {
        return getFile(FILE_COUNTERS);
    }

    public ServerResponse getNewsByMode(String accountId, int mode, int limit, int page) {
        final List<HttpParameter> urlParams = new ArrayList<>();
        urlParams.add(new HttpParameter("account_id", accountId));
        urlParams.add(new HttpParameter("mode", String.valueOf(mode)));
        urlParams.add(new HttpParameter("limit", String.valueOf(limit)));
        // page is sent under the name start.
        urlParams.add(new HttpParameter("start", String.valueOf(page)));

        return getDataWithToken("GET", "news/list", urlParams);
    }

    public ServerResponse getNewsContent(String newsId) {
        final List<HttpParameter> urlParams = new ArrayList<>();
        urlParams.add(new HttpParameter("id", newsId));
        urlParams.add(new HttpParameter("format", "json"));

        return getDataWithToken("GET", "news/get", urlParams);
    }

    public ServerResponse sendCounter(String accountId, Counter counter) {
        // Logs into the account first. Any login error other than code 6 is returned, and the
        // meter is not sent.
        final ServerResponse response400 = loginIntoAccount(accountId);
        if (response400.isError() && response400.getError() != 6)
            return response400;

        final List<HttpParameter> params = new ArrayList<>();
        params.add(new HttpParameter("id_meter", counter.getId()));

        // Each tariff becomes values[tariffId] with six decimals in the default locale. For
        // example, 12.5 gives 12.500000, or 12,500000 under a locale with a decimal comma, and a
        // null entry is sent as 0.000000.
        for (Tariff tariff: counter.getTariffs())
            params.add(new HttpParameter(String.format("values[%s]", tariff.getId()),
                    String.format(Locale.getDefault(), "%.6f", tariff.getJustEnteredCount() == null ? 0.0 : tariff.getJustEnteredCount().doubleValue())));

        return getDataWithToken("POST", "gkh/meter", params);
    }

    public void clearData() {
        // The response is discarded, so the caller cannot see whether the request succeeded.
        getDataWithToken("GET", "members/clear", new ArrayList<>());
    }

    public ServerResponse getMailClaimTopics(String accountId) {
        final ServerResponse response400 = loginIntoAccount(accountId);
        if (response400.isError() && response400.getError() != 6)
            return response400;

        return getDataWithToken("GET", "gkh/claim_topics", new ArrayList<>());
    }

    public ServerResponse getServerTime() {
        // Uses getData rather than getDataWithToken, unlike every other request here.
        return getData("GET", "time", new ArrayList<>());
    }

    /**
     * Replaces the context that loginIntoAccount and getUserDataCheck later use to read the email.
     */
    public void setContext(Context context) { mContext = context; }

    /**
     * Returns an empty string instead of null when no token is held.
     */
    public String getAccessKey() {
        if (getToken() == null)
            return "";
        else
            return getToken();
    }

    public void refreshTokenTime() {
        restartTokenRefreshTime();
    }

    public ServerResponse getCctvs() {
        final List<HttpParameter> params = new ArrayList<>();

        return getDataWithToken("GET", "video_cameras/list", params);
    }

    public ServerResponse sendPersonalInformation(PersonalInformationData personalInformation) {
        final List<HttpParameter> params = new ArrayList<>();
        params.add(new HttpParameter("name", personalInformation.getName()));
        params.add(new HttpParameter("phone", personalInformation.getPhone()));
        params.add(new HttpParameter("email", personalInformation.getEmail()));
        // Consent adds the Y flag and the consent date. contacts_information_id is sent only when
        // it is not 0.
        if (personalInformation.getConsent()) {
            params.add(new HttpParameter("consent_processing", "Y"));
            params.add(new HttpParameter("consent_date", String.valueOf(personalInformation.getConsent_date())));
        }
        if (personalInformation.getContacts_information_id() != 0) {
            params.add(new HttpParameter("contacts_information_id", String.valueOf(personalInformation.getContacts_information_id())));
        }

        return getDataWithToken("POST", "members/contacts_information", params);
    }

    /**
     * Carries no account id. RefreshOperations switches the login to the wanted account before
     * calling this.
     */
    public ServerResponse getPrintedDocSettings() {
        final List<HttpParameter> params = new ArrayList<>();
        return getDataWithToken("POST", "gkh/get_account_settings", params);
    }

    public ServerResponse sendPrintedDocSettings(String printInvoice) {
        final List<HttpParameter> params = new ArrayList<>();
        params.add(new HttpParameter("print_invoice", printInvoice));

        return getDataWithToken("POST", "gkh/set_account_settings", params);
    }

    public ServerResponse getAppSettings() {
        final List<HttpParameter> params = new ArrayList<>();
        return getDataWithToken("POST", "app_settings", params);
    }

    /**
     * Builds a JSON array of one-key objects, for example a tariff t1 with 3.5 gives [{"t1":3.5}].
     * Returns null if a put throws JSONException.
     */
    private String getStringValueFromTariffs(Counter counter) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (Tariff tariff : counter.getTariffs()) {
                JSONObject keyValue = new JSONObject();
                keyValue.put(tariff.getId(), tariff.getEnteredCount().doubleValue());
                jsonArray.put(keyValue);
            }

            return jsonArray.toString();

        } catch (JSONException e) {
            VdgbLogger.w("BaseServerOperations", "error: " + e.toString(), e);
        }
        return null;
    }

    /**
     * Restores state through the base class Parcel constructor; CREATOR below uses it.
     */
    protected ServerOperations(Parcel in) { super(in); }

    /**
     * Lets Android rebuild the object from a Parcel, as the Parcelable contract requires.
     */
    public static final Parcelable.Creator<ServerOperations> CREATOR = new Parcelable.Creator<ServerOperations>() {
        @Override
        public ServerOperations createFromParcel(Parcel in) {
            return new ServerOperations(in);
        }

        @Override
        public ServerOperations[] newArray(int size) {
            return new ServerOperations[size];
        }
    };

}
