/*
 * Keeps the app's local SQLite copy of each personal account's data: the account, its
 * organization, counters with tariffs, calculations, invoices with services and penalties,
 * contractors and payment accounts, plus settings and records for mail, push notifications, car
 * passes, cameras, tickets with paid works, payments and insurance. saveAll takes one server JSON
 * document and writes its parts into linked tables inside a single transaction, so an exception at
 * any step rolls the whole update back. Most public methods get a handle from the shared DBHelper,
 * either run their SQL directly or pass the handle to a private overload of the same name, and
 * close it when done. Most readers catch errors, log them and return an empty list, null or a
 * default object, while writers mix transactions, plain statements and swallowed exceptions. Rows
 * are tied together by text keys such as account_id, invoice_id, counter_id and service_id, and
 * several deletions read child keys before removing the parent rows.
 */
package ru.tordarix.zhkh.db;


import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Pair;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import ru.tordarix.mail.data.MailClaimTopics;
import ru.tordarix.mail.data.MailMessageHistoryItem;
import ru.tordarix.monetapay.data.Category;
import ru.tordarix.monetapay.data.PaymentData;
import ru.tordarix.monetapay.data.Provider;
import ru.tordarix.monetapay.data.Region;
import ru.tordarix.payment.domain.models.PayHistoryData;
import ru.tordarix.payment.domain.models.PaymentReceiver;
import ru.tordarix.payment.domain.models.PaymentTemplate;
import ru.tordarix.payment.models.PayHistory;
import ru.tordarix.vdgb_baseobjects.Date;
import ru.tordarix.vdgb_baseobjects.Sum;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.data.Account;
import ru.tordarix.zhkh.data.CarpassData;
import ru.tordarix.zhkh.data.CarpassSettings;
import ru.tordarix.zhkh.data.CarpassStatus;
import ru.tordarix.zhkh.data.CartWorkItem;
import ru.tordarix.zhkh.data.CartWorkOrderItem;
import ru.tordarix.zhkh.data.Cctv;
import ru.tordarix.zhkh.data.Contractor;
import ru.tordarix.zhkh.data.ContractorData;
import ru.tordarix.zhkh.data.CounterTransferPeriodData;
import ru.tordarix.zhkh.data.NewsSettings;
import ru.tordarix.zhkh.data.Organization;
import ru.tordarix.zhkh.data.PersonalInformationData;
import ru.tordarix.zhkh.data.PrintedDocSettings;
import ru.tordarix.zhkh.data.PushData;
import ru.tordarix.zhkh.data.SectionItem;
import ru.tordarix.zhkh.data.ServiceCar;
import ru.tordarix.zhkh.data.TicketData;
import ru.tordarix.zhkh.data.TicketMessage;
import ru.tordarix.zhkh.data.TicketOrder;
import ru.tordarix.zhkh.data.TicketOrgBody;
import ru.tordarix.zhkh.data.TicketSettings;
import ru.tordarix.zhkh.data.TicketsWorks;
import ru.tordarix.zhkh.data.VisitorType;
import ru.tordarix.zhkh.data.WorksItem;
import ru.tordarix.zhkh.data.calculations.Calculation;
import ru.tordarix.zhkh.data.calculations.CalculationItem;
import ru.tordarix.zhkh.data.counters.Counter;
import ru.tordarix.zhkh.data.counters.CounterData;
import ru.tordarix.zhkh.data.counters.CounterHistory;
import ru.tordarix.zhkh.data.counters.CounterHistoryDetail;
import ru.tordarix.zhkh.data.counters.Tariff;
import ru.tordarix.zhkh.data.insurance.InsuranceCompany;
import ru.tordarix.zhkh.data.insurance.InsuranceConditions;
import ru.tordarix.zhkh.data.insurance.InsurancePaymentData;
import ru.tordarix.zhkh.data.insurance.InsuranceSettings;
import ru.tordarix.zhkh.data.invoice.PaymentAccount;
import ru.tordarix.zhkh.data.invoice.PaymentReceiverData;
import ru.tordarix.zhkh.data.invoice.Penalties;
import ru.tordarix.zhkh.data.invoice.Service;
import ru.tordarix.zhkh.data.invoice.ServiceTariff;
import ru.tordarix.zhkh.domain.models.CalculationList;
import ru.tordarix.zhkh.domain.models.Calculations;
import ru.tordarix.zhkh.domain.models.Invoice;
import ru.tordarix.zhkh.logic.PreferencesUtils;


/**
 * Holds no cached data of its own: every read builds fresh objects from cursors, and the private
 * get...FromCursor helpers look columns up by name, so they work on any query that selects the
 * named columns, including joins.
 */
public class DBOperations {
    
    private static final String TAG = "DBOperations";

    private static final String EMPTY = "null";

    /**
     * Supplies every database handle. Each public method closes the handle it got, so the next
     * call obtains a handle from this helper again.
     */
    private DBHelper mHelper;

    /**
     * Serves PreferencesUtils in saveAccount and string resources in the insurance mapping; many
     * public methods return early, or give null or an empty list, when it is null.
     */
    private final Context mContext;


    /**
     * The helper is built from the same context that later serves preferences and resources.
     */
    public DBOperations(Context context) {
        mHelper = new DBHelper(context);
        mContext = context;
    }

    /**
     * Replaces one account's stored data with the contents of accountData, a JSON object from the
     * server. All writes share one transaction that is marked successful only after the last step,
     * so a FileSaveException from a nested save, a JSONException from a field read here, or any
     * runtime exception leaves the transaction unmarked and endTransaction rolls everything back.
     * A JSONException is rethrown as FileSaveException tagged main_file; a FileSaveException from
     * a nested save passes through unchanged.
     */
    public void saveAll(String accountId, String accountData) throws FileSaveException {
        SQLiteDatabase db = null;

        JSONObject account = null;
        JSONObject organization = null;
        JSONArray   invoices            = null;
        JSONArray   calculations        = null;
        JSONArray   counters            = null;
        JSONArray   contractors         = null;
        JSONObject  claimTopics         = null;
        JSONObject  transferPeriod      = null;
        JSONArray   paymentAccounts     = null;



        try {
            // The account, invoice, calculations, counters and contractors keys are required:
            // get... throws JSONException when one is absent, and that happens before any database
            // work.
            JSONObject data = new JSONObject(accountData);
            account = data.getJSONObject("account");
            VdgbLogger.d(TAG, "saveAll data save account = " + account);
            // The organization object is accepted under either spelling: optJSONObject gives null
            // for a missing organization key, and only then organisation is read with
            // getJSONObject, which throws if both spellings are missing.
            organization = data.optJSONObject("organization");
            if(organization == null){
                organization = data.getJSONObject("organisation");
            }
            invoices = data.getJSONArray("invoice");
            calculations = data.getJSONArray("calculations");
            counters = data.getJSONArray("counters");
            contractors = data.getJSONArray("contractors");

            // These three parts are optional; opt... returns null when a key is absent, and each
            // is handled by its own branch below.
            claimTopics = data.optJSONObject("claim_topics");

            transferPeriod = data.optJSONObject("counters_transfer_period");
            paymentAccounts = data.optJSONArray("payment_accounts");

            db = mHelper.getWritableDatabase();
            // One transaction spans every table written below, so the update is applied as a whole
            // or not at all.
            db.beginTransaction();

            // The account row goes first; saveAccount copies the stored account name into the new
            // row and takes personal_info_id from the newest personal information record.
            saveAccount(db, accountId, account);
            saveOrganization(db, accountId, organization);
            // saveCounters may return without writing anything when the incoming counts match the
            // stored ones; otherwise it also deletes stored counters that the document no longer
            // lists.
            saveCounters(db, accountId, counters);

            // Each calculation block replaces the calculation with the same account-plus-type id
            // and all of its items; calculations not present in the document are not touched here.
            for(int i = 0; i < calculations.length(); i++) {
                saveCalculation(db, accountId, calculations.getJSONObject(i));
            }
            // Only the invoice rows of the account are deleted before the new ones are inserted;
            // saveInvoice then replaces penalties, services with tariffs, contractor breakdowns
            // and the payment receiver for each invoice id it writes.
            deleteOnlyInvoicesByAccountId(db, accountId);
            for(int i = 0; i < invoices.length(); i++) {
                saveInvoice(db, accountId, invoices.getJSONObject(i));
            }
             // All contractors of the account are deleted and reinserted, so the stored list
             // matches the document's contractors array.
             deleteContractor(db, accountId);
            for(int i = 0; i < contractors.length(); i++){
                saveContractor(db, accountId, contractors.getJSONObject(i));
            }

            // free_topic and active are flags: exactly Y becomes 1 and any other value 0. topics
            // is stored as the raw string, and all three keys are required once claim_topics is
            // present.
            if(claimTopics != null) {
                saveMailClaimTopics(db, accountId,
                        claimTopics.getString("topics"),
                        "Y".equals(claimTopics.getString("free_topic")) ? 1 : 0,
                        "Y".equals(claimTopics.getString("active")) ? 1 : 0);
            }

            // A present period is upserted with 0 for a missing start or finish and an empty
            // message; when the key is absent the stored period of the account is removed.
            if(transferPeriod != null) {
                saveCountersTransferPeriod(db, accountId, transferPeriod.optInt("start_period", 0), transferPeriod.optInt("finish_period", 0), transferPeriod.optString("message", ""));
            } else {
                deleteTransferPeriod(db, accountId);
            }

            // Payment accounts are upserted one by one while their ids are collected. Example: ids
            // 11 and 12 build "11,12,", the trailing comma is cut, and this account's rows whose
            // id is neither 11 nor 12 are deleted. An empty array leaves the builder empty, so no
            // row is deleted.
            if(paymentAccounts != null) {
                StringBuilder paymentAccountsId = new StringBuilder();
                for(int i = 0; i < paymentAccounts.length(); i++) {
                    savePaymentAccounts(db, accountId, paymentAccounts.getJSONObject(i));
                    paymentAccountsId.append(paymentAccounts.getJSONObject(i).getString("payment_account_id")).append(",");
                }
                if(!paymentAccountsId.toString().equals("")){
                    deleteRowsPaymentAccounts(db, accountId, paymentAccountsId.deleteCharAt(paymentAccountsId.length() - 1).toString());
                }
            }


            // Reached only when every step above succeeded; endTransaction in the finally block
            // then commits.
            db.setTransactionSuccessful();
    
        } catch (JSONException e) {
            VdgbLogger.w(TAG, "error: " + e, e);
            throw new FileSaveException("main_file", e.toString());
        } finally {
            // the database is only opened once the JSON has been parsed
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        
    }

    /**
     * Empties each listed table for every account at once. Each DELETE runs on its own without a
     * transaction, so a failure part way leaves the earlier tables already empty.
     */
    public void deleteAll() {

        SQLiteDatabase db = mHelper.getWritableDatabase();

        db.delete("account", null, null);
        db.delete("calculations", null, null);
        db.delete("calculation_items", null, null);
        db.delete("counters", null, null);
        db.delete("tariffs", null, null);
        db.delete("organization", null, null);
        db.delete("invoice", null, null);
        db.delete("contractors", null, null);
        db.delete("penalties", null, null);
        db.delete("service", null, null);
        db.delete("service_tariff", null, null);
        db.delete("update_info", null, null);
        db.delete("mail_message_history", null, null);
        db.delete("mail_claim_topics", null, null);
        db.delete("counters_transfer_period", null, null);

        db.delete("news_setting_table", null, null);

        db.delete("counter_history_table", null, null);

        db.delete("payment_receiver", null, null);

        db.delete("region_table", null, null);
        db.delete("categories_table", null, null);
        db.delete("providers_table", null, null);

        db.delete("payment_history", null, null);

        db.delete("carpass_settings_table", null, null);
        db.delete("carpass_table", null, null);
        db.delete("carpass_service_car", null, null);
        db.delete("carpass_status_table", null, null);

        db.delete("section_settings_table", null, null);

        db.delete("cctv_settings_table", null, null);

        db.delete("cctv_table", null, null);

        db.delete("personal_info_table", null, null);

        db.delete("push_table", null, null);

        db.delete("tickets_settings_table", null, null);
        db.delete("tickets_table", null, null);

        db.delete("contractors_payment_accounts", null, null);

    }
    
    /**
     * Renames one account inside a transaction. A failure is logged and rolled back, the old name
     * stays, and the caller gets no signal.
     */
    public void setAccountName(final String accountId, final String accountName) {
        final SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            setAccountName(db, accountId, accountName);
            db.setTransactionSuccessful();
        } catch (final Exception e) {
            VdgbLogger.e(TAG, "setAccountName transaction error: " + e, e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Records the outcome of sending counter readings. success 0 marks the counter as not sent and
     * any other value as sent; both stamp send_time with the current time. When is_plan is false
     * each tariff's just-entered value is written to entered_count, and tariffs without one keep
     * their stored value. Everything runs in one transaction, and an error is logged and rolled
     * back without reaching the caller.
     */
    public void setCounts(Counter counter, int success , boolean is_plan) {
        final SQLiteDatabase db = mHelper.getWritableDatabase();
        int status = success;
        try {
            db.beginTransaction();

            if(status == 0) {
                setCounterNotSend(db, counter.getId());
            } else {
                setCounterSend(db, counter.getId());
            }

            if(!is_plan) {
                for (Tariff tariff : counter.getTariffs()) {
                    if (tariff.getJustEnteredCount() == null) {
                        continue;
                    }
                    setTariffCounts(db, tariff.getId(), tariff.getJustEnteredCount().doubleValue());
                }
            }
            db.setTransactionSuccessful();
        } catch (final Exception e) {
            VdgbLogger.e(TAG, "setCounts transaction error: " + e, e);
        } finally {
            db.endTransaction();
            db.close();
        }


    }

    /**
     * Stores the user's custom camera name in one transaction; errors are logged and rolled back.
     */
    public void setCctvName(String id, String name) {
        final SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            setCctvName(db, id, name);
            db.setTransactionSuccessful();
        } catch (final Exception e) {
            VdgbLogger.e(TAG, "setCctvName transaction error: " + e, e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Points every stored account, demo accounts included, at the same personal information
     * record; errors are logged and rolled back.
     */
    public void setPersonalInformId(String id) {
        final SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            setPersonalInformId(db, id);
            db.setTransactionSuccessful();
        } catch (final Exception e) {
            VdgbLogger.e(TAG, "setPersonalInformId transaction error: " + e, e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * id becomes the contacts_information_id of the personal_info_table row whose id is
     * valueSelected; errors are logged and rolled back.
     */
    public void setPersonalContactsInformationId(Integer id, Integer valueSelected) {
        final SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            setPersonalContactsInformationId(db, id, valueSelected);
            db.setTransactionSuccessful();
        } catch (final Exception e) {
            VdgbLogger.e(TAG, "setPersonalContactsInformationId transaction error: " + e, e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns without writing when no context was given. Unlike the setters above, errors are not
     * caught: the finally block rolls back and closes, and the exception reaches the caller. The
     * first argument is matched against organization.account_id.
     */
    public void setlatlngOrganization(String organizationId, double latCoord, double lngCoord) {
        if(mContext == null){
            return;
        }

        final SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();

        try {
            setlatlngOrganization(db, organizationId, latCoord, lngCoord);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Same pattern as setlatlngOrganization: no context means no write, the first argument is
     * matched against organization.account_id, and errors reach the caller after rollback.
     */
    public void setAdcEmailOrganization(String organizationId, String emailAdc) {
        if(mContext == null){
            return;
        }

        final SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();

        try {
            setAdcEmailOrganization(db, organizationId, emailAdc);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Upserts the time of the last update for an account; getUpdateInfo reads it back and falls
     * back to the current time when no row exists. Errors reach the caller after rollback.
     */
    public void saveUpdateInfo(String accountId, long lastUpdate) {
        final SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            saveUpdateInfo(db, accountId, lastUpdate);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Appends one message to the mail history without supplying a row id; errors reach the caller
     * after rollback.
     */
    public void saveMailMessageHistoryItem(MailMessageHistoryItem item) {
        final SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            saveMailMessageHistoryItem(db, item);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Upserts the claim topics of one account; the first argument is stored as account_id and the
     * flags are expected as 0 or 1, as saveAll produces them from Y and other values.
     */
    public void saveMailClaimTopics(String supplierId, String topics, int isFreeTopicAllowed, int isActive) {
        final SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            saveMailClaimTopics(db, supplierId, topics, isFreeTopicAllowed, isActive);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Stores the news mode and site URL of an account; a missing news_mode becomes -1 and a
     * missing site_url an empty string.
     */
    public void saveNewsSetting(String accountId, JSONObject json) {
        final SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            saveNewsSetting(db, accountId, json);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Adds one history row per tariff that has a just-entered value, all with the same current
     * time, so getCounterHistory groups them into one entry.
     */
    public void saveCounterHistory(Counter counter) {
        final SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            saveCounterHistory(db, counter);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Upserts regions without removing ones that are no longer sent. There is no transaction, so
     * each INSERT commits on its own; an SQLiteException closes the handle and becomes
     * FileSaveException tagged regions. Does nothing when no context was given.
     */
    public void saveRegions(List<Region> regions) throws FileSaveException {
        if(mContext == null){
            return;
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();

        // Only SQLiteException is converted; any other runtime exception leaves this method
        // without reaching the close below.
        try {
            saveRegions(db, regions);
        } catch(SQLiteException e) {
            db.close();
            throw new FileSaveException("regions", e.getMessage());
        }

        db.close();
    }

    /**
     * Replaces the whole categories table. No transaction is used, so an error after the DELETE
     * leaves the table partly filled; the SQLiteException is reported as FileSaveException tagged
     * categories.
     */
    public void saveCategories(List<Category> categories) throws FileSaveException {
        if(mContext == null){
            return;
        }

        SQLiteDatabase db = mHelper.getWritableDatabase();

        try {
            saveCategories(db, categories);
        } catch(SQLiteException e) {
            db.close();
            throw new FileSaveException("categories", e.getMessage());
        }
        
        db.close();
    }

    /**
     * Replaces the providers stored for one region and category pair and keeps all others; an
     * SQLiteException is reported as FileSaveException tagged providers. Does nothing when no
     * context was given.
     */
    public void saveProviders(List<Provider> providers, String categoryId, String region) throws FileSaveException {
        if(mContext == null){
            return;
        }

        SQLiteDatabase db = mHelper.getWritableDatabase();

        try {
            saveProviders(db, providers, categoryId, region);
        } catch(SQLiteException e) {
            db.close();
            throw new FileSaveException("providers", e.getMessage());
        }
        
        db.close();
    }

    /**
     * Adds one payment_history row with the given status; errors reach the caller and
     * try-with-resources closes the handle either way.
     */
    public void savePayment(PaymentData paymentData, int success) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            savePayment(db, paymentData, success);
        }
    }

    /**
     * Upserts the car pass settings of the account; the private overload prints and ignores its
     * own errors.
     */
    public void saveCarpassSetting(String accountId, JSONObject jo) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveCarpassSetting(db, accountId, jo);
        }
    }

    /**
     * Replaces the whole car pass list of the account with the given one.
     */
    public void saveCarpass(String accountId, List<CarpassData> carpasses) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveCarpass(db, accountId, carpasses);
        }
    }

    /**
     * Upserts a single pass of the account without touching its other passes.
     */
    public void saveCarpass(String accountId, CarpassData carpassItem) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveCarpass(db, accountId, carpassItem);
        }
    }

    /**
     * Replaces the account's list of pass statuses.
     */
    public void saveCarpassStatus(String accountId, List<CarpassStatus> statuses) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveCarpassStatus(db, accountId, statuses);
        }
    }

    /**
     * Replaces the account's list of service cars.
     */
    public void saveCarpassServiceCar(String accountId, List<ServiceCar> statuses) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveCarpassServiceCar(db, accountId, statuses);
        }
    }

    /**
     * Replaces the account's section visibility list with sectionsInfo, an array of objects with
     * section and visibility keys.
     */
    public void saveSectionSettings(String accountId, JSONArray sectionsInfo) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveSectionSettings(db, accountId, sectionsInfo);
        }
    }

    /**
     * Stores whether cameras are enabled, taken from the video_cameras_active key of cctvInfo.
     */
    public void saveCctvSettings(String accountId, JSONObject cctvInfo) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveCctvSettings(db, accountId, cctvInfo);
        }
    }

    /**
     * Upserts each camera in the array; cameras that are no longer sent stay stored.
     */
    public void saveCctv(String accountId, JSONArray cctvSettings) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveCctv(db, accountId, cctvSettings);
        }
    }

    /**
     * Inserts a new personal information row when the id is 0, otherwise replaces the row with
     * that id; errors are printed and ignored.
     */
    public void savePersonalInformation(PersonalInformationData personalInfo) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            savePersonalInformation(db, personalInfo);
        }
    }

    /**
     * Stores one notification for each account id in allPush, skipping accounts that already have
     * a notification with the same date. unviewedPush is read by the keys date, title_push,
     * title_message, message and info_type; a missing key is stored as the text null.
     */
    public void savePush(HashMap unviewedPush, List<String> allPush) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            savePush(db, unviewedPush, allPush);
        }
    }

    /**
     * Marks one notification, found by its row id, as watched.
     */
    public void updateWatchedPushNotification(String messageId) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            updateWatchedPushNotification(db, messageId);
        }
    }

    /**
     * Sets only the active flag of the account; participant and worklist_active keep their stored
     * values.
     */
    public void saveTicketsSetting(String accountId, JSONObject ticketsInfo) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveTicketsSetting(db, accountId, ticketsInfo);
        }
    }

    /**
     * Updates the participant of an existing settings row; nothing is written when the account has
     * no row yet, so saveTicketsSetting has to run first.
     */
    public void saveTicketParticipant(String accountId, String participant) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveTicketParticipant(db, accountId, participant);
        }
    }

    /**
     * Upserts one ticket of the account; see saveTicket for how attached files are kept when none
     * are sent.
     */
    public void saveTicket(String accountId, TicketData ticket) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveTicket(db, accountId, ticket);
        }
    }

    /**
     * Updates or inserts the order totals of the ticket; the works list inside TicketsWorks is not
     * written by this call.
     */
    public void saveOrders(TicketsWorks works) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveOrders(db, works);
        }
    }

    /**
     * Stores the totals of each order; the works of each order are converted but only the totals
     * reach the orders table.
     */
    public void saveOrdersList(List<TicketOrder> listOrders) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveOrdersList(db, listOrders);
        }
    }

    /**
     * Upserts each ticket in turn; stored tickets missing from the list are kept.
     */
    public void saveTickets(String accountId, List<TicketData> tickets) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveTickets(db, accountId, tickets);
        }
    }

    /**
     * Stores chat messages; a message already kept under the same external id is replaced.
     */
    public void saveTicketMessages(List<TicketMessage> messages) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveTicketMessages(db, messages);
        }
    }

    /**
     * fileBody becomes the files value of the tickets whose number equals the first argument, and
     * their file_changed is reset to 0.
     */
    public void saveTicketAttachedFiles(String accountId, String fileBody) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveTicketAttachedFiles(db, accountId, fileBody);
        }
    }
    /**
     * Upserts the print invoice setting of an account.
     */
    public void savePrintedDocSettings(String accountId, String printedDocSettings) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            savePrintedDocSettings(db, accountId, printedDocSettings);
        }
    }
    
    /**
     * Writes each payment history entry with INSERT OR REPLACE; stored entries that are not in the
     * list are kept.
     */
    public void savePayHistories(String accountId, List<PayHistory> payHistories) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            savePayHistories(db, accountId, payHistories);
        }
    }

    /**
     * Updates the print setting of an existing row only; savePrintedDocSettings creates a row.
     * Errors are logged and rolled back.
     */
    public void setPrintedDocSettings(String printInvoice, String accountId) {
        final SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            setPrintedDocSettings(db, printInvoice, accountId);
            db.setTransactionSuccessful();
        } catch (final Exception e) {
            VdgbLogger.e(TAG, "setPrintedDocSettings transaction error: " + e, e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Rebuilds the works of each order and returns the ticket ids whose works could not all be
     * matched to a stored work. Returns null only when opening the database fails, because the
     * private overload catches its own errors and returns the ids collected up to that point.
     */
    public List<String> saveWorksInOrderList(List<TicketOrder> listOrders) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            return saveWorksInOrderList(db, listOrders);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Appends works to the order of the given ticket; errors are printed and otherwise ignored.
     */
    public void saveWorksInOrder(String orderId, List<CartWorkItem> listWorkItems) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveWorksInOrderOperation(db, orderId, listWorkItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes each work available to an account, inserting or updating works rows as needed; the
     * second argument is used as the account id.
     */
    public void savePaidServices(List<WorksItem> listWorkItems, String orderId) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            savePaidServices(db, listWorkItems, orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets worklist_active to 1 or 0 on an existing settings row. A null flag throws
     * NullPointerException when unboxed, which the catch prints.
     */
    public void saveWorklistSettings(String accountId, Boolean httpsPayment) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveWorklistSettings(db, accountId, httpsPayment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the paid flag on every ticket whose number is in the list. There is no transaction,
     * so an error stops the loop and the updates already made stay.
     */
    public void makeTicketsFree(List<String> listIds) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            for (int i = 0; i < listIds.size(); i++) {
                makeTicketFree(db, listIds.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts the insurance flag of an account while keeping its row id and its linked payer
     * record id.
     */
    public void saveInsuranceAccountSettings(String contractorId, String insurance_account_sections) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveInsuranceAccountSettings(db, contractorId, insurance_account_sections);
        }
    }

    /**
     * Upserts each company of the array by its external id.
     */
    public void saveInsuranceCompany(JSONArray insuranceCompany) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveInsuranceCompany(db, insuranceCompany);
        }
    }

    /**
     * Upserts each condition and links it to the account's insurance settings when not linked yet;
     * the second argument is the account id.
     */
    public void saveInsuranceConditions(JSONArray insuranceConditions, String contractorId) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveInsuranceConditions(db, insuranceConditions, contractorId);
        }
    }

    /**
     * Inserts a new payer record; getLastIdFromInsurancePaymentData returns the highest id
     * afterwards.
     */
    public void saveInsurancePaymentData(InsurancePaymentData insurancePaymentData) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveInsurancePaymentData(db, insurancePaymentData);
        }
    }

    /**
     * Links the account's insurance settings to a payer record; a null id writes NULL. Errors are
     * logged and rolled back.
     */
    public void setInsurancePaymentDataId(final Integer insurancePaymentDataId, final String contractorId) {
        final SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            setInsurancePaymentDataId(db, insurancePaymentDataId, contractorId);
            db.setTransactionSuccessful();
        } catch (final Exception e) {
            VdgbLogger.e(TAG, "setInsurancePaymentDataId transaction error: " + e, e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Overwrites the payer record with the given row id; errors are logged and rolled back.
     */
    public void updateInsurancePaymentData(InsurancePaymentData insurancePaymentDataId, Integer id) {
        final SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            updateInsurancePaymentData(db, id, insurancePaymentDataId);
            db.setTransactionSuccessful();
        } catch (final Exception e) {
            VdgbLogger.e(TAG, "updateInsurancePaymentData transaction error: " + e, e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    // Public entry points open the database for each call and delegate to the
    // overloads that take an open SQLiteDatabase.

    public void deleteAccount(String accountId) {
        if (mContext == null)
            return;

        SQLiteDatabase db = mHelper.getWritableDatabase();

        db.execSQL("PRAGMA foreign_keys=ON;");
        db.beginTransaction();

        try {
            // Each helper that clears child tables reads the account's parent ids itself before
            // removing the parents. deleteInsurancePaymentData looks its target up through
            // insurance_account_settings, which this method does not delete.
            deleteOrganization(db, accountId);
            deleteCounters(db, accountId);
            deleteCalculationsByAccountID(db, accountId);
            deleteInvoicesByAccountId(db, accountId);
            deleteInsurancePaymentData(db, accountId);
            deleteAccount(db, accountId);
            deleteContractor(db, accountId);
            deleteUpdateInfo(db, accountId);
            deleteTransferPeriod(db, accountId);
            deleteNewsSetting(db, accountId);
            deleteMailMessageHistoryItems(db, accountId);
            deletePaymentAccounts(db, accountId);
            deleteCarpassData(db, accountId);
            deletePushNotification(db, accountId);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.execSQL("PRAGMA foreign_keys=OFF;");
            db.close();
        }
    }

    /**
     * Deletes one mail history item by its mail_msg_id inside a transaction; errors reach the
     * caller after rollback.
     */
    public void deleteMailMessageHistoryItem(int id) {
        SQLiteDatabase db = mHelper.getWritableDatabase();

        db.beginTransaction();

        try {
            deleteMailMessageHistoryItem(db, id);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Deletes one pass of the account, found by pass number.
     */
    public void deleteCarpassItem(String carpassId, String guid) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            deleteCarpassItem(db, carpassId, guid);
        }
    }

    /**
     * Deletes the order row of each ticket id. An error stops the loop and is printed; deletions
     * already made stay.
     */
    public void deleteTicketOrder(List<String> orderIds) {
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            try {
                for (int i = 0; i < orderIds.size(); i++) {
                    deleteTicketOrder(db, orderIds.get(i));
                }
            } finally {
                if (db != null) db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the works rows of each ticket's order. The order id is found through the orders row,
     * so this has to run before deleteTicketOrder for the same tickets.
     */
    public void deleteWorksInOrder(List<String> orderIds) {
        try {
            SQLiteDatabase db = mHelper.getReadableDatabase();
            try {
                for (int i = 0; i < orderIds.size(); i++) {
                    deleteWorksInOrder(db, orderIds.get(i));
                }
            } finally {
                if (db != null) db.close();
            }
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "deleting works in order error: " + e, e);
        }
    }

    /**
     * Reports whether the account has an invoice with this id; a read error also gives false.
     */
    public boolean isInvoiceExist(String accountID, String invoiceID) {
        boolean isExist = false;
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            isExist =  isInvoiceExist(db, accountID, invoiceID);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "isInvoiceExist db read error: " + e,e);
        }
        return isExist;
    }

    /**
     * All stored invoices of the account except the one with id 0, each with its services, tariffs
     * and penalties; an empty list on error.
     */
    public List<Invoice> getInvoices(String accountId) {
        List<Invoice> data = new ArrayList<>();
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getInvoices(db, accountId);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getInvoices db read error: " + e,e);
        }
        return data;
    }

    /**
     * The newest invoice of each type for the account, with services and penalties; an empty list
     * on error.
     */
    public List<Invoice> getLastInvoices(String accountId) {
        List<Invoice> data = new ArrayList<>();
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getLastInvoices(db, accountId);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getInvoices db read error: " + e,e);
        }
        return data;
    }

    /**
     * The argument is bound to payment_receiver.invoice_id; null when nothing matches or on error.
     */
    public PaymentReceiverData getPaymentReceivers(String accountId) {
        PaymentReceiverData data =null;
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
           data =  getPaymentReceivers(db, accountId);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getPaymentReceivers db read error: " + e,e);
        }
        return data;
    }

    /**
     * Calculation items grouped by date; the argument is matched as a substring of calculation_id.
     * An empty list on error.
     */
    public List<Calculations> getCalculations(String accountId) {
        List<Calculations> data = new ArrayList<>();
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
           data =  getCalculations(db, accountId);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getCalculations db read error: " + e, e);
        }
        return data;
    }

    /**
     * Calculations of the account, each holding only its items from the latest date.
     */
    public List<Calculation> getLastCalculations(String accountId) {
        List<Calculation> data = new ArrayList<>();
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
           data =  getLastCalculations(db, accountId);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getLastCalculations db read error: " + e,e);
        }
        return data;
    }

    /**
     * Counters of the account with their tariffs; an empty list on error.
     */
    public List<Counter> getCounters(String accountID) {
        List<Counter> data = new ArrayList<>();
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getCounters(db, accountID);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getCounters db read error: " + e,e);
        }
        return data;
    }

    /**
     * One counter found by counter_id, with its tariffs, or null.
     */
    public Counter getCounter(String counterSystemID) {
        Counter data = null;
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getCounter(db, counterSystemID);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getCounter db read error: " + e,e);
        }
        return data;
    }

    /**
     * The stored account with this id, or null when absent or on error.
     */
    public Account getAccount(String accountId) {
        Account data = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getAccount(db, accountId);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getAccount db read error: " + e,e);
        }

        return data;
    }

    /**
     * Every stored account except demo ones; an empty list on error.
     */
    public List<Account> getAllAccounts() {
        List<Account> data = new ArrayList<>();

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getAllAccounts(db);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getAllAccounts db read error: " + e,e);
        }

        return data;
    }

    /**
     * Every stored account, demo ones included; an empty list on error.
     */
    public List<Account> getDemoAccount() {
        List<Account> data = new ArrayList<>();

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getDemoAccount(db);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getAllAccounts db read error: " + e,e);
        }

        return data;
    }

    /**
     * True only when the account's settings row has cctv_active exactly Y. Unlike most readers
     * here, errors are not caught and reach the caller without the handle being closed.
     */
    public boolean cctvIsActive(String accountId) {
        SQLiteDatabase db = mHelper.getReadableDatabase();

        boolean result = cctvIsActive(db, accountId);

        db.close();
        return result;
    }

    public List<Cctv> getCctvs(String accountId) {
        SQLiteDatabase db = mHelper.getReadableDatabase();

        List<Cctv> cctvs = getCctvs(db, accountId);

        db.close();
        return cctvs;
    }

    /**
     * Account ids whose organization matches the given inn and, optionally, kpp and house id; the
     * private overload decides which combination runs a query.
     */
    public List<String> getAccountIdsByTopicParams(String inn, String kpp, String houseId) {
        SQLiteDatabase db = mHelper.getReadableDatabase();

        List<String> accountIds = getAccountIdsByTopicParams(db, inn, kpp, houseId);

        db.close();
        return accountIds;
    }

    /**
     * Number of stored accounts, demo ones included; errors reach the caller.
     */
    public Integer getCountRowsInAccountTable() {
        SQLiteDatabase db = mHelper.getReadableDatabase();

        Integer result = getCountRowsInAccountTable(db);

        db.close();
        return result;
    }

    /**
     * Number of the account's notifications still marked false in watched_push.
     */
    public Integer getCountUnwatchedNotification(String accountId) {
        SQLiteDatabase db = mHelper.getReadableDatabase();

        Integer result = getCountUnwatchedNotification(db, accountId);

        db.close();
        return result;
    }

    /**
     * The account's notification with exactly this date string, or null.
     */
    public PushData getPushDataNotificationByDate(String accountId, String date) {
        SQLiteDatabase db = mHelper.getReadableDatabase();

        PushData result = getPushDataNotificationByDate(db, accountId, date);

        db.close();
        return result;
    }

    /**
     * All notifications of the account, newest first, or null when it has none.
     */
    public ArrayList<PushData> getPushNotifications(String accountId) {
        SQLiteDatabase db = mHelper.getReadableDatabase();

        ArrayList<PushData> result = getPushNotifications(db, accountId);

        db.close();
        return result;
    }

    /**
     * Ids of notifications with this date for all accounts in the same house as the given one.
     */
    public ArrayList<Integer> getIdsPushNotificationByDate(String accountId, String date) {
        SQLiteDatabase db = mHelper.getReadableDatabase();

        ArrayList<Integer> result = getIdsPushNotificationByDate(db, accountId, date);

        db.close();
        return result;
    }

    /**
     * The organization stored under this account id; null when absent or on error.
     */
    public Organization getOrganization(String uuid) {

        Organization data = null;
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getOrganization(db, uuid);

        } catch (Exception e) {

            VdgbLogger.e("DBOperations", "getOrganization db read error: " + e,e);

        }

        return data;
    }

    /**
     * One organization per inn across all accounts; an empty list on error.
     */
    public List<Organization> getOrganizations( ) {

        List<Organization> data = new ArrayList<>();
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getOrganizations(db);

        } catch (Exception e) {

            VdgbLogger.e("DBOperations", "getOrganizations db read error: " + e.toString(), e);

        }

        return data;
    }

    /**
     * At most one account id, taken from the first organization row with this inn.
     */
    public List<String> getAccountIdByOrgInn(String inn) {

        List<String> data = new ArrayList<>();
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {

            data =  getAccountIdByOrgInn(db, inn);
        } catch (Exception e) {

            VdgbLogger.e("DBOperations", "getAccountIdByOrgInn db read error: " + e,e);
        }
        return data;
    }

    /**
     * The contractor whose contractor_id equals the argument; null without context, when nothing
     * matches or on error.
     */
    public Contractor getContractor(String accountId) {
        if (mContext == null) return null;

        Contractor data = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getContractor(db, accountId);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getContractor by id db read error: " + e,e);
        }
        return data;
    }

    /**
     * Contractor breakdown rows for a set of invoices: the first argument restricts contractors
     * and payment accounts to an account, the second is inserted as the contents of an IN list.
     */
    public List<ContractorData> getContractorsCalc(String uuidAccount, String accountId) {
        if (mContext == null) return new ArrayList<>();

        List<ContractorData> data = new ArrayList<>();

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {

            data =  getContractorsCalc(db, uuidAccount, accountId);

        } catch (Exception e) {

            VdgbLogger.e("DBOperations", "getContractorsCalc db read error: " + e,e);

        }

        return data;
    }

    /**
     * The payment account with this payment_account_id, or null.
     */
    public PaymentAccount getContractorsPaymentAccount(String accountId) {
        if (mContext == null) return null;

        PaymentAccount data = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {

            data =  getContractorsPaymentAccount(db, accountId);

        } catch (Exception e) {

            VdgbLogger.e("DBOperations", "getContractorsPayAccount db read error: " + e,e);

        }

        return data;
    }

    /**
     * The contractor owning the payment account with this id, or null.
     */
    public Contractor getContractorFromPaymentAccount(String accountId) {
        if (mContext == null) return null;

        Contractor data = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getContractorFromPaymentAccount(db, accountId);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getContractorsPayAccount db read error: " + e,e);
        }
        return data;
    }

    /**
     * Last update time of the account in milliseconds: 0 without context or on error, and the
     * current time when no record exists.
     */
    public long getUpdateInfo(String accountId) {
        if (mContext == null) return 0;

        long data = 0;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getUpdateInfo(db, accountId);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getUpdateInfo db read error: " + e,e);
        }
        return data;
    }

    /**
     * News settings of the account, or null without context, without a row or on error.
     */
    public NewsSettings getNewsSettings(String uuid) {
        if (mContext == null) return null;

        NewsSettings data = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {

            data = getNewsSettings(db, uuid);

        } catch (Exception e) {

            VdgbLogger.e("DBOperations", "getNewsSettings db read error: " + e,e);

        }

        return data;
    }

    /**
     * Mail history of the account, newest first; an empty list without context or on error.
     */
    public List<MailMessageHistoryItem> getMailMessageHistory(String accountId) {
        if (mContext == null) return new ArrayList<>();

        List<MailMessageHistoryItem> data = new ArrayList<>();

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getMailMessageHistory(db, accountId);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getMailMessageHistory db read error: " + e,e);
        }
        return data;
    }

    /**
     * Claim topics of the account, or null.
     */
    public MailClaimTopics getMailClaimTopics(String uuid) {
        if (mContext == null) return null;

        MailClaimTopics data = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getMailClaimTopics(db, uuid);

        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getMailClaimTopics db read error: " + e,e);
        }
        return data;
    }

    /**
     * Reading transfer period of the account, or null when none is stored.
     */
    public CounterTransferPeriodData getCountersTransferPeriod(String accountId) {
        if (mContext == null) return null;

        CounterTransferPeriodData countersTransferPeriodData = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            countersTransferPeriodData = getCountersTransferPeriod(db, accountId);

        } catch (Exception e) {

            VdgbLogger.e("DBOperations", "getCountersTransferPeriod db read error: " + e,e);

        }

        return countersTransferPeriodData;
    }

    /**
     * History entries for the counter: year headers and per-time reading groups. Null without
     * context, an empty list on error.
     */
    public List<CounterHistory> getCounterHistory(Counter counter) {
        if (mContext == null) return null;

        List<CounterHistory> dataList = new ArrayList<>();

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {

            dataList = getCounterHistory(db, counter);

        } catch (Exception e) {

            VdgbLogger.e("DBOperations", "getCounterHistory db read error: " + e,e);

        }

        return dataList;
    }

    /**
     * Car pass settings of the account; an account without a row gets a disabled setting with no
     * URL, while a read error gives null.
     */
    public CarpassSettings getCarpassSetting(String uuid) {
        CarpassSettings carpassSettings = null;
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            carpassSettings = getCarpassSetting(db, uuid);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getCarpassSetting db read error: " + e,e);
        }
        return carpassSettings;
    }

    /**
     * All passes of the account; an empty list on error.
     */
    public List<CarpassData> getCarpassList(String accountId) {
        List<CarpassData> carpassDataList = new ArrayList<>();
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            carpassDataList = getCarpassList(db,accountId);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getCarpassList db read error: " + e,e);
        }
        return carpassDataList;
    }

    /**
     * The account's pass with this number, or null.
     */
    public CarpassData getCarpass(String accountId, String carpassNumber) {
        CarpassData carpassDataList = null;
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            carpassDataList = getCarpass(db, accountId, carpassNumber);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getCarpassList db read error: " + e,e);
        }
        return carpassDataList;
    }

    /**
     * Pass statuses of the account; an empty list on error.
     */
    public List<CarpassStatus> getCarpassStatuses(String accountId) {
        List<CarpassStatus> list = new ArrayList<>();
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            list = getCarpassStatuses(db,accountId);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getCarpassList db read error: " + e,e);
        }
        return list;
    }

    /**
     * Service cars of the account; an empty list on error.
     */
    public List<ServiceCar> getCarpassServiceCars(String accountId) {
        List<ServiceCar> list = new ArrayList<>();
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            list = getCarpassServiceCars(db,accountId);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getCarpassList db read error: " + e,e);
        }
        return list;
    }

    /**
     * The region with this id, or null.
     */
    public Region getRegion(String regionID) {
        Region data = null;
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getRegion(db, regionID);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getRegion db read error: " + e,e);
        }
        return data;
    }

    /**
     * All stored regions; null without context, an empty list on error.
     */
    public List<Region> getRegions() {
        if (mContext == null) return null;

        List<Region> data = new ArrayList<>();

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getRegions(db);

        } catch (Exception e) {

            VdgbLogger.e("DBOperations", "getRegions db read error: " + e,e);

        }

        return data;
    }

    /**
     * All stored categories; null without context, an empty list on error.
     */
    public List<Category> getCategories() {
        if (mContext == null) return null;

        List<Category> data = new ArrayList<>();

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getCategories(db);

        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getCategories db read error: " + e,e);
        }

        return data;
    }

    /**
     * The category with this id, or null.
     */
    public Category getCategory(String categoryID) {
        if (mContext == null) return null;

        Category data = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getCategory(db, categoryID);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getCategories db read error: " + e,e);
        }

        return data;
    }

    /**
     * Providers stored for the region and category pair; null without context, an empty list on
     * error.
     */
    public List<Provider> getProviders(String regionID, String categoryID) {
        if (mContext == null) return null;

        List<Provider> data = new ArrayList<>();

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getProviders(db, regionID, categoryID);

        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getProviders db read error: " + e,e);
        }

        return data;
    }

    /**
     * The provider with this id, or null.
     */
    public Provider getProvider(String providerID) {
        if (mContext == null) return null;

        Provider data = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getProvider(db, providerID);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getProvider db read error: " + e,e);
        }

        return data;
    }

    /**
     * Section visibility flags of the account; null without context, an empty list on error.
     */
    public List<SectionItem> getSectionSettings(String accountId) {
        if (mContext == null) return null;

        List<SectionItem> data = new ArrayList<>();

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getSectionSettings(db, accountId);

        } catch (Exception e) {
            VdgbLogger.e("DBOperations","getSectionSettings db read error: " + e,e);
        }

        return data;
    }

    /**
     * Personal information by row id; a new empty object when not found or on error.
     */
    public PersonalInformationData getPersonalInformation(Integer userID) {
        PersonalInformationData data = new PersonalInformationData();

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getPersonalInformation(db, userID);

        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getPersonalInformation db read error: " + e,e);
        }

        return data;
    }



    /**
     * Finds the account's house_id and returns the ids of notifications with this date for every
     * account in that house that also has an organization row, since the query inner-joins
     * organization. The account has to be stored: getAccount returns null otherwise and getHouseId
     * throws NullPointerException, which the public wrapper does not catch.
     */
    private ArrayList<Integer> getIdsPushNotificationByDate(SQLiteDatabase pDB, String pAccId, String pDate) {
        ArrayList<Integer> nIds = new ArrayList<>();
        final String NOTIFICATION_QUERY = "SELECT push.id" +
                " FROM account AS acc" +
                " INNER JOIN organization AS org" +
                " ON acc.account_id = org.account_id" +
                " INNER JOIN push_table AS push" +
                " ON acc.account_id = push.account_id" +
                " WHERE acc.house_id = ?" +
                " AND push.date_push = ?";
        String houseId = getAccount(pDB, pAccId).getHouseId();
        Cursor cursorPush = pDB.rawQuery(NOTIFICATION_QUERY,
                new String[]{String.valueOf(houseId), String.valueOf(pDate)});
        while (cursorPush.moveToNext()) {
            nIds.add(Integer.valueOf(cursorPush.getString(0)));
        }
        cursorPush.close();
        return nIds;
    }

    /**
     * Reads push_table by position for the fixed columns and by name for info_type; index 1 is not
     * read and the account id comes from pAccId. When several rows share the date, the loop leaves
     * the last one in pushData.
     */
    private PushData getPushDataNotificationByDate(SQLiteDatabase pDB, String pAccId, String pDate) {
        PushData pushData = null;
        String PUSH_NOTIFICATION_QUERY = "SELECT * FROM push_table" +
                " WHERE account_id = ?" +
                " AND date_push = ?";
        Cursor cursor = pDB.rawQuery(PUSH_NOTIFICATION_QUERY,
                new String[]{String.valueOf(pAccId), String.valueOf(pDate)});
        if (cursor.moveToFirst()) {
            do {
                // Берем данные из курсора
                String id = cursor.getString(0);
                String date = cursor.getString(2);
                String title = cursor.getString(3);
                String body = cursor.getString(4);
                String action = cursor.getString(5);
                // watched_push holds the text true or false, as written by savePush and
                // updateWatchedPushNotification; parseBoolean turns any other value into false. A
                // row stored without info_type gets the default type string arbitary_msg.
                boolean isWatched = Boolean.parseBoolean(cursor.getString(6));
                String infoType = cursor.getString(cursor.getColumnIndexOrThrow("info_type"));
                if (infoType == null)
                    infoType = "arbitary_msg";

                // Составляем запись из полученных данных
                pushData = new PushData(id, pAccId, date, title, body, action, isWatched, infoType);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return pushData;
    }

    /**
     * Counts the account's rows whose flag is the text false; rows already marked true are left
     * out.
     */
    private Integer getCountUnwatchedNotification(SQLiteDatabase pDB, String pAccId) {
        int result = 0;
        String PUSH_NOTIFICATION_COUNT_QUERY = "SELECT count(watched_push)" +
                " FROM push_table" +
                " WHERE watched_push = 'false'" +
                " AND account_id = ?";
        Cursor cursor = pDB.rawQuery(PUSH_NOTIFICATION_COUNT_QUERY, new String[]{String.valueOf(pAccId)});
        if (cursor.moveToNext()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }

    private ArrayList<PushData> getPushNotifications(SQLiteDatabase pDB, String pAccId) {
        ArrayList<PushData> allPushData = new ArrayList<>();
        String PUSH_NOTIFICATION_QUERY = "SELECT * FROM push_table" +
                " WHERE account_id = ?" +
                " ORDER BY date_push DESC";
        Cursor cursor = pDB.rawQuery(PUSH_NOTIFICATION_QUERY, new String[]{String.valueOf(pAccId)});
        // Unlike most list readers here, an account without notifications yields null rather than
        // an empty list, so callers have to check for null.
        if (cursor.moveToFirst()) {
            do {
                // Берем данные из курсора
                String id = cursor.getString(0);
                String date = cursor.getString(2);
                String title = cursor.getString(3);
                String body = cursor.getString(4);
                String action = cursor.getString(5);
                boolean isWatched = Boolean.parseBoolean(cursor.getString(6));
                String infoType = cursor.getString(cursor.getColumnIndexOrThrow("info_type"));
                if (infoType == null)
                    infoType = "arbitary_msg";

                // Составляем запись из полученных данных
                PushData pushData = new PushData(id, pAccId, date, title, body, action, isWatched, infoType);
                allPushData.add(pushData);
            } while (cursor.moveToNext());
        } else // if can't entries
            allPushData = null;
        cursor.close();
        return allPushData;
    }

    /**
     * Only the first settings row is read; a NULL cctv_active would throw NullPointerException on
     * equals.
     */
    private boolean cctvIsActive(SQLiteDatabase pDB, String pAccId) {
        boolean result = false;
        Cursor cursor = pDB.rawQuery(
                "SELECT * FROM cctv_settings_table WHERE account_id = ?",
                new String[]{String.valueOf(pAccId)});
        if (cursor.moveToNext()) {
            result = cursor.getString(cursor.getColumnIndexOrThrow("cctv_active")).equals("Y");
        }
        cursor.close();
        return result;
    }

    /**
     * Cameras of the account in table order, each with both its name and its custom name.
     */
    private List<Cctv> getCctvs(SQLiteDatabase pDB, String pAccId) {
        Cursor cursor = pDB.rawQuery(
                "SELECT * FROM cctv_table WHERE account_id = ?",
                new String[]{String.valueOf(pAccId)});
        List<Cctv> cctvList = new ArrayList<>();
        while (cursor.moveToNext()) {
            Cctv cctv = getCctvFromCursor(cursor);
            cctvList.add(cctv);
        }
        cursor.close();
        return cctvList;
    }

    private Cctv getCctvFromCursor(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        String customName = cursor.getString(cursor.getColumnIndexOrThrow("custom_name"));
        String url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        return new Cctv(id, name, customName, url );
    }

    /**
     * Loads the counters and closes that cursor, then runs one tariff query per counter, so N
     * counters cost N+1 queries.
     */
    private List<Counter> getCounters(SQLiteDatabase pDB, String pAccId) {
        List<Counter> allCounters = new ArrayList<>();
        String COUNTERS_QUERY = "SELECT * FROM counters WHERE account_id = ?";
        Cursor cursor = pDB.rawQuery(COUNTERS_QUERY, new String[]{String.valueOf(pAccId)});
        while (cursor.moveToNext()) {
            Counter counter = getCounterFromCursor(cursor);
            allCounters.add(counter);
        }
        cursor.close();

        // Получаем все тарифы для каундеров
        for (Counter counter :
                allCounters) {
            List<Tariff> tariffs = getTariffs(pDB, counter.getId());
            counter.setTariffs(tariffs);
        }

        return allCounters;
    }

    /**
     * Looks the counter up by counter_id alone, whatever account it belongs to, and attaches its
     * tariffs only when it was found.
     */
    private Counter getCounter(SQLiteDatabase pDB, String pCounterId) {
        Counter counter = null;
        String COUNTER_QUERY = "SELECT * FROM counters WHERE counter_id = ?";
        Cursor cursor = pDB.rawQuery(COUNTER_QUERY, new String[]{String.valueOf(pCounterId)});
        if (cursor.moveToFirst()) {
            counter = getCounterFromCursor(cursor);
        }
        cursor.close();

        // Получаем все тарифы для конкретного каундера
        if (counter != null) {
            List<Tariff> tariff = getTariffs(pDB, counter.getId());
            counter.setTariffs(tariff);
        }

        return counter;
    }

    /**
     * Maps a counters row: send_status 1 means sent, is_consumption Y means a consumption counter,
     * and dont_receive_values_from_user is passed on as text.
     */
    private Counter getCounterFromCursor(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndexOrThrow("counter_id"));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        String serviceName = cursor.getString(cursor.getColumnIndexOrThrow("service"));
        String unit = cursor.getString(cursor.getColumnIndexOrThrow("unit"));
        long enteredTime = cursor.getLong(cursor.getColumnIndexOrThrow("send_time"));
        int sendStatusInt = cursor.getInt(cursor.getColumnIndexOrThrow("send_status"));
        String isConsumptionStr = cursor.getString(cursor.getColumnIndexOrThrow("is_consumption"));
        // is_consumption must not be NULL for this equals call; saveCounters writes optString,
        // which gives an empty string rather than null.
        boolean isConsumption = isConsumptionStr.equals("Y");
        boolean sendStatus = sendStatusInt == 1;
        // check_date is stored in seconds
        long checkDate = cursor.getLong(cursor.getColumnIndexOrThrow("check_date")) * 1000;

        Counter result = new Counter(id, name);
        result.setServiceName(serviceName);
        result.setUnit(unit);
        result.setEnteredTime(enteredTime);
        result.setSendStatus(sendStatus);
        result.setConsumption(isConsumption);
        result.setCheckDate(checkDate);
        result.setMaxCharge1(cursor.getDouble(cursor.getColumnIndexOrThrow("max_charge1")));
        result.setMaxCharge2(cursor.getDouble(cursor.getColumnIndexOrThrow("max_charge2")));
        result.setMaxCharge3(cursor.getDouble(cursor.getColumnIndexOrThrow("max_charge3")));
        result.setDontReceiveValuesFromUser(cursor.getString(cursor.getColumnIndexOrThrow("dont_receive_values_from_user")));
        return result;
    }

    /**
     * Tariffs are keyed by counter_id; total_count comes from the server document through
     * saveTariffs and entered_count from setTariffCounts.
     */
    private List<Tariff> getTariffs(SQLiteDatabase pDB, String pCounterId) {
        List<Tariff> tariffs = new ArrayList<>();
        String TARIFFS_QUERY = "SELECT * FROM tariffs WHERE counter_id = ?";
        Cursor cursor = pDB.rawQuery(TARIFFS_QUERY, new String[]{String.valueOf(pCounterId)});
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndexOrThrow("tariff_id"));
            String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));

            Tariff tariff = new Tariff(id, name);
            tariff.setPrice(cursor.getDouble(cursor.getColumnIndexOrThrow("price")));
            tariff.setCount(cursor.getDouble(cursor.getColumnIndexOrThrow("total_count")));
            tariff.setEnteredCount(cursor.getDouble(cursor.getColumnIndexOrThrow("entered_count")));

            tariffs.add(tariff);
        }
        cursor.close();
        return tariffs;
    }

    /**
     * Builds one of four queries depending on which parameters are non-empty; inn is part of every
     * one. Example: inn 7701, empty kpp and house h1 take the third branch and select accounts
     * whose organization has inn 7701 and whose account has house_id h1. None of the parameters
     * may be null, since isEmpty is called on each.
     */
    private List<String> getAccountIdsByTopicParams(SQLiteDatabase pDB, String pInn, String pKpp, String pHouseID) {
        String ACCOUNT_IDS_BY_TOPIC_QUERY = "";
        String[] queryArgs = null;
        List<String> allAccountIds = new ArrayList<>();

        if (!pInn.isEmpty() && !pKpp.isEmpty() && !pHouseID.isEmpty()) {
            ACCOUNT_IDS_BY_TOPIC_QUERY = "SELECT org.account_id" +
                    " FROM organization AS org INNER JOIN account AS acc ON org.account_id = acc.account_id" +
                    " WHERE inn = ? AND kpp = ? AND house_id = ?";
            queryArgs = new String[]{pInn, pKpp, pHouseID};
        }
        else if (!pInn.isEmpty() && !pKpp.isEmpty() && pHouseID.isEmpty()) {
            ACCOUNT_IDS_BY_TOPIC_QUERY = "SELECT account_id FROM organization WHERE inn = ? AND kpp = ?";
            queryArgs = new String[]{pInn, pKpp};
        }
        else if (!pInn.isEmpty() && pKpp.isEmpty() && !pHouseID.isEmpty()) {
            ACCOUNT_IDS_BY_TOPIC_QUERY = "SELECT org.account_id FROM organization AS org INNER JOIN account AS acc on org.account_id = acc.account_id" +
                    " WHERE inn = ? AND house_id = ?";
            queryArgs = new String[]{pInn, pHouseID};
        }
        else if (!pInn.isEmpty() && pKpp.isEmpty() && pHouseID.isEmpty()) {
            ACCOUNT_IDS_BY_TOPIC_QUERY = "SELECT account_id FROM organization WHERE inn = ?";
            queryArgs = new String[]{pInn};
        }

        // When inn is empty no branch matches and the query text stays empty with no arguments.
        Cursor cursor = pDB.rawQuery(ACCOUNT_IDS_BY_TOPIC_QUERY, queryArgs);
        while (cursor.moveToNext()) {
            String accId = cursor.getString(0);
            allAccountIds.add(accId);
        }
        cursor.close();
        return allAccountIds;
    }

    /**
     * Demo accounts, recognised by Account.isAnyDemo on the id, are skipped.
     */
    private List<Account> getAllAccounts(SQLiteDatabase pDB) {
        List<Account> allAccounts = new ArrayList<>();
        String ALL_ACCOUNTS_QUERY = String.format("SELECT * FROM %s",
                "account");
        Cursor cursor = pDB.rawQuery(ALL_ACCOUNTS_QUERY, null);
        while (cursor.moveToNext()) {
            Account acc = getAccountFromCursor(cursor);
            if (!Account.isAnyDemo(acc.getId()))
                allAccounts.add(acc);
        }
        cursor.close();
        return allAccounts;
    }

    private List<Account> getDemoAccount(SQLiteDatabase pDB) {
        List<Account> allAccounts = new ArrayList<>();
        String ALL_ACCOUNTS_QUERY = String.format("SELECT * FROM %s",
                "account");
        Cursor cursor = pDB.rawQuery(ALL_ACCOUNTS_QUERY, null);
        while (cursor.moveToNext()) {
            Account acc = getAccountFromCursor(cursor);
            allAccounts.add(acc);
        }
        cursor.close();
        return allAccounts;
    }

    /**
     * Counts by stepping through every row; the result is the number of account rows, demo ones
     * included.
     */
    private int getCountRowsInAccountTable(SQLiteDatabase pDB) {
        int nRows = 0;
        final String QUERY = String.format("SELECT * FROM %s", "account");
        Cursor cursor = pDB.rawQuery(QUERY, null);
        while (cursor.moveToNext()) {
            nRows++;
        }
        cursor.close();
        return nRows;
    }

    private Account getAccount(SQLiteDatabase pDB, String pAccountId) {
        Account account = null;
        String ACCOUNT_QUERY = "SELECT * FROM account WHERE account_id = ?";
        Cursor cursor = pDB.rawQuery(ACCOUNT_QUERY, new String[]{String.valueOf(pAccountId)});
        if (cursor.moveToFirst()) {
            account = getAccountFromCursor(cursor);
        }
        cursor.close();
        return account;
    }

    /**
     * The first organization row of the account; saveOrganization deletes before inserting, so an
     * account normally has one row.
     */
    private Organization getOrganization(SQLiteDatabase pDB, String pAccId) {
        Organization org = null;
        String ORG_QUERY = "SELECT * FROM organization WHERE account_id = ?";
        Cursor cursor = pDB.rawQuery(ORG_QUERY, new String[]{String.valueOf(pAccId)});
        if (cursor.moveToFirst()) {
            org = getOrganizationFromCursor(cursor);
        }
        cursor.close();
        return org;
    }

    /**
     * GROUP BY INN collapses organizations of several accounts into one row per inn; SQLite takes
     * the other columns from one arbitrary row of each group.
     */
    private List<Organization> getOrganizations(SQLiteDatabase pDB) {
        List<Organization> allOrgs = new ArrayList<>();
        String ORGS_QUERY = String.format("SELECT * FROM %s GROUP BY INN",
                "organization");
        Cursor cursor = pDB.rawQuery(ORGS_QUERY, null);
        while (cursor.moveToNext()) {
            Organization org = getOrganizationFromCursor(cursor);
            allOrgs.add(org);
        }
        cursor.close();
        return allOrgs;
    }

    /**
     * Maps an organization row; a NULL latitude or longitude reads as 0.0.
     */
    private Organization getOrganizationFromCursor(Cursor cursor) {
        Organization organization = new Organization();
        organization.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        organization.setInn(cursor.getString(cursor.getColumnIndexOrThrow("inn")));
        organization.setKpp(cursor.getString(cursor.getColumnIndexOrThrow("kpp")));
        organization.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("address")));
        organization.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("phone")));
        organization.setRequisites(cursor.getString(cursor.getColumnIndexOrThrow("requisites")));
        organization.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow("latitude")));
        organization.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow("longitude")));
        organization.setWorkHours(cursor.getString(cursor.getColumnIndexOrThrow("work_hours")));
        organization.setSite(cursor.getString(cursor.getColumnIndexOrThrow("site")));
        organization.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("email")));
        organization.setAdcEmail(cursor.getString(cursor.getColumnIndexOrThrow("adc_email")));
        return organization;
    }

    /**
     * Only the first matching row is read, so the list holds at most one id even when several
     * accounts share the inn.
     */
    private List<String> getAccountIdByOrgInn(SQLiteDatabase pDb, String pInn) {
        List<String> accountIds = new ArrayList<>();
        String ACC_BY_ORG_QUERY = "SELECT account_id FROM organization WHERE inn = ?";
        Cursor cursor = pDb.rawQuery(ACC_BY_ORG_QUERY, new String[]{String.valueOf(pInn)});
        if (cursor.moveToFirst()) {
            String accountId = cursor.getString(cursor.getColumnIndexOrThrow("account_id"));
            accountIds.add(accountId);
        }
        cursor.close();
        return accountIds;
    }

    /**
     * The personal information row with the highest id, or an empty object when the table is empty
     * or on error.
     */
    public PersonalInformationData getPersonalInformTableLastRecord() {
        PersonalInformationData result = new PersonalInformationData();

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getPersonalInformTableLastRecord(db);
        }
        catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getPersonalInformTableLastRecord db read error: " + ex, ex);
        }

        return result;
    }

    /**
     * Ticket settings of the account: a disabled default when there is no row, null on a read
     * error.
     */
    public TicketSettings getTicketsSetting(String pAccountId) {
        TicketSettings result = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getTicketsSetting(db, pAccountId);
        } catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getTicketsSetting db read error: " + ex, ex);
        }

        return result;
    }

    /**
     * Tickets of the account; null without context, an empty list on error.
     */
    public List<TicketData> getTickets(String pAccountId) {
        if (mContext == null) return null;

        List<TicketData> result = new ArrayList<>();

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getTickets(db, pAccountId);
        } catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getSectionSettings db read error: " + ex, ex);
        }

        return result;
    }

    /**
     * The ticket's chat, oldest message first. A read failure gives an empty list.
     */
    public List<TicketMessage> getTicketMessages(String ticketId) {
        List<TicketMessage> result = new ArrayList<>();

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getTicketMessages(db, ticketId);
        } catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getTicketMessages db read error: " + ex, ex);
        }

        return result;
    }

    /**
     * Name, inn and kpp of the organization stored under this account id; null without context or
     * when none exists.
     */
    public TicketOrgBody getTicketOrgBody(String pOrgId) {
        if (mContext == null) return null;

        TicketOrgBody result = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getTicketOrgBody(db, pOrgId);
        } catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getTicketOrgBody db read error: " + ex, ex);
        }

        return result;
    }

    /**
     * True when a print setting row exists for the account; false also on error.
     */
    public Boolean findPrintedDocSettings(String pAccountId) {
        boolean result = false;
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = findPrintedDocSettings(db, pAccountId);
        }
        catch (Exception ex) {
            VdgbLogger.e("DBOperations", "findPrintedDocSettings db read error: " + ex, ex);
        }
        return result;
    }

    /**
     * Print setting of the account; an empty value when there is no row or on error.
     */
    public PrintedDocSettings getPrintedDocSettings(String pAccountId) {
        PrintedDocSettings result = new PrintedDocSettings("");
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getPrintedDocSettings(db, pAccountId);
        }
        catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getPrintedDocSettings db read error: " + ex, ex);
        }
        return result;
    }

    /**
     * Payment history entries of the account in table order; an empty list on error.
     */
    public List<PayHistory> getPayHistory(String pAccountId) {
        List<PayHistory> result = new ArrayList<>();

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getPayHistory(db, pAccountId);
        }
        catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getPrintedDocSettings db read error: " + ex, ex);
        }

        return result;
    }

    /**
     * The account a stored payment was made for; null when the transaction is not stored or the
     * read fails.
     */
    public PayHistoryData getPayHistoryData(String transactionId) {
        PayHistoryData result = null;

        // The cursor is declared in the same try as the database, so both are closed in reverse
        // order, cursor first, whether or not a row is found.
        try (SQLiteDatabase db = mHelper.getReadableDatabase();
             Cursor cursor = db.rawQuery(String.format("SELECT %s FROM %s WHERE %s = ?",
                             DBHelper.ACCOUNT_ID, DBHelper.PAY_HISTORY_TABLE_NAME,
                             DBHelper.PAY_HISTORY_TRANSACTION_ID),
                     new String[]{transactionId})) {
            if (cursor.moveToNext()) {
                result = new PayHistoryData(cursor.getString(0));
            }
        } catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getPayHistoryData db read error: " + ex, ex);
        }

        return result;
    }

    /**
     * Accounts that have a recipient with this bank account among their payment accounts. A read
     * failure gives an empty list.
     */
    public List<String> getAccountIdsByRequisites(String bankAcc) {
        List<String> result = new ArrayList<>();

        try (SQLiteDatabase db = mHelper.getReadableDatabase();
             Cursor cursor = db.rawQuery(String.format("SELECT DISTINCT %s FROM %s WHERE %s = ?",
                             DBHelper.ACCOUNT_ID, DBHelper.CONTRACTORS_PAYMENT_ACCOUNTS_TABLE_NAME,
                             DBHelper.CONTRACTORS_PAYMENT_BANK_ACC),
                     new String[]{bankAcc})) {
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
        } catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getAccountIdsByRequisites db read error: " + ex, ex);
        }

        return result;
    }

    /**
     * Payment templates, in the order they were saved. A read failure gives an empty list.
     */
    public List<PaymentTemplate> getPaymentTemplates() {
        List<PaymentTemplate> result = new ArrayList<>();

        // Database and cursor share one try-with-resources, so both close even when a row fails to
        // map.
        try (SQLiteDatabase db = mHelper.getReadableDatabase();
             Cursor cursor = db.rawQuery("SELECT * FROM " + DBHelper.PAYMENT_TEMPLATES_TABLE_NAME, null)) {
            while (cursor.moveToNext()) {
                result.add(getPaymentTemplateCursor(cursor));
            }
        } catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getPaymentTemplates db read error: " + ex, ex);
        }

        return result;
    }

    /**
     * The template kept for this bank account, or null.
     */
    public PaymentTemplate getPaymentTemplate(String bankAcc) {
        PaymentTemplate result = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase();
             Cursor cursor = db.rawQuery(String.format("SELECT * FROM %s WHERE %s = ?",
                             DBHelper.PAYMENT_TEMPLATES_TABLE_NAME, DBHelper.PAYMENT_TEMPLATES_BANK_ACC),
                     new String[]{bankAcc})) {
            // Only the first row is mapped when several carry the same bank account.
            if (cursor.moveToNext()) {
                result = getPaymentTemplateCursor(cursor);
            }
        } catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getPaymentTemplate db read error: " + ex, ex);
        }

        return result;
    }

    /**
     * Keeps the template under its bank account, replacing one already kept there.
     */
    public void savePaymentTemplate(PaymentTemplate paymentTemplate) {
        // Errors reach the caller; try-with-resources closes the handle in every case.
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            db.insertWithOnConflict(DBHelper.PAYMENT_TEMPLATES_TABLE_NAME, null,
                    getPaymentTemplateValues(paymentTemplate), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Rewrites the template kept under the same bank account; nothing happens when there is none.
     */
    public void updatePaymentTemplate(PaymentTemplate paymentTemplate) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            // Every template column is rewritten, including the bank account used to find the row.
            db.update(DBHelper.PAYMENT_TEMPLATES_TABLE_NAME, getPaymentTemplateValues(paymentTemplate),
                    DBHelper.PAYMENT_TEMPLATES_BANK_ACC + " = ?", new String[]{paymentTemplate.getBankAcc()});
        }
    }

    /**
     * Removes the template kept under this bank account, if any.
     */
    public void deletePaymentTemplate(String bankAcc) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            db.delete(DBHelper.PAYMENT_TEMPLATES_TABLE_NAME,
                    DBHelper.PAYMENT_TEMPLATES_BANK_ACC + " = ?", new String[]{bankAcc});
        }
    }

    /**
     * Works linked to the account through account_works; the argument is used as the account id.
     * An empty list without context or on error.
     */
    public List<WorksItem> getWorks(String pOrgId) {
        if (mContext == null) return new ArrayList<>();

        List<WorksItem> result = new ArrayList<>();
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getWorks(db, pOrgId);
        }
        catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getWorks db read error: " + ex.toString(), ex);
        }
        return result;
    }

    /**
     * The order totals and works of a ticket; null without context or when the read fails.
     */
    public TicketsWorks getTicketWorks(String pTicketId) {
        if (mContext == null) return null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            TicketsWorks result = getTicketWorks(db, pTicketId);
            if (result != null)
                return result;
        }
        catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getWorks db read error: " + ex.toString(), ex);
        }
        return null;
    }

    /**
     * Map from ticket id to the pair (order sum, paid amount) for every stored order; empty
     * without context or on error.
     */
    public HashMap<String, Pair<Double, Double>> getTicketPayedValue() {
        if (mContext == null) return new HashMap<>();

        HashMap<String, Pair<Double, Double>> result = new HashMap<>();
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getTicketPayedValue(db);
        } catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getTicketPayedValue db read error: " + ex.toString(), ex);
        }

        return result;
    }

    /**
     * Insurance flag and payer record id of the account, or null.
     */
    public InsuranceSettings getInsuranceAccountSettings(String pAccountId) {
        InsuranceSettings result = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getInsuranceAccountSettings(db, pAccountId);
        }
        catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getInsuranceAccountSettings db read error: " + ex, ex);
        }

        return result;
    }

    /**
     * The conditions offered by the company with this external id, or null.
     */
    public InsuranceConditions getInsuranceConditions(String pCompanyId) {
        InsuranceConditions result = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getInsuranceConditions(db, pCompanyId);
        }
        catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getInsuranceConditions db read error: " + ex, ex);
        }

        return result;
    }

    /**
     * The insurance company with this external id, or null.
     */
    public InsuranceCompany getInsuranceCompany(String pCompanyId) {
        InsuranceCompany result = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getInsuranceCompany(db, pCompanyId);
        }
        catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getInsuranceCompany db read error: " + ex, ex);
        }

        return result;
    }

    /**
     * The payer record with this row id; null when absent, when the id is null or on error.
     */
    public InsurancePaymentData getInsurancePaymentData(Integer pInsuranceId) {
        InsurancePaymentData result = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getInsurancePaymentData(db,pInsuranceId);
        }
        catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getInsurancePaymentData db read error: " + ex, ex);
        }

        return result;
    }

    /**
     * The account's insurance presented as a contractor entry; the argument is matched against
     * insurance_account_settings.account_id.
     */
    public ContractorData getInsuranceContractorData(String pCompanyId) {
        ContractorData result = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getInsuranceContractorData(db, pCompanyId);
        }
        catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getInsuranceAccountSettings db read error: " + ex, ex);
        }

        return result;
    }

    /**
     * The highest payer record id, or null when the table is empty.
     */
    public Integer getLastIdFromInsurancePaymentData() {
        Integer result = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getLastIdFromInsurancePaymentData(db);
        }
        catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getLastIdFromInsurancePaymentData db read error: " + ex, ex);
        }

        return result;
    }

    /**
     * Bank account and contractor name for a payment account id, or null.
     */
    public PaymentReceiver getPaymentReceiver(String pReceiversId) {
        PaymentReceiver result = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getPaymentReceiver(db, pReceiversId);
        }
        catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getPaymentReceiver db read error: " + ex, ex);
        }

        return result;
    }

    /**
     * Maps an account row; full_address goes to setmFullAddress and personal_info_id is kept as
     * text.
     */
    private Account getAccountFromCursor(Cursor cursor) {
        Account account = new Account(cursor.getString(cursor.getColumnIndexOrThrow("account_id")));
        account.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        account.setNumber(cursor.getString(cursor.getColumnIndexOrThrow("number")));
        account.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("address")));
        account.setArea(cursor.getString(cursor.getColumnIndexOrThrow("area")));
        account.setHouseId(cursor.getString(cursor.getColumnIndexOrThrow("house_id")));
        account.setPersonalInfoId(cursor.getString(cursor.getColumnIndexOrThrow("personal_info_id")));
        account.setLimitationApp(cursor.getString(cursor.getColumnIndexOrThrow("limitation_app")));
        account.setmFullAddress(cursor.getString(cursor.getColumnIndexOrThrow("full_address")));
        return account;
    }

    /**
     * Existence check only: true as soon as one row matches both the account and the invoice id.
     */
    private boolean isInvoiceExist(SQLiteDatabase db, String accId, String invoiceId) {
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = ? AND %s = ?",
                        "invoice",
                        "account_id",
                        "invoice_id"), new String[]{accId, invoiceId});
        if (cursor.moveToNext()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Invoices with id 0 are dropped. requireNonNull makes a NULL invoice_id throw, which the
     * public wrapper turns into an empty list.
     */
    private List<Invoice> getInvoices(SQLiteDatabase db, String accId) {
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = ?",
                        "invoice",
                        "account_id"), new String[]{accId});
        List<Invoice> invoices = new ArrayList<>();
        while (cursor.moveToNext()) {
            Invoice invoice = getInvoiceFromCursor(cursor);
            if(!Objects.requireNonNull(invoice.getId()).equals("0")) {
                invoices.add(invoice);
            }
        }
        cursor.close();
        // Services and penalties are loaded after the invoice cursor is closed, with one pair of
        // queries per invoice.
        for (Invoice invoice : invoices) {
            invoice.setServices(getServices(db, invoice.getId()));
            invoice.setPenalties(getPenalties(db,invoice.getId()));
        }
        return invoices;
    }

    private List<Invoice> getLastInvoices(SQLiteDatabase db, String accId) {
        // Groups the account's invoices by type and takes max(date), aliased back to date so
        // getInvoiceFromCursor finds the column. SQLite fills the other bare columns of each group
        // from the row holding the maximum, so each result is the newest invoice of its type.
        // Example: two invoices of type A dated 100 and 200 yield the one dated 200.
        Cursor cursor = db.rawQuery(
                String.format("SELECT %s, %s, max(%s) %s, %s, %s, %s, %s, %s, %s, %s, %s FROM %s WHERE %s = ? GROUP BY %s",
                        "invoice_id",
                        "type",
                        "date",
                        "date",
                        "name",
                        "code",
                        "code_type",
                        "start_amount",
                        "end_amount",
                        "payed",
                        "total",
                        "overall_total",
                        "invoice",
                        "account_id",
                        "type"), new String[]{accId});
        List<Invoice> invoices = new ArrayList<>();
        while (cursor.moveToNext()) {
            Invoice invoice = getInvoiceFromCursor(cursor);
            if(!Objects.requireNonNull(invoice.getId()).equals("0")) {
                invoices.add(invoice);
            }
        }
        cursor.close();
        for (Invoice invoice : invoices) {
            invoice.setServices(getServices(db, invoice.getId()));
            invoice.setPenalties(getPenalties(db,invoice.getId()));
        }
        return invoices;
    }

    /**
     * Every matching row overwrites pr, so the last one wins; the second constructor argument is
     * always null here.
     */
    private PaymentReceiverData getPaymentReceivers(SQLiteDatabase db, String invoiceId) {
        PaymentReceiverData pr = null;
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = ?",
                        "payment_receiver",
                        "invoice_id"), new String[]{invoiceId});

        while (cursor.moveToNext()) {
            pr = new PaymentReceiverData(
                    cursor.getString(cursor.getColumnIndexOrThrow("invoice_id")),
                    null,
                    cursor.getString(cursor.getColumnIndexOrThrow("name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("inn")),
                    cursor.getString(cursor.getColumnIndexOrThrow("phone")),
                    cursor.getString(cursor.getColumnIndexOrThrow("address")),
                    cursor.getString(cursor.getColumnIndexOrThrow("requisites")));
        }

        cursor.close();
        return pr;
    }

    /**
     * Only the first penalties row of the invoice is used; null when it has none.
     */
    private Penalties getPenalties(SQLiteDatabase db, String invoiceId) {
        Penalties penalties = null;
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = ?",
                        "penalties",
                        "invoice_id"), new String[]{invoiceId});
        if(cursor.moveToFirst()) {
            penalties = new Penalties();
            penalties.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
            penalties.setCodeType(cursor.getString(cursor.getColumnIndexOrThrow("code_type")));
            penalties.setCode(cursor.getString(cursor.getColumnIndexOrThrow("code")));
            penalties.setSum(cursor.getDouble(cursor.getColumnIndexOrThrow("sum")));
        }
        cursor.close();
        return penalties;
    }

    /**
     * After the service cursor is closed, each service gets its tariffs through a query on
     * service_id alone.
     */
    private List<Service> getServices(SQLiteDatabase db, String invoiceId) {
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = ?",
                        "service",
                        "invoice_id"), new String[]{invoiceId});
        List<Service> services = new ArrayList<>();
        while (cursor.moveToNext()) {
            services.add(getServiceFromCursor(cursor));
        }
        cursor.close();
        for (Service service : services) {
            service.setTariffs(getServiceTariffs(db,service.getId()));
        }
        return services;
    }

    private List<ServiceTariff> getServiceTariffs(SQLiteDatabase db, String serviceId) {
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = ?",
                        "service_tariff",
                        "service_id"), new String[]{serviceId});
        List<ServiceTariff> serviceTariffs = new ArrayList<>();
        while (cursor.moveToNext()) {
            serviceTariffs.add(getServiceTariffFromCursor(cursor));
        }
        cursor.close();
        return serviceTariffs;
    }

    /**
     * Money columns are wrapped in Sum; the last two constructor arguments are fixed to null and
     * false.
     */
    private Service getServiceFromCursor(Cursor cursor) {
        return new Service(
                cursor.getString(cursor.getColumnIndexOrThrow("service_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("name")),
                cursor.getString(cursor.getColumnIndexOrThrow("unit")),
                new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("debt_beg"))),
                new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("calculated"))),
                new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("corrections"))),
                new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("compensations"))),
                new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("penalties"))),
                new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("payed"))),
                new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("total"))),
                cursor.getString(cursor.getColumnIndexOrThrow("payment_account_id")),
                null,
                false);
    }

    /**
     * price stays text, while counts and calculated are wrapped in Sum.
     */
    private ServiceTariff getServiceTariffFromCursor(Cursor cursor) {
        return new ServiceTariff(
                cursor.getString(cursor.getColumnIndexOrThrow("name")),
                cursor.getString(cursor.getColumnIndexOrThrow("price")),
                new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("counts"))),
                new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("calculated"))));
    }

    /**
     * date is read as milliseconds, as saveInvoice stores it. The three null arguments are left
     * for the callers, which set services and penalties afterwards.
     */
    private Invoice getInvoiceFromCursor(Cursor cursor) {
        return new Invoice(
                cursor.getString(cursor.getColumnIndexOrThrow("invoice_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("type")),
                cursor.getString(cursor.getColumnIndexOrThrow("name")),
                cursor.getString(cursor.getColumnIndexOrThrow("code")),
                cursor.getString(cursor.getColumnIndexOrThrow("code_type")),
                new ru.tordarix.vdgb_baseobjects.Date(cursor.getLong(cursor.getColumnIndexOrThrow("date"))),
                new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("start_amount"))),
                new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("end_amount"))),
                new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("payed"))),
                new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("total"))),
                new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("overall_total"))),
                null,
                null,
                null,
                false);
    }



    /**
     * Each calculation's items are limited to its latest date by getLastCalculationItems.
     */
    private List<Calculation> getLastCalculations(SQLiteDatabase db, String accId) {
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = ?",
                        "calculations",
                        "account_id"), new String[]{accId});
        List<Calculation> calculations = new ArrayList<>();
        while (cursor.moveToNext()) {
            calculations.add(getCalculationFromCursor(cursor));
        }
        cursor.close();
        for (Calculation calc : calculations) {
            calc.setCalculationItems(getLastCalculationItems(db,calc.getId()));
        }
        return calculations;
    }

    /**
     * The argument is matched with LIKE as a substring of calculation_id. saveCalculation builds
     * that id as account id plus type, so passing account 123 matches both 123A and 123B. Each
     * distinct item date becomes one Calculations entry holding every item of that date.
     */
    private List<Calculations> getCalculations(SQLiteDatabase db, String calcId) {


        Cursor cursor;
        List<Calculations> dateFilter = new ArrayList<>();

        cursor = db.rawQuery(
                String.format("SELECT %s FROM %s WHERE %s LIKE ? GROUP BY %s",
                        "date",
                        "calculation_items",
                        "calculation_id",
                        "date"), new String[]{"%"+calcId+"%"});


        // Dates are milliseconds, as saved by saveCalculation; getCalculationItems runs once per
        // date.
        while (cursor.moveToNext()) {
            Date date;
            date = new Date(cursor.getLong(cursor.getColumnIndexOrThrow(
                    "date")));
            List<CalculationList> dateFilterValue = getCalculationItems(date,calcId,db);
            dateFilter.add(new Calculations(date,dateFilterValue));
        }
        cursor.close();

        return dateFilter;
    }

    private List<CalculationList> getCalculationItems(Date date, String calcId, SQLiteDatabase db) {
        Cursor cursor;
        List<CalculationList> dateFilterValue = new ArrayList<>();

        // Joins the items with their calculation to get its name, filtering by the exact
        // millisecond date and the same substring pattern the caller used.
        cursor = db.rawQuery(
                String.format("SELECT * FROM %s AS calc_i LEFT JOIN %s as calc ON calc.%s = calc_i.%s WHERE calc_i.%s = ? AND calc_i.%s LIKE ?",
                        "calculation_items",
                        "calculations",
                        "calculation_id",
                        "calculation_id",
                        "date",
                        "calculation_id"),
                new String[]{String.valueOf(date.getTimeInMillis()), "%"+calcId+"%"});

        while (cursor.moveToNext()) {
            dateFilterValue.add(new CalculationList(
                    cursor.getString(cursor.getColumnIndexOrThrow("calculation_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("invoice_id")),
                    new Date(cursor.getLong(cursor.getColumnIndexOrThrow("date"))),
                    new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("start_amount"))),
                    new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("end_amount"))),
                    new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("calculated"))),
                    new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("payed"))),
                    new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("penalties"))),
                    new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("correction"))),
                    new ru.tordarix.vdgb_baseobjects.Date(cursor.getLong(cursor.getColumnIndexOrThrow("last_payment_date"))),
                    false,
                    false));
            }
        cursor.close();

            return dateFilterValue;
    }


    /**
     * Builds a calculation from its id, name and type; its items are attached by the caller.
     */
    private Calculation getCalculationFromCursor(Cursor cursor) {
        Calculation calculation = new Calculation(
                cursor.getString(cursor.getColumnIndexOrThrow("calculation_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("name")));
        calculation.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
        return calculation;
    }


    private List<CalculationItem> getLastCalculationItems(SQLiteDatabase db, String calcId) {
        // The subquery finds the latest date for the calculation, and every item with that date is
        // returned, possibly several.
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = ? AND %s = (SELECT max(%s) FROM %s WHERE %s = ?)",
                        "calculation_items",
                        "calculation_id",
                        "date",
                        "date",
                        "calculation_items",
                        "calculation_id"), new String[]{calcId, calcId});
        List<CalculationItem> calcItems = new ArrayList<>();
        while (cursor.moveToNext()) {
            calcItems.add(getCalculationItemFromCursor(cursor));
        }
        cursor.close();
        return calcItems;
    }

    /**
     * Dates stay in milliseconds, as stored by saveCalculation.
     */
    private CalculationItem getCalculationItemFromCursor(Cursor cursor) {
        CalculationItem calculationItem = new CalculationItem(
                cursor.getString(cursor.getColumnIndexOrThrow("invoice_id")));
        calculationItem.setDate(cursor.getLong(cursor.getColumnIndexOrThrow("date")));
        calculationItem.setStartAmount(cursor.getDouble(cursor.getColumnIndexOrThrow("start_amount")));
        calculationItem.setCalculated(cursor.getDouble(cursor.getColumnIndexOrThrow("calculated")));
        calculationItem.setPayed(cursor.getDouble(cursor.getColumnIndexOrThrow("payed")));
        calculationItem.setEndAmount(cursor.getDouble(cursor.getColumnIndexOrThrow("end_amount")));
        calculationItem.setPenalties(cursor.getDouble(cursor.getColumnIndexOrThrow("penalties")));
        calculationItem.setCorrection(cursor.getDouble(cursor.getColumnIndexOrThrow("correction")));
        calculationItem.setLastPaymentDate(cursor.getLong(cursor.getColumnIndexOrThrow("last_payment_date")));
        return calculationItem;
    }

    /**
     * The loop keeps the last matching row; null when none matches.
     */
    private Contractor getContractor(SQLiteDatabase db, String contractorId) {
        Contractor contractor = null;
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = ?",
                        "contractors",
                        "contractor_id"), new String[]{contractorId});
        while (cursor.moveToNext()) {
            contractor = getContractorFromCursor(cursor);
        }
        cursor.close();
        return contractor;
    }

    /**
     * One row per contractors_calc entry of the listed invoices. Contractors and payment accounts
     * are left-joined and restricted to accId through the two bound parameters, so their columns
     * come back NULL when that account has no match.
     */
    private List<ContractorData> getContractorsCalc(SQLiteDatabase db, String accId, String invId) {
        // invId is a ready list of values for the IN clause, so it is inserted as is
        Cursor cursor = db.rawQuery(
                String.format("SELECT" +
                                " CONTRACTOR.%s, CALC.%s, CALC.%s, CALC.%s, CALC.%s, CALC.%s, CALC.%s, CALC.%s, CALC.%s " +
                                ", PAYMENT.%s, PAYMENT.%s, PAYMENT.%s , PAYMENT.%s, PAYMENT.%s" +
                                ", CONTRACTOR.%s , CONTRACTOR.%s, CONTRACTOR.%s, CONTRACTOR.%s,CONTRACTOR.%s, CONTRACTOR.%s, CONTRACTOR.%s " +
                                "FROM %s CALC " +
                                "LEFT JOIN %s CONTRACTOR " +
                                        "ON (CONTRACTOR.%s = CALC.%s AND CONTRACTOR.%s = ?) " +
                                "LEFT JOIN %s PAYMENT " +
                                        "ON (PAYMENT.%s = CALC.%s AND PAYMENT.%s = CALC.%s AND PAYMENT.%s = ?) " +
                                "WHERE CALC.%s IN (%s)",
                        "contractor_id",
                        "invoice_id",
                        "sum",
                        "start_amount",
                        "summ_payed",
                        "penalties",
                        "summ_charged",
                        "sum_to_pay",
                        "services",
                        "payment_account_id",
                        "bank",
                        "bik",
                        "bank_acc",
                        "corr_acc",
                        "name",
                        "inn",
                        "kpp",
                        "address",
                        "phone",
                        "requisites",
                        "executor",
                        "contractors_calc",
                        "contractors",
                        "contractor_id",
                        "contractor_id",
                        "account_id",
                        "contractors_payment_accounts",
                        "contractor_id",
                        "contractor_id",
                        "payment_account_id",
                        "payment_account_id",
                        "account_id",
                        "invoice_id",
                        invId), new String[]{accId, accId});
        List<ContractorData> contractors = new ArrayList<>();
        while (cursor.moveToNext()) {
            contractors.add(getContractorDataFromCursor(cursor));
        }
        cursor.close();
        return contractors;
    }

    /**
     * The third constructor argument is an empty string; the payment account and the contractor
     * are both built from the same joined row.
     */
    private ContractorData getContractorDataFromCursor(Cursor cursor) {
        ContractorData contractorData = new ContractorData(
                cursor.getString(cursor.getColumnIndexOrThrow("contractor_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("invoice_id")),
                "",
                new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("sum"))),
                new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("start_amount"))),
                new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("summ_payed"))),
                new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("penalties"))),
                new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("summ_charged"))),
                new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("sum_to_pay"))),
                cursor.getString(cursor.getColumnIndexOrThrow("services")),
                null,
                getPaymentAccountFromCursor(cursor),
                getContractorFromCursor(cursor),
                null,
                false);
        return contractorData;
    }

    private Contractor getContractorFromCursor(Cursor cursor) {
        return new Contractor(
                cursor.getString(cursor.getColumnIndexOrThrow("contractor_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("name")),
                cursor.getString(cursor.getColumnIndexOrThrow("inn")),
                cursor.getString(cursor.getColumnIndexOrThrow("kpp")),
                cursor.getString(cursor.getColumnIndexOrThrow("address")),
                cursor.getString(cursor.getColumnIndexOrThrow("phone")),
                cursor.getString(cursor.getColumnIndexOrThrow("requisites")),
                cursor.getString(cursor.getColumnIndexOrThrow("executor"))
                );
    }

    private PaymentAccount getPaymentAccountFromCursor(Cursor cursor) {
        return new PaymentAccount(
                cursor.getString(cursor.getColumnIndexOrThrow("payment_account_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("bank")),
                cursor.getString(cursor.getColumnIndexOrThrow("bik")),
                cursor.getString(cursor.getColumnIndexOrThrow("bank_acc")),
                cursor.getString(cursor.getColumnIndexOrThrow("corr_acc")));
    }

    /**
     * First payment account with this id, whatever account it is stored for.
     */
    private PaymentAccount getContractorsPaymentAccount(SQLiteDatabase db, String paymentAccountId) {
        PaymentAccount paymentAccount = null;
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = ?",
                        "contractors_payment_accounts",
                        "payment_account_id"), new String[]{paymentAccountId});
        if (cursor.moveToNext()) {
            paymentAccount = getPaymentAccountFromCursor(cursor);
        }
        cursor.close();
        return paymentAccount;
    }

    /**
     * Two steps: find the contractor_id of the payment account, then load that contractor row. No
     * payment account leaves the id empty, which skips the second query and returns null.
     */
    private Contractor getContractorFromPaymentAccount(SQLiteDatabase db, String paymentAccountId) {
        String contractorId = "";
        Cursor cursor = db.rawQuery(
                String.format("SELECT %s FROM %s WHERE %s = ?",
                        "contractor_id",
                        "contractors_payment_accounts",
                        "payment_account_id"), new String[]{paymentAccountId});
        if (cursor.moveToNext()) {
            contractorId = cursor.getString(cursor.getColumnIndexOrThrow(
                    "contractor_id"));
        }
        Contractor contractor = null;
        if (!contractorId.isEmpty()) {
            cursor.close();
            cursor = db.rawQuery(
                    String.format("SELECT * FROM %s WHERE %s = ?",
                            "contractors",
                            "contractor_id"), new String[]{contractorId});
            if (cursor.moveToNext()) {
                contractor = getContractorFromCursor(cursor);
            }
        }
        cursor.close();
        return contractor;
    }

    private long getUpdateInfo(SQLiteDatabase db, String accountId) {
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = ?",
                        "update_info",
                        "account_id"), new String[]{accountId});
        // With no stored record the current time is returned, so an account never recorded looks
        // freshly updated.
        long updDate = System.currentTimeMillis();
        if (cursor.moveToNext()) {
            updDate = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
        }
        cursor.close();
        return updDate;
    }

    private List<MailMessageHistoryItem> getMailMessageHistory(SQLiteDatabase db, String accountId) {
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = ? ORDER BY %s DESC",
                        "mail_message_history",
                        "account_id",
                        "mail_date"), new String[]{accountId});
        List<MailMessageHistoryItem> messageHistory = new ArrayList<>();
        while (cursor.moveToNext()) {
            // mail_status is narrowed to a byte and mail_date read as a long; the account id comes
            // from the parameter.
            messageHistory.add(new MailMessageHistoryItem(
                    cursor.getInt(cursor.getColumnIndexOrThrow("mail_msg_id")),
                    accountId,
                    cursor.getString(cursor.getColumnIndexOrThrow("mail_subject")),
                    cursor.getString(cursor.getColumnIndexOrThrow("mail_message")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("mail_date")),
                    (byte) cursor.getInt(cursor.getColumnIndexOrThrow("mail_status")),
                    cursor.getString(cursor.getColumnIndexOrThrow("mail_attached_files"))
            ));
        }
        cursor.close();
        return messageHistory;
    }

    /**
     * Flags stored as 1 become true; any other value, NULL included, becomes false.
     */
    private MailClaimTopics getMailClaimTopics(SQLiteDatabase db, String accountId) {
        MailClaimTopics mailClaimTopics = null;
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = ?",
                        "mail_claim_topics",
                        "account_id"), new String[]{accountId});
        if (cursor.moveToNext()) {
            mailClaimTopics = new MailClaimTopics(
                    cursor.getString(cursor.getColumnIndexOrThrow("mail_topics")),
                    (cursor.getInt(cursor.getColumnIndexOrThrow("mail_free_topic")))==1,
                    (cursor.getInt(cursor.getColumnIndexOrThrow("mail_active")))==1
            );
        }
        cursor.close();
        return mailClaimTopics;
    }


    /**
     * Returns the first row or null; the loop body returns on its first pass.
     */
    private CounterTransferPeriodData getCountersTransferPeriod(SQLiteDatabase database, String accountId) {
        String sql = String.format("SELECT * FROM %s WHERE %s = ?",
                "counters_transfer_period", "account_id");
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(accountId)});
        while (cursor.moveToNext()) {
            CounterTransferPeriodData counterTransferPeriodData = new CounterTransferPeriodData(
                    cursor.getInt(cursor.getColumnIndexOrThrow("start_period")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("finish_period")),
                    cursor.getString(cursor.getColumnIndexOrThrow("message")));
            cursor.close();
            return counterTransferPeriodData;
        }
        cursor.close();
        return null;

    }

    /**
     * Returns the first row or null; the loop body returns on its first pass.
     */
    private NewsSettings getNewsSettings(SQLiteDatabase database, String accountId) {
        String sql = String.format("SELECT * FROM %s WHERE %s = ?",
                "news_setting_table", "account_id");
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(accountId)});
        while (cursor.moveToNext()) {
            NewsSettings newsSettings = new NewsSettings(
                    cursor.getInt(cursor.getColumnIndexOrThrow("mode")),
                    cursor.getString(cursor.getColumnIndexOrThrow("site_url")));
            cursor.close();
            return newsSettings;
        }
        cursor.close();
        return null;
    }

    private List<CounterHistory> getCounterHistory(SQLiteDatabase database, Counter counter) {
        // %%Y becomes %Y after String.format, so strftime receives the year format. time holds
        // milliseconds and is divided by 1000 for unixepoch, so the year is computed in UTC. Rows
        // come newest first, then by tariff within the same time.
        String sql = String.format("SELECT %s, %s, %s, strftime('%%Y', %s/1000, 'unixepoch') AS %s FROM %s WHERE %s = ? ORDER BY %s DESC, %s ASC",
                "tariff_name",
                "time",
                "value",
                "time",
                "year",
                "counter_history_table", "counter_id",
                "time", "tariff_id");
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(counter.getId())});
        List<CounterData> counterData = new ArrayList<>();
        while (cursor.moveToNext()) {
            counterData.add(new CounterData(
                    cursor.getString(cursor.getColumnIndexOrThrow("tariff_name")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("time")),
                    cursor.getDouble(cursor.getColumnIndexOrThrow("value")),
                    cursor.getString(cursor.getColumnIndexOrThrow("year"))));
        }
        cursor.close();

        // Readings with the same time are grouped into one entry; a year-only header entry is added whenever the year changes.
        Long d;
        // -1 never equals a stored time, so the first reading always starts a new entry.
        Long d_last = -1L;
        CounterHistory counterHistory = null;
        List<CounterHistory> countersHistory = new ArrayList<>();
        String prevYear = "";

        // Trace: readings A and B at time T1 in 2024 and A at T0 in 2023 produce header 2024,
        // entry T1 with A and B, header 2023, entry T0 with A. A header is emitted whenever the
        // year differs from the previous reading's year.
        for (CounterData counter_i : counterData) {

            d = counter_i.getDate();
            if (d.equals(d_last)) {
                if (!counter_i.getYear().equals(prevYear)) {
                    countersHistory.add(new CounterHistory(counter_i.getYear(), null, null));
                }
                if (counterHistory == null) {
                    counterHistory = new CounterHistory(null, new Date(d), new ArrayList<CounterHistoryDetail>());
                }
                counterHistory.addCounterHistoryDetails(new CounterHistoryDetail(counter_i.getName(), new Sum(counter_i.getValue())));
            } else {
                // A new time first closes the previous entry and only then adds any header for the
                // new year, so each header precedes the entries it introduces.
                if (counterHistory != null) {
                    countersHistory.add(counterHistory);
                }
                if (!counter_i.getYear().equals(prevYear)) {
                    countersHistory.add(new CounterHistory(counter_i.getYear(), null, null));
                }
                counterHistory = new CounterHistory(null, new Date(d), new ArrayList<CounterHistoryDetail>());
                counterHistory.addCounterHistoryDetails(new CounterHistoryDetail(counter_i.getName(), new Sum(counter_i.getValue())));
            }
            prevYear = counter_i.getYear();
            d_last = d;
        }
        // The last open entry is added after the loop.
        if (counterHistory != null) {
            countersHistory.add(counterHistory);
        }
        return countersHistory;
    }

    /**
     * Takes the first row; carpass_active must not be NULL because equals is called on it.
     */
    private CarpassSettings getCarpassSetting(SQLiteDatabase database, String accountId) {
        String sql = String.format("SELECT * FROM %s WHERE %s = ?",
                "carpass_settings_table", "account_id");
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(accountId)});
        while (cursor.moveToNext()) {
            boolean carpassActive = cursor.getString(cursor.getColumnIndexOrThrow("carpass_active")).equals("Y");
            String carpassUrl = cursor.getString(cursor.getColumnIndexOrThrow("carpass_url"));
            cursor.close();
            return new CarpassSettings(carpassActive, carpassUrl);
        }
        cursor.close();
        return new CarpassSettings(false, null);
    }

    private List<CarpassData> getCarpassList(SQLiteDatabase database, String accountId) {
        String sql = String.format("SELECT * FROM %s WHERE %s = ?",
                "carpass_table", "account_id");
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(accountId)});
        List<CarpassData> carpassData = new ArrayList<>();
        while (cursor.moveToNext()) {
            carpassData.add(getCarpassDataFromCursor(cursor));
        }
        cursor.close();
        return carpassData;
    }

    /**
     * The first pass matching account and number, or null.
     */
    private CarpassData getCarpass(SQLiteDatabase database, String accountId, String carpassNumber) {
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s = ?",
                "carpass_table",
                "account_id",
                "carpass_number_pass");
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(accountId), String.valueOf(carpassNumber)});
        while (cursor.moveToNext()) {
            CarpassData carpassData = getCarpassDataFromCursor(cursor);
            cursor.close();
            return carpassData;
        }
        cursor.close();
        return null;
    }

    private CarpassData getCarpassDataFromCursor(Cursor cursor) {
        // Dates are written through asText, so a missing date is stored as the text null; getLong
        // reads such text as 0, and 0 maps back to a null Date. carpass_visitor_type holds a
        // VisitorType ordinal, and an index outside the enum throws.
        long created = cursor.getLong(cursor.getColumnIndexOrThrow("carpass_date_create"));
        long expectedAt = cursor.getLong(cursor.getColumnIndexOrThrow("carpass_date_expected"));
        long enteredAt = cursor.getLong(cursor.getColumnIndexOrThrow("carpass_date_in"));
        long canceledAt = cursor.getLong(cursor.getColumnIndexOrThrow("carpass_date_cancel"));
        return new CarpassData(
                cursor.getString(cursor.getColumnIndexOrThrow("carpass_number_pass")),
                created == 0L ? null : new Date(created),
                VisitorType.values()[cursor.getInt(cursor.getColumnIndexOrThrow("carpass_visitor_type"))],
                cursor.getString(cursor.getColumnIndexOrThrow("carpass_visitor_special_type")),
                cursor.getString(cursor.getColumnIndexOrThrow("visitor_name")),
                cursor.getString(cursor.getColumnIndexOrThrow("applicant_name")),
                cursor.getString(cursor.getColumnIndexOrThrow("carpass_car_number")),
                cursor.getString(cursor.getColumnIndexOrThrow("carpass_car_region")),
                cursor.getString(cursor.getColumnIndexOrThrow("carpass_status")),
                cursor.getString(cursor.getColumnIndexOrThrow("carpass_phone")),
                cursor.getString(cursor.getColumnIndexOrThrow("carpass_comment")),
                cursor.getString(cursor.getColumnIndexOrThrow("carpass_car_info")),
                expectedAt == 0L ? null : new Date(expectedAt),
                enteredAt == 0L ? null : new Date(enteredAt),
                cursor.getString(cursor.getColumnIndexOrThrow("carpass_time")),
                canceledAt == 0L ? null : new Date(canceledAt),
                cursor.getString(cursor.getColumnIndexOrThrow("carpass_comment_cancel")));
    }

    /**
     * Statuses of the account in table order.
     */
    private List<CarpassStatus> getCarpassStatuses(SQLiteDatabase database, String accountId) {
        List<CarpassStatus> carpassStatusList = new ArrayList<>();
        String sql = String.format("SELECT * FROM %s WHERE %s = ?"
                , "carpass_status_table", "account_id");
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(accountId)});
        while (cursor.moveToNext()) {
            carpassStatusList.add(new CarpassStatus(
                    cursor.getString(cursor.getColumnIndexOrThrow("status_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("status"))));
        }
        cursor.close();
        return carpassStatusList;
    }

    /**
     * Service cars of the account in table order.
     */
    private List<ServiceCar> getCarpassServiceCars(SQLiteDatabase database, String accountId) {
        List<ServiceCar> serviceCars = new ArrayList<>();
        String sql = String.format("SELECT * FROM %s WHERE %s = ?",
                "carpass_service_car"
                , "account_id");
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(accountId)});
        while (cursor.moveToNext()) {
            serviceCars.add(new ServiceCar(
                    cursor.getString(cursor.getColumnIndexOrThrow("car_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("car_name"))));
        }
        cursor.close();
        return serviceCars;
    }
    private List<Region> getRegions(SQLiteDatabase database){
        String sql = String.format("SELECT * FROM %s", "region_table");
        Cursor cursor = database.rawQuery(sql, null);
        List<Region> regions=new ArrayList<>();

        while (cursor.moveToNext()){
            regions.add(new Region(
                    cursor.getString(cursor.getColumnIndexOrThrow("region_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("region_code")),
                    cursor.getString(cursor.getColumnIndexOrThrow("region_name"))));
        }
        cursor.close();
        return regions;
    }
    /**
     * The first region with this id, or null.
     */
    private Region getRegion(SQLiteDatabase database,String regionId){
        String sql = String.format("SELECT * FROM %s WHERE %s = ?", "region_table","region_id");
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(regionId)});
        Region region=null;

        while (cursor.moveToNext()){
            region=new Region(
                    cursor.getString(cursor.getColumnIndexOrThrow("region_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("region_code")),
                    cursor.getString(cursor.getColumnIndexOrThrow("region_name")));
            cursor.close();
            return region;
        }
        cursor.close();
        return null;
    }
    /**
     * Provider flags are stored as integers and read back as true when non-zero.
     */
    private List<Provider> getProviders(SQLiteDatabase database, String regionId, String categoryId){
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s = ?",
                "providers_table", "providers_regionId",
                "providers_categoryId");
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(regionId), String.valueOf(categoryId)});
        List<Provider> providers=new ArrayList<>();

        while (cursor.moveToNext()){
            Provider provider=new Provider(
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_id")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("providers_image")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_providerId")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("providers_status"))!=0,
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_legalName")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_categoryId")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_regionId")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_inn")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_okved")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("providers_validation"))!=0,
                    cursor.getInt(cursor.getColumnIndexOrThrow("providers_accruals"))!=0,
                    cursor.getInt(cursor.getColumnIndexOrThrow("providers_minAmount")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("providers_maxAmount")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_requestInvoice")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_commission")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_commissionPercent")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_externalCommissionMin")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_externalCommissionMax")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_fee")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_feePercent")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_externalCommission")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_externalCommissionPercent")));
            providers.add(provider);
        }
        cursor.close();
        return providers;
    }
    /**
     * The first provider with this id, or null.
     */
    private Provider getProvider(SQLiteDatabase database, String providerId){
        String sql = String.format("SELECT * FROM %s WHERE %s = ?", "providers_table","providers_id");
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(providerId)});
        Provider provider=null;
        if (cursor.moveToNext()){
            provider=new Provider(
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_id")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("providers_image")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_providerId")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("providers_status"))!=0,
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_legalName")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_categoryId")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_regionId")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_inn")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_okved")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("providers_validation"))!=0,
                    cursor.getInt(cursor.getColumnIndexOrThrow("providers_accruals"))!=0,
                    cursor.getInt(cursor.getColumnIndexOrThrow("providers_minAmount")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("providers_maxAmount")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_requestInvoice")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_commission")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_commissionPercent")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_externalCommissionMin")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_externalCommissionMax")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_fee")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_feePercent")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_externalCommission")),
                    cursor.getString(cursor.getColumnIndexOrThrow("providers_externalCommissionPercent")));
            cursor.close();
            return provider;
        }
        cursor.close();
        return null;
    }

    private List<Category> getCategories(SQLiteDatabase database){
        String sql = String.format("SELECT * FROM %s",
                "categories_table");
        Cursor cursor = database.rawQuery(sql, null);
        List<Category> categories=new ArrayList<>();

        while (cursor.moveToNext()){
            categories.add(new Category(
                    cursor.getString(cursor.getColumnIndexOrThrow("categories_id")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("categories_image")),
                    cursor.getString(cursor.getColumnIndexOrThrow("categories_name"))));
        }
        cursor.close();
        return categories;
    }
    /**
     * The first category with this id, or null.
     */
    private Category getCategory(SQLiteDatabase database,String categoryId){
        String sql = String.format("SELECT * FROM %s WHERE %s = ?",
                "categories_table", "categories_id");
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(categoryId)});

        while (cursor.moveToNext()){
            Category category=new Category(
                    cursor.getString(cursor.getColumnIndexOrThrow("categories_id")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("categories_image")),
                    cursor.getString(cursor.getColumnIndexOrThrow("categories_name")));
            cursor.close();
            return category;
        }
        cursor.close();
        return null;
    }

    /**
     * visibility Y means shown; any other value means hidden, and a NULL would throw on equals.
     */
    private List<SectionItem> getSectionSettings(SQLiteDatabase database, String accountId) {
        String sql = String.format("SELECT * FROM %s WHERE %s = ?",
                "section_settings_table", "account_id");
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(accountId)});
        List<SectionItem> sectionItems = new ArrayList<>();
        while (cursor.moveToNext()) {
            sectionItems.add(new SectionItem(
                    cursor.getString(cursor.getColumnIndexOrThrow("section")),
                    cursor.getString(cursor.getColumnIndexOrThrow("visibility")).equals("Y")));
        }
        cursor.close();
        return sectionItems;
    }

    /**
     * The row with this id, or a new empty object; consent is read from the column named concent.
     */
    private PersonalInformationData getPersonalInformation(SQLiteDatabase database, Integer personalInfoId) {
        String sql = String.format("SELECT * FROM %s where %s = ?",
                "personal_info_table", "id");
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(personalInfoId)});
        while (cursor.moveToNext()) {
            PersonalInformationData personalInformationData = new PersonalInformationData(
                    cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("phone")),
                    cursor.getString(cursor.getColumnIndexOrThrow("email")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("concent")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("consent_date")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("contacts_information_id")));
            cursor.close();
            return personalInformationData;
        }
        cursor.close();
        return new PersonalInformationData();
    }

    /**
     * Newest row by id or the default object; saveAccount uses its id as personal_info_id.
     */
    private PersonalInformationData getPersonalInformTableLastRecord(SQLiteDatabase database) {

        PersonalInformationData defaultData = new PersonalInformationData();
        Cursor cursor;
        cursor = database.rawQuery(String.format("SELECT * FROM %s ORDER BY %s DESC LIMIT 1", "personal_info_table", "id"), null);
        PersonalInformationData personalInformationData = cursor.moveToNext() ? new PersonalInformationData(cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                cursor.getString(cursor.getColumnIndexOrThrow("name")),
                cursor.getString(cursor.getColumnIndexOrThrow("phone")),
                cursor.getString(cursor.getColumnIndexOrThrow("email")),
                cursor.getInt(cursor.getColumnIndexOrThrow("concent")),
                cursor.getInt(cursor.getColumnIndexOrThrow("consent_date")),
                cursor.getInt(cursor.getColumnIndexOrThrow("contacts_information_id"))) : defaultData;
        cursor.close();
        return personalInformationData;
    }

    /**
     * worklist_active is 1 when enabled, and a NULL reads as 0. active is compared with Y and must
     * not be NULL.
     */
    private TicketSettings getTicketsSetting(SQLiteDatabase database, String accountId) {
        String sql = String.format("SELECT * FROM %s WHERE %s = ?",
                "tickets_settings_table",
                "account_id");
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(accountId)});
        while (cursor.moveToNext()) {
            boolean active = cursor.getString(cursor.getColumnIndexOrThrow("active")).equals("Y");
            String participant = cursor.getString(cursor.getColumnIndexOrThrow("participant"));
            boolean worklist_active = cursor.getInt(cursor.getColumnIndexOrThrow("worklist_active")) == 1;
            cursor.close();
            return new TicketSettings(active, participant, worklist_active);
        }
        cursor.close();
        return new TicketSettings(false, null, false);
    }

    private List<TicketData> getTickets(SQLiteDatabase database, String accountId) {
        String sql = String.format("SELECT * FROM %s WHERE %s = ?", "tickets_table", "account_id");

        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(accountId)});
        List<TicketData> ticketList = new ArrayList<>();
        while (cursor.moveToNext()) {
            // The first two constructor arguments are empty strings. Dates are read as
            // milliseconds; a date saved as null is stored as the text null and comes back as a
            // Date at 0, not as null. file_changed and isPaidOrder are 1 for true.
            TicketData ticketData = new TicketData(
                    "",
                    "",
                    new Date(cursor.getLong(cursor.getColumnIndexOrThrow("created_at"))),
                    cursor.getString(cursor.getColumnIndexOrThrow("number")),
                    cursor.getString(cursor.getColumnIndexOrThrow("inner_number")),
                    cursor.getString(cursor.getColumnIndexOrThrow("priority")),
                    cursor.getString(cursor.getColumnIndexOrThrow("status")),
                    cursor.getString(cursor.getColumnIndexOrThrow("title")),
                    cursor.getString(cursor.getColumnIndexOrThrow("text")),
                    cursor.getString(cursor.getColumnIndexOrThrow("fullname")),
                    cursor.getString(cursor.getColumnIndexOrThrow("workaddr")),
                    cursor.getString(cursor.getColumnIndexOrThrow("phone")),
                    cursor.getString(cursor.getColumnIndexOrThrow("email")),
                    new Date(cursor.getLong(cursor.getColumnIndexOrThrow("workstart"))),
                    new Date(cursor.getLong(cursor.getColumnIndexOrThrow("workend"))),
                    cursor.getString(cursor.getColumnIndexOrThrow("dispatcher")),
                    new Date(cursor.getLong(cursor.getColumnIndexOrThrow("completed_at"))),
                    new Date(cursor.getLong(cursor.getColumnIndexOrThrow("closed_at"))),
                    cursor.getString(cursor.getColumnIndexOrThrow("responsible")),
                    cursor.getString(cursor.getColumnIndexOrThrow("file_names")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("file_changed")) == 1,
                    cursor.getInt(cursor.getColumnIndexOrThrow("isPaidOrder")) == 1,
                    cursor.getString(cursor.getColumnIndexOrThrow("files")));
            ticketList.add(ticketData);
        }
        cursor.close();
        return ticketList;
    }

    /*
     * Операции с базой данных.
     */

    private TicketOrgBody getTicketOrgBody(SQLiteDatabase database, String account) {
        // The first organization row of the account, or null.
        String query = String.format("SELECT %s, %s, %s FROM %s WHERE %s = ?",
                "name", "inn", "kpp", "organization", "account_id");
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(account)});
        TicketOrgBody body = null;
        if (cursor.moveToNext()) {
            body = new TicketOrgBody(
                    cursor.getString(cursor.getColumnIndexOrThrow("name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("inn")),
                    cursor.getString(cursor.getColumnIndexOrThrow("kpp"))
            );
        }
        cursor.close();
        return body;
    }

    /**
     * Every account row, demo accounts included; setPersonalInformId uses it.
     */
    private List<Account> getAllAccountsWithDemo(SQLiteDatabase database) {
        String query = String.format("SELECT * FROM %s", "account");
        Cursor cursor = database.rawQuery(query, null);
        List<Account> accounts = new ArrayList<>();
        while (cursor.moveToNext()) {
            accounts.add(getAccountFromCursor(cursor));
        }
        cursor.close();
        return accounts;
    }

    /**
     * Steps through every row only to learn whether one exists.
     */
    private Boolean findPrintedDocSettings(SQLiteDatabase database, String accountId) {
        String query = String.format("SELECT * FROM %s WHERE %s = ?",
                "printed_doc_settings_table", "account_settings_id");
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(accountId)});
        boolean isRecordCreated = false;
        while (cursor.moveToNext()) {
            isRecordCreated = true;
        }
        cursor.close();
        return isRecordCreated;
    }

    /**
     * Получить настройки печатных документов для идентификатора ЛС
     *
     * @param database SQLiteDatabase
     * @param accountId String
     *
     * @return {@link PrintedDocSettings}
     */
    private PrintedDocSettings getPrintedDocSettings(SQLiteDatabase database, String accountId) {
        String query = String.format("SELECT * FROM %s WHERE %s = ?",
                "printed_doc_settings_table", "account_settings_id");
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(accountId)});
        while (cursor.moveToNext()) {
            String printedInvoice = cursor.getString(cursor.getColumnIndexOrThrow("print_invoice"));
            cursor.close();
            return new PrintedDocSettings(printedInvoice);
        }
        cursor.close();
        return new PrintedDocSettings("");
    }

   /**
     * Получить историю платежей для идентификатора ЛС
     *
     * @param database SQLiteDatabase
     * @param accountId String
     *
     * @return List<PayHistory>
     */
    private List<PayHistory> getPayHistory(SQLiteDatabase database, String accountId) {
        String query = String.format("SELECT * FROM %s WHERE %s = ?",
                "pay_history_table", "account_id");
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(accountId)});
        List<PayHistory> payHistory = new ArrayList<>();
        while (cursor.moveToNext()) {
            payHistory.add(getPayHistoryCursor(cursor));
        }
        cursor.close();
        return payHistory;
    }

   /**
    * Maps a pay_history_table row; amount stays text and both dates are milliseconds.
    */
   private PayHistory getPayHistoryCursor(Cursor cursor) {
        return new PayHistory(
                cursor.getString(cursor.getColumnIndexOrThrow("transaction_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("operation_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("amount")),
                cursor.getString(cursor.getColumnIndexOrThrow("status")),
                new Date(cursor.getLong(cursor.getColumnIndexOrThrow("start_date"))),
                new Date(cursor.getLong(cursor.getColumnIndexOrThrow("finish_date"))),
                cursor.getString(cursor.getColumnIndexOrThrow("payment_account_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("payment_purpose")),
                cursor.getString(cursor.getColumnIndexOrThrow("description")),
                cursor.getString(cursor.getColumnIndexOrThrow("payment_system")),
                cursor.getString(cursor.getColumnIndexOrThrow("url"))
        );
    }

    private PaymentTemplate getPaymentTemplateCursor(Cursor cursor) {
        return new PaymentTemplate(
                cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.PAYMENT_TEMPLATES_TEMPLATE_NAME)),
                cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.PAYMENT_TEMPLATES_INN)),
                cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.PAYMENT_TEMPLATES_KPP)),
                cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.PAYMENT_TEMPLATES_BIK)),
                cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.PAYMENT_TEMPLATES_BANK_ACC)),
                cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.PAYMENT_TEMPLATES_CORR_ACC)),
                cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.PAYMENT_TEMPLATES_BANK_NAME)),
                cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.PAYMENT_TEMPLATES_PAYER_NAME)),
                cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.PAYMENT_TEMPLATES_PERSONAL_NUMBER)),
                cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.PAYMENT_TEMPLATES_PAYER_ADDRESS)),
                cursor.getDouble(cursor.getColumnIndexOrThrow(DBHelper.PAYMENT_TEMPLATES_PAYMENT_SUM)),
                cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.PAYMENT_TEMPLATES_ORGANIZATION_NAME))
        );
    }

    /**
     * Shared by savePaymentTemplate and updatePaymentTemplate, so both write every column.
     */
    private ContentValues getPaymentTemplateValues(PaymentTemplate template) {
        ContentValues values = new ContentValues();
        values.put(DBHelper.PAYMENT_TEMPLATES_BANK_ACC, template.getBankAcc());
        values.put(DBHelper.PAYMENT_TEMPLATES_TEMPLATE_NAME, template.getTemplateName());
        values.put(DBHelper.PAYMENT_TEMPLATES_INN, template.getInn());
        values.put(DBHelper.PAYMENT_TEMPLATES_KPP, template.getKpp());
        values.put(DBHelper.PAYMENT_TEMPLATES_BIK, template.getBik());
        values.put(DBHelper.PAYMENT_TEMPLATES_CORR_ACC, template.getCorrAcc());
        values.put(DBHelper.PAYMENT_TEMPLATES_BANK_NAME, template.getBankName());
        values.put(DBHelper.PAYMENT_TEMPLATES_PAYER_NAME, template.getPayerName());
        values.put(DBHelper.PAYMENT_TEMPLATES_PERSONAL_NUMBER, template.getPersonalNumber());
        values.put(DBHelper.PAYMENT_TEMPLATES_PAYER_ADDRESS, template.getPayerAddress());
        values.put(DBHelper.PAYMENT_TEMPLATES_PAYMENT_SUM, template.getPaymentSum());
        values.put(DBHelper.PAYMENT_TEMPLATES_ORGANIZATION_NAME, template.getOrganizationName());
        return values;
    }

    private List<WorksItem> getWorks(SQLiteDatabase database, String accountId) {
        ArrayList<WorksItem> res = new ArrayList<>();
        try {
            // Works are selected by their local row id through account_works, which links accounts
            // to works rows. Errors are logged here and the list read so far is returned.
            String getAllWorksQuery = String.format("SELECT * FROM %s WHERE %s IN ( SELECT %s FROM %s WHERE %s = ?)",
                    "works", "id", "work_id", "account_works", "account_id");
            Cursor allWorksCursor = database.rawQuery(getAllWorksQuery, new String[]{String.valueOf(accountId)});
            while (allWorksCursor.moveToNext()) {
                // isFolder is stored as the text true or false and isActive as 1 or 0, as
                // insertPaidServicesOperation writes them.
                WorksItem work = new WorksItem(
                        allWorksCursor.getInt(allWorksCursor.getColumnIndexOrThrow("id")),
                        allWorksCursor.getString(allWorksCursor.getColumnIndexOrThrow("work_id")),
                        allWorksCursor.getString(allWorksCursor.getColumnIndexOrThrow("name")),
                        allWorksCursor.getDouble(allWorksCursor.getColumnIndexOrThrow("price")),
                        allWorksCursor.getString(allWorksCursor.getColumnIndexOrThrow("parent")),
                        Objects.equals(allWorksCursor.getString(allWorksCursor.getColumnIndexOrThrow("isFolder")), "true"),
                        allWorksCursor.getInt(allWorksCursor.getColumnIndexOrThrow("isActive")) == 1
                );
                res.add(work);
            }
            allWorksCursor.close();
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getWorks db read error: " + e.toString(), e);
        }
        return res;
    }

    private HashMap<String, Pair<Double, Double>> getTicketPayedValue(SQLiteDatabase database){
        HashMap<String, Pair<Double, Double>> data = new HashMap<>();
        try {
            String selectTicketsPayedValued = String.format("SELECT * FROM %s", "orders");
            Cursor result = database.rawQuery(selectTicketsPayedValued, null);
            while (result.moveToNext()){
                double payed = result.getDouble(result.getColumnIndexOrThrow("payed"));
                double order_sum = result.getDouble(result.getColumnIndexOrThrow("order_sum"));
                // Each pair holds the order sum first and the paid amount second; a repeated
                // ticket id keeps the last row.
                data.put(
                        result.getString(result.getColumnIndexOrThrow("ticket_id")),
                        new Pair<>(order_sum, payed)
                );
            }
            result.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    private TicketsWorks getTicketWorks(SQLiteDatabase database, String ticketId) {
        TicketsWorks res = null;
        try {
            String selOrder = String.format("SELECT * FROM %s WHERE %s = ?", "orders", "ticket_id");
            Cursor orderCursor = database.rawQuery(selOrder, new String[]{String.valueOf(ticketId)});
            int orderId = 0;
            double sum = 0.0;
            double payed = 0.0;
            double balance = 0.0;
            int worksAmount = 0;
            // The last order row of the ticket supplies the totals. With no order, orderId stays 0
            // and the totals 0, and the result still carries the ticket id with any works that
            // reference order 0.
            while (orderCursor.moveToNext()) {
                orderId = orderCursor.getInt(orderCursor.getColumnIndexOrThrow("id"));
                sum = orderCursor.getDouble(orderCursor.getColumnIndexOrThrow("order_sum"));
                worksAmount = orderCursor.getInt(orderCursor.getColumnIndexOrThrow("works_amount"));
                payed = orderCursor.getDouble(orderCursor.getColumnIndexOrThrow("payed"));
                balance = orderCursor.getDouble(orderCursor.getColumnIndexOrThrow("balance"));
            }
            orderCursor.close();

            ArrayList<CartWorkItem> cart_works = new ArrayList<>();
            // Works rows are joined by local works id. A works_in_order row whose work no longer
            // exists makes getWorkByWorkId return null, the next call throws, and the catch leaves
            // res null.
            String selectWorksInOrder = String.format("SELECT * FROM %s WHERE %s = %s", "works_in_order", "order_id", orderId);
            Cursor wiorCursor = database.rawQuery(selectWorksInOrder, null);
            while (wiorCursor.moveToNext()) {
                WorksItem w = getWorkByWorkId(database, wiorCursor.getInt(wiorCursor.getColumnIndexOrThrow("work_id")));
                CartWorkItem cartWorkItem = new CartWorkItem(
                        w.getWorkId(),
                        w.getName(),
                        wiorCursor.getDouble(wiorCursor.getColumnIndexOrThrow("price")),
                        wiorCursor.getInt(wiorCursor.getColumnIndexOrThrow("amount")),
                        wiorCursor.getDouble(wiorCursor.getColumnIndexOrThrow("price"))*
                                wiorCursor.getInt(wiorCursor.getColumnIndexOrThrow("amount")),
                        w.getId()
                );
                // Each cart item uses the price stored with the order and a total of price times
                // amount, for example 150.0 × 3 = 450.0.
                cart_works.add(cartWorkItem);
            }
            wiorCursor.close();
            res = new TicketsWorks(
                    ticketId,
                    sum,
                    worksAmount,
                    payed,
                    balance,
                    cart_works
            );
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getWorks db read error: " + e.toString(), e);
        }
        return res;
    }

    /**
     * Maps an external work_id to the local row id; with several matches the last one wins, and
     * null means unknown.
     */
    private Integer getWorkIdInDbByWorkExternalId(SQLiteDatabase database, String workExtId) {
        Integer res = null;
        try {
            String work_name = String.format("SELECT * FROM %s WHERE %s = ?", "works", "work_id");
            Cursor result = database.rawQuery(work_name, new String[]{String.valueOf(workExtId)});
            while (result.moveToNext()) {
                res = result.getInt(result.getColumnIndexOrThrow("id"));
            }
            result.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Loads a works row by local id; null when absent or on error.
     */
    private WorksItem getWorkByWorkId(SQLiteDatabase database, int workId) {
        WorksItem res = null;
        try {
            String selOrder = String.format("SELECT * FROM %s WHERE %s = %s", "works", "id", workId);
            Cursor cursor = database.rawQuery(selOrder, null);
            while (cursor.moveToNext()) {
                res = new WorksItem(
                        cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("work_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getDouble(cursor.getColumnIndexOrThrow("price")),
                        cursor.getString(cursor.getColumnIndexOrThrow("parent")),
                        Objects.equals(cursor.getString(cursor.getColumnIndexOrThrow("isFolder")), "true"),
                        cursor.getInt(cursor.getColumnIndexOrThrow("isActive")) == 1
                );
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * A NULL insurance_payment_data_id reads as 0.
     */
    private InsuranceSettings getInsuranceAccountSettings(SQLiteDatabase database, String accountId) {
        String query = String.format("SELECT * FROM %s WHERE %s = ?",
                "insurance_account_settings", "account_id");
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(accountId)});
        InsuranceSettings insuranceSettings = null;
        if (cursor.moveToNext()) {
            insuranceSettings = new InsuranceSettings(
                    cursor.getString(cursor.getColumnIndexOrThrow("insurance_active")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("insurance_payment_data_id"))
            );
        }
        cursor.close();
        return insuranceSettings;
    }

    /**
     * Selected by the company's external id; only the first conditions row is used.
     */
    private InsuranceConditions getInsuranceConditions(SQLiteDatabase database, String externalId) {
        String query = String.format("SELECT * FROM %s WHERE %s = ?",
                "insurance_conditions", "insurance_company_external_id");
        InsuranceConditions insuranceConditions = null;
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(externalId)});
        if (cursor.moveToNext()) {
            insuranceConditions = new InsuranceConditions(
                    cursor.getString(cursor.getColumnIndexOrThrow("external_id")),
                    new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("insurance_payment_sum"))),
                    new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("insurance_payout_sum"))),
                    new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("construction_sum"))),
                    new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("personal_estate_sum"))),
                    new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("responsibility_sum"))),
                    cursor.getString(cursor.getColumnIndexOrThrow("insurance_conditions_url")),
                    cursor.getString(cursor.getColumnIndexOrThrow("insurance_company_external_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("oferta_url")),
                    cursor.getString(cursor.getColumnIndexOrThrow("info_doc_url"))
            );
        }
        cursor.close();
        return insuranceConditions;
    }

    private InsuranceCompany getInsuranceCompany(SQLiteDatabase database, String externalId) {
        String query = String.format("SELECT * FROM %s WHERE %s = ?",
                "insurance_company", "external_id");
        InsuranceCompany insuranceCompany = null;
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(externalId)});
        if (cursor.moveToNext()) {
            insuranceCompany = getInsuranceCompanyFromCursor(cursor);
        }
        cursor.close();
        return insuranceCompany;
    }

    private InsuranceCompany getInsuranceCompanyFromCursor(Cursor cursor) {
        return new InsuranceCompany(
                cursor.getString(cursor.getColumnIndexOrThrow("id")),
                cursor.getString(cursor.getColumnIndexOrThrow("external_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("name")),
                cursor.getString(cursor.getColumnIndexOrThrow("inn")),
                cursor.getString(cursor.getColumnIndexOrThrow("kpp")),
                cursor.getString(cursor.getColumnIndexOrThrow("bank_acc")),
                cursor.getString(cursor.getColumnIndexOrThrow("bank")),
                cursor.getString(cursor.getColumnIndexOrThrow("bik")),
                cursor.getString(cursor.getColumnIndexOrThrow("corr_acc")),
                cursor.getString(cursor.getColumnIndexOrThrow("activity")),
                cursor.getString(cursor.getColumnIndexOrThrow("address")),
                cursor.getString(cursor.getColumnIndexOrThrow("phone")),
                cursor.getString(cursor.getColumnIndexOrThrow("email")),
                cursor.getString(cursor.getColumnIndexOrThrow("website"))
        );
    }

    private ContractorData getInsuranceContractorData(SQLiteDatabase database, String accountId) {
        // Chains the account settings to their linked conditions, the conditions to their company,
        // and maps the first row found for the account.
        String query = String.format("SELECT * FROM %s account_settings " +
                        "JOIN %s conditions_settings ON account_settings.%s = conditions_settings.%s " +
                        "JOIN %s conditions ON conditions_settings.%s = conditions.%s " +
                        "JOIN %s company ON conditions.%s = company.%s " +
                        "WHERE %s = ?",
                "insurance_account_settings",
                "insurance_conditions_settings",
                "id", "insurance_account_settings_id",
                "insurance_conditions", "insurance_conditions_id", "id",
                "insurance_company", "insurance_company_id", "id",
                "account_id");
        ContractorData contractorData = null;
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(accountId)});
        if (cursor.moveToNext()) {
            contractorData = getInsuranceContractorDataFromCursor(cursor);
        }
        cursor.close();
        return contractorData;
    }

    private InsurancePaymentData getInsurancePaymentData(SQLiteDatabase database, Integer id) {
        // The id is formatted into the statement; a null id produces id = null, which matches no
        // row, so null is returned.
        String query = String.format("SELECT * FROM %s WHERE %s = %s",
                "insurance_payment_data", "id", id);
        InsurancePaymentData insurancePaymentData = null;
        Cursor cursor = database.rawQuery(query, null);
        while (cursor.moveToNext()) {
            insurancePaymentData = new InsurancePaymentData(
                    cursor.getString(cursor.getColumnIndexOrThrow("first_name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("middle_name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("last_name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("email")),
                    cursor.getString(cursor.getColumnIndexOrThrow("address"))
            );
            cursor.close();
            return insurancePaymentData;
        }
        cursor.close();
        return null;
    }

    /**
     * Turns a joined insurance row into a ContractorData: invoice id from external_id, sum to pay
     * from insurance_payment_sum, and the company acting as both payment account and contractor.
     * The labels come from string resources, so mContext must not be null.
     */
    private ContractorData getInsuranceContractorDataFromCursor(Cursor cursor) {
        InsuranceCompany insuranceCompany = getInsuranceCompanyFromCursor(cursor);
        return new ContractorData.InsuranceBuilder()
                .setInvoiceId(cursor.getString(cursor.getColumnIndexOrThrow("external_id")))
                .setInvoiceName(mContext.getString(R.string.insurance_voluntary_service))
                .setSumToPay(new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("insurance_payment_sum"))))
                .setServices(mContext.getString(R.string.insurance_service))
                .setPaymentAccount(insuranceCompany)
                .setContractor(
                        insuranceCompany,
                        mContext.getString(R.string.insurance_requisites)
                ).build();
    }

    private Integer getLastIdFromInsurancePaymentData(SQLiteDatabase database) {
        String query = String.format("SELECT %s FROM %s ORDER BY %s DESC LIMIT 1",
                "id", "insurance_payment_data", "id");
        Cursor cursor = database.rawQuery(query, null);
        Integer val = null;
        if (cursor.moveToNext()) {
            val = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        }
        cursor.close();
        return val;
    }

    /**
     * True when the account's settings already link the conditions with this external id;
     * saveInsuranceCondition uses it to avoid a second link.
     */
    private Boolean findInsuranceConditionsSettingsRecord(SQLiteDatabase database,
                                                          String insuranceConditionsExternalId,
                                                          String accountId) {
        String query = String.format("SELECT cond_set.%s FROM %s cond_set " +
                        "JOIN %s acc_set ON acc_set.%s = cond_set.%s " +
                        "JOIN %s cond ON cond.%s = cond_set.%s " +
                        "WHERE %s = ? AND %s = ?",
                "id",
                "insurance_conditions_settings",
                "insurance_account_settings",
                "id", "insurance_account_settings_id",
                "insurance_conditions",
                "id", "insurance_conditions_id",
                "account_id",
                "external_id");
        boolean isRecordFound = false;
        Cursor cursor = database.rawQuery(query, new String[]{
                String.valueOf(accountId), String.valueOf(insuranceConditionsExternalId)});
        while (cursor.moveToNext()) {
            isRecordFound = true;
        }
        cursor.close();
        return isRecordFound;
    }

    /**
     * Joins payment account and contractor by contractor_id; the first match is used.
     */
    private PaymentReceiver getPaymentReceiver(SQLiteDatabase database, String paymentAccountId) {
        String query = String.format("SELECT payAcc.%s, contr.%s FROM %s as payAcc " +
                        "JOIN %s as contr ON payAcc.%s = contr.%s " +
                        "WHERE %s = ?",
                "bank_acc", "name", "contractors_payment_accounts",
                "contractors", "contractor_id", "contractor_id", "payment_account_id");
        PaymentReceiver paymentReceiver = null;
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(paymentAccountId)});
        if (cursor.moveToNext()) {
            paymentReceiver = new PaymentReceiver(
                    cursor.getString(cursor.getColumnIndexOrThrow("name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("bank_acc")));
        }
        cursor.close();
        return paymentReceiver;
    }

    /**
     * Upserts the account row. The name is not taken from the document: a subquery copies the
     * stored name, so a new account gets NULL. personal_info_id comes from the newest personal
     * information record and limitation_app from preferences, so a context is required.
     */
    private void saveAccount(SQLiteDatabase database, String account, JSONObject data)
            throws FileSaveException {
        String query;
        try {
            String address = data.getString("address");
            String area = data.getString("area");
            // The JSON number field goes to the number column; address, area and number are
            // required.
            String name = data.getString("number");
            String houseId = data.optString("internal_house_id");
            String limitationApp = PreferencesUtils.getInstance(mContext).getTempLimitationApp();
            String pi_id = String.valueOf(getPersonalInformTableLastRecord(database).getId());
            // Если значения нет, то по умолчанию кладется ""
            String fullAddress = data.optString("full_address");
            // Имя ЛС сохраняется из уже существующей записи
            query = String.format("INSERT OR REPLACE INTO %s (%s, %s, %s, %s, %s, %s, %s, %s, %s) " +
                            "VALUES (?, (%s), ?, ?, ?, ?, ?, ?, ?);",
                    "account", "account_id", "name", "number", "address", "area", "house_id",
                    "personal_info_id", "limitation_app", "full_address",
                    String.format("SELECT %s FROM %s WHERE %s = ?",
                            "name", "account", "account_id"));
            // account is bound twice: once as account_id and once for the name subquery.
            database.execSQL(query, new Object[]{account, account,
                    name, address, area, houseId, pi_id, limitationApp, fullAddress});
        } catch (JSONException e) {
            throw new FileSaveException("account", e.getMessage());
        }
    }

    private void saveOrganization(SQLiteDatabase database, String account, JSONObject data)
            throws FileSaveException {
        String query;
        try {
            // Deleting first keeps one organization row per account. name, inn, address, phone,
            // requisites, lat and lon are required, the rest default to empty strings, and errors
            // carry the tag account.
            deleteOrganization(database, account);

            String name = data.getString("name");
            String inn = data.getString("inn");
            String kpp = data.optString("kpp");
            String address = data.getString("address");
            String phone = data.getString("phone");
            String requisites = data.getString("requisites");
            double lat = data.getDouble("lat");
            double lon = data.getDouble("lon");
            String workHours = data.optString("work_hours");
            String site = data.optString("site");
            String email = data.optString("email");
            String adcEmail = data.optString("adc_email");

            query = String.format("INSERT INTO %s (%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s) " +
                            "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    "organization",
                    "account_id", "name", "inn", "kpp", "address", "phone", "requisites", "latitude",
                    "longitude", "work_hours", "site", "email", "adc_email"
            );
            database.execSQL(query, new Object[]{
                    account, name, inn, kpp, address, phone, requisites, lat, lon, workHours, site,
                    email, adcEmail
            });
        } catch (JSONException e) {
            throw new FileSaveException("account", e.getMessage());
        }
    }


	/**
	 * Inserts the invoice row and replaces its dependent rows. This is a plain INSERT, so the
	 * caller removes the account's old invoice rows first. A constraint violation becomes
	 * FileSaveException tagged invoice.
	 */
	private void saveInvoice(SQLiteDatabase db, String accountId, JSONObject invoice)
			throws FileSaveException {
		try {
			String id = invoice.getString("id");
			String type = invoice.getString("invoice_type");
			String name = invoice.getString("invoice_name");
			String code = invoice.getString("code");
			String codeType = invoice.getString("code_type");
			// Server dates are seconds and stored dates milliseconds: 1700000000 becomes
			// 1700000000000.
			long date = invoice.getLong("date") * 1000;
			double start = invoice.getDouble("start_amount");
			double payd = invoice.getDouble("summ_payed");
			double end = invoice.getDouble("end_amount");
			double total = invoice.getDouble("total");
			double overallTotal = invoice.getDouble("overall_total");
			JSONArray servicesList = invoice.getJSONArray("items");
			JSONObject penalties = invoice.getJSONObject("penalties");
			// contractors_calc and org are optional; when absent, the rows stored earlier for this
			// invoice id stay.
			JSONArray contractors_calc = invoice.optJSONArray("contractors_calc");
			JSONObject payment_receiver = invoice.optJSONObject("org");
			db.execSQL(String.format(
					"INSERT INTO %s (%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s) VALUES "
							+ "(?, ?, ?, ?, ?, ?, "
							+ "?, ?, ?, ?, ?, ?);",
					"invoice", "account_id", "invoice_id",
					"type", "name", "code",
					"code_type", "date",
					"start_amount", "end_amount",
					"payed", "total", "overall_total"),
					new Object[]{accountId, id,
					type, name, code, codeType, date, start, end, payd, total, overallTotal});
			// Penalties are replaced before services; both are keyed by invoice id.
			savePenalties(db, id, penalties);
			// Old services and their tariffs are removed before the new ones go in, so saving the
			// same invoice again does not duplicate them.
			deleteServicesWithTariffsForInvoice(db, id);
			for (int i = 0, length = servicesList.length(); i < length; i++) {
				JSONObject service = servicesList.getJSONObject(i);
				saveService(db, id, service);
			}
			if(contractors_calc != null){
				deleteContractorsCalc(db, id);
				for (int i = 0, length = contractors_calc.length(); i < length; i++) {
					JSONObject contractor_cal = contractors_calc.getJSONObject(i);
					saveContractorsCalc(db, id, contractor_cal);
				}
			}
			if(payment_receiver != null){
				deletePaymentReceiver(db, id);
				savePaymentReceiver(db, id, payment_receiver);
			}
		} catch (JSONException | SQLiteConstraintException e) {
			throw new FileSaveException("invoice", e.getMessage());
		}

	}

	/**
	 * getString gives the text null for a JSON null, so inn, kpp, address, phone and requisites
	 * turn it into an empty string; name and executor are stored as received.
	 */
	private void saveContractor(SQLiteDatabase db, String accountId, JSONObject contractor)
			throws  FileSaveException {
		try {
			String id = contractor.getString("id");
			String name = contractor.getString("name");
			String inn = contractor.getString("inn");
			if("null".equals(inn)){
				inn = "";
			}
			String kpp = contractor.getString("kpp");
			if("null".equals(kpp)){
				kpp = "";
			}
			String address = contractor.getString("address");
			if("null".equals(address)){
				address = "";
			}
			String phone = contractor.getString("phone");
			if("null".equals(phone)){
				phone = "";
			}
			String requisites = contractor.getString("requisites");
			if("null".equals(requisites)){
				requisites = "";
			}
			String executor = contractor.getString("executor");
			db.execSQL(String.format(
					"INSERT INTO %s (%s, %s, %s, %s, %s, %s, %s, %s, %s) VALUES ("
							+ "?, ?, "
							+ "?, ?, ?, ?, ?, ?, ?);",
					"contractors", "contractor_id",
					"account_id", "name", "inn", "kpp",
					"address", "phone", "requisites",
					"executor"),
					new Object[]{id, accountId, name, inn, kpp, address, phone, requisites, executor});
		} catch (JSONException e) {
			throw new FileSaveException("contractor", e.getMessage());
		}
	}

	/**
	 * The penalties total is stored in the sum column, after the invoice's previous row is
	 * deleted.
	 */
	private void savePenalties(SQLiteDatabase db, String invoice_id, JSONObject penalties) throws FileSaveException {
		try{
			String type = penalties.getString("type");
			String code = penalties.getString("code");
			String code_type = penalties.getString("code_type");
			double sum = penalties.getDouble("total");
			deletePenalties(db, invoice_id);
			db.execSQL(String.format(
					"INSERT INTO %s (%s, %s, %s, %s, %s) VALUES (?, ?, ?, ?, ?);",
					"penalties", "invoice_id", "type",
					"code", "code_type", "sum"),
					new Object[]{invoice_id, type, code, code_type, sum});
		}catch (JSONException e){
			throw new FileSaveException("penalties", e.getMessage());
		}
	}

	private void saveService(SQLiteDatabase db, String invoiceId, JSONObject service)
			throws FileSaveException {
		try {
			// Fields use opt..., so a missing string becomes empty and a missing number NaN; only
			// tariffs is required. The JSON correction and compensation keys feed the corrections
			// and compensations columns.
			String id = service.optString("id");
			String name = service.optString("name");
			String units = service.optString("unit");
			String debtBeg = service.optString("debt_beg");
			double calculated = service.optDouble("calculated");
			double corrections = service.optDouble("correction");
			double compensations = service.optDouble("compensation");
			double penalties = service.optDouble("penalties");
			double payed = service.optDouble("payed");
			double total = service.optDouble("total");
			String payment_account_id = service.optString("payment_account_id");
			db.execSQL(String.format(
					"INSERT INTO %s (%s, %s, %s, %s, %s, %s, "
							+ "%s, %s, %s, %s, %s, %s) VALUES "
							+ "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
					"service", "invoice_id", "service_id",
					"name", "unit", "debt_beg",
					"calculated", "corrections",
					"compensations", "penalties",
					"payed", "total", "payment_account_id"),
					new Object[]{invoiceId, id, name, units,
					debtBeg, calculated, corrections, compensations, penalties,
					payed, total, payment_account_id});
			// Tariffs are stored under the service id from the document.
			JSONArray tariffs = service.getJSONArray("tariffs");
			for (int i = 0, length = tariffs.length(); i < length; i++) {
				JSONObject tariff = tariffs.getJSONObject(i);
				saveServiceTariff(db, id, tariff);
			}
		} catch (JSONException e) {
			throw new FileSaveException("service", e.getMessage());
		}
	}

	/**
	 * The tariff sum is stored in the calculated column, and price is kept as text.
	 */
	private void saveServiceTariff(SQLiteDatabase db, String serviceId,
			JSONObject serviceTariff) throws FileSaveException {
		try {
			String nameId = serviceTariff.getString("name");
			String subName = serviceTariff.getString("price");
			double count = serviceTariff.getDouble("counts");
			double sum = serviceTariff.getDouble("sum");
			db.execSQL(String.format(
					"INSERT INTO %s (%s, %s, %s, %s, %s) VALUES (?, ?, "
							+ "?, ?, ?);",
					"service_tariff", "service_id",
					"name", "price",
					"counts", "calculated"),
					new Object[]{serviceId, nameId, subName, count, sum});
		} catch (JSONException e) {
			throw new FileSaveException("service_tariff", e.getMessage());
		}
	}

	private void saveCalculation(SQLiteDatabase db, String accountId,
			JSONObject calculationItem) throws FileSaveException {
		try {
			String type = calculationItem.getString("culc_type");
			String name = calculationItem.getString("culc_name");
			// The calculation id is the account id followed by the type: account 123 with type A
			// gives 123A. Rows with that id and their items are removed before the new ones are
			// written.
			String id = accountId + type;
			JSONArray invoiceList = calculationItem.getJSONArray("items");
			deleteCalculationWithItems(db, id);
			db.execSQL(String.format(
					"INSERT INTO %s (%s, %s, %s, %s) VALUES (?, ?, ?, ?);",
					"calculations", "account_id",
					"calculation_id", "type", "name"),
					new Object[]{accountId, id, type, name});
			for (int i = 0, length = invoiceList.length(); i < length; i++) {
				JSONObject invoice = invoiceList.getJSONObject(i);
				String iD = invoice.getString("id");
				// Seconds from the server become milliseconds; getCalculations and
				// getCalculationItems compare these millisecond values.
				long date = invoice.getLong("date") * 1000;
				double start = invoice.getDouble("start_amount");
				double end = invoice.getDouble("end_amount");
				double calculated = invoice.getDouble("calculated");
				double payd = invoice.getDouble("payed");
				// penalties and correction default to 0, while last_payment_date is required.
				double penalties = invoice.optDouble("penalties", 0);
				double corrections = invoice.optDouble("correction", 0);
				long lastPaymentDate = invoice.getLong("last_payment_date") * 1000;
				db.execSQL(String
						.format("INSERT INTO %s (%s, %s, %s, %s, %s, %s, %s, %s, %s, %s)"
										+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
								"calculation_items",
								"calculation_id",
								"invoice_id", "date",
								"start_amount",
								"end_amount",
								"calculated",
								"payed",
								"last_payment_date",
								"penalties",
								"correction"),
						new Object[]{id,
								iD, date, start, end, calculated, payd, lastPaymentDate, penalties, corrections});
			}
		} catch (JSONException e) {
			throw new FileSaveException("calculations", e.getMessage());
		}
	}

	/**
	 * Synchronises the account's counters with the document. Nothing is written when
	 * checkNewDataReceived finds the same counts; otherwise each counter is upserted with its
	 * tariffs and stored counters missing from the document are deleted.
	 */
	private void saveCounters(SQLiteDatabase db, String accountId,
			JSONArray counters) throws FileSaveException {
		try {
			List<Counter> lastCounters = getCounters(db, accountId);
			Set<String> countersId = new HashSet<>();
			boolean isNew = true;
			// A comparison that throws, for example on a missing counts key, counts as new data,
			// so the write goes ahead.
			try {
				isNew = checkNewDataReceived(counters, lastCounters);
			}catch (Exception e){
                //не удалось сравнить, считаем данные новыми
            }
			// Returning here also skips the deletion of counters missing from the document.
			if(!isNew){
				return;
			}
			// Starts with every stored id and removes each one seen in the document; what remains
			// afterwards is deleted.
			for(Counter counter : lastCounters){
				countersId.add(counter.getId());
			}
			for (int i = 0, length = counters.length(); i < length; i++) {
				JSONObject counter = counters.getJSONObject(i);
				String counterId = counter.getString("id");
				countersId.remove(counterId);
				String name = counter.getString("counter_name");
				String service = counter.getString("name");
				String unit = counter.getString("unit");
				String isConsumption = counter.optString("consumption");
				// verification_date defaults to 0 and is written without conversion.
				Long checkDate = counter.optLong("verification_date");
				// dont_receive_values_from_user defaults to N when missing.
				String dontReceive = counter.optString("dont_receive_values_from_user", "N");
				double max_charge1 = counter.optDouble("max_charge1", 0);
				double max_charge2 = counter.optDouble("max_charge2", 0);
				double max_charge3 = counter.optDouble("max_charge3", 0);
				// INSERT OR REPLACE writes a whole new row, so two subqueries copy send_status and
				// send_time from the stored row; counterId is bound once for each. A new counter
				// gets NULL for both.
				db.execSQL(String
						.format("INSERT OR REPLACE INTO %s (%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s) "
										+ "VALUES (?, ?, ?, ?, ?, ?, (%s), (%s), ?, ?, ?, ?, ?);",
								"counters",
								"account_id",
								"counter_id",
								"name",
								"service",
								"unit",
								"is_consumption",
								"send_status",
								"send_time",
								"check_date",
								"max_charge1",
								"max_charge2",
								"max_charge3",
								"dont_receive_values_from_user",
								String.format("SELECT %s FROM %s WHERE %s = ?", "send_status", "counters", "counter_id"),
								String.format("SELECT %s FROM %s WHERE %s = ?", "send_time", "counters", "counter_id")
						),
						new Object[]{
								accountId,
								counterId,
								name,
								service,
								unit,
								isConsumption,
								counterId,
								counterId,
								String.valueOf(checkDate),
								max_charge1,
								max_charge2,
								max_charge3,
								dontReceive
						});
				JSONArray tariffs = counter.getJSONArray("tariffs");
				saveTariffs(db, counterId, tariffs);
			}
			for (String deletedCounterId : countersId){
				deleteCounter(db, deletedCounterId);
			}
		} catch (JSONException e) {
			throw new FileSaveException("counters", e.getMessage());
		}
	}

	/**
	 * Returns true when anything compared differs: no stored counters, a different number of
	 * counters, a different number of tariffs, or a different count, all matched by position.
	 * Example: stored count 10.0 and incoming "10" compare equal, so false is returned and
	 * saveCounters skips the write.
	 */
	private boolean checkNewDataReceived(JSONArray newCounters, List<Counter> lastCounters) throws  Exception {
		if(lastCounters.isEmpty()){
			return true;
		}
		if(lastCounters.size()!=newCounters.length()){
			return true;
		}
		for(int i = 0; i < lastCounters.size(); i++) {
			if (!tariffsLastAndNewSizeEqual(i, lastCounters, newCounters)) {
				return true;
			}
			if (!tariffsLastAndNewValueEqual(i, lastCounters, newCounters)) {
				return true;
			}
		}
		return false;
	}

	private boolean tariffsLastAndNewSizeEqual(int i, List<Counter> lastCounters, JSONArray newCounters) throws Exception{
		return lastCounters.get(i).getTariffs().size() == newCounters.getJSONObject(i).getJSONArray("tariffs").length();
	}

	/**
	 * Walks the new tariffs by position against the stored ones at the same counter index.
	 */
	private boolean tariffsLastAndNewValueEqual(int i, List<Counter> lastCounters, JSONArray newCounters) throws Exception {
		JSONArray newTariffs = newCounters.getJSONObject(i).getJSONArray("tariffs");
		for(int j = 0; j < newTariffs.length(); j++) {
			double lastTaricCount = lastCounters.get(i).getTariffs().get(j).getCount().doubleValue();
			// counts is read as a string and parsed; a non-numeric value throws, which the caller
			// treats as new data.
			double newTaricCount = Double.parseDouble(newTariffs.getJSONObject(j).getString("counts"));
			if (lastTaricCount != newTaricCount) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Deletes every tariff of the counter before inserting the document's tariffs.
	 */
	private void saveTariffs(SQLiteDatabase db, String counterId, JSONArray tariffs) throws FileSaveException {
		try {
			deleteTariffs(db, counterId);
			for (int i = 0, length = tariffs.length(); i < length; i++) {
				JSONObject tariff = tariffs.getJSONObject(i);
				String tariffId = tariff.getString("id");
				String name = tariff.getString("name");
				double price = tariff.getDouble("price");
				double total_count = tariff.getDouble("counts");
				db.execSQL(String
						.format("INSERT INTO %s (%s, %s, %s, %s, %s, %s) "
										+ "VALUES (?, ?, ?, ?, ?, (%s));",
								"tariffs", "counter_id",
								"tariff_id", "name",
								"price", "total_count",
								"entered_count", String.format("SELECT %s FROM %s WHERE %s = ?", "entered_count",
								"tariffs", "tariff_id")),
						new Object[]{counterId, tariffId, name, price, total_count, tariffId});
			}
		} catch (JSONException e) {
			throw new FileSaveException("counters", e.getMessage());
		}
	}

	/**
	 * Amounts are written as strings of their double values; only sum is required, the others
	 * default to 0.
	 */
	private void saveContractorsCalc(SQLiteDatabase db, String invoiceId, JSONObject calculation) throws FileSaveException {
		try{
			String contractor_id = calculation.optString("id");
			String payment_account_id = calculation.optString("payment_account_id");
			double sum = calculation.getDouble("sum");
			double start_amount = calculation.optDouble("start_amount", 0);
			double summ_payed = calculation.optDouble("summ_payed", 0);
			double penalties = calculation.optDouble("penalties", 0);
			double summ_charged = calculation.optDouble("summ_charged", 0);
			double sum_to_pay = calculation.optDouble("sum_to_pay", 0);
			String services = calculation.optString("services");
			db.execSQL(String.format(
					"INSERT INTO %s (%s, %s, %s, %s, %s, %s, %s, %s, %s, %s) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
					"contractors_calc", "contractor_id", "invoice_id", "sum",
					"start_amount", "summ_payed", "penalties", "summ_charged",
					"sum_to_pay", "services", "payment_account_id"),
					new Object[]{contractor_id, invoiceId, String.valueOf(sum),
					String.valueOf(start_amount), String.valueOf(summ_payed), String.valueOf(penalties),
					String.valueOf(summ_charged), String.valueOf(sum_to_pay), services, payment_account_id
					});
		}
		catch (JSONException e) {
			throw new FileSaveException("contractors_calc", e.getMessage());
		}
	}

	/**
	 * name, inn, phone, address and requisites are all required; a missing one aborts the save
	 * with tag contractor.
	 */
	private void savePaymentReceiver(SQLiteDatabase db, String invoiceId, JSONObject org) throws FileSaveException {
		try {
			db.execSQL(String.format(
					"INSERT INTO %s (%s, %s, %s, %s, %s, %s) VALUES (?, ?, ?, ?, ?, ?);",
					"payment_receiver", "invoice_id", "name",
					"inn", "phone", "address",
					"requisites"),
					new Object[]{invoiceId, org.getString("name"), org.getString("inn"),
					org.getString("phone"), org.getString("address"), org.getString("requisites")
			});
		} catch (JSONException e) {
			throw new FileSaveException("contractor", e.getMessage());
		}
	}

	/**
	 * One row per account; the time is written as text and read back with getLong.
	 */
	private void saveUpdateInfo(SQLiteDatabase db, String accountId,
			long date) {
		db.execSQL(String.format(
				"INSERT OR REPLACE INTO %s (%s, %s) VALUES (?, ?);",
				"update_info", "account_id",
				"date"),
				new Object[]{accountId, String.valueOf(date)});
	}

	/**
	 * Every value passes through String.valueOf, so a null subject or file list is stored as the
	 * text null.
	 */
	private void saveMailMessageHistoryItem(SQLiteDatabase db, MailMessageHistoryItem mailMessageHistoryItem){
		db.execSQL(String.format(
				"INSERT INTO %s (%s, %s, %s, %s, %s, %s) VALUES (?, ?, ?, ?, ?, ?);",
				"mail_message_history", "account_id",
				"mail_subject", "mail_message",
				"mail_date", "mail_status",
				"mail_attached_files"),
				new Object[]{
				String.valueOf(mailMessageHistoryItem.getAccountId()),
				String.valueOf(mailMessageHistoryItem.getSubject()),
				String.valueOf(mailMessageHistoryItem.getMessage()),
				String.valueOf(mailMessageHistoryItem.getDate()),
				String.valueOf(mailMessageHistoryItem.getStatus()),
                String.valueOf(mailMessageHistoryItem.getAttachedFiles())});
	}

	/**
	 * One row per account; the flags are written as the text 0 or 1 and read back with getInt.
	 */
	private void saveMailClaimTopics(SQLiteDatabase db, String accountId,
									 String topics, int free_theme, int system_active) {
		db.execSQL(String.format(
				"INSERT OR REPLACE INTO %s (%s, %s, %s, %s) VALUES (?, ?, ?, ?);",
				"mail_claim_topics", "account_id",
				"mail_topics", "mail_free_topic",
				"mail_active"),
				new Object[]{
				accountId,
				topics,
				String.valueOf(free_theme),
				String.valueOf(system_active)});
	}

	/**
	 * One row per account; both periods are written as text.
	 */
	private void saveCountersTransferPeriod(SQLiteDatabase db, String accountId, int startPeriod, int finishPeriod, String message){
		db.execSQL(String.format(
				"INSERT OR REPLACE INTO %s (%s, %s, %s, %s) VALUES (?, ?, ?, ?);",
				"counters_transfer_period",
				"account_id",
				"start_period",
				"finish_period",
				"message"),
				new Object[]{
				accountId,
				String.valueOf(startPeriod),
				String.valueOf(finishPeriod),
				message});
	}

	private void saveNewsSetting(SQLiteDatabase db, String accountId, JSONObject info){
		int mode = info.optInt("news_mode", -1);
		String site_url = info.optString("site_url", "");
        db.execSQL(String.format(
                "INSERT OR REPLACE INTO %s (%s, %s, %s) VALUES (?, ?, ?);",
                "news_setting_table",
                "account_id",
                "mode",
                "site_url"),
                new Object[]{
                accountId,
                String.valueOf(mode),
                site_url});
	}

	private void savePaymentAccounts(SQLiteDatabase db, String accountId, JSONObject bankDetails) throws FileSaveException{
		try {
			String payment_account_id = bankDetails.getString("payment_account_id");
			String contractor_id = bankDetails.getString("contractor_id");
			String bank = bankDetails.getString("bank");
			String bik = bankDetails.getString("bik");
			String bank_acc = bankDetails.getString("bank_acc");
			String corr_acc = bankDetails.getString("corr_acc");
			// The id subquery reuses the existing row id for the same account and payment account,
			// so the upsert replaces that row instead of adding a second; a new pair gets NULL as
			// id. accountId and payment_account_id are bound first for the subquery.
			db.execSQL(String.format(
					"INSERT OR REPLACE INTO %s (%s, %s, %s, %s, %s, %s, %s, %s) VALUES ((%s), ?, ?, ?, ?, ?, ?, ?);",
					"contractors_payment_accounts", "id",
					"payment_account_id", "account_id", "contractor_id",
					"bank", "bik", "bank_acc", "corr_acc",
					String.format("SELECT %s FROM %s WHERE %s = ? AND %s = ?",
							"id", "contractors_payment_accounts",
                            "account_id", "payment_account_id")),
					new Object[]{accountId, payment_account_id,
					payment_account_id, accountId, contractor_id,
                    bank, bik, bank_acc, corr_acc});
		} catch (JSONException e) {
			throw new FileSaveException("payment accounts", e.getMessage());
		}
	}

	/**
	 * Tariffs without a just-entered value are skipped; the rest share the time passed in.
	 */
	private void saveCounterHistory(SQLiteDatabase db, Counter counter, long time){
		for (Tariff tariff : counter.getTariffs()){
			if(tariff.getJustEnteredCount() == null){
				continue;
			}
			db.execSQL(String.format(
					"INSERT OR REPLACE INTO %s (%s, %s, %s, %s, %s) VALUES (?, ?, ?, ?, ?);",
					"counter_history_table",
					"tariff_id",
					"counter_id",
					"tariff_name",
					"value",
					"time"),
					new Object[]{
					String.valueOf(tariff.getId()),
					String.valueOf(counter.getId()),
					String.valueOf(tariff.getName()),
					tariff.getJustEnteredCount().doubleValue(),
					time});
		}
	}

	private void saveCounterHistory(SQLiteDatabase db, Counter counter){
		saveCounterHistory(db, counter, System.currentTimeMillis());
	}


    /**
     * Upserts only; regions no longer sent keep their rows.
     */
    private void saveRegions(SQLiteDatabase db, List<Region> regions) {
        for (Region region : regions) {
            db.execSQL(String.format(
                    "INSERT OR REPLACE INTO %s (%s, %s, %s) VALUES (?, ?, ?)",
                    "region_table",
                    "region_id",
                    "region_code",
                    "region_name"),
                    new Object[]{
                    String.valueOf(region.getId()),
                    String.valueOf(region.getCode()),
                    String.valueOf(region.getName())});
        }
    }

    /**
     * The table is emptied first, so the stored categories equal the given list.
     */
    private void saveCategories(SQLiteDatabase db, List<Category> categories) {
        db.execSQL(String.format(
                "DELETE FROM %s",
                "categories_table"));
        for (Category category : categories) {
            db.execSQL(String.format(
                    "INSERT INTO %s (%s, %s, %s) VALUES (?, ?, ?)",
                    "categories_table",
                    "categories_id",
                    "categories_image",
                    "categories_name"),
                    new Object[]{
                    String.valueOf(category.getId()),
                    category.getImage(),
                    String.valueOf(category.getName())});
        }
    }

    /**
     * Only the providers of this region and category pair are deleted before the list is upserted.
     */
    private void saveProviders(SQLiteDatabase db, List<Provider> providers, String regionId, String categoryId) {
        db.execSQL(String.format(
                "DELETE FROM %s WHERE %s = ? AND %s = ?",
                "providers_table",
                "providers_regionId",
                "providers_categoryId"),
                new Object[]{regionId, categoryId});
        for (Provider provider : providers) {
            db.execSQL(String.format(
                    "INSERT OR REPLACE INTO %s (%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s) " +
                            "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    "providers_table",
                    "providers_id",
                    "providers_image",
                    "providers_providerId",
                    "providers_status",
                    "providers_name",
                    "providers_legalName",
                    "providers_categoryId",
                    "providers_regionId",
                    "providers_inn",
                    "providers_okved",
                    "providers_validation",
                    "providers_accruals",
                    "providers_minAmount",
                    "providers_maxAmount",
                    "providers_requestInvoice",
                    "providers_commission",
                    "providers_commissionPercent",
                    "providers_externalCommissionMin",
                    "providers_externalCommissionMax",
                    "providers_fee",
                    "providers_feePercent",
                    "providers_externalCommission",
                    "providers_externalCommissionPercent"),
                    new Object[]{
                    String.valueOf(provider.getId()),
                    String.valueOf(provider.getImage()),
                    String.valueOf(provider.getProviderId()),
                    provider.getIntStatus(),
                    String.valueOf(provider.getName()),
                    String.valueOf(provider.getLegalName()),
                    String.valueOf(provider.getCategoryId()),
                    String.valueOf(provider.getRegionId()),
                    String.valueOf(provider.getInn()),
                    String.valueOf(provider.getOkved()),
                    provider.getIntValidation(),
                    provider.getIntAccruals(),
                    String.valueOf(provider.getMinAmount()),
                    String.valueOf(provider.getMaxAmount()),
                    String.valueOf(provider.getRequestInvoice()),
                    String.valueOf(provider.getCommission()),
                    String.valueOf(provider.getCommissionPercent()),
                    String.valueOf(provider.getExternalCommissionMin()),
                    String.valueOf(provider.getExternalCommissionMax()),
                    String.valueOf(provider.getFee()),
                    String.valueOf(provider.getFeePercent()),
                    String.valueOf(provider.getExternalCommission()),
                    String.valueOf(provider.getExternalCommissionPercent())});
        }
    }


    private void savePayment(SQLiteDatabase db, PaymentData responsePaymentData, int status) {
        // Most values are formatted into the statement, with status and date unquoted; only the
        // description is bound, through asText.
        String sqlInsertPayment = String.format("INSERT INTO %s (%s, %s, %s, %s, %s, %s, %s, %s, %s) VALUES ('%s', %s, '%s', '%s', '%s', '%s', '%s', ?, %s)",
                "payment_history",
                "payment_id",
                "status", "order_id",
                "mnt_id", "category_id", "provider_id", "amount", "description",
                "date",
                responsePaymentData.getTransactionId(), status, responsePaymentData.getOperationId(), responsePaymentData.getMntId(),
                responsePaymentData.getCategoryId(), responsePaymentData.getProviderId(), responsePaymentData.getAmount(),
                responsePaymentData.getDate());
        db.execSQL(sqlInsertPayment, asText(responsePaymentData.getDescription()));
    }

    /**
     * Values are written inside single quotes; errors are printed and ignored.
     */
    private void saveCarpassSetting(SQLiteDatabase db, String id, JSONObject jsonObject) {
        try {
            String sqlPrintedDoc = String.format("INSERT OR REPLACE INTO %s (%s, %s, %s) VALUES ('%s', '%s', '%s');",
                    "carpass_settings_table",
                    "account_id", "carpass_active", "carpass_url",
                    id, jsonObject.optString("carpass"), jsonObject.optString("site_url"));
            db.execSQL(sqlPrintedDoc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every pass of the account before inserting the list, so the stored passes match it.
     */
    private void saveCarpass(SQLiteDatabase db, String account_id, List<CarpassData> carpassList) {
        String sqlCleanScan = String.format("DELETE FROM %s WHERE %s = '%s'",
                "carpass_table", "account_id", account_id);
        db.execSQL(sqlCleanScan);
        for (CarpassData carpassData : carpassList) {
            saveCarpass(db, account_id, carpassData);
        }
    }

    private void saveCarpass(SQLiteDatabase db, String accountId, CarpassData carpassData) {
        try {
            String sql = String.format("INSERT OR REPLACE INTO %s (%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s) " +
                            "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
                    "carpass_table",
                    "account_id", "carpass_number_pass", "carpass_date_create", "carpass_visitor_type", "carpass_visitor_special_type", "visitor_name", "applicant_name",
                    "carpass_car_number", "carpass_car_region", "carpass_status", "carpass_phone", "carpass_comment", "carpass_car_info",
                    "carpass_date_expected", "carpass_date_in", "carpass_time", "carpass_date_cancel", "carpass_comment_cancel");
            // Dates go in as milliseconds or the text null, and a missing visitor type is stored
            // as ordinal 0. Errors are printed and affect only this pass.
            db.execSQL(sql, asText(
                    accountId, carpassData.getNumberPass(),
                    carpassData.getDateCreate() != null ? carpassData.getDateCreate().getTimeInMillis() : null,
                    carpassData.getVisitorType() != null ? carpassData.getVisitorType().ordinal() : 0,
                    carpassData.getServiceCar(),
                    carpassData.getVisitorName(), carpassData.getApplicantName(),
                    carpassData.getCarNumber(), carpassData.getCarRegion(), carpassData.getStatus(), carpassData.getPhone(),
                    carpassData.getComment(), carpassData.getInfo(),
                    carpassData.getDateExpected() != null ? carpassData.getDateExpected().getTimeInMillis() : null,
                    carpassData.getDateIn() != null ? carpassData.getDateIn().getTimeInMillis() : null,
                    carpassData.getTime(),
                    carpassData.getDateCancel() != null ? carpassData.getDateCancel().getTimeInMillis() : null,
                    carpassData.getCommentCancel()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The account's statuses are deleted and reinserted. Without a transaction, an error stops the
     * loop and the rows written so far stay.
     */
    private void saveCarpassStatus(SQLiteDatabase db, String accountId, List<CarpassStatus> carpassStatusList) {
        try {
            String sqlCleanScan = String.format("DELETE FROM %s WHERE %s = '%s'", "carpass_status_table", "account_id", accountId);
            db.execSQL(sqlCleanScan);
            for (CarpassStatus carpassStatus : carpassStatusList) {
                String sqlCarpassStatus = String.format(
                        "INSERT OR REPLACE INTO %s (%s, %s, %s) VALUES ('%s', '%s', '%s');",
                        "carpass_status_table",
                        "account_id", "status_id", "status",
                        accountId, carpassStatus.getId(), carpassStatus.getName()
                );
                db.execSQL(sqlCarpassStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The account's service cars are deleted and reinserted; an error stops the loop with the rows
     * written so far kept.
     */
    private void saveCarpassServiceCar(SQLiteDatabase db, String accountId, List<ServiceCar> serviceCarList) {
        try {
            String sqlCleanScan = String.format("DELETE FROM %s WHERE %s = '%s'", "carpass_service_car", "account_id", accountId);
            db.execSQL(sqlCleanScan);
            for (ServiceCar serviceCar : serviceCarList) {
                String sqlCarpassServiceCar = String.format(
                        "INSERT OR REPLACE INTO %s (%s, %s, %s) VALUES ('%s', '%s', '%s');",
                        "carpass_service_car",
                        "account_id", "car_id", "car_name",
                        accountId, serviceCar.getId(), serviceCar.getName()
                );
                db.execSQL(sqlCarpassServiceCar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void savePersonalInformation(SQLiteDatabase db, PersonalInformationData personalInformationData) {
        String sqlSaveInfo;

        try {
            Object[] args;
            // An id of 0 leaves out the id column, so a new row is added; any other id replaces
            // that row. Consent is stored as 1 or 0.
            if (personalInformationData.getId() == 0) {
                sqlSaveInfo = String.format(
                        "INSERT OR REPLACE INTO %s (%s, %s, %s, %s, %s, %s) VALUES (?, ?, ?, ?, ?, ?)",
                        "personal_info_table",
                        "name", "phone", "email",
                        "concent", "consent_date", "contacts_information_id");
                args = asText(
                        personalInformationData.getName(), personalInformationData.getPhone(),
                        personalInformationData.getEmail(), personalInformationData.getConsent() ? 1 : 0,
                        personalInformationData.getConsent_date(), personalInformationData.getContacts_information_id());
            } else {
                sqlSaveInfo = String.format(
                        "INSERT OR REPLACE INTO %s (%s, %s, %s, %s, %s, %s, %s) VALUES (?, ?, ?, ?, ?, ?, ?)",
                        "personal_info_table",
                        "id",
                        "name", "phone", "email",
                        "concent", "consent_date", "contacts_information_id");
                args = asText(
                        personalInformationData.getId(),
                        personalInformationData.getName(), personalInformationData.getPhone(),
                        personalInformationData.getEmail(), personalInformationData.getConsent() ? 1 : 0,
                        personalInformationData.getConsent_date(), personalInformationData.getContacts_information_id());
            }
            db.execSQL(sqlSaveInfo, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deleting first makes the stored list match the array; a missing section or visibility key
     * stops the loop with the rows written so far kept.
     */
    private void saveSectionSettings(SQLiteDatabase db, String id, JSONArray jsonArray) {
        try {
            String sqlCleanSectionSettings = String.format("DELETE FROM %s WHERE %s = '%s'",
                    "section_settings_table", "account_id", id);
            db.execSQL(sqlCleanSectionSettings);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String sqlSaveSectionSetting = String.format(
                        "INSERT OR REPLACE INTO %s (%s, %s, %s) VALUES ('%s', '%s', '%s');",
                        "section_settings_table",
                        "account_id", "section", "visibility",
                        id, jsonObject.getString("section"),
                        jsonObject.getString("visibility"));
                db.execSQL(sqlSaveSectionSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the video_cameras_active value as cctv_active; errors are printed and ignored.
     */
    private void saveCctvSettings(SQLiteDatabase db, String id, JSONObject jsonObject) {

        String sqlCctvSetting;

        try {
            sqlCctvSetting = String.format(
                    "INSERT OR REPLACE INTO %s (%s, %s) VALUES ('%s', '%s');",
                    "cctv_settings_table",
                    "account_id", "cctv_active",
                    id, jsonObject.optString("video_cameras_active"));
            db.execSQL(sqlCctvSetting);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A JSONException stops the loop; cameras already written stay.
     */
    private void saveCctv(SQLiteDatabase db, String id, JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                saveCctv(db, id, jsonArray.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The camera's name doubles as its id.
     */
    private void saveCctv(SQLiteDatabase db, String id, JSONObject jsonObject) {
        saveCctv(db, id, jsonObject.optString("name"), jsonObject.optString("url"));
    }

    /**
     * Both id and name get camId, account_id the account and url camUrl.
     */
    private void saveCctv(SQLiteDatabase db, String id, String camId, String camUrl) {
        // the custom name the user gave the camera is kept across updates
        String sqlSaveCctv = String.format(
                "INSERT OR REPLACE INTO %s (%s, %s, %s, %s, %s) VALUES ('%s', '%s', '%s', (%s), '%s');",
                "cctv_table",
                "id",
                "account_id", "name", "custom_name", "url",
                camId,
                id, camId,
                String.format("SELECT %s FROM %s WHERE %s = '%s'",
                        "custom_name", "cctv_table", "id", camId),
                camUrl);
        db.execSQL(sqlSaveCctv);
    }

    /**
     * push is a raw map read by string keys; each listed account gets its own row.
     */
    private void savePush(SQLiteDatabase db, HashMap push, List<String> accounts) {
        String sqlNotification;

        for (int i = 0; i < accounts.size(); i++) {

            // A notification counts as already stored when the account has one with the same date
            // string.
            if (getPushDataNotificationByDate(db, accounts.get(i), String.valueOf(push.get("date"))) == null) {
                sqlNotification = String.format("INSERT OR REPLACE INTO %s (%s, %s, %s, %s, %s, %s, %s) VALUES (?, ?, ?, ?, ?, ?, ?);",
                        "push_table",
                        "account_id", "date_push", "title_push",
                        "title_message", "message", "watched_push", "info_type"
                );

                // watched_push starts as the text false.
                db.execSQL(sqlNotification, asText(
                        accounts.get(i), push.get("date"), push.get("title_push"), push.get("title_message"), push.get("message"),
                        false, push.get("info_type")));
            }

        }
    }

    private void saveTicketsSetting(SQLiteDatabase db, String id, JSONObject jsonObject) {
        String sqlTicketsSettings;
        try {
            // participant and worklist_active keep their stored values
            sqlTicketsSettings = String.format(
                    "INSERT OR REPLACE INTO %s (%s, %s, %s, %s) VALUES ('%s', '%s', (%s), (%s));",
                    "tickets_settings_table",
                    "account_id", "active", "participant", "worklist_active",
                    id, jsonObject.optString("tickets_active"),
                    String.format("SELECT %s FROM %s WHERE %s = '%s'", "participant", "tickets_settings_table", "account_id", id),
                    String.format("SELECT %s FROM %s WHERE %s = '%s'", "worklist_active", "tickets_settings_table", "account_id", id));
            db.execSQL(sqlTicketsSettings);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates an existing settings row only.
     */
    private void saveWorklistSettings(SQLiteDatabase db, String id, Boolean worklistActive) {
        String sqlWorklistActive = String.format(Locale.getDefault(), "UPDATE %s SET %s = %d WHERE %s = '%s'",
                "tickets_settings_table", "worklist_active", worklistActive ? 1 : 0, "account_id", id);
        db.execSQL(sqlWorklistActive);
    }

    private void saveTicketParticipant(SQLiteDatabase db, String id, String participant) {
        String sqlTicketParticipant = String.format("UPDATE %s SET %s = '%s' WHERE %s = '%s'",
                "tickets_settings_table", "participant", participant, "account_id", id);
        db.execSQL(sqlTicketParticipant);
    }

    /**
     * Upserts one ticket row; errors are printed and ignored.
     */
    private void saveTicket(SQLiteDatabase db, String id, TicketData ticketData) {
        String saveTickets;
        String tickets_files;

        // without new files the stored ones are kept
        if (ticketData.getFiles() == null || ticketData.getFiles().equals("") || ticketData.getFiles().equals("null")) {
            tickets_files = String.format("(SELECT %s FROM %s WHERE %s = '%s' AND %s = '%s')", "files", "tickets_table", "account_id", id, "number", ticketData.getNumber());
        } else
            tickets_files = "?";

        try {
            saveTickets = String.format(
                    "INSERT OR REPLACE INTO %s (%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s) " +
                            "VALUES (?, ?, ?, ?, (?), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, %s);",
                    "tickets_table",
                    "account_id", "created_at", "number", "inner_number",
                    "priority", "status", "title", "text", "fullname", "workaddr",
                    "phone", "email", "workstart", "workend",
                    "dispatcher", "completed_at", "closed_at", "responsible", "file_names", "file_changed",
                    "isPaidOrder", "files", tickets_files);
            // asText yields 21 strings in column order, with priority at index 4; files, when
            // bound, is appended as the 22nd argument.
            Object[] ticketArgs = asText(
                    id,
                    ticketData.getCreatedAt() != null ? ticketData.getCreatedAt().getTimeInMillis() : null,
                    ticketData.getNumber(),
                    ticketData.getInnerNumber(), ticketData.getPriority(), ticketData.getStatus(), ticketData.getTitle(), ticketData.getText(),
                    ticketData.getFullName(), ticketData.getWorkAddress(), ticketData.getPhone(), ticketData.getEmail(),
                    ticketData.getWorkStart() != null ? ticketData.getWorkStart().getTimeInMillis() : null,
                    ticketData.getWorkEnd() != null ? ticketData.getWorkEnd().getTimeInMillis() : null,
                    ticketData.getDispatcher(),
                    ticketData.getCompletedAt() != null ? ticketData.getCompletedAt().getTimeInMillis() : null,
                    ticketData.getClosedAt() != null ? ticketData.getClosedAt().getTimeInMillis() : null,
                    ticketData.getResponsible(), ticketData.getFileNames(), ticketData.getFileChanged() ? 1 : 0,
                    ticketData.isPaidOrder() ? 1 : 0);
            // priority is not stored as quoted text, so a missing one stays NULL
            ticketArgs[4] = ticketData.getPriority();
            // Only the ? form takes an argument; the subquery form carries its own values.
            if (tickets_files.equals("?")) {
                ticketArgs = Arrays.copyOf(ticketArgs, ticketArgs.length + 1);
                ticketArgs[ticketArgs.length - 1] = ticketData.getFiles();
            }
            db.execSQL(saveTickets, ticketArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveOrders(SQLiteDatabase db, TicketsWorks ticketsWorks) {
        try {
            Cursor cursor = db.rawQuery(String.format("SELECT * FROM %s WHERE %s = '%s'",
                    "orders", "ticket_id", ticketsWorks.getTicket_id()), null);
            // Updates the ticket's existing order or inserts a new one; the numbers are formatted
            // unquoted into the statement.
            if (cursor.moveToNext())
                db.execSQL(String.format("UPDATE %s SET %s = '%s', %s = %s, %s = %s, %s = %s, %s = %s WHERE %s = '%s'",
                        "orders", "ticket_id", ticketsWorks.getTicket_id(),
                        "order_sum", ticketsWorks.getOrder_sum(),
                        "works_amount", ticketsWorks.getWorks_amount(),
                        "payed", ticketsWorks.getPayed(),
                        "balance", ticketsWorks.getBalance(),
                        "ticket_id", ticketsWorks.getTicket_id()));
            else
                db.execSQL(String.format("INSERT INTO %s (%s, %s, %s, %s, %s) VALUES ('%s', %s, %s, %s, %s);",
                        "orders",
                        "ticket_id", "order_sum", "works_amount", "payed", "balance",
                        ticketsWorks.getTicket_id(), ticketsWorks.getOrder_sum(), ticketsWorks.getWorks_amount(), ticketsWorks.getPayed(), ticketsWorks.getBalance()));
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveTicketMessages(SQLiteDatabase db, List<TicketMessage> messages) {
        for (TicketMessage message : messages) {
            ContentValues values = new ContentValues();
            values.put(DBHelper.TICKETS_MESSAGES_EXTERNAL_ID, message.getExternalId());
            values.put(DBHelper.TICKETS_MESSAGES_TICKET_ID, message.getTicketId());
            values.put(DBHelper.TICKETS_MESSAGES_TEXT, message.getText());
            // A missing date is stored as SQL NULL rather than text, which getTicketMessages reads
            // back as a null date.
            values.put(DBHelper.TICKETS_MESSAGES_DATE,
                    message.getDate() != null ? message.getDate().getTimeInMillis() : null);
            values.put(DBHelper.TICKETS_MESSAGES_AUTHOR, message.getAuthor());
            values.put(DBHelper.TICKETS_MESSAGES_DIRECTION, message.getDirection());
            db.insertWithOnConflict(DBHelper.TICKETS_MESSAGES_TABLE_NAME, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Messages come sorted by date ascending, and SQLite places NULL dates first. The
     * try-with-resources closes the cursor.
     */
    private List<TicketMessage> getTicketMessages(SQLiteDatabase database, String ticketId) {
        List<TicketMessage> messages = new ArrayList<>();
        String sql = String.format("SELECT * FROM %s WHERE %s = ? ORDER BY %s",
                DBHelper.TICKETS_MESSAGES_TABLE_NAME,
                DBHelper.TICKETS_MESSAGES_TICKET_ID,
                DBHelper.TICKETS_MESSAGES_DATE);
        try (Cursor cursor = database.rawQuery(sql, new String[]{ticketId})) {
            while (cursor.moveToNext()) {
                int dateIndex = cursor.getColumnIndexOrThrow(DBHelper.TICKETS_MESSAGES_DATE);
                messages.add(new TicketMessage(
                        cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.TICKETS_MESSAGES_TICKET_ID)),
                        cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.TICKETS_MESSAGES_TEXT)),
                        cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.TICKETS_MESSAGES_EXTERNAL_ID)),
                        cursor.isNull(dateIndex) ? null : new Date(cursor.getLong(dateIndex)),
                        cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.TICKETS_MESSAGES_AUTHOR)),
                        cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.TICKETS_MESSAGES_DIRECTION))));
            }
        }
        return messages;
    }

    private void saveTickets(SQLiteDatabase db, String id, List<TicketData> ticketsList) {
        for (TicketData ticketsData : ticketsList) {
            saveTicket(db, id, ticketsData);
        }
    }

    /**
     * Sets the files text and resets file_changed to 0 for tickets whose number equals the first
     * argument.
     */
    private void saveTicketAttachedFiles(SQLiteDatabase db, String number, String files) {
        String saveTicketFiles = String.format("UPDATE %s SET %s = ?, %s = '%s' WHERE %s = '%s'",
                "tickets_table", "files", "file_changed", 0, "number", number);
        db.execSQL(saveTicketFiles, asText(files));
    }

    /**
     * Values are written inside single quotes with INSERT OR REPLACE.
     */
    private void savePrintedDocSettings(SQLiteDatabase db, String id, String printInvoice) {
        String sqlPrintedDoc = String.format("INSERT OR REPLACE INTO %s (%s, %s) VALUES ('%s', '%s')",
                "printed_doc_settings_table",
                "print_invoice", "account_settings_id",
                printInvoice, id);
        db.execSQL(sqlPrintedDoc);
    }

    private void savePayHistories(SQLiteDatabase db, String id, List<PayHistory> payHistories) {
        for (PayHistory payHistory : payHistories) savePayHistory(db, id, payHistory);
    }

    private void savePayHistory(SQLiteDatabase db, String id, PayHistory payHistory) {
        String sqlPayHistory = String.format(
                "INSERT OR REPLACE INTO %s (%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                "pay_history_table",
                "transaction_id", "account_id", "operation_id", "amount",
                "status", "start_date", "finish_date", "payment_account_id", "payment_purpose",
                "description", "payment_system", "url");
        // Dates are milliseconds or the text null; amount comes from getSourceAmount and
        // payment_purpose from getInvoiceName.
        db.execSQL(sqlPayHistory, asText(
                payHistory.getTransactionId(),
                id,
                payHistory.getOperationId(),
                payHistory.getSourceAmount(),
                payHistory.getStatus(),
                payHistory.getStartDate() != null ? payHistory.getStartDate().getTimeInMillis() : null,
                payHistory.getFinishDate() != null ? payHistory.getFinishDate().getTimeInMillis() : null,
                payHistory.getPaymentReceiverId(),
                payHistory.getInvoiceName(),
                payHistory.getDescription(),
                payHistory.getPaymentSystem(),
                payHistory.getUrl()));
    }

    // Each value is bound as its text form, a null becoming "null", as in the stored rows.
    private static Object[] asText(Object... values) {
        // Example: asText(5, null, true) returns the strings 5, null and true.
        Object[] text = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            text[i] = String.valueOf(values[i]);
        }
        return text;
    }

    /**
     * For each order: looks for existing works rows, maps each work's external id to a local works
     * id, collects ticket ids with unmatched works, clears the old rows and inserts the matched
     * ones. Unmatched works are left out of the stored order.
     */
    private List<String> saveWorksInOrderList(SQLiteDatabase db, List<TicketOrder> ticketOrdersList) {
        List<String> ticketIdsWithErrors = new ArrayList<>();
        try {
            for (TicketOrder order : ticketOrdersList) {
                // orderId is a subquery text rather than an id; it is embedded wherever the order
                // id is needed.
                String orderId = String.format("SELECT %s FROM %s WHERE %s = '%s'", "id", "orders", "ticket_id", order.getTicketId());
                Cursor isExistedCursor = db.rawQuery(String.format("SELECT * FROM %s WHERE %s = (%s)", "works_in_order", "order_id", orderId), null);

                List<CartWorkItem> list = new ArrayList<>();
                boolean errorFound = false;

                for (CartWorkOrderItem item : order.getWorks()) {
                    // Обновляем локальные данные по произведенным работам
                    Integer localId = getWorkIdInDbByWorkExternalId(db, item.getWork_id());
                    // The cart item is built with the ticket id first and the local works id last.
                    if (localId != null) {
                        list.add(new CartWorkItem(order.getTicketId(), item.getName(), item.getPrice(), item.getAmount(), item.getPrice() * item.getAmount(), localId));
                    } else {
                        errorFound = true;
                    }
                }

                if (errorFound) {
                    ticketIdsWithErrors.add(order.getTicketId());
                }

                // Both branches insert the matched works; the existing-rows branch first deletes
                // the old ones, so the order ends with exactly the new list.
                if (!isExistedCursor.moveToNext()) {
                    saveWorksInOrderOperation(db, order.getTicketId(), list);
                } else {
                    // удаляем старые записи
                    String sqlDelete = String.format("DELETE FROM %s WHERE %s = (%s)",
                            "works_in_order",
                            "order_id", orderId);
                    db.execSQL(sqlDelete);

                    saveWorksInOrderOperation(db, order.getTicketId(), list);
                }

                isExistedCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ticketIdsWithErrors;
    }

    private void saveWorksInOrderOperation(SQLiteDatabase db, String ticketId, List<CartWorkItem> list) {
        // The order id is resolved by subquery from the ticket id; without an order row the works
        // get a NULL order_id.
        String orderId = String.format("SELECT %s FROM %s WHERE %s = '%s'",
                "id", "orders", "ticket_id", ticketId);

        try {
            for (CartWorkItem item : list) {
                // The local work id and amount are formatted as integers and the price as the text
                // of the double.
                String sqlWorkInOrder = String.format(Locale.getDefault(),
                        "INSERT INTO %s (%s, %s, %s, %s) VALUES (%d, (%s), %d, %s)",
                        "works_in_order",
                        "work_id", "order_id", "amount",
                        "price",
                        item.getWork_id_in_db(), orderId, item.getAmount(), item.getPrice());
                db.execSQL(sqlWorkInOrder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Per work, two temporary tables are built: CURRENT_ACCOUNT_WORKS with the works already
     * linked to the account and TABLE3 with every works row carrying this external id. No TABLE3
     * row means a new work is inserted and linked; a row already linked to the account is updated;
     * an unlinked row is linked by its highest id.
     */
    private void savePaidServices(SQLiteDatabase db, List<WorksItem> worksItemList, String accountId) {
        try {
            for (WorksItem worksItem : worksItemList) {
                db.execSQL(String.format("CREATE TEMP TABLE CURRENT_ACCOUNT_WORKS AS SELECT * FROM %s WHERE %s IN (SELECT %s FROM %s WHERE %s = '%s');",
                        "works",
                        "id",
                        "work_id", "account_works", "account_id", accountId));
                db.execSQL(String.format("CREATE TEMP TABLE TABLE3 AS SELECT * FROM %s WHERE %s = '%s';",
                        "works", "work_id", worksItem.getWorkId()));
                Cursor workInfo = db.rawQuery(String.format("SELECT * FROM TABLE3 ORDER BY %s DESC LIMIT 1",
                        "id"), null);
                if (workInfo.moveToNext()) {
                    workInfo.close();
                    Cursor accountWorks = db.rawQuery(String.format("SELECT * FROM CURRENT_ACCOUNT_WORKS WHERE %s = '%s';",
                            "work_id",
                            worksItem.getWorkId()), null);
                    if (accountWorks.moveToNext()) {
                        updateServiceInWorksTable(db, worksItem);
                    } else {
                        insertServiceForCurrentAccount(db, worksItem, accountId);
                    }
                    accountWorks.close();
                } else {
                    workInfo.close();
                    insertPaidServicesOperation(db, worksItem, accountId);
                }
                // Dropping both tables at the end of each pass lets the next pass create them
                // again under the same names.
                db.execSQL("DROP TABLE CURRENT_ACCOUNT_WORKS;");
                db.execSQL("DROP TABLE TABLE3;");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inserts the work, then reads the row with the highest id and links it to the account, taking
     * that row as the one just inserted.
     */
    private void insertPaidServicesOperation(SQLiteDatabase db, WorksItem work, String accountId) {
        try {
            String insertServiceQuery = String.format(Locale.getDefault(),
                    "INSERT INTO %s (%s, %s, %s, %s, %s, %s) " +
                            "VALUES (?, ?, %s, ?, ?, %s);",
                    "works",
                    "work_id",
                    "name",
                    "price",
                    "parent",
                    "isFolder",
                    "isActive",
                    work.getPrice(),
                    work.isActive() ? 1 : 0
            );

            db.execSQL(insertServiceQuery, new Object[]{
                    String.valueOf(work.getWorkId()),
                    String.valueOf(work.getName()),
                    String.valueOf(work.getParent()),
                    String.valueOf(work.isFolder())
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        int workId = 0;
        String selectServiceQuery =
                String.format("SELECT * FROM %s WHERE %s = (SELECT MAX(%s) FROM %s);",
                        "works",
                        "id",
                        "id",
                        "works"
                );

        try {
            Cursor maxIdWorkCursor = db.rawQuery(selectServiceQuery, null);
            while (maxIdWorkCursor.moveToNext()) {
                workId = maxIdWorkCursor.getInt(maxIdWorkCursor.getColumnIndexOrThrow("id"));
            }
            maxIdWorkCursor.close();
            saveServiceInAccountWorks(db, workId, accountId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Links the newest works row with this external id, read from TABLE3, to the account; TABLE3
     * has to exist when this runs.
     */
    private void insertServiceForCurrentAccount(SQLiteDatabase db, WorksItem work, String accountId) {
        int workId = 0;
        String selectServiceQuery =
                String.format("SELECT * FROM TABLE3 ORDER BY %s DESC LIMIT 1",
                        "id"
                );

        try {
            Cursor maxIdWorkCursor = db.rawQuery(selectServiceQuery, null);
            while (maxIdWorkCursor.moveToNext()) {
                workId = maxIdWorkCursor.getInt(maxIdWorkCursor.getColumnIndexOrThrow("id"));
            }
            maxIdWorkCursor.close();
            saveServiceInAccountWorks(db, workId, accountId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one account_works link; the work id is formatted in and the account id bound.
     */
    private void saveServiceInAccountWorks(SQLiteDatabase db, int workId, String accountId) {
        String insertAccountWorkQuery = String.format(Locale.getDefault(),
                "INSERT INTO %s (%s, %s) VALUES (?, %s)",
                "account_works",
                "account_id",
                "work_id",
                workId
        );

        try {
            db.execSQL(insertAccountWorkQuery, new Object[]{String.valueOf(accountId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateServiceInWorksTable(SQLiteDatabase db, WorksItem work) {
        try {
            // Finds the row by its external work_id; with several rows the scalar subquery takes
            // the first. work_id is bound twice, as the new value and for the lookup.
            String lastInsertedIdQuery = String.format(
                    "SELECT %s FROM %s WHERE %s = ?",
                    "id",
                    "works",
                    "work_id"
            );

            String updateServiceQuery = String.format(
                    "UPDATE %s SET %s = ?, %s = ?, %s = %s, %s = ?, %s = ?, %s = %s WHERE %s = (%s)",
                    "works",
                    "work_id",
                    "name",
                    "price",
                    work.getPrice(),
                    "parent",
                    "isFolder",
                    "isActive",
                    work.isActive() ? 1 : 0,
                    "id",
                    lastInsertedIdQuery
            );

            db.execSQL(updateServiceQuery, new Object[]{
                    String.valueOf(work.getWorkId()),
                    String.valueOf(work.getName()),
                    String.valueOf(work.getParent()),
                    String.valueOf(work.isFolder()),
                    String.valueOf(work.getWorkId())
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Сохранить список заявок.
     * @param ordersList - список заявок.
     */
    private void saveOrdersList(SQLiteDatabase db, List<TicketOrder> ordersList) {
        // saveOrders stores only the totals, so the converted works and their null local ids are
        // not written.
        for (TicketOrder ticketOrder : ordersList) {
            ArrayList<CartWorkItem> works = new ArrayList<>();
            for (CartWorkOrderItem orderItem : ticketOrder.getWorks()) {
                CartWorkItem cartWorkItem = new CartWorkItem(
                        orderItem.getWork_id(),
                        orderItem.getName(),
                        orderItem.getPrice(),
                        orderItem.getAmount(),
                        orderItem.getAmount() * orderItem.getPrice(),
                        null
                );
                works.add(cartWorkItem);
            }

            TicketsWorks ticketWorksOrder = new TicketsWorks(
                    ticketOrder.getTicketId(),
                    ticketOrder.getOrderSum(),
                    ticketOrder.getWorksAmount(),
                    ticketOrder.getPayed(),
                    ticketOrder.getBalance(),
                    works);
            saveOrders(db, ticketWorksOrder);
        }
    }

    /**
     * Сделать заявку неоплачиваемой.
     * @param numberTicket - номер тикета.
     */
    private void makeTicketFree(SQLiteDatabase db, String numberTicket) {
        // Matches by ticket number across all accounts.
        String updateTicketQuery = String.format("UPDATE %s SET %s = %s WHERE %s = ?",
                "tickets_table", "isPaidOrder",
                0, "number");

        db.execSQL(updateTicketQuery, new Object[]{String.valueOf(numberTicket)});
    }

    /**
     * Сохранить настройки страхового аккаунта.
     * @param accountId - id аккаунта.
     * @param insuranceActive - флаг страхования по аккаунту.
     */
    private void saveInsuranceAccountSettings(SQLiteDatabase db, String accountId, String insuranceActive) {
        String insuranceConditionsRecordQuery =   String.format("SELECT %s FROM %s WHERE %s = ?",
                "insurance_payment_data_id", "insurance_account_settings",
                "account_id");
        // The id and insurance_payment_data_id subqueries keep the values of the account's
        // existing row, so the upsert changes only insurance_active. accountId is bound for the id
        // subquery, the account_id column and the payer subquery, with insuranceActive between
        // them.
        String isertedRecordQuery = String.format("INSERT OR REPLACE INTO %s " +
                        "(%s, %s, %s, %s) " +
                        "VALUES ((%s), ?, ?, (%s));",
                "insurance_account_settings",
                "id",
                "account_id",
                "insurance_active",
                "insurance_payment_data_id",
                String.format("SELECT %s FROM %s WHERE %s = ?",
                        "id",
                        "insurance_account_settings",
                        "account_id"
                ),
                insuranceConditionsRecordQuery
        );

        db.execSQL(isertedRecordQuery, new Object[]{
                String.valueOf(accountId),
                String.valueOf(accountId),
                String.valueOf(insuranceActive),
                String.valueOf(accountId)
        });
    }

    /**
     * Сохранить страховые компании в БД.
     * @param companyArray - поле с страховыми компаниями.
     */
    private void saveInsuranceCompany(SQLiteDatabase db, JSONArray companyArray){
        // A JSONException stops the loop; companies already written stay.
        try {
            for (int i = 0; i < companyArray.length(); i++) {
                saveInsuranceCompany(db, companyArray.getJSONObject(i));
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Сохранить назначение страховой компании.
     * @param companyObject - JSON объект с данными по страховой компании.
     */
    private void saveInsuranceCompany(SQLiteDatabase db, JSONObject companyObject) {
        String companyName = companyObject.optString("name");
        String companyExternalId = companyObject.optString("external_id");
        String inn = companyObject.optString("inn");
        String kpp = companyObject.optString("kpp");
        String bankAcc = companyObject.optString("bank_acc");
        String bank = companyObject.optString("bank");
        String corrAcc = companyObject.optString("corr_acc");
        String bik = companyObject.optString("bik");
        // activity defaults to N; other missing fields become empty strings.
        String activity = companyObject.optString("activity", "N");
        String address = companyObject.optString("address");
        String phone = companyObject.optString("phone");
        String email = companyObject.optString("email");
        String website = companyObject.optString("website");

        // The id subquery reuses the row with the same external id, so a company is updated rather
        // than duplicated.
        String insertNewNotificationsReceiverQuery = String.format("INSERT OR REPLACE INTO %s " +
                        "(%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s) " +
                        "VALUES ((%s), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
                "insurance_company",
                "id",
                "name",
                "external_id",
                "inn",
                "kpp",
                "bank_acc",
                "bank",
                "corr_acc",
                "bik",
                "activity",
                "address",
                "phone",
                "email",
                "website",
                String.format("SELECT %s FROM %s WHERE %s = ?",
                        "id",
                        "insurance_company",
                        "external_id"
                          )
        );

        db.execSQL(insertNewNotificationsReceiverQuery, new Object[]{
                companyExternalId,
                companyName, companyExternalId, inn, kpp, bankAcc, bank, corrAcc, bik, activity, address,
                phone, email, website
        });
    }

    /**
     * Сохранить назначение условий страхования.
     * @param conditionsArray - JSON объект назначение условий страхования.
     */
    private void saveInsuranceConditions(SQLiteDatabase db, JSONArray conditionsArray, String accountId){
        // A JSONException stops the loop; conditions already written stay.
        try {
            for (int i = 0; i < conditionsArray.length(); i++) {
                saveInsuranceCondition(db, conditionsArray.getJSONObject(i), accountId);
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Сохранить назначение условий страхования.
     * @param conditionObject - JSONObject назначение условий страхования.
     * @param accountId - id аккаунта.
     */
    private void saveInsuranceCondition(SQLiteDatabase db, JSONObject conditionObject, String accountId) {
        // Missing sums default to 0.0 and missing URLs to empty strings.
        String companyExternalId = conditionObject.optString("external_id");
        double insurancePaymentSum = conditionObject.optDouble("payment_sum", 0.0);
        double insurancePayoutSum = conditionObject.optDouble("payout_sum", 0.0);
        double constructionSum = conditionObject.optDouble("construction_sum", 0.0);
        double personalEstateSum = conditionObject.optDouble("personal_estate_sum", 0.0);
        double responsibilitySum = conditionObject.optDouble("responsibility_sum", 0.0);
        String termsOfInsuranceURl = conditionObject.optString("conditions_url", "");
        String insuranceCompanyExternalId = conditionObject.optString("insurance_company_external_id", "");
        String ofertaUrl = conditionObject.optString("oferta_url", "");
        String infoDocUrl = conditionObject.optString("info_doc_url", "");

        String insuranceCompanyExternalIdQuery =   String.format("SELECT %s FROM %s WHERE %s = ?",
                "id",
                "insurance_company",
                "external_id"
                                                          );

        // Sums are formatted into the statement; the id subquery keeps the conditions row of this
        // external id, and the company id is looked up by the company's external id. Bind order:
        // the conditions external id for the id subquery and for its column, the company external
        // id for its subquery, then the conditions URL, the company external id column and the two
        // document URLs.
        String isertedRecordQuery = String.format("INSERT OR REPLACE INTO %s " +
                        "(%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s) " +
                        "VALUES ((%s), ?, (%s), %s, %s, %s, %s, %s, ?, ?, ?, ?);",
                "insurance_conditions",
                "id",
                "external_id",
                "insurance_company_id",
                "insurance_payment_sum",
                "insurance_payout_sum",
                "construction_sum",
                "personal_estate_sum",
                "responsibility_sum",
                "insurance_conditions_url",
                "insurance_company_external_id",
                "oferta_url",
                "info_doc_url",
                String.format("SELECT %s FROM %s WHERE %s = ?",
                        "id",
                        "insurance_conditions",
                        "external_id"
                ),
                insuranceCompanyExternalIdQuery, insurancePaymentSum, insurancePayoutSum,
                constructionSum, personalEstateSum, responsibilitySum
        );

        db.execSQL(isertedRecordQuery, new Object[]{
                companyExternalId,
                companyExternalId,
                insuranceCompanyExternalId,
                termsOfInsuranceURl, insuranceCompanyExternalId, ofertaUrl, infoDocUrl
        });

        //Если условия страхования еще не привязаны к настройкам выбранного аккаунта.
        if (!findInsuranceConditionsSettingsRecord(db, companyExternalId, accountId)){
            //Сохранить привязку страховых условий к настройкам страхования выбранного аккаунта.
            saveInsuranceConditionsSettings(db, accountId, companyExternalId);
        }
    }

    /**
     * Привязать условия страхования к настройкам страхования выбранного аккаунта.
     * @param account_id - id выбранного аккаунта.
     * @param service_external_id - id выбранного страхового условия.
     */
    private void saveInsuranceConditionsSettings(SQLiteDatabase db, String account_id, String service_external_id) {
        // Both ids are looked up by subquery; a missing conditions or account settings row yields
        // NULL in that column.
        String isertedRecordQuery = String.format("INSERT INTO %s " +
                        "(%s, %s) " +
                        "VALUES ((%s), (%s));",
                "insurance_conditions_settings",
                "insurance_conditions_id",
                "insurance_account_settings_id",
                String.format("SELECT %s FROM %s WHERE %s = ?",
                        "id",
                        "insurance_conditions",
                        "external_id"),
                String.format("SELECT %s FROM %s WHERE %s = ?",
                        "id",
                        "insurance_account_settings",
                        "account_id"));
        db.execSQL(isertedRecordQuery, new Object[]{
                String.valueOf(service_external_id),
                String.valueOf(account_id)
        });
    }

    /**
     * Сохранить данные страхового платежа.
     * @param insurancePaymentData - объект страхового платежа для сохранения.
     */
    private void saveInsurancePaymentData(SQLiteDatabase db, InsurancePaymentData insurancePaymentData) {
        // Values go through String.valueOf, so a null name part is stored as the text null.
        String query = String.format("INSERT INTO %s (%s, %s, %s, %s, %s) " +
                        "VALUES (?, ?, ?, ?, ?);",
                "insurance_payment_data",
                "first_name",
                "middle_name",
                "last_name",
                "email",
                "address"
        );
        db.execSQL(query, new Object[]{
                String.valueOf(insurancePaymentData.getFirstName()),
                String.valueOf(insurancePaymentData.getMiddleName()),
                String.valueOf(insurancePaymentData.getLastName()),
                String.valueOf(insurancePaymentData.getEmail()),
                String.valueOf(insurancePaymentData.getAddress())
        });
    }

    /**
     * Установить новое имя для аккаунта.
     * @param accountId - id аккаунта.
     * @param accountName - имя аккаунта.
     */
    private void setAccountName(SQLiteDatabase db, String accountId, String accountName) {
        // Affects only an account that is already stored.
        String query = String.format("UPDATE %s SET %s = ? WHERE %s = ?",
                "account", "name", "account_id");
        db.execSQL(query, new Object[]{String.valueOf(accountName), String.valueOf(accountId)});
    }

    /**
     * Пометить счетчик как не отправленный.
     * @param counterId - id счетчика.
     */
    private void setCounterNotSend(SQLiteDatabase db, String counterId) {
        // Both send setters stamp send_time with the current time in milliseconds.
        long sendTime = System.currentTimeMillis();
        String query = String.format("UPDATE %s SET %s = %s, %s = %s WHERE %s = ?",
                "counters", "send_status", 0,
                "send_time", sendTime,
                "counter_id");
        db.execSQL(query, new Object[]{String.valueOf(counterId)});
    }

    /**
     * Пометить отправленный счетчик.
     * @param counterId - id счетчика.
     */
    private void setCounterSend(SQLiteDatabase db, String counterId) {
        long sendTime = System.currentTimeMillis();
        String query = String.format("UPDATE %s SET %s = %s, %s = %s WHERE %s = ?",
                "counters", "send_status", 1,
                "send_time", sendTime,
                "counter_id");
        db.execSQL(query, new Object[]{String.valueOf(counterId)});
    }

    /**
     * Сохранить введенные показания для тарифа.
     * @param tariffId - id тарифа.
     * @param count - показание для тарифа.
     */
    private void setTariffCounts(SQLiteDatabase db, String tariffId, double count) {
        // The count is formatted into the statement from its double.
        String query = String.format("UPDATE %s SET %s = %s WHERE %s = ?",
                "tariffs", "entered_count", count,
                "tariff_id");
        db.execSQL(query, new Object[]{String.valueOf(tariffId)});
    }

    /**
     * Обновить lat и lng организации.
     * @param accountId - id аккаунта.
     * @param lat - latitude location.
     * @param lng - longitude location.
     */
    private void setlatlngOrganization(SQLiteDatabase db, String accountId, double lat, double lng){
        // Coordinates are formatted into the statement from their doubles; the first argument is
        // matched against account_id.
        String query = String.format("UPDATE %s SET %s = %s, %s = %s WHERE %s = ?",
                "organization",  "latitude", lat,
                "longitude",lng,
                "account_id");
        db.execSQL(query, new Object[]{String.valueOf(accountId)});
    }

    /**
     * Обновить adcEmail организации.
     * @param accountId - id аккаунта.
     * @param adcEmail - почта организации.
     */
    private void setAdcEmailOrganization(SQLiteDatabase db, String accountId, String adcEmail){
        String query = String.format("UPDATE %s SET %s = ? WHERE %s = ?",
                "organization",  "adc_email",
                "account_id");
        db.execSQL(query, new Object[]{String.valueOf(adcEmail), String.valueOf(accountId)});
    }

    /**
     * Обновить имя онлайн камеры.
     * @param id - id камеры.
     * @param customName - имя камеры.
     */
    private void setCctvName(SQLiteDatabase db, String id, String customName){
        String query = String.format(
                "UPDATE %s SET %s = ? WHERE %s = ?",
                "cctv_table", "custom_name",
                "id"
        );
        db.execSQL(query, new Object[]{String.valueOf(customName), String.valueOf(id)});
    }

    //Обновить состояние уведомления.
    public void updateWatchedPushNotification(SQLiteDatabase db, String id){
        // Public but takes an open handle and does not close it; the caller owns the handle.
        String query = String.format("UPDATE %s SET %s = 'true' WHERE %s = ?",
                "push_table", "watched_push",
                "id");
        db.execSQL(query, new Object[]{String.valueOf(id)});
    }

    /**
     * Установка персональной информации для всех зарегистрированных аккаунтов.
     * @param personalInfoId - id персональной информации.
     */
    private void setPersonalInformId(SQLiteDatabase db, String personalInfoId){
        // Loops over every account, demo ones included, issuing one UPDATE each.
        List<Account> listAccounts = getAllAccountsWithDemo(db);
        for (int i =0; i < listAccounts.size(); i++ ) {
            String query = String.format("UPDATE %s SET %s = ? WHERE %s = ?",
                    "account", "personal_info_id",
                    "account_id");
            db.execSQL(query, new Object[]{
                    String.valueOf(personalInfoId),
                    String.valueOf(listAccounts.get(i).getId())
            });
        }
    }

    /**
     * Присоединение информации по контактным данным к персональной информации зарегистрированного аккаунта.
     * @param contactsInfoId - id контактной информации.
     * @param personalInformId - id Personal Info Table.
     */
    private void setPersonalContactsInformationId(SQLiteDatabase db, Integer contactsInfoId, Integer personalInformId){
        // Both ids are formatted into the statement inside quotes.
        String query = String.format("UPDATE %s SET %s = '%s' WHERE %s = '%s'",
                "personal_info_table", "contacts_information_id", contactsInfoId,
                "id", personalInformId);
        db.execSQL(query);
    }

    /**
     * Обновить настройку печати квитанций.
     * @param printInvoice - printInvoice setting.
     * @param accountId - id аккаунта.
     */
    private void setPrintedDocSettings(SQLiteDatabase db, String printInvoice, String accountId){
        String query = String.format("UPDATE %s SET %s = ? WHERE %s = ?",
                "printed_doc_settings_table", "print_invoice",
                "account_settings_id");
        db.execSQL(query, new Object[]{String.valueOf(printInvoice), String.valueOf(accountId)});
    }

    private void setInsurancePaymentDataId(SQLiteDatabase db, Integer insurancePaymentDataId, String accountId) {
        // A null id is formatted as null, which sets the column to NULL.
        String query = String.format("UPDATE %s SET %s = %s WHERE %s = ?",
                "insurance_account_settings",
                "insurance_payment_data_id", insurancePaymentDataId,
                "account_id");
        db.execSQL(query, new Object[]{String.valueOf(accountId)});
    }

    /**
     * Обновить данные о страховом плательщике.
     * @param insurancePaymentDataId - id поля страховой плательщик в БД.
     * @param insurancePaymentData - объект с измененными данными.
     */
    private void updateInsurancePaymentData(SQLiteDatabase db, Integer insurancePaymentDataId, InsurancePaymentData insurancePaymentData) {
        // The row id is formatted into the statement and the five fields are bound.
        String query = String.format("UPDATE %s SET %s = ?, %s = ?, %s = ?, %s = ?, %s = ? WHERE %s = %s",
                "insurance_payment_data",
                "first_name",
                "middle_name",
                "last_name",
                "email",
                "address",
                "id", insurancePaymentDataId);
        db.execSQL(query, new Object[]{
                String.valueOf(insurancePaymentData.getFirstName()),
                String.valueOf(insurancePaymentData.getMiddleName()),
                String.valueOf(insurancePaymentData.getLastName()),
                String.valueOf(insurancePaymentData.getEmail()),
                String.valueOf(insurancePaymentData.getAddress())
        });
    }

    //Удалить сохраненный аккаунт.
    private void deleteAccount(SQLiteDatabase db, String accountId) {
        String query = String.format("DELETE FROM %s WHERE %s = ?",
                "account", "account_id");
        db.execSQL(query, new Object[]{String.valueOf(accountId)});
    }

    //Удалить сохраненную информацию об обновлении по аккаунту.
    private void deleteUpdateInfo(SQLiteDatabase db, String accountId) {
        String query = String.format("DELETE FROM %s WHERE %s = ?",
                "update_info", "account_id");
        db.execSQL(query, new Object[]{String.valueOf(accountId)});
    }

    //Удалить сохраненный период передачи показаний по аккаунту.
    private void deleteTransferPeriod(SQLiteDatabase db, String accountId) {
        String query = String.format("DELETE FROM %s WHERE %s = ?",
                "counters_transfer_period", "account_id");
        db.execSQL(query, new Object[]{String.valueOf(accountId)});
    }

    //Удалить настройку отображения новостей по аккаунту.
    private void deleteNewsSetting(SQLiteDatabase db, String accountId) {
        String query = String.format("DELETE FROM %s WHERE %s = ?",
                "news_setting_table", "account_id");
        db.execSQL(query, new Object[]{String.valueOf(accountId)});
    }

    //Удалить все сохраненные счетчики аккаунта.
    private void deleteCounters(SQLiteDatabase db, String accountId) {
        //Извлечь все счетчики относящиеся к данному аккаунту.
        String queryCounters = String.format("SELECT %s FROM %s WHERE %s = ?",
                "counter_id",
                "counters", "account_id");
        // Counter ids are read before the counters are deleted, because tariffs are keyed only by
        // counter_id.
        Cursor countersCursor = db.rawQuery(queryCounters, new String[]{String.valueOf(accountId)});

        //Цикл по всем найденным счетчикам.
        while (countersCursor.moveToNext()) {
            String counterId = countersCursor.getString(0);
            //Удалить все тарифы связанные с данным счетчиком.
            deleteTariffs(db, counterId);
        }
        countersCursor.close();

        //Удалить все счетчики относящиеся к данному аккаунту.
        String queryDeleteCounters = String.format("DELETE FROM %s WHERE %s = ?",
                "counters", "account_id");
        db.execSQL(queryDeleteCounters, new Object[]{String.valueOf(accountId)});
    }

    //Удалить счетчик по id счетчика.
    private void deleteCounter(SQLiteDatabase db, String counterId){
        //Удалить все тарифы связанные с данным счетчиком.
        deleteTariffs(db, counterId);

        //Удалить счетчик.
        String queryDeleteCounters = String.format("DELETE FROM %s WHERE %s = ?",
                "counters", "counter_id");
        db.execSQL(queryDeleteCounters, new Object[]{String.valueOf(counterId)});
    }

    private void deleteCalculationsByAccountID(SQLiteDatabase db, String accountId) {
        //Извлечь все расчеты относящиеся к данному аккаунту.
        String queryCalculations = String.format("SELECT %s FROM %s WHERE %s = ?",
                "calculation_id",
                "calculations", "account_id");
        // Each calculation is removed together with its items by calculation id.
        Cursor calculationsCursor = db.rawQuery(queryCalculations, new String[]{String.valueOf(accountId)});

        //Цикл по всем найденным расчетам.
        while (calculationsCursor.moveToNext()) {
            String calculationId = calculationsCursor.getString(0);
            //Удалить все расчеты и все связанные с расчетами строки.
            deleteCalculationWithItems(db, calculationId);
        }
        calculationsCursor.close();
    }

    /**
     * Удалить все сохраненные инвойсы аккаунта и связанные с ними данные.
     *
     * @param accountId - id аккаунта.
     */
    private void deleteInvoicesByAccountId(SQLiteDatabase db, String accountId) {
        //Извлечь все инвойсы относящиеся к данному аккаунту.
        String queryInvoice = String.format("SELECT %s FROM %s WHERE %s = ?",
                "invoice_id",
                "invoice", "account_id");
        // Child rows are cleared while the invoice ids can still be read; the invoice rows go
        // last.
        Cursor invoiceCursor = db.rawQuery(queryInvoice, new String[]{String.valueOf(accountId)});

        //Цикл по всем найденным инвойсам.
        while (invoiceCursor.moveToNext()) {
            String invoiceId = invoiceCursor.getString(0);

            //Удалить все настройки контрагентов у данного инвойса.
            deleteContractorsCalc(db, invoiceId);

            //Удалить все пени у данного инвойса.
            deletePenalties(db, invoiceId);

            //Удалить все услуги и тарифы у данного инвойса.
            deleteServicesWithTariffsForInvoice(db, invoiceId);

            //Удалить все настройки платежной ссылки плательщика.
            deletePaymentReceiver(db, invoiceId);
        }

        invoiceCursor.close();

        //Удалить все инвойсы относящиеся к данному аккаунту.
        String queryDeleteInvoice = String.format("DELETE FROM %s WHERE %s = ?",
                "invoice", "account_id");
        db.execSQL(queryDeleteInvoice, new Object[]{String.valueOf(accountId)});
    }

    /**
     * Leaves penalties, services, contractor breakdowns and payment receivers in place;
     * saveInvoice replaces those for each invoice it writes.
     */
    private void deleteOnlyInvoicesByAccountId(SQLiteDatabase db, String accountId){
        //Удалить все инвойсы относящиеся к данному аккаунту.
        String queryDeleteInvoice = String.format("DELETE FROM %s WHERE %s = ?",
                "invoice", "account_id");
        db.execSQL(queryDeleteInvoice, new Object[]{String.valueOf(accountId)});
    }

    /**
     * Удалить всех контрагентов аккаунта.
     *
     * @param accountId - id аккаунта.
     */
    private void deleteContractor(SQLiteDatabase db, String accountId) {
        // Removes every contractor of the account; saveAll calls it before reinserting them.
        String query = String.format("DELETE FROM %s WHERE %s = ?",
                "contractors", "account_id");
        db.execSQL(query, new Object[]{String.valueOf(accountId)});
    }

    /**
     * Удалить всю информацию о контрагентах в данном инвойсе для удаляемого аккаунта.
     *
     * @param invoiceId - id инвойса.
     */
    private void deleteContractorsCalc(SQLiteDatabase db, String invoiceId) {
        String query = String.format("DELETE FROM %s WHERE %s = ?",
                "contractors_calc", "invoice_id");
        db.execSQL(query, new Object[]{String.valueOf(invoiceId)});
    }

    /**
     * Удалить всю информацию платежной ссылки плательщика по данному инвойсу для аккаунта.
     *
     * @param invoiceId - id инвойса.
     */
    private void deletePaymentReceiver(SQLiteDatabase db, String invoiceId) {
        String query = String.format("DELETE FROM %s WHERE %s = ?",
                "payment_receiver", "invoice_id");
        db.execSQL(query, new Object[]{String.valueOf(invoiceId)});
    }

    /**
     * Удалить всю информацию о пенях данного инвойса для удаляемого аккаунта.
     *
     * @param invoiceId - id инвойса.
     */
    private void deletePenalties(SQLiteDatabase db, String invoiceId) {
        String query = String.format("DELETE FROM %s WHERE %s = ?",
                "penalties", "invoice_id");
        db.execSQL(query, new Object[]{String.valueOf(invoiceId)});
    }

    /**
     * Удалить все услуги с их тарифами по данному инвойсу.
     *
     * @param invoiceId - id инвойса.
     */
    private void deleteServicesWithTariffsForInvoice(SQLiteDatabase db, String invoiceId) {
        //Получить все услуги для данного инвойса.
        String serviceIdQuery = String.format(
                "SELECT %s FROM %s WHERE %s = ?",
                "service_id", "service",
                "invoice_id"
        );
        List<String> serviceIds = new ArrayList<>();
        // Service ids are collected before the services are deleted, because their tariffs are
        // found only through service_id.
        Cursor serviceCursor = db.rawQuery(serviceIdQuery, new String[]{String.valueOf(invoiceId)});

        //Извлечь все id услуг.
        while (serviceCursor.moveToNext()) {
            String serviceId = serviceCursor.getString(serviceCursor.getColumnIndexOrThrow("service_id"));
            serviceIds.add(serviceId);
        }
        serviceCursor.close();

        //Удалить все услуги для данного инвойса.
        String deleteServiceQuery = String.format(
                "DELETE FROM %s WHERE %s = ?",
                "service", "invoice_id"
        );
        db.execSQL(deleteServiceQuery, new Object[]{String.valueOf(invoiceId)});

        //Удалить все тарифы у услуг.
        for (String serviceId : serviceIds) {
            String deleteTariffsQuery = String.format(
                    "DELETE FROM %s WHERE %s = ?",
                    "service_tariff", "service_id"
            );
            db.execSQL(deleteTariffsQuery, new Object[]{String.valueOf(serviceId)});
        }
    }

    /**
     * Удалить расчет и все связанные с ним строки по id расчета по показаниям.
     *
     * @param calculationId - id расчета.
     */
    private void deleteCalculationWithItems(SQLiteDatabase db, String calculationId) {
        String deleteCalculations = String.format(
                "DELETE FROM %s WHERE %s = ?",
                "calculations", "calculation_id"
        );
        String deleteCalculationItems = String.format(
                "DELETE FROM %s WHERE %s = ?",
                "calculation_items",
                "calculation_id"
        );

        // The calculation row and its items go in two statements, inside the caller's transaction
        // when there is one.
        db.execSQL(deleteCalculations, new Object[]{String.valueOf(calculationId)});
        db.execSQL(deleteCalculationItems, new Object[]{String.valueOf(calculationId)});
    }

    //Удалить сохраненную организацию аккаунта.
    private void deleteOrganization(SQLiteDatabase db, String accountId) {
        //Проверить, есть ли таблица организаций.
        if (isTableExist(db, "organization")) {
            // Runs only when the organization table exists, so the delete is skipped on a database
            // without it.
            String query = String.format("DELETE FROM %s WHERE %s = ?",
                    "organization", "account_id");
            db.execSQL(query, new Object[]{String.valueOf(accountId)});
        }
    }

    //Удалить все сохраненные тарифы связанные со счетчиком.
    private void deleteTariffs(SQLiteDatabase db, String counterId) {
        String query = String.format("DELETE FROM %s WHERE %s = ?",
                "tariffs", "counter_id");
        db.execSQL(query, new Object[]{String.valueOf(counterId)});
    }

    //Удалить элемент истории сообщений подсистемы почта по id.
    private void deleteMailMessageHistoryItem(SQLiteDatabase db, int mailMsgId) {
        // The id is formatted into the statement inside quotes.
        String query = String.format("DELETE FROM %s WHERE %s = '%s'",
                "mail_message_history", "mail_msg_id", mailMsgId);
        db.execSQL(query);
    }

    /**
     * Удалить сохраненные элементы истории сообщений подсистемы почта по аккаунту.
     *
     * @param accountId - id аккаунта.
     */
    private void deleteMailMessageHistoryItems(SQLiteDatabase db, String accountId) {
        // Removes all mail history of the account at once.
        String queryDeleteMailMessageHistoryItems = String.format("DELETE FROM %s WHERE %s = ?",
                "mail_message_history", "account_id");
        db.execSQL(queryDeleteMailMessageHistoryItems, new Object[]{String.valueOf(accountId)});
    }

    //Удалить сохраненные лицевые счета подсистемы платежей аккаунта.
    private void deletePaymentAccounts(SQLiteDatabase db, String accountId) {
        // Removes every payment account of the account.
        String query = String.format("DELETE FROM %s WHERE %s = ?",
                "contractors_payment_accounts", "account_id");
        db.execSQL(query, new Object[]{String.valueOf(accountId)});
    }

    // Удалить все автомобили и их статусы по аккаунту.
    private void deleteCarpassData(SQLiteDatabase db, String accountId) {
        // Passes, statuses and service cars of the account are deleted in three statements.
        db.execSQL(String.format("DELETE FROM %s WHERE %s = ?",
                "carpass_table", "account_id"), new Object[]{String.valueOf(accountId)});
        db.execSQL(String.format("DELETE FROM %s WHERE %s = ?",
                "carpass_status_table", "account_id"), new Object[]{String.valueOf(accountId)});
        db.execSQL(String.format("DELETE FROM %s WHERE %s = ?",
                "carpass_service_car", "account_id"), new Object[]{String.valueOf(accountId)});
    }

    /**
     * Удаляет запись о карпассе из базы данных на основании ID аккаунта и номера карпасса.
     *
     * @param db                      SQLite база данных, из которой будет удалена запись.
     * @param id                      ID аккаунта, для которого производится удаление.
     * @param carpassNumberToDelete   Номер карпасса, который необходимо удалить.
     */
    private void deleteCarpassItem(SQLiteDatabase db, String id, String carpassNumberToDelete) {
        String query = String.format("DELETE FROM %s WHERE %s = ? AND %s = ?",
                "carpass_table",
                "account_id",
                "carpass_number_pass");

        db.execSQL(query, new Object[]{String.valueOf(id), String.valueOf(carpassNumberToDelete)});
    }

    /**
     * Удалить все уведомления по аккаунту
     * @param accountId - id аккаунта
     */
    private void deletePushNotification(SQLiteDatabase db, String accountId) {
        // Removes every notification of the account.
        db.execSQL(String.format("DELETE FROM %s WHERE %s = ?",
                "push_table", "account_id"), new Object[]{String.valueOf(accountId)});
    }

    /**
     * Удалить данные страхового плательщика.
     *
     * @param accountId - id аккаунта.
     */
    private void deleteInsurancePaymentData(SQLiteDatabase db, String accountId){
        String insurancePaymentDataRecordQuery =   String.format("SELECT %s FROM %s WHERE %s = ?",
                "insurance_payment_data_id", "insurance_account_settings",
                "account_id");

        // Deletes the payer record that the account's insurance settings point to; the settings
        // row itself stays.
        String deleteInsurancePaymentDataQuery = String.format("DELETE FROM %s WHERE %s =(%s)",
                "insurance_payment_data", "id", insurancePaymentDataRecordQuery);

        db.execSQL(deleteInsurancePaymentDataQuery, new Object[]{String.valueOf(accountId)});
    }

    /**
     * Удалить данные работ по id заявки.
     *
     * @param ticketId - id заявки.
     */
    private void deleteWorksInOrder(SQLiteDatabase db, String ticketId){
        // The order id comes from a subquery on orders, so this has to run while the order row
        // still exists.
        String deleteMatchingWorksQuery = String.format(
                "DELETE FROM %s WHERE %s = (%s)",
                "works_in_order",
                "order_id",
                String.format("SELECT %s FROM %s WHERE %s = ?",
                        "id",
                        "orders",
                        "ticket_id")
        );

        db.execSQL(deleteMatchingWorksQuery, new Object[]{String.valueOf(ticketId)});
    }

    /**
     * Удалить заказ по id заявки.
     *
     * @param ticketId - id заявки.
     */
    private void deleteTicketOrder(SQLiteDatabase db, String ticketId){
        String queryDeleteTicketOrder = String.format("DELETE FROM %s WHERE %s = ?",
                "orders",
                "ticket_id");
        db.execSQL(queryDeleteTicketOrder, new Object[]{String.valueOf(ticketId)});
    }

    /**
     * Удалить не нужные лицевые счета в подсистеме платежи.
     *
     * @param accountId           - id аккаунта.
     * @param listPaymentAccounts - список оставшихся лицевых счетов.
     */
    private void deleteRowsPaymentAccounts(SQLiteDatabase db, String accountId, String listPaymentAccounts) {
        // The list is inserted unquoted into NOT IN; saveAll skips the call when no ids were
        // collected.
        String query = String.format("DELETE FROM %s WHERE %s NOT IN (%s) AND %s = ?",
                "contractors_payment_accounts",
                "payment_account_id",
                listPaymentAccounts,
                "account_id");
        db.execSQL(query, new Object[]{String.valueOf(accountId)});
    }

    /**
     * Проверка наличия таблицы.
     *
     * @param tableName - имя таблицы.
     * @return - true - таблица существует.
     */
    private boolean isTableExist(SQLiteDatabase db, String tableName) {
        // Returns false for a null name or a null or closed handle without querying.
        boolean isExist = false;
        if (tableName == null || db == null || !db.isOpen()) {
            return false;
        }
        //Запрос проверки наличия таблицы.
        String query = "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?";
        //Результат запроса проверки наличия таблицы.
        Cursor cursor = db.rawQuery(query, new String[]{"table", tableName});
        //Если не смогли перейти на первую строку результата запроса -
        // запрос выполнился неудачно.
        if (!cursor.moveToFirst()) {
            //Вернуть предустановленный результат - таблица не существует.
            cursor.close();
            return false;
        }
        // COUNT(*) always gives one row; a count above 0 means the table exists.
        int count = cursor.getInt(0);
        cursor.close();
        if (count > 0) {
            isExist = true;

        }
        return isExist;
    }

    /**
     * Помощник доступа к БД приложения.
     * @return mHelper - помощник для доступа к БД приложения.
     */
    private DBHelper getHelper() {
        if (mHelper == null) {
            mHelper = new DBHelper(mContext);
        }

        return mHelper;
    }
}
