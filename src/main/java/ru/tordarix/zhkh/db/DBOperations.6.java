package ru.tordarix.zhkh.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import ru.tordarix.payment.domain.models.PaymentReceiver;
import ru.tordarix.payment.models.PayHistory;
import ru.tordarix.vdgb_baseobjects.Date;
import ru.tordarix.vdgb_baseobjects.Sum;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.data.Account;
import ru.tordarix.zhkh.data.CartWorkItem;
import ru.tordarix.zhkh.data.ContractorData;
import ru.tordarix.zhkh.data.PrintedDocSettings;
import ru.tordarix.zhkh.data.TicketOrgBody;
import ru.tordarix.zhkh.data.TicketsWorks;
import ru.tordarix.zhkh.data.WorksItem;
import ru.tordarix.zhkh.data.insurance.InsuranceCompany;
import ru.tordarix.zhkh.data.insurance.InsuranceConditions;
import ru.tordarix.zhkh.data.insurance.InsurancePaymentData;
import ru.tordarix.zhkh.data.insurance.InsuranceSettings;
import ru.tordarix.zhkh.logic.PreferencesUtils;

/**
 * Операции с базой данных.
 */
public class DBOperations {
    /**
     * Used for string resources and for PreferencesUtils.
     */
    private final Context mContext;

    /**
     * Returns null when the account has no organization row. Otherwise only the first row is used.
     */
    private TicketOrgBody getTicketOrgBody(SQLiteDatabase database, String account) {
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
     * Returns every account row with no filter.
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
     * True when at least one settings row exists for the account.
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
        // Only the first matching row is used. When there is none, settings with an empty
        // print_invoice value are returned, never null.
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
        // All payment history rows for the account, or an empty list.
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

   private PayHistory getPayHistoryCursor(Cursor cursor) {
        return new PayHistory(
                cursor.getString(cursor.getColumnIndexOrThrow("transaction_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("account_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("operation_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("amount")),
                new Date(cursor.getLong(cursor.getColumnIndexOrThrow("start_date"))),
                new Date(cursor.getLong(cursor.getColumnIndexOrThrow("finish_date"))),
                cursor.getString(cursor.getColumnIndexOrThrow("payment_account_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("payment_purpose")),
                cursor.getString(cursor.getColumnIndexOrThrow("description")),
                cursor.getString(cursor.getColumnIndexOrThrow("payment_system")),
                cursor.getString(cursor.getColumnIndexOrThrow("url"))
        );
    }

    /**
     * Works linked to the account through account_works. isFolder is stored as the text "true",
     * and isActive as the integer 1. A read error is logged, and the list then holds whatever was
     * read before it.
     */
    private List<WorksItem> getWorks(SQLiteDatabase database, String accountId) {
        ArrayList<WorksItem> res = new ArrayList<>();
        try {
            String getAllWorksQuery = String.format("SELECT * FROM %s WHERE %s IN ( SELECT %s FROM %s WHERE %s = ?)",
                    "works", "id", "work_id", "account_works", "account_id");
            Cursor allWorksCursor = database.rawQuery(getAllWorksQuery, new String[]{String.valueOf(accountId)});
            while (allWorksCursor.moveToNext()) {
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

    /**
     * Maps ticket_id to (order_sum, payed), with the order sum first in the Pair. A later row with
     * the same ticket_id overwrites an earlier one. On error the map holds the rows read so far.
     */
    private HashMap<String, Pair<Double, Double>> getTicketPayedValue(SQLiteDatabase database){
        HashMap<String, Pair<Double, Double>> data = new HashMap<>();
        try {
            String selectTicketsPayedValued = String.format("SELECT * FROM %s", "orders");
            Cursor result = database.rawQuery(selectTicketsPayedValued, null);
            while (result.moveToNext()){
                double payed = result.getDouble(result.getColumnIndexOrThrow("payed"));
                double order_sum = result.getDouble(result.getColumnIndexOrThrow("order_sum"));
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

    /**
     * Builds the ticket's order with its lines, or returns null if any read fails. That includes a
     * works_in_order line whose work row is missing, because w is then null.
     */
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
            // If several orders share the ticket, the last row read wins. With no order, orderId
            // stays 0 and all totals stay 0.0.
            while (orderCursor.moveToNext()) {
                orderId = orderCursor.getInt(orderCursor.getColumnIndexOrThrow("id"));
                sum = orderCursor.getDouble(orderCursor.getColumnIndexOrThrow("order_sum"));
                worksAmount = orderCursor.getInt(orderCursor.getColumnIndexOrThrow("works_amount"));
                payed = orderCursor.getDouble(orderCursor.getColumnIndexOrThrow("payed"));
                balance = orderCursor.getDouble(orderCursor.getColumnIndexOrThrow("balance"));
            }
            orderCursor.close();

            ArrayList<CartWorkItem> cart_works = new ArrayList<>();
            // orderId is an int, so it is put straight into the SQL text. With orderId 0 the query
            // runs for order_id = 0.
            String selectWorksInOrder = String.format("SELECT * FROM %s WHERE %s = %s", "works_in_order", "order_id", orderId);
            Cursor wiorCursor = database.rawQuery(selectWorksInOrder, null);
            while (wiorCursor.moveToNext()) {
                // The line stores the local works.id, and getWorkByWorkId looks it up by that id,
                // not by the external work_id.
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
     * Turns an external work_id into the local works.id. The last matching row wins, and the
     * result is null when there is none.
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
     * Looks up a work by its local id. Returns null when there is no such row or the read fails.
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
     * Returns null when the account has no insurance settings row.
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
     * Conditions are looked up by the insurance company's external id. The first matching row is
     * used, or null when there is none.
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

    /**
     * First company with this external id, or null.
     */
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

    /**
     * The four-table join gives one row that holds both the conditions' insurance_payment_sum and
     * the company columns read by getInsuranceCompanyFromCursor. Returns null when the account has
     * no linked conditions.
     */
    private ContractorData getInsuranceContractorData(SQLiteDatabase database, String accountId) {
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

    /**
     * A null id becomes "id = null" in the SQL text, which matches no row, so the method returns
     * null. Otherwise the first matching row is returned.
     */
    private InsurancePaymentData getInsurancePaymentData(SQLiteDatabase database, Integer id) {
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
     * The invoice id is read from the "external_id" column of the joined row. Name, service text
     * and requisites label come from string resources, so mContext must be set.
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

    /**
     * Highest id in insurance_payment_data, or null when the table is empty.
     */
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

    private Boolean findInsuranceConditionsSettingsRecord(SQLiteDatabase database,
                                                          String insuranceConditionsExternalId,
                                                          String accountId) {
        // True when the account already has a settings link to the conditions with this external
        // id.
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
        // The arguments are bound in query order, account_id then external_id, which is the
        // reverse of the method's parameter order.
        Cursor cursor = database.rawQuery(query, new String[]{
                String.valueOf(accountId), String.valueOf(insuranceConditionsExternalId)});
        while (cursor.moveToNext()) {
            isRecordFound = true;
        }
        cursor.close();
        return isRecordFound;
    }

    /**
     * Receiver name and bank account for a payment account, from the first joined row, or null
     * when there is none.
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
     * Writes or overwrites the account row from server JSON. "address", "area" and "number" are
     * required, and a missing one becomes FileSaveException; "internal_house_id" and
     * "full_address" fall back to "" through optString.
     */
    private void saveAccount(SQLiteDatabase database, String account, JSONObject data)
            throws FileSaveException {
        String query;
        try {
            String address = data.getString("address");
            String area = data.getString("area");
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
            // The account value is bound twice: first for account_id, then for the nested SELECT
            // in the name slot. The array order must follow the placeholder order in the query
            // text.
            database.execSQL(query, new Object[]{account, account,
                    name, address, area, houseId, pi_id, limitationApp, fullAddress});
        } catch (JSONException e) {
            throw new FileSaveException("account", e.getMessage());
        }
    }

    /**
     * Replaces the organization row for an account. Only kpp, work_hours, site, email and
     * adc_email are optional; a missing required key or a non-numeric lat or lon throws
     * FileSaveException.
     */
    private void saveOrganization(SQLiteDatabase database, String account, JSONObject data)
            throws FileSaveException {
        String query;
        try {
            // Deleting first leaves at most one organization row per account, which
            // getTicketOrgBody relies on when it reads only the first row. The delete runs before
            // the JSON is read, so a JSON error after it leaves the account with no organization
            // row.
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
}
