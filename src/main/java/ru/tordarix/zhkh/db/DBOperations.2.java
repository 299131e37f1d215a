package ru.tordarix.zhkh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ru.tordarix.mail.data.MailClaimTopics;
import ru.tordarix.mail.data.MailMessageHistoryItem;
import ru.tordarix.monetapay.data.Category;
import ru.tordarix.monetapay.data.Provider;
import ru.tordarix.monetapay.data.Region;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.zhkh.data.Account;
import ru.tordarix.zhkh.data.CarpassData;
import ru.tordarix.zhkh.data.CarpassSettings;
import ru.tordarix.zhkh.data.CarpassStatus;
import ru.tordarix.zhkh.data.Cctv;
import ru.tordarix.zhkh.data.Contractor;
import ru.tordarix.zhkh.data.ContractorData;
import ru.tordarix.zhkh.data.CounterTransferPeriodData;
import ru.tordarix.zhkh.data.NewsSettings;
import ru.tordarix.zhkh.data.Organization;
import ru.tordarix.zhkh.data.PersonalInformationData;
import ru.tordarix.zhkh.data.PushData;
import ru.tordarix.zhkh.data.SectionItem;
import ru.tordarix.zhkh.data.ServiceCar;
import ru.tordarix.zhkh.data.calculations.Calculation;
import ru.tordarix.zhkh.data.counters.Counter;
import ru.tordarix.zhkh.data.counters.CounterHistory;
import ru.tordarix.zhkh.data.invoice.PaymentAccount;
import ru.tordarix.zhkh.data.invoice.PaymentReceiverData;
import ru.tordarix.zhkh.domain.models.Calculations;
import ru.tordarix.zhkh.domain.models.Invoice;

// Public entry points open the database for each call and delegate to the
// overloads that take an open SQLiteDatabase.
public class DBOperations {
    /**
     * This is only ever tested for null. A null context turns the checking methods into no-ops
     * that return a default value.
     */
    private final Context mContext;
    private DBHelper mHelper;

    public void deleteAccount(String accountId) {
        // A null context makes this return without deleting anything and without reporting it.
        if (mContext == null)
            return;

        SQLiteDatabase db = mHelper.getWritableDatabase();

        db.execSQL("PRAGMA foreign_keys=ON;");
        // The deletes below form one unit. If any step throws, setTransactionSuccessful is never
        // reached, endTransaction rolls back every earlier delete, and the exception goes on to
        // the caller because there is no catch.
        db.beginTransaction();

        try {
            // With foreign keys on, every constraint declared on these tables is enforced as each
            // delete runs. A step that breaks a reference aborts the whole batch, so check the
            // schema before reordering or adding tables.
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
            // This runs on both commit and rollback, so enforcement never stays on for later
            // callers of the shared helper.
            db.execSQL("PRAGMA foreign_keys=OFF;");
            db.close();
        }
    }

    /**
     * A single delete inside a transaction. There is no context check and no catch, so database
     * errors reach the caller after endTransaction rolls back.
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
     * try-with-resources closes the database even when the delete throws. The exception itself is
     * not caught.
     */
    public void deleteCarpassItem(String carpassId, String guid) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            deleteCarpassItem(db, carpassId, guid);
        }
    }

    /**
     * Each id is deleted on its own, with no enclosing transaction. If one fails, the ids before
     * it stay deleted and the rest are skipped. The exception, including a null list, is only
     * printed and never reaches the caller.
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
     * Same per-id behaviour as deleteTicketOrder: no transaction, so a failure keeps earlier
     * deletions, and errors are only logged.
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
     * Any read error is logged and reported as false, so callers cannot tell "not stored" from
     * "could not read".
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
     * On a read error this returns the empty list created above. An empty result can mean either
     * no invoices or a failed read.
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
     * This returns null both when nothing is found (as far as the overload returns null) and when
     * the read fails.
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

    public List<Calculations> getCalculations(String accountId) {
        List<Calculations> data = new ArrayList<>();
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
           data =  getCalculations(db, accountId);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getCalculations db read error: " + e, e);
        }
        return data;
    }

    public List<Calculation> getLastCalculations(String accountId) {
        List<Calculation> data = new ArrayList<>();
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
           data =  getLastCalculations(db, accountId);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getLastCalculations db read error: " + e,e);
        }
        return data;
    }

    public List<Counter> getCounters(String accountID) {
        List<Counter> data = new ArrayList<>();
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getCounters(db, accountID);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getCounters db read error: " + e,e);
        }
        return data;
    }

    public Counter getCounter(String counterSystemID) {
        Counter data = null;
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getCounter(db, counterSystemID);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getCounter db read error: " + e,e);
        }
        return data;
    }

    public Account getAccount(String accountId) {
        Account data = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getAccount(db, accountId);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getAccount db read error: " + e,e);
        }

        return data;
    }

    public List<Account> getAllAccounts() {
        List<Account> data = new ArrayList<>();

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getAllAccounts(db);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getAllAccounts db read error: " + e,e);
        }

        return data;
    }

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
     * Unlike the readers above, this and the methods down to getIdsPushNotificationByDate have no
     * try/catch. Database errors propagate to the caller, and the close() after the call runs only
     * on success.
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

    public List<String> getAccountIdsByTopicParams(String orgName, String orgInn, String orgKpp) {
        SQLiteDatabase db = mHelper.getReadableDatabase();

        List<String> accountIds = getAccountIdsByTopicParams(db, orgName, orgInn, orgKpp);

        db.close();
        return accountIds;
    }

    /**
     * A boxed Integer is returned as the overload produces it. Callers that unbox it should be
     * aware it is not a primitive.
     */
    public Integer getCountRowsInAccountTable() {
        SQLiteDatabase db = mHelper.getReadableDatabase();

        Integer result = getCountRowsInAccountTable(db);

        db.close();
        return result;
    }

    public Integer getCountUnwatchedNotification(String accountId) {
        SQLiteDatabase db = mHelper.getReadableDatabase();

        Integer result = getCountUnwatchedNotification(db, accountId);

        db.close();
        return result;
    }

    public PushData getPushDataNotificationByDate(String accountId, String date) {
        SQLiteDatabase db = mHelper.getReadableDatabase();

        PushData result = getPushDataNotificationByDate(db, accountId, date);

        db.close();
        return result;
    }

    public ArrayList<PushData> getPushNotifications(String accountId) {
        SQLiteDatabase db = mHelper.getReadableDatabase();

        ArrayList<PushData> result = getPushNotifications(db, accountId);

        db.close();
        return result;
    }

    public ArrayList<Integer> getIdsPushNotificationByDate(String accountId, String date) {
        SQLiteDatabase db = mHelper.getReadableDatabase();

        ArrayList<Integer> result = getIdsPushNotificationByDate(db, accountId, date);

        db.close();
        return result;
    }

    public Organization getOrganization(String uuid) {

        Organization data = null;
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getOrganization(db, uuid);

        } catch (Exception e) {

            VdgbLogger.e("DBOperations", "getOrganization db read error: " + e,e);

        }

        return data;
    }

    public List<Organization> getOrganizations( ) {

        List<Organization> data = new ArrayList<>();
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getOrganizations(db);

        } catch (Exception e) {

            VdgbLogger.e("DBOperations", "getOrganizations db read error: " + e.toString(), e);

        }

        return data;
    }

    public List<String> getAccountIdByOrgInn(String inn) {

        List<String> data = new ArrayList<>();
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {

            data =  getAccountIdByOrgInn(db, inn);
        } catch (Exception e) {

            VdgbLogger.e("DBOperations", "getAccountIdByOrgInn db read error: " + e,e);
        }
        return data;
    }

    public Contractor getContractor(String accountId) {
        // Methods with this check return null, an empty list or 0 when there is no context,
        // without opening the database. Methods without it go straight to mHelper.
        if (mContext == null) return null;

        Contractor data = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getContractor(db, accountId);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getContractor by id db read error: " + e,e);
        }
        return data;
    }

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
     * 0 stands for both "no context" and "read failed". Callers that treat 0 as "never updated"
     * will read an error the same way.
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
     * With no context this returns null, not an empty list. After a read error it returns the
     * empty list instead, so callers must handle both.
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

    public CarpassSettings getCarpassSetting(String uuid) {
        CarpassSettings carpassSettings = null;
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            carpassSettings = getCarpassSetting(db, uuid);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getCarpassSetting db read error: " + e,e);
        }
        return carpassSettings;
    }

    public List<CarpassData> getCarpassList(String accountId) {
        List<CarpassData> carpassDataList = new ArrayList<>();
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            carpassDataList = getCarpassList(db,accountId);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getCarpassList db read error: " + e,e);
        }
        return carpassDataList;
    }

    public CarpassData getCarpass(String carpassId, String accountId) {
        // Despite the name, this holds a single CarpassData. It stays null when the read fails.
        CarpassData carpassDataList = null;
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            carpassDataList = getCarpass(db, carpassId, accountId);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getCarpassList db read error: " + e,e);
        }
        return carpassDataList;
    }

    public List<CarpassStatus> getCarpassStatuses(String accountId) {
        List<CarpassStatus> list = new ArrayList<>();
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            list = getCarpassStatuses(db,accountId);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getCarpassList db read error: " + e,e);
        }
        return list;
    }

    public List<ServiceCar> getCarpassServiceCars(String accountId) {
        List<ServiceCar> list = new ArrayList<>();
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            list = getCarpassServiceCars(db,accountId);
        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getCarpassList db read error: " + e,e);
        }
        return list;
    }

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
     * Same asymmetry as getCounterHistory: null when there is no context, an empty list when the
     * read fails. getCategories, getProviders and getSectionSettings follow it too.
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

    public List<Provider> getProviders(String categoryID, String regionID) {
        if (mContext == null) return null;

        List<Provider> data = new ArrayList<>();

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            data =  getProviders(db, categoryID, regionID);

        } catch (Exception e) {
            VdgbLogger.e("DBOperations", "getProviders db read error: " + e,e);
        }

        return data;
    }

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
     * The fresh instance is what callers get only when the read throws. On success it is replaced
     * by whatever the overload returns.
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
}
