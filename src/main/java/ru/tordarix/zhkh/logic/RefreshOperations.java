/*
 * Refreshes locally stored account data from the server, either for one push-message topic or for
 * every saved account. Push-driven refreshes enter through refreshAsyncInfo, which runs
 * refreshInfo as a background task. refreshInfo maps the topic to AccountUtils update calls and
 * turns failures into Response codes, showing an error dialog only when asked. The other path,
 * refreshAsyncInvoiceInfoIfNeeded, asks the server for each account whether data changed, stores
 * the settings it returns, and downloads full data only when the server reports that data exists.
 * Steps that read settings for a non-current account log the server session into that account and
 * afterwards back into the current account from preferences.
 */
package ru.tordarix.zhkh.logic;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.tordarix.vdgb_async_activity.AsyncResponse;
import ru.tordarix.vdgb_async_activity.BackgroundRTask;
import ru.tordarix.vdgb_async_activity.ThreadUtils;
import ru.tordarix.vdgb_baseobjects.ErrorHandler;
import ru.tordarix.vdgb_baseobjects.Response;
import ru.tordarix.vdgb_baseobjects.StringExts;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.vdgb_networklib.data.ServerResponse;
import ru.tordarix.zhkh.data.Account;
import ru.tordarix.zhkh.db.DBOperations;
import ru.tordarix.zhkh.db.FileSaveException;
import ru.tordarix.zhkh.logic.fcm.FcmData;

public class RefreshOperations {
    private static final String TAG = "RefreshOperations";

    /**
     * Stored as given. Server and database work uses its application context, while the dialog
     * calls in refreshInfo use this context itself.
     */
    private final Context mContext;

    public static final int EVENT_UPDATE_INFO = 1;
    public static final int EVENT_UPDATE_APP = 2;
    public static final int EVENT_UPDATE_LICENSE = 3;
    public static final int EVENT_UPDATE_CARPASS = 4;
    public static final int EVENT_UPDATE_TICKET = 5;
    public static final int EVENT_UPDATE_AUTO_PAYMENT = 6;
    public static final int ERROR_FILE_READ = 100;

    /**
     * Returned when a refresh succeeded but concerned an account other than the current one, and
     * by refreshLoginIntoAccountOnAccountChange after a successful login.
     */
    public static final int ERROR_UPDATE_OTHER_ACCOUNT = 20001;

    public RefreshOperations(Context context) {
        mContext = context;
    }

    public void refreshAsyncInfo(final FcmData fcmData, final AsyncResponse asyncResponse) {
        // A null fcmData returns without starting the task, so asyncResponse is never called.
        if (fcmData == null)
            return;

        // Runs refreshInfo off the calling thread with the error dialog disabled. The result goes
        // to asyncResponse when one is given.
        BackgroundRTask.newInstance(() -> refreshInfo(fcmData.getTopic(), fcmData.getInfoType(), false), response -> {
            if (asyncResponse != null)
                asyncResponse.onResult(response);
        }).startTask();
    }

    /**
     * An infoType other than the two handled values leaves response null, which yields
     * Response.newInstance(2). A FileSaveException from either case becomes ERROR_FILE_READ and
     * goes through the shared dialog check below.
     */
    public Response refreshInfo(String from, String infoType, boolean isShowErrorDialog) {
        VdgbLogger.d(TAG, "refreshInfo from = " + from + "; infoType = " + infoType);
        Response response = null;
        try {
            switch (infoType) {
                case "all_data":
                    response = refreshInvoiceInfo(from);
                    // all_data returns early, so it skips the null check and, unlike invoice_data,
                    // shows no dialog for ERROR_UPDATE_OTHER_ACCOUNT.
                    if (response.isError() && response.getError() != RefreshOperations.ERROR_UPDATE_OTHER_ACCOUNT && isShowErrorDialog)
                        ErrorHandler.getInstance().dialogError(mContext, response);
                    return response;
                case "invoice_data":
                    response = refreshInvoiceInfo(from);
                    break;
            }
        } catch (FileSaveException e) {
            VdgbLogger.w(TAG, "error: " + e, e);
            response = Response.newInstance(RefreshOperations.ERROR_FILE_READ);
        }

        if (response == null)
            return Response.newInstance(2);
        // Reached by invoice_data and by the exception path. Here every error code,
        // ERROR_UPDATE_OTHER_ACCOUNT included, gets a dialog when requested.
        if (response.isError() && isShowErrorDialog)
            ErrorHandler.getInstance().dialogError(mContext, response);

        return response;
    }

    /**
     * Chooses the update scope from the topic string. An empty topic means all accounts, the
     * 17-character id prefix means one account by id, and the 14-character prefix is stripped with
     * the rest passed to AccountUtils.update.
     */
    private Response refreshInvoiceInfo(String from) throws FileSaveException {
        Context context = mContext.getApplicationContext();

        if (StringExts.isNullOrEmpty(from))
            return AccountUtils.getInstance().updateAll(context, false);

        VdgbLogger.d(TAG, "refreshInvoiceInfo from = " + from);
        if (from.startsWith("ru.rarus.zhkh_id_")) {
            // Example: the id prefix followed by 123 gives accountIdTo 123, which is then updated
            // through updateByAccountId.
            final String accountIdTo = from.substring(17);
            from = accountIdTo;
            VdgbLogger.d(TAG, "refreshInvoiceInfo accountId = " + from);

            // A topic that is only the id prefix leaves an empty id and falls through. The empty
            // string no longer starts with the shorter prefix, so updateAll runs below.
            if (!StringExts.isNullOrEmpty(from)) {
                final Response response = AccountUtils.getInstance().updateByAccountId(context, from, true);
                // Errors pass through. A success is returned as is only for the current account;
                // for any other account it becomes ERROR_UPDATE_OTHER_ACCOUNT.
                if (response.isError() || from.equals(AccountUtils.getInstance().getCurrentAccountId(context)))
                    return response;
                else
                    return Response.newInstance(ERROR_UPDATE_OTHER_ACCOUNT);
            }
        }

        // A topic without this prefix is passed to update unchanged.
        if (from.startsWith("ru.rarus.zhkh_"))
            from = from.substring(14);

        if (StringExts.isNullOrEmpty(from))
            return AccountUtils.getInstance().updateAll(context, false);
        else
            return AccountUtils.getInstance().update(context, from);
    }

    /**
     * Each call starts its own background HandlerThread, runs the check once on it and then quits
     * the thread. asyncResponse is called on that thread, not on the caller's.
     */
    public void refreshAsyncInvoiceInfoIfNeeded(final AsyncResponse asyncResponse) {
        HandlerThread handlerThread = new HandlerThread("refreshAsyncInvoiceInfoIfNeeded", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.postAtTime(() -> {
            VdgbLogger.d(TAG, "refreshAsyncInvoiceInfoIfNeeded Running");
            final Response response = refreshInvoiceInfoIfNeeded();
            if (asyncResponse != null)
                asyncResponse.onResult(response);
            // quitSafely lets the looper finish pending messages and then ends the thread, so the
            // thread does not stay alive after its single task.
            handlerThread.quitSafely();
            }, 250);
    }

    /**
     * Checks the current account first and then every other saved account, returning early on
     * error code 11 or any code of 400 or above. Otherwise it returns the last account's response,
     * or Response.newInstance(0) when nothing was checked or the last check returned null.
     */
    private Response refreshInvoiceInfoIfNeeded() {
        Context context = mContext.getApplicationContext();
        PreferencesUtils preferencesUtils = PreferencesUtils.getInstance(context);
        ServerOperations serverOperations = ServerOperations.getInstance(context);
        DBOperations dbOperations = new DBOperations(context);

        List<Account> accounts = dbOperations.getAllAccounts();
        String currentAccountId = preferencesUtils.getCurrentAccountId();
        Response response = null;

        if (!StringExts.isNullOrEmpty(currentAccountId)) {
            response = refreshInvoiceInfoByAccount(preferencesUtils, serverOperations, dbOperations, currentAccountId);
            // Only this check also requires isError. The loop below tests the codes alone.
            if (response != null && response.isError() && (response.getError() == 11 || response.getError() >= 400))
                return response;
        }

        for (Account account: accounts) {
            if (currentAccountId.equals(account.getId()))
                continue;
            // Pauses between requests: 100 ms when more than two accounts are saved, otherwise 50
            // ms. For example, three accounts give 100 ms before each non-current one.
            ThreadUtils.sleep(accounts.size() > 2 ? 100 : 50);
            response = refreshInvoiceInfoByAccount(preferencesUtils, serverOperations, dbOperations, account.getId());
            // A null response, which comes from an exception in refreshInvoiceInfoByAccount, does
            // not stop the loop.
            if (response != null && (response.getError() == 11 || response.getError() >= 400))
                return response;
        }

        if (response == null)
            return Response.newInstance(0);

        return response;
    }

    /**
     * Sends the stored update info to the server's check request and saves any settings sections
     * in the reply. It then downloads full data when data_exist is 1, or otherwise stores carpass
     * and printed document settings. Returns the check response, the full-update result,
     * ERROR_FILE_READ on FileSaveException, or null on any other exception.
     */
    private Response refreshInvoiceInfoByAccount(PreferencesUtils preferencesUtils, ServerOperations serverOperations, DBOperations dbOperations, String accountId) {
        try {
            final ServerResponse response = serverOperations.getUserDataCheck(accountId, dbOperations.getUpdateInfo(accountId));
            if (response.isError())
                return response;

            // A missing ulk_active counts as N. The value is stored in shared preferences, not per
            // account, so the last account checked decides it.
            String tempLimitationApp = response.optValue("ulk_active", "N");
            PreferencesUtils.getInstance(mContext).setTempLimitationApp(tempLimitationApp);

            String dataExist = response.optValue("data_exist");

            JSONObject settingsJson = response.optObject("settings");
            // Each section is optional and saved on its own, so a section missing from the reply
            // is simply not written.
            if (settingsJson != null) {
                JSONArray sectionsJson = settingsJson.optJSONArray("section_settings");
                if (sectionsJson != null)
                    dbOperations.saveSectionSettings(accountId, sectionsJson);

                JSONObject ticketSettings = settingsJson.optJSONObject("tickets_settings");
                if (ticketSettings != null)
                    dbOperations.saveTicketsSetting(accountId, ticketSettings);

                JSONObject newsSettings = settingsJson.optJSONObject("news_settings");
                if (newsSettings != null) {
                    VdgbLogger.d(TAG, "refreshInvoiceInfoByAccount newsMode = " + newsSettings.optInt("news_mode", -1));
                    dbOperations.saveNewsSetting(accountId, newsSettings);
                }

                JSONObject insuranceJson = settingsJson.optJSONObject("insurance");
                if (insuranceJson != null) {
                    // A missing activity counts as N. companies and conditions are passed on even
                    // when absent from the JSON.
                    dbOperations.saveInsuranceAccountSettings(accountId, insuranceJson.optString("activity", "N"));
                    dbOperations.saveInsuranceCompany(insuranceJson.optJSONArray("companies"));
                    dbOperations.saveInsuranceConditions(insuranceJson.optJSONArray("conditions"), accountId);
                }
            }

            // Only the string 1 triggers the full update, whose result replaces the check
            // response. A missing data_exist reads as null and takes the else branch.
            if ("1".equals(dataExist)) {
                return AccountUtils.getInstance().updateByAccountId(serverOperations, dbOperations, accountId, true);
            } else {
                JSONObject carpassJson = response.optObject("carpass_settings");
                if (carpassJson != null)
                    dbOperations.saveCarpassSetting(accountId, carpassJson);

                if (preferencesUtils.needUpdatePrintedDocSettings())
                    getPrintedDocSettings(serverOperations, dbOperations, accountId);
            }

            return response;
        } catch (FileSaveException e) {
            VdgbLogger.w(TAG, "error: " + e, e);
            return Response.newInstance(ERROR_FILE_READ);
        } catch (Exception e) {
            VdgbLogger.w(TAG, "error: " + e, e);
        }
        return null;
    }

    /**
     * The settings request carries no account id, so the server login is switched to accountId
     * first and back to the current account afterwards. Both switches do nothing when accountId is
     * already current.
     */
    private void getPrintedDocSettings(ServerOperations serverOperations, DBOperations dbOperations, String accountId) {
        refreshLoginAccountId(serverOperations, accountId, false);
        final ServerResponse accountSettings = serverOperations.getPrintedDocSettings();
        if (!accountSettings.isError()) {
            String print_invoice = accountSettings.optValue("print_invoice", "");

            // With no stored record, only N is saved. With a record, any non-empty value
            // overwrites it, so Y updates an existing record but is not inserted for a new one.
            if (!dbOperations.findPrintedDocSettings(accountId))
            {
                if (print_invoice.equals("N"))
                    dbOperations.savePrintedDocSettings(accountId, print_invoice);
            }
            else
                if (!print_invoice.isEmpty())
                    dbOperations.setPrintedDocSettings(print_invoice, accountId);

        } else {
            VdgbLogger.w(TAG, "accountSettings.getMessage() = " + accountSettings.getMessage());
        }
        refreshLoginAccountId(serverOperations, accountId, true);
    }

    /**
     * Uses the same single-use HandlerThread pattern as refreshAsyncInvoiceInfoIfNeeded, but logs
     * back into the current account instead of checking data.
     */
    public void refreshAsyncAccountChange(final AsyncResponse asyncResponse) {
        HandlerThread handlerThread = new HandlerThread("refreshAsyncExternalId", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.postAtTime(() -> {
            VdgbLogger.d(TAG, "refreshAsyncExternalId Running");
            final Response response = refreshLoginIntoAccountOnAccountChange();
            if (asyncResponse != null)
                asyncResponse.onResult(response);
            handlerThread.quitSafely();
            }, 250);
    }

    private Response refreshLoginIntoAccountOnAccountChange() {
        VdgbLogger.d(TAG, "refreshInvoiceInfo ");
        Context context = mContext.getApplicationContext();
        Response response = ServerOperations.getInstance(context).loginIntoAccount(PreferencesUtils.getInstance(context).getCurrentAccountId(), false);
        // A successful login is reported as ERROR_UPDATE_OTHER_ACCOUNT, the same code as a refresh
        // of a non-current account. Failures pass through unchanged.
        if (!response.isError())
            return Response.newInstance(ERROR_UPDATE_OTHER_ACCOUNT);
        else
            return response;
    }

    /**
     * When first is true, this logs into the current account from preferences; when false, into
     * accountId. Nothing happens when accountId is already current, and a failed login is only
     * logged.
     */
    private void refreshLoginAccountId(ServerOperations serverOperations, String accountId, Boolean first) {
        if (!PreferencesUtils.getInstance(mContext).getCurrentAccountId().equals(accountId)) {
            final ServerResponse loginResponse = serverOperations.loginIntoAccount(first
                    ? PreferencesUtils.getInstance(mContext).getCurrentAccountId()
                    : accountId);
            if (loginResponse.isError())
                VdgbLogger.w(TAG, "loginResponse.getMessage() = " + loginResponse.getMessage());
        }
    }
}
