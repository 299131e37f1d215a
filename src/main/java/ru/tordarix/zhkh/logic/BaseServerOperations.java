/*
 * Base server client that adds a session token, shared by the whole process through static fields,
 * to requests. getDataWithToken first calls the private refreshToken(). When the token is missing
 * or at least 58 minutes old, that call registers the device and, for a non-demo current account,
 * logs into it. It then appends the token and app identification parameters and sends the request.
 * restartTokenRefreshTime forces registration on the next tokenised call. The Parcel constructor
 * and CREATOR let instances be rebuilt from a Parcel.
 */
package ru.tordarix.zhkh.logic;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ru.tordarix.vdgb_baseobjects.Response;
import ru.tordarix.vdgb_baseobjects.StringExts;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.vdgb_networklib.RarusServerOperation;
import ru.tordarix.vdgb_networklib.data.HttpParameter;
import ru.tordarix.vdgb_networklib.data.ServerResponse;
import ru.tordarix.zhkh.data.Account;

public class BaseServerOperations extends RarusServerOperation {
    protected static final String TAG = "BaseServerOperations";
    protected Context mContext;
    private static String mToken;
    private static long mTokenRefreshTime = -1;
    /**
     * (60 - 2) * 60 * 1000 = 3,480,000 ms.
     */
    private static final long TOKEN_LIFE_TIME = (60 - 2) * 60 * 1000; // 58 минут

    BaseServerOperations(final Context context, final String URL) {
        super(URL);
        mContext = context;
        isDetailLog = false;
    }

    /**
     * Получение токена для работы с сервером
     * @param googleId идентификатор Google
     * @param gcmId  идентификатор gcm-устройства
     * @param accountId Идентификатор уч/с
     * @return Результат выполнения запроса - сообщение и результат (ok или ошибка)
     */
    //region refreshToken
    protected ServerResponse refreshToken(String googleId, String gcmId, String accountId) {
        ServerResponse serverResponse;
        List<HttpParameter> parameters = new ArrayList<>();
        // Without a Google id the method returns code 531 and makes no request.
        if (StringExts.isNullOrEmpty(googleId)) {
            return ServerResponse.newInstance(ServerResponse.class, 531
                    , "Неопределен google-идентификатор");
        }
        // An empty device id is replaced by a fixed placeholder so that id_device is still sent.
        if (StringExts.isNullOrEmpty(gcmId)) gcmId = "GCM_ID"; // если gcmId пустой
        parameters.add(new HttpParameter("id_google", googleId));
        parameters.add(new HttpParameter("id_device", gcmId));
        serverResponse = getData("POST", "members/register", parameters);
        if (!serverResponse.isError()) {
            // Token and time are stored only after a successful register. If the login that
            // follows fails, the token stays stored and its error is returned.
            mToken = serverResponse.optValue("token");
            mTokenRefreshTime = System.currentTimeMillis();
            if(accountId != null && !Account.isDemo(accountId)) {
                // The login reuses the register parameter list, so it sends id_google and
                // id_device as well as the token and id_member.
                parameters.add(new HttpParameter("token", mToken));
                parameters.add(new HttpParameter("id_member", accountId));
                serverResponse = getData("POST", "members/login", parameters);
            }
        }
        return serverResponse;
    }

    // заставить перегенерировать токен при следующем запросе
    protected void restartTokenRefreshTime() {
        // -1 fails the mTokenRefreshTime > 0 test in tokenExist.
        mTokenRefreshTime = -1;
    }

    private ServerResponse refreshToken() {
        if (!tokenExist()) {
            PreferencesUtils pU = PreferencesUtils.getInstance(mContext);
            // Identity comes from preferences, so the device id must be stored before the first
            // tokenised request.
            return refreshToken(pU.getDeviceId(), pU.getGcmId(), pU.getCurrentAccountId());
        }
        return Response.newInstance(ServerResponse.class, -1);
    }

    /**
     * Example: refreshed at time t, the token is valid up to t + 3,479,999 ms and expired at t +
     * 3,480,000. A negative age, after the clock moves back, also counts as expired.
     */
    private boolean tokenExist() {
        long now = System.currentTimeMillis();
        long timeAfterRefresh = now - mTokenRefreshTime;
        return mToken != null && mTokenRefreshTime > 0
                && timeAfterRefresh < TOKEN_LIFE_TIME && timeAfterRefresh >= 0;
    }

    /**
     * Выполнение запроса к серверу. При необходимости - обновление токена
     *
     * @param method     Метод запроса
     * @param path       Относительный путь запроса (по отношению к URL сервера)
     * @param parameters Массив параметров запроса
     * @return результат запроса: код ошибки + текст сообщения (json или ошибка)
     */
    protected final ServerResponse getDataWithToken(String method , String path
            , final List<HttpParameter> parameters) {
        // The extra parameters are appended to the caller's list, so each call needs a fresh list
        // or they are sent twice.
        ServerResponse serverResponse = refreshToken();
        if (serverResponse.isError()) {
            VdgbLogger.w(TAG, "getDataWithToken error = " + serverResponse.getError());
            return serverResponse;
        }
        parameters.add(new HttpParameter("token", mToken));
        parameters.add(new HttpParameter("app_type", "android"));
        parameters.add(new HttpParameter("app_name", "ru.tordarix.zhkh"));
        parameters.add(new HttpParameter("app_version", "1.11.4"));
        parameters.add(new HttpParameter("version_code", String.valueOf(1459082465)));
        return getData(method, path, parameters);
    }

    /**
     * Returns null when a needed refresh fails.
     */
    protected String getToken() {
        ServerResponse serverResponse = refreshToken();
        if (serverResponse.isError()) return null;
        return mToken;
    }
    //endregion

    public static final Parcelable.Creator<BaseServerOperations> CREATOR = new Parcelable.Creator<BaseServerOperations>() {
        public BaseServerOperations createFromParcel(Parcel in) {
            return new BaseServerOperations(in);
        }

        public BaseServerOperations[] newArray(int size) {
            return new BaseServerOperations[size];
        }
    };

    /**
     * Only superclass state is read from the parcel.
     */
    protected BaseServerOperations(Parcel parcel) {
        super(parcel);
    }
}
