package ru.tordarix.zhkh.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import ru.tordarix.payment.domain.models.PaymentReceiver;
import ru.tordarix.payment.models.PayHistory;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.zhkh.data.Account;
import ru.tordarix.zhkh.data.Cctv;
import ru.tordarix.zhkh.data.ContractorData;
import ru.tordarix.zhkh.data.Organization;
import ru.tordarix.zhkh.data.PersonalInformationData;
import ru.tordarix.zhkh.data.PrintedDocSettings;
import ru.tordarix.zhkh.data.PushData;
import ru.tordarix.zhkh.data.TicketData;
import ru.tordarix.zhkh.data.TicketOrgBody;
import ru.tordarix.zhkh.data.TicketSettings;
import ru.tordarix.zhkh.data.TicketsWorks;
import ru.tordarix.zhkh.data.WorksItem;
import ru.tordarix.zhkh.data.counters.Counter;
import ru.tordarix.zhkh.data.counters.Tariff;
import ru.tordarix.zhkh.data.insurance.InsuranceCompany;
import ru.tordarix.zhkh.data.insurance.InsuranceConditions;
import ru.tordarix.zhkh.data.insurance.InsurancePaymentData;
import ru.tordarix.zhkh.data.insurance.InsuranceSettings;

/**
 * Read side of the local SQLite store. Private helpers take an already open database and leave
 * closing it to the caller. Public methods open a readable database per call and close it through
 * try-with-resources.
 */
public class DBOperations {
    private final Context mContext;
    private DBHelper mHelper;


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
        // Notifications are matched by house, not by account, so pushes stored under any account
        // in the same house are returned.
        String houseId = getAccount(pDB, pAccId).getHouseId();
        Cursor cursorPush = pDB.rawQuery(NOTIFICATION_QUERY,
                new String[]{String.valueOf(houseId), String.valueOf(pDate)});
        while (cursorPush.moveToNext()) {
            // push.id is read as text and parsed, so a non-numeric id throws
            // NumberFormatException.
            nIds.add(Integer.valueOf(cursorPush.getString(0)));
        }
        cursorPush.close();
        return nIds;
    }

    /**
     * Every matching row overwrites pushData, so the result is the last row the cursor returns. It
     * is null when nothing matches.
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
                // Boolean.parseBoolean yields true only for "true" in any letter case. A null or
                // any other stored value reads as not watched.
                boolean isWatched = Boolean.parseBoolean(cursor.getString(6));
                String infoType = cursor.getString(cursor.getColumnIndexOrThrow("info_type"));
                // Rows without info_type get "arbitary_msg", spelled exactly as the rest of the
                // code expects.
                if (infoType == null)
                    infoType = "arbitary_msg";

                // Составляем запись из полученных данных
                pushData = new PushData(id, pAccId, date, title, body, action, isWatched, infoType);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return pushData;
    }

    private Integer getCountUnwatchedNotification(SQLiteDatabase pDB, String pAccId) {
        int result = 0;
        // count(watched_push) skips NULLs, and the filter compares against the text 'false',
        // matching how parseBoolean reads the column back.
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

    /**
     * Returns null rather than an empty list when the account has no notifications, so callers
     * must check for null.
     */
    private ArrayList<PushData> getPushNotifications(SQLiteDatabase pDB, String pAccId) {
        ArrayList<PushData> allPushData = new ArrayList<>();
        String PUSH_NOTIFICATION_QUERY = "SELECT * FROM push_table" +
                " WHERE account_id = ?" +
                " ORDER BY date_push DESC";
        Cursor cursor = pDB.rawQuery(PUSH_NOTIFICATION_QUERY, new String[]{String.valueOf(pAccId)});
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

    private boolean cctvIsActive(SQLiteDatabase pDB, String pAccId) {
        boolean result = false;
        Cursor cursor = pDB.rawQuery(
                "SELECT * FROM cctv_settings_table WHERE account_id = ?",
                new String[]{String.valueOf(pAccId)});
        if (cursor.moveToNext()) {
            // Only the first settings row is read, and only the exact value "Y" counts as active.
            result = cursor.getString(cursor.getColumnIndexOrThrow("cctv_active")).equals("Y");
        }
        cursor.close();
        return result;
    }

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
            // Skipped when no counter row matched, so a missing counter returns null rather than a
            // counter with empty tariffs.
            List<Tariff> tariff = getTariffs(pDB, counter.getId());
            counter.setTariffs(tariff);
        }

        return counter;
    }

    private Counter getCounterFromCursor(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndexOrThrow("counter_id"));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        String serviceName = cursor.getString(cursor.getColumnIndexOrThrow("service"));
        String unit = cursor.getString(cursor.getColumnIndexOrThrow("unit"));
        // send_time is passed through unscaled, unlike check_date below.
        long enteredTime = cursor.getLong(cursor.getColumnIndexOrThrow("send_time"));
        int sendStatusInt = cursor.getInt(cursor.getColumnIndexOrThrow("send_status"));
        String isConsumptionStr = cursor.getString(cursor.getColumnIndexOrThrow("is_consumption"));
        // Only "Y" marks a consumption counter.
        boolean isConsumption = isConsumptionStr.equals("Y");
        // Only 1 means sent. 0 and any other value read as not sent.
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
     * Every branch requires a non-empty INN. When house_id is given, the account join is added,
     * because house_id lives on account and not on organization.
     */
    private List<String> getAccountIdsByTopicParams(SQLiteDatabase pDB, String pInn, String pKpp, String pHouseID) {
        String ACCOUNT_IDS_BY_TOPIC_QUERY = "";
        // Stays null in the branches that set no query. All three parameters must be non-null, or
        // isEmpty throws.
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

        Cursor cursor = pDB.rawQuery(ACCOUNT_IDS_BY_TOPIC_QUERY, queryArgs);
        while (cursor.moveToNext()) {
            String accId = cursor.getString(0);
            allAccountIds.add(accId);
        }
        cursor.close();
        return allAccountIds;
    }

    private List<Account> getAllAccounts(SQLiteDatabase pDB) {
        List<Account> allAccounts = new ArrayList<>();
        String ALL_ACCOUNTS_QUERY = String.format("SELECT * FROM %s",
                "account");
        Cursor cursor = pDB.rawQuery(ALL_ACCOUNTS_QUERY, null);
        while (cursor.moveToNext()) {
            Account acc = getAccountFromCursor(cursor);
            // Demo accounts are filtered out here, so this list never contains one.
            if (!Account.isAnyDemo(acc.getId()))
                allAccounts.add(acc);
        }
        cursor.close();
        return allAccounts;
    }

    /**
     * Unlike getAllAccounts, this applies no demo filter and returns every account row.
     */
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

    private int getCountRowsInAccountTable(SQLiteDatabase pDB) {
        int nRows = 0;
        final String QUERY = String.format("SELECT * FROM %s", "account");
        Cursor cursor = pDB.rawQuery(QUERY, null);
        // Counts by stepping through every row.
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

    private List<Organization> getOrganizations(SQLiteDatabase pDB) {
        List<Organization> allOrgs = new ArrayList<>();
        // GROUP BY INN keeps one organization per INN. For the other columns, SQLite takes values
        // from an arbitrary row in each group.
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

    private List<String> getAccountIdByOrgInn(SQLiteDatabase pDb, String pInn) {
        List<String> accountIds = new ArrayList<>();
        String ACC_BY_ORG_QUERY = "SELECT account_id FROM organization WHERE inn = ?";
        Cursor cursor = pDb.rawQuery(ACC_BY_ORG_QUERY, new String[]{String.valueOf(pInn)});
        // Only the first matching row is taken, so the list holds at most one account id even when
        // several accounts share the INN.
        if (cursor.moveToFirst()) {
            String accountId = cursor.getString(cursor.getColumnIndexOrThrow("account_id"));
            accountIds.add(accountId);
        }
        cursor.close();
        return accountIds;
    }

    public PersonalInformationData getPersonalInformTableLastRecord() {
        // Returned unchanged, as an empty record, if opening or reading the database throws.
        PersonalInformationData result = new PersonalInformationData();

        // The public readers share one pattern. Each opens the database, delegates to the private
        // overload, logs any exception, and falls back to the value set before the try.
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getPersonalInformTableLastRecord(db);
        }
        catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getPersonalInformTableLastRecord db read error: " + ex, ex);
        }

        return result;
    }

    public TicketSettings getTicketsSetting(String pAccountId) {
        TicketSettings result = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getTicketsSetting(db, pAccountId);
        } catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getTicketsSetting db read error: " + ex, ex);
        }

        return result;
    }

    public List<TicketData> getTickets(String pAccountId) {
        // A missing context returns null before the database is touched. A read failure instead
        // returns the empty list set below.
        if (mContext == null) return null;

        List<TicketData> result = new ArrayList<>();

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getTickets(db, pAccountId);
        } catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getSectionSettings db read error: " + ex, ex);
        }

        return result;
    }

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

    public Boolean findPrintedDocSettings(String pAccountId) {
        // Opening or reading errors report false, the same as when no settings were found.
        boolean result = false;
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = findPrintedDocSettings(db, pAccountId);
        }
        catch (Exception ex) {
            VdgbLogger.e("DBOperations", "findPrintedDocSettings db read error: " + ex, ex);
        }
        return result;
    }

    public PrintedDocSettings getPrintedDocSettings(String pAccountId) {
        // On error, callers get settings built from an empty string instead of null.
        PrintedDocSettings result = new PrintedDocSettings("");
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getPrintedDocSettings(db, pAccountId);
        }
        catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getPrintedDocSettings db read error: " + ex, ex);
        }
        return result;
    }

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

    public List<WorksItem> getWorks(String pOrgId) {
        // Unlike getTickets, a missing context yields an empty list here, so callers never see
        // null.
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

    public TicketsWorks getTicketWorks(String pTicketId) {
        if (mContext == null) return null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            TicketsWorks result = getTicketWorks(db, pTicketId);
            // Both a null result and a read failure end in the null returned below.
            if (result != null)
                return result;
        }
        catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getWorks db read error: " + ex.toString(), ex);
        }
        return null;
    }

    public HashMap<String, Pair<Double, Double>> getTicketPayedValue() {
        // Callers always get a map, empty when there is no context or on error.
        if (mContext == null) return new HashMap<>();

        HashMap<String, Pair<Double, Double>> result = new HashMap<>();
        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getTicketPayedValue(db);
        } catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getTicketPayedValue db read error: " + ex.toString(), ex);
        }

        return result;
    }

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
     * Null is returned both when no payment data matches and when reading fails. The two cases
     * cannot be told apart here.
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

    public Integer getLastIdFromInsurancePaymentData() {
        // Stays null when the read fails.
        Integer result = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getLastIdFromInsurancePaymentData(db);
        }
        catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getLastIdFromInsurancePaymentData db read error: " + ex, ex);
        }

        return result;
    }

    public PaymentReceiver getPaymentReceiver(String pReceiversId) {
        // Null means either no receiver or a failed read. The exception is only logged.
        PaymentReceiver result = null;

        try (SQLiteDatabase db = mHelper.getReadableDatabase()) {
            result = getPaymentReceiver(db, pReceiversId);
        }
        catch (Exception ex) {
            VdgbLogger.e("DBOperations", "getPaymentReceiver db read error: " + ex, ex);
        }

        return result;
    }

}
