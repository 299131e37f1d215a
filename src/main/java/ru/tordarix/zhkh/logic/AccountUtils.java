/*
 * Pulls account data from the server into the local database and holds back login errors met
 * during a first load so they can be shown later. updateAll reads the member list and runs
 * updateByAccountId for each id. updateByAccountId can log in, then saves settings from the
 * user-data check, saves printed-document settings, and finally saves the user data together with
 * a new update stamp. The static sServerResponses list is shared by every caller.
 * addErrorServerResponse and first-load login failures add to it, and
 * showErrorServerResponseByFirstLoaded shows its entries and empties it. The class also counts
 * stored accounts and opens the Google account chooser.
 */
package ru.tordarix.zhkh.logic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.AccountPicker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.tordarix.vdgb_baseobjects.Response;
import ru.tordarix.vdgb_baseobjects.StringExts;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.vdgb_networklib.data.ServerResponse;
import ru.tordarix.zhkh.data.Account;
import ru.tordarix.zhkh.data.Organization;
import ru.tordarix.zhkh.db.DBOperations;
import ru.tordarix.zhkh.db.FileSaveException;
import ru.tordarix.zhkh.fragments.DialogFragmentExImpl;
import ru.tordarix.zhkh.logic.fcm.FcmUtils;

public class AccountUtils {
    private static final String TAG = "AccountUtils";
    private static volatile AccountUtils sInstance;
    /**
     * Pairs of account id and error response waiting to be shown; only
     * showErrorServerResponseByFirstLoaded empties the list.
     */
    private static final List<TServerResponse> sServerResponses = new ArrayList<>();
    /**
     * Request code the account chooser result comes back with in the calling activity's
     * onActivityResult.
     */
    private static final int ACCOUNT_REQUEST_CODE = 101;

    /**
     * Double-checked locking: the second null test inside the lock stops two threads from each
     * creating an instance, and volatile makes the finished instance visible to other threads.
     */
    public static AccountUtils getInstance() {
        if (sInstance == null) {
            synchronized (AccountUtils.class) {
                if (sInstance == null) {
                    sInstance = new AccountUtils();
                }
            }
        }
        return sInstance;
    }

    public static void addErrorServerResponse(String accountId, ServerResponse serverResponse) {
        sServerResponses.add(new TServerResponse(accountId, serverResponse));
    }

    /**
     * Returns before opening the database when nothing is queued; otherwise shows one license
     * dialog per stored error, using the organization found for that account id.
     */
    public static void showErrorServerResponseByFirstLoaded(final Activity activity) {
        if (sServerResponses.isEmpty()) return;
        DBOperations DBOperations = new DBOperations(activity);
        for (TServerResponse response : sServerResponses) {
            Organization organization = DBOperations.getOrganization(response.getAccountId());
            // An error whose account has no organization gets no dialog, and the clear below still
            // drops it.
            if (organization != null) {
                DialogFragmentExImpl.showLicenseDialog(activity
                        , response.getServerResponse().getTitle()
                        , response.getServerResponse().getMessage()
                        , organization.getInn()
                );
            }
        }
        // Clearing after the loop means each queued error is handled by only one call.
        sServerResponses.clear();
    }

    private AccountUtils() {}

    public String getCurrentAccountId(final Context context) {
        return PreferencesUtils.getInstance(context).getCurrentAccountId();
    }

    public Account getCurrentAccount(final Context context) {
        return PreferencesUtils.getInstance(context).getCurrentAccount(context);
    }

    /**
     * Loads every account only to count them; hasAccount builds on this.
     */
    public int getAccountsCount(Context c) {
        DBOperations DBOperations = new DBOperations(c);
        List<Account> accounts = DBOperations.getAllAccounts();
        return accounts.size();
    }

    public boolean hasAccount(Context c) {
        return getAccountsCount(c) > 0;
    }

    /**
     * обновляет данные всех лицевых счетов, полученных с сервера
     */
    public Response updateAll(Context context, boolean bFirstLoading) throws FileSaveException {
        VdgbLogger.d(TAG, "updateAll");
        ServerOperations SO = ServerOperations.getInstance(context.getApplicationContext());
        ServerResponse serverResponse;
        // The response message is expected to be JSON with a "members" array of account ids; a
        // server error is returned as is.
        serverResponse = SO.getInfo();
        if (serverResponse.isError()) {
            return serverResponse;
        }
        try {
            JSONObject json = new JSONObject(serverResponse.getMessage());
            JSONArray members = json.getJSONArray("members");

            DBOperations dbOperations = new DBOperations(context);
            for (int i = 0; i < members.length(); i++) {
                String accountId = members.getString(i);
                // Old demo ids are neither updated nor subscribed to push topics.
                if (Account.isOldDemo(accountId)) continue;
                // Passing bFirstLoading lets login and data errors be queued instead of returned
                // while the first load runs.
                Response response = updateByAccountId(SO, dbOperations, accountId, true, bFirstLoading);
                // The topic subscription comes before the error check, so a failing account is
                // still subscribed, but every later member is skipped.
                FcmUtils.INSTANCE.subscribeToTopic(context.getApplicationContext(), accountId);
                if (response.isError()) return response;
            }
        } catch (JSONException e) {
            // Bad or missing "members" JSON is only logged, and the method then returns the same
            // -1 response as a completed run.
            VdgbLogger.w(TAG, "error: " + e, e);
        }
        return Response.newInstance(-1);
    }

    public Response update(Context context, String inn) throws FileSaveException {
        VdgbLogger.d(TAG, "update inn = '" + inn + "'");
        DBOperations dbOperations = new DBOperations(context);
        // An INN with no stored accounts yields code 2 and makes no server call.
        List<String> accountsId = dbOperations.getAccountIdByOrgInn(inn);
        if (accountsId.isEmpty()) {
            return Response.newInstance(2
                    , String.format("Список л/с для организации (ИНН %s) пустой", inn));
        }
        ServerOperations SO = ServerOperations.getInstance(context.getApplicationContext());
        for (String accountId : accountsId) {
            // First loading is off here, so the first failing account stops the loop and its error
            // is returned.
            Response response = updateByAccountId(SO, dbOperations, accountId, true, false);
            if (response.isError()) return response;
        }
        return Response.newInstance(-1);
    }

    public Response updateByAccountId(final Context context
            , final String accountId, boolean bLogin) throws FileSaveException {
        CrashlyticsUtils.Companion.log(Log.DEBUG, TAG, "updateByAccountId accountId = '" + accountId + "'");
        return updateByAccountId(ServerOperations.getInstance(context.getApplicationContext())
                , new DBOperations(context), accountId, bLogin, false);
    }

    public Response updateByAccountId(final ServerOperations SO, final DBOperations Q
            , final String accountId, boolean bLogin) throws FileSaveException {
        return updateByAccountId(SO, Q, accountId, bLogin, false);
    }

    private Response updateByAccountId(final ServerOperations SO, final DBOperations Q
            , final String accountId, boolean bLogin, boolean bFirstLoading) throws FileSaveException {
        CrashlyticsUtils.Companion.log(Log.DEBUG, TAG, "updateByAccountId accountId = '" + accountId
                + "'; bLogin = " + (bLogin ? 1 : 0));
        // A null or empty id returns code 2 before any network request.
        if (StringExts.isNullOrEmpty(accountId)) {
            return Response.newInstance(2
                    , "Не определен идентификатор лицевого счета");
        }
        if (bLogin) {
            final ServerResponse loginResponse = SO.loginIntoAccount(accountId, bFirstLoading);
            if (loginResponse.isError()) {
                VdgbLogger.d(TAG, "updateByAccountId"
                        + " bFirstLoading = " + (bFirstLoading ? 1 : 0)
                        + "; loginResponse.getMessage() = " + loginResponse.getMessage());
                // Outside a first load a failed login ends the update; during a first load it is
                // queued and the data requests still run.
                if (!bFirstLoading) return loginResponse;
                sServerResponses.add(new TServerResponse(accountId, loginResponse));
            }
        }
        // The stamp is taken before the data requests, so the next update's window starts no later
        // than this run.
        long lastUpdateTime = System.currentTimeMillis();
        // The previous stamp goes both to the data check and to getUserData.
        long timeOfLastDataUpdate = Q.getUpdateInfo(accountId);
        ServerResponse serverResponse = SO.getUserDataCheck(accountId, timeOfLastDataUpdate);
        if (!serverResponse.isError()) {
            // A missing "ulk_active" is stored as "N".
            String tempLimitationApp = serverResponse.optValue("ulk_active", "N");
            PreferencesUtils pU = PreferencesUtils.getInstance(SO.mContext);
            pU.setTempLimitationApp(tempLimitationApp);
            JSONObject jsonSettings = serverResponse.optObject("settings");
            if (jsonSettings != null) {
                // Each settings block is saved on its own. getJSONObject throws when the tickets
                // or news block is absent, and the catch keeps that from stopping the other
                // blocks.
                JSONArray jsonSectionSettings = jsonSettings.optJSONArray("section_settings");
                if (jsonSectionSettings != null)
                    Q.saveSectionSettings(accountId, jsonSectionSettings);
                try {
                    JSONObject jsonTicketsSettings = jsonSettings.getJSONObject("tickets_settings");
                    Q.saveTicketsSetting(accountId, jsonTicketsSettings);
                } catch (Exception e) {
                    VdgbLogger.w(TAG, "error: " + e, e);
                }
                try {
                    JSONObject jsonNewsSettings = jsonSettings.getJSONObject("news_settings");
                    Q.saveNewsSetting(accountId, jsonNewsSettings);
                } catch (Exception e) {
                    VdgbLogger.w(TAG, "error: " + e, e);
                }
                try {
                    JSONObject jsonInsurance = jsonSettings.optJSONObject("insurance");
                    if (jsonInsurance != null) {
                        // A missing insurance "activity" is stored as "N". The companies and
                        // conditions arrays come from optJSONArray and can be null.
                        Q.saveInsuranceAccountSettings(accountId, jsonInsurance.optString("activity", "N"));
                        Q.saveInsuranceCompany(jsonInsurance.optJSONArray("companies"));
                        Q.saveInsuranceConditions(jsonInsurance.optJSONArray("conditions"), accountId);
                    }
                } catch (Exception e) {
                    VdgbLogger.w(TAG, "error: " + e, e);
                }
            }
        }

        // This request takes no account id, but its result is stored under accountId.
        ServerResponse printedDocResponse = SO.getPrintedDocSettings();
        if (!printedDocResponse.isError()) {
            String printInvoice = printedDocResponse.optValue("print_invoice", "");
            // если запись в таблице есть, обновляем её, но только если значение с сервера не "";
            // иначе добавляем запись, только если значение с сервера равно "N"
            if (Q.findPrintedDocSettings(accountId) && !printInvoice.isEmpty()) {
                // Example: with a stored row and "Y" from the server, the row is updated. With no
                // row, only "N" is inserted. With a row and "", nothing changes.
                Q.setPrintedDocSettings(printInvoice, accountId);
            } else if (printInvoice.equals("N")) {
                Q.savePrintedDocSettings(accountId, printInvoice);
            }
        }

        // Only the stamp is passed here, not the account id.
        final ServerResponse dataResponse = SO.getUserData(timeOfLastDataUpdate);
        if (dataResponse.isError()) {
            VdgbLogger.d(TAG, "updateByAccountId"
                    + " bFirstLoading = " + (bFirstLoading ? 1 : 0)
                    + "; dataResponse.getMessage() = " + dataResponse.getMessage());
            // During a first load an error response falls through, and its "data_exist" is still
            // tested below.
            if (!bFirstLoading) return dataResponse;
        }
        if ("1".equals(dataResponse.optValue("data_exist"))) {
            // The stamp is written after saveAll, so data that failed to save (FileSaveException)
            // is asked for again on the next update.
            Q.saveAll(accountId, dataResponse.getMessage());
            Q.saveUpdateInfo(accountId, lastUpdateTime);
        }
        return Response.newInstance(-1);
    }

    /**
     * Opens the chooser only when no Google email is stored yet, and limits it to "com.google"
     * accounts. A device with no chooser activity just logs the exception.
     */
    public void defineEmailByGoogleId(final Activity activity) {
        PreferencesUtils p = PreferencesUtils.getInstance(activity);
        String accountName = p.getGoogleEmail();
        VdgbLogger.d(TAG, "accountName = " + accountName);
        if (StringExts.isNullOrEmpty(accountName)) {
            try {
                Intent intent = AccountPicker.newChooseAccountIntent(null, null
                        , new String[] {"com.google"}
                        , false, null, null, null, null);
                activity.startActivityForResult(intent, ACCOUNT_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                VdgbLogger.w(TAG, "error: " + e.toString(), e);
            }
        }
    }

    /**
     * Keeps the account id with its error so the dialog can look up that account's organization.
     */
    private static class TServerResponse {
        private final String mAccountId;
        private final ServerResponse mServerResponse;

        TServerResponse(String accountId, ServerResponse serverResponse) {
            mAccountId = accountId;
            mServerResponse = serverResponse;
        }

        String getAccountId() {
            return mAccountId;
        }

        ServerResponse getServerResponse() {
            return mServerResponse;
        }
    }
}
