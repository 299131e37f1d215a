package ru.tordarix.zhkh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import ru.tordarix.mail.data.MailMessageHistoryItem;
import ru.tordarix.monetapay.data.Category;
import ru.tordarix.monetapay.data.PaymentData;
import ru.tordarix.monetapay.data.Provider;
import ru.tordarix.monetapay.data.Region;
import ru.tordarix.payment.models.PayHistory;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.zhkh.data.CarpassData;
import ru.tordarix.zhkh.data.CarpassStatus;
import ru.tordarix.zhkh.data.CartWorkItem;
import ru.tordarix.zhkh.data.PersonalInformationData;
import ru.tordarix.zhkh.data.ServiceCar;
import ru.tordarix.zhkh.data.TicketData;
import ru.tordarix.zhkh.data.TicketOrder;
import ru.tordarix.zhkh.data.TicketsWorks;
import ru.tordarix.zhkh.data.WorksItem;
import ru.tordarix.zhkh.data.counters.Counter;
import ru.tordarix.zhkh.data.counters.Tariff;
import ru.tordarix.zhkh.data.insurance.InsurancePaymentData;

/**
 * Thin wrapper over DBHelper. Each public method opens a writable database, delegates to an
 * overload of the same name taking the SQLiteDatabase, and closes the database before returning.
 */
public class DBOperations {
    
    private static final String TAG = "DBOperations";

    /**
     * This is the four-character text "null", not a null reference.
     */
    private static final String EMPTY = "null";

    private DBHelper mHelper;

    private final Context mContext;


    public DBOperations(Context context) {
        mHelper = new DBHelper(context);
        mContext = context;
    }

    /**
     * Replaces one account's cached data from the server JSON in a single transaction, so either
     * every table below is updated or none is. A JSONException anywhere, during parsing or while
     * saving, becomes a FileSaveException labelled "main_file".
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
            JSONObject data = new JSONObject(accountData);
            account = data.getJSONObject("account");
            VdgbLogger.d(TAG, "saveAll data save account = " + account);
            // The payload may spell the key either "organization" or "organisation". If both are
            // missing, getJSONObject throws and nothing is saved.
            organization = data.optJSONObject("organization");
            if(organization == null){
                organization = data.getJSONObject("organisation");
            }
            // These four arrays are required. A missing key throws before the database is opened.
            invoices = data.getJSONArray("invoice");
            calculations = data.getJSONArray("calculations");
            counters = data.getJSONArray("counters");
            contractors = data.getJSONArray("contractors");

            // These three are optional. The opt* calls return null when absent, and each is
            // handled on its own below.
            claimTopics = data.optJSONObject("claim_topics");

            transferPeriod = data.optJSONObject("counters_transfer_period");
            paymentAccounts = data.optJSONArray("payment_accounts");

            db = mHelper.getWritableDatabase();
            db.beginTransaction();

            saveAccount(db, accountId, account);
            saveOrganization(db, accountId, organization);
            saveCounters(db, accountId, counters);

            for(int i = 0; i < calculations.length(); i++) {
                saveCalculation(db, accountId, calculations.getJSONObject(i));
            }
            // Old invoices are removed before the new ones are inserted, so invoices no longer in
            // the payload do not linger. This must stay before the insert loop.
            deleteOnlyInvoicesByAccountId(db, accountId);
            for(int i = 0; i < invoices.length(); i++) {
                saveInvoice(db, accountId, invoices.getJSONObject(i));
            }
             // Same delete-then-insert order for contractors.
             deleteContractor(db, accountId);
            for(int i = 0; i < contractors.length(); i++){
                saveContractor(db, accountId, contractors.getJSONObject(i));
            }

            // Only the exact value "Y" maps to 1; any other value maps to 0. A missing "topics",
            // "free_topic" or "active" key throws and rolls back the whole save.
            if(claimTopics != null) {
                saveMailClaimTopics(db, accountId,
                        claimTopics.getString("topics"),
                        "Y".equals(claimTopics.getString("free_topic")) ? 1 : 0,
                        "Y".equals(claimTopics.getString("active")) ? 1 : 0);
            }

            // Missing bounds default to 0 and a missing message to "".
            if(transferPeriod != null) {
                saveCountersTransferPeriod(db, accountId, transferPeriod.optInt("start_period", 0), transferPeriod.optInt("finish_period", 0), transferPeriod.optString("message", ""));
            } else {
                // An absent transfer period clears any stored one instead of keeping the old
                // value.
                deleteTransferPeriod(db, accountId);
            }

            if(paymentAccounts != null) {
                // Collects the saved ids as a comma list. For ids 12 and 15 it builds "12,15," and
                // the trailing comma is removed below, giving "12,15".
                StringBuilder paymentAccountsId = new StringBuilder();
                for(int i = 0; i < paymentAccounts.length(); i++) {
                    savePaymentAccounts(db, accountId, paymentAccounts.getJSONObject(i));
                    paymentAccountsId.append(paymentAccounts.getJSONObject(i).getString("payment_account_id")).append(",");
                }
                // An empty "payment_accounts" array leaves the id list empty, so
                // deleteRowsPaymentAccounts is not called. When the key is missing, no
                // payment-account rows are touched at all.
                if(!paymentAccountsId.toString().equals("")){
                    deleteRowsPaymentAccounts(db, accountId, paymentAccountsId.deleteCharAt(paymentAccountsId.length() - 1).toString());
                }
            }


            // Reached only when every step above succeeded. Otherwise endTransaction in the
            // finally block rolls everything back.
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
     * Clears every listed table with no transaction, so each delete takes effect on its own. If
     * one fails, the tables before it are already empty. A table left out of this list keeps its
     * rows.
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
     * Errors are logged and swallowed. The transaction is rolled back and the caller gets no
     * signal that the rename failed. The other set* methods with a catch block behave the same
     * way.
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
     * Marks the counter as sent or not sent and, for readings that are not planned, stores each
     * newly entered tariff value. All of this happens in one transaction, and errors are logged
     * rather than thrown.
     */
    public void setCounts(Counter counter, int success , boolean is_plan) {
        final SQLiteDatabase db = mHelper.getWritableDatabase();
        int status = success;
        try {
            db.beginTransaction();

            // Only 0 means "not sent". Every other value, including negatives, marks the counter
            // as sent.
            if(status == 0) {
                setCounterNotSend(db, counter.getId());
            } else {
                setCounterSend(db, counter.getId());
            }

            // With is_plan set, only the sent flag changes and no tariff readings are written.
            if(!is_plan) {
                for (Tariff tariff : counter.getTariffs()) {
                    // Tariffs with no newly entered value keep their stored count.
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
     * Does nothing when the context is null. Unlike the catch-and-log methods, an error here
     * propagates to the caller after the rollback.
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
     * There is no catch here, so a failure rolls the transaction back and the exception reaches
     * the caller. This applies to the following save methods with a finally-only block as well.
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
     * Runs without a transaction at this level. An SQLiteException is rethrown as
     * FileSaveException tagged "regions", after the database is closed. The categories and
     * providers variants follow the same pattern.
     */
    public void saveRegions(List<Region> regions) throws FileSaveException {
        if(mContext == null){
            return;
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();

        try {
            saveRegions(db, regions);
        } catch(SQLiteException e) {
            db.close();
            throw new FileSaveException("regions", e.getMessage());
        }

        db.close();
    }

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
     * From here on, try-with-resources closes the database even on failure, and any exception
     * propagates. No transaction is opened at this level, so a multi-row helper that fails partway
     * keeps the rows it had already written.
     */
    public void savePayment(PaymentData paymentData, int success) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            savePayment(db, paymentData, success);
        }
    }

    public void saveCarpassSetting(String accountId, JSONObject jo) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveCarpassSetting(db, accountId, jo);
        }
    }

    public void saveCarpass(String accountId, List<CarpassData> carpasses) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveCarpass(db, accountId, carpasses);
        }
    }

    public void saveCarpass(String accountId, CarpassData carpassItem) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveCarpass(db, accountId, carpassItem);
        }
    }

    public void saveCarpassStatus(String accountId, List<CarpassStatus> statuses) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveCarpassStatus(db, accountId, statuses);
        }
    }

    public void saveCarpassServiceCar(String accountId, List<ServiceCar> statuses) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveCarpassServiceCar(db, accountId, statuses);
        }
    }

    public void saveSectionSettings(String accountId, JSONArray sectionsInfo) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveSectionSettings(db, accountId, sectionsInfo);
        }
    }

    public void saveCctvSettings(String accountId, JSONObject cctvInfo) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveCctvSettings(db, accountId, cctvInfo);
        }
    }

    public void saveCctv(String accountId, JSONArray cctvSettings) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveCctv(db, accountId, cctvSettings);
        }
    }

    public void savePersonalInformation(PersonalInformationData personalInfo) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            savePersonalInformation(db, personalInfo);
        }
    }

    public void savePush(HashMap unviewedPush, List<String> allPush) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            savePush(db, unviewedPush, allPush);
        }
    }

    public void updateWatchedPushNotification(String messageId) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            updateWatchedPushNotification(db, messageId);
        }
    }

    public void saveTicketsSetting(String accountId, JSONObject ticketsInfo) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveTicketsSetting(db, accountId, ticketsInfo);
        }
    }

    public void saveTicketParticipant(String accountId, String participant) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveTicketParticipant(db, accountId, participant);
        }
    }

    public void saveTicket(String accountId, TicketData ticket) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveTicket(db, accountId, ticket);
        }
    }

    public void saveOrders(TicketsWorks works) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveOrders(db, works);
        }
    }

    public void saveOrdersList(List<TicketOrder> listOrders) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveOrdersList(db, listOrders);
        }
    }

    public void saveTickets(String accountId, List<TicketData> tickets) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveTickets(db, accountId, tickets);
        }
    }

    public void saveTicketAttachedFiles(String accountId, String fileBody) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveTicketAttachedFiles(db, accountId, fileBody);
        }
    }
    public void savePrintedDocSettings(String accountId, String printedDocSettings) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            savePrintedDocSettings(db, accountId, printedDocSettings);
        }
    }
    
    public void savePayHistories(String accountId, List<PayHistory> payHistories) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            savePayHistories(db, accountId, payHistories);
        }
    }

    public void setPrintedDocSettings(String accountId, String printedDocSettings) {
        final SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            setPrintedDocSettings(db, accountId, printedDocSettings);
            db.setTransactionSuccessful();
        } catch (final Exception e) {
            VdgbLogger.e(TAG, "setPrintedDocSettings transaction error: " + e, e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns null if anything fails, so callers must handle null as well as a list.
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
     * Failures are printed and swallowed. The caller cannot tell whether the works were stored.
     * savePaidServices and saveWorklistSettings below behave the same way.
     */
    public void saveWorksInOrder(String orderId, List<CartWorkItem> listWorkItems) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveWorksInOrderOperation(db, orderId, listWorkItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void savePaidServices(List<WorksItem> listWorkItems, String orderId) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            savePaidServices(db, listWorkItems, orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveWorklistSettings(String accountId, Boolean httpsPayment) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveWorklistSettings(db, accountId, httpsPayment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tickets are freed one at a time with no transaction. The first failure stops the loop, and
     * tickets freed before it stay freed.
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

    public void saveInsuranceAccountSettings(String contractorId, String insurance_account_sections) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveInsuranceAccountSettings(db, contractorId, insurance_account_sections);
        }
    }

    public void saveInsuranceCompany(JSONArray insuranceCompany) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveInsuranceCompany(db, insuranceCompany);
        }
    }

    public void saveInsuranceConditions(JSONArray insuranceConditions, String contractorId) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveInsuranceConditions(db, insuranceConditions, contractorId);
        }
    }

    public void saveInsurancePaymentData(InsurancePaymentData insurancePaymentData) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            saveInsurancePaymentData(db, insurancePaymentData);
        }
    }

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
     * The helper takes the id before the data, which is the reverse of this method's parameter
     * order.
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
}
