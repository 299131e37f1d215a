package ru.tordarix.zhkh.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.List;

import ru.tordarix.mail.data.MailClaimTopics;
import ru.tordarix.mail.data.MailMessageHistoryItem;
import ru.tordarix.vdgb_baseobjects.Date;
import ru.tordarix.vdgb_baseobjects.Sum;
import ru.tordarix.zhkh.data.Account;
import ru.tordarix.zhkh.data.Contractor;
import ru.tordarix.zhkh.data.ContractorData;
import ru.tordarix.zhkh.data.calculations.Calculation;
import ru.tordarix.zhkh.data.calculations.CalculationItem;
import ru.tordarix.zhkh.data.invoice.PaymentAccount;
import ru.tordarix.zhkh.data.invoice.PaymentReceiverData;
import ru.tordarix.zhkh.data.invoice.Penalties;
import ru.tordarix.zhkh.data.invoice.Service;
import ru.tordarix.zhkh.data.invoice.ServiceTariff;
import ru.tordarix.zhkh.domain.models.CalculationList;
import ru.tordarix.zhkh.domain.models.Calculations;
import ru.tordarix.zhkh.domain.models.Invoice;

/**
 * Private read helpers that turn SQLite rows into data objects. None of them opens or closes the
 * database, and each one closes every cursor it opens.
 */
public class DBOperations {
    /**
     * Every column read here must exist in the cursor, or getColumnIndexOrThrow throws
     * IllegalArgumentException.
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

    private boolean isInvoiceExist(SQLiteDatabase db, String accId, String invoiceId) {
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = ? AND %s = ?",
                        "invoice",
                        "account_id",
                        "invoice_id"), new String[]{accId, invoiceId});
        // Returns true as soon as one matching row exists. The cursor is closed on both paths.
        if (cursor.moveToNext()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    private List<Invoice> getInvoices(SQLiteDatabase db, String accId) {
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = ?",
                        "invoice",
                        "account_id"), new String[]{accId});
        List<Invoice> invoices = new ArrayList<>();
        while (cursor.moveToNext()) {
            Invoice invoice = getInvoiceFromCursor(cursor);
            // Rows with id "0" are dropped. requireNonNull throws NullPointerException when
            // invoice_id is null, so one such row aborts the whole read.
            if(!Objects.requireNonNull(invoice.getId()).equals("0")) {
                invoices.add(invoice);
            }
        }
        cursor.close();
        // Services and penalties are loaded only after the cursor is closed, so only one cursor is
        // open at a time. This costs two further queries per invoice.
        for (Invoice invoice : invoices) {
            invoice.setServices(getServices(db, invoice.getId()));
            invoice.setPenalties(getPenalties(db,invoice.getId()));
        }
        return invoices;
    }

    private List<Invoice> getLastInvoices(SQLiteDatabase db, String accId) {
        // Returns one row per invoice type. SQLite takes the bare columns from the row that holds
        // max(date), so each row is the newest invoice of its type; on a tie, any of the tied rows
        // may be used. The alias keeps the column named date, which getInvoiceFromCursor needs.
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
        // Same order as in getInvoices: the cursor is closed first, then child rows are loaded per
        // invoice.
        for (Invoice invoice : invoices) {
            invoice.setServices(getServices(db, invoice.getId()));
            invoice.setPenalties(getPenalties(db,invoice.getId()));
        }
        return invoices;
    }

    private PaymentReceiverData getPaymentReceivers(SQLiteDatabase db, String invoiceId) {
        PaymentReceiverData pr = null;
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = ?",
                        "payment_receiver",
                        "invoice_id"), new String[]{invoiceId});

        // When one invoice has several receivers, the last row wins. Returns null when there are
        // none.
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

    private Penalties getPenalties(SQLiteDatabase db, String invoiceId) {
        Penalties penalties = null;
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = ?",
                        "penalties",
                        "invoice_id"), new String[]{invoiceId});
        // Only the first penalties row is read. Returns null when the invoice has none.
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
        // Tariffs are fetched after the cursor is closed, one query per service.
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

    private ServiceTariff getServiceTariffFromCursor(Cursor cursor) {
        return new ServiceTariff(
                cursor.getString(cursor.getColumnIndexOrThrow("name")),
                cursor.getString(cursor.getColumnIndexOrThrow("price")),
                new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("counts"))),
                new Sum(cursor.getDouble(cursor.getColumnIndexOrThrow("calculated"))));
    }

    /**
     * Used on both SELECT * rows and the grouped rows of getLastInvoices, so both must supply
     * every column read here. date holds epoch milliseconds. Services and penalties are not read
     * here; getInvoices and getLastInvoices set them afterwards.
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
     * Builds one Calculation per row and fills each with the items from its latest date only.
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

    private List<Calculations> getCalculations(SQLiteDatabase db, String calcId) {


        Cursor cursor;
        List<Calculations> dateFilter = new ArrayList<>();

        // LIKE with % on both sides matches any calculation_id that contains calcId. For example,
        // "12" also matches "112" and "120". GROUP BY yields each date once.
        cursor = db.rawQuery(
                String.format("SELECT %s FROM %s WHERE %s LIKE ? GROUP BY %s",
                        "date",
                        "calculation_items",
                        "calculation_id",
                        "date"), new String[]{"%"+calcId+"%"});


        while (cursor.moveToNext()) {
            Date date;
            date = new Date(cursor.getLong(cursor.getColumnIndexOrThrow(
                    "date")));
            // Runs one extra query per distinct date. The date is passed back exactly as it was
            // read, so the equality test in getCalculationItems can match it.
            List<CalculationList> dateFilterValue = getCalculationItems(date,calcId,db);
            dateFilter.add(new Calculations(date,dateFilterValue));
        }
        cursor.close();

        return dateFilter;
    }

    private List<CalculationList> getCalculationItems(Date date, String calcId, SQLiteDatabase db) {
        Cursor cursor;
        List<CalculationList> dateFilterValue = new ArrayList<>();

        // The LEFT JOIN keeps items that have no matching calculations row, and the columns from
        // calculations are then null. The date is bound as the text of its millisecond value, for
        // example "1234", so it must be the same value that getCalculations read.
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


    private Calculation getCalculationFromCursor(Cursor cursor) {
        Calculation calculation = new Calculation(
                cursor.getString(cursor.getColumnIndexOrThrow("calculation_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("name")));
        calculation.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
        return calculation;
    }


    private List<CalculationItem> getLastCalculationItems(SQLiteDatabase db, String calcId) {
        // Reads only the items that carry the greatest date for this calculation, and calcId fills
        // both placeholders. Several items can share that date, so the list may hold more than
        // one. It is empty when the calculation has no items.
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
     * Dates are kept here as raw millisecond longs, unlike the Date objects built in
     * getCalculationItems.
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

    private Contractor getContractor(SQLiteDatabase db, String contractorId) {
        Contractor contractor = null;
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = ?",
                        "contractors",
                        "contractor_id"), new String[]{contractorId});
        // The last matching row wins. Returns null when the id is unknown.
        while (cursor.moveToNext()) {
            contractor = getContractorFromCursor(cursor);
        }
        cursor.close();
        return contractor;
    }

    /**
     * Joins each calc row to its contractor and to that contractor's payment account, both limited
     * to accId, so both placeholders take accId. The LEFT JOINs keep calc rows that lack either
     * one, and those columns are then null. Every column read by getContractorDataFromCursor and
     * the helpers it calls must appear in this SELECT, or getColumnIndexOrThrow throws
     * IllegalArgumentException.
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
     * Reads columns that only the joined query in getContractorsCalc supplies, so it cannot be
     * used on a plain contractors_calc cursor.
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

    /**
     * Shared by getContractor, getContractorFromPaymentAccount and the join in getContractorsCalc,
     * so each source must supply all eight columns.
     */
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

    /**
     * Used by both the joined query and the single-table query in getContractorsPaymentAccount, so
     * both must supply these five columns.
     */
    private PaymentAccount getPaymentAccountFromCursor(Cursor cursor) {
        return new PaymentAccount(
                cursor.getString(cursor.getColumnIndexOrThrow("payment_account_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("bank")),
                cursor.getString(cursor.getColumnIndexOrThrow("bik")),
                cursor.getString(cursor.getColumnIndexOrThrow("bank_acc")),
                cursor.getString(cursor.getColumnIndexOrThrow("corr_acc")));
    }

    private PaymentAccount getContractorsPaymentAccount(SQLiteDatabase db, String paymentAccountId) {
        PaymentAccount paymentAccount = null;
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = ?",
                        "contractors_payment_accounts",
                        "payment_account_id"), new String[]{paymentAccountId});
        // Only the first matching row is used. Returns null when the id is unknown.
        if (cursor.moveToNext()) {
            paymentAccount = getPaymentAccountFromCursor(cursor);
        }
        cursor.close();
        return paymentAccount;
    }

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
        // An empty id means no payment account row matched, and no second query runs. The first
        // cursor is closed before the variable is reused, and the final close covers whichever
        // cursor is current.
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
        // Without an update_info row the current time is returned, so a missing row looks like an
        // update made just now.
        long updDate = System.currentTimeMillis();
        if (cursor.moveToNext()) {
            updDate = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
        }
        cursor.close();
        return updDate;
    }

    /**
     * Returns the newest mail first. The accountId argument is passed on to each item rather than
     * read from the row.
     */
    private List<MailMessageHistoryItem> getMailMessageHistory(SQLiteDatabase db, String accountId) {
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = ? ORDER BY %s DESC",
                        "mail_message_history",
                        "account_id",
                        "mail_date"), new String[]{accountId});
        List<MailMessageHistoryItem> messageHistory = new ArrayList<>();
        while (cursor.moveToNext()) {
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

    private MailClaimTopics getMailClaimTopics(SQLiteDatabase db, String accountId) {
        MailClaimTopics mailClaimTopics = null;
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = ?",
                        "mail_claim_topics",
                        "account_id"), new String[]{accountId});
        // Only the first row for the account is used. Returns null when there is none.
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
}
