package ru.tordarix.zhkh.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import ru.tordarix.zhkh.data.Account;
import ru.tordarix.zhkh.data.CartWorkItem;
import ru.tordarix.zhkh.data.CartWorkOrderItem;
import ru.tordarix.zhkh.data.TicketOrder;
import ru.tordarix.zhkh.data.TicketsWorks;
import ru.tordarix.zhkh.data.WorksItem;
import ru.tordarix.zhkh.data.insurance.InsurancePaymentData;

/**
 * SQL helpers over the app database. No method here opens or closes the database; the caller
 * passes it in.
 */
public class DBOperations
{
    private final Context mContext;
    private DBHelper mHelper;

    /**
     * Inserts the work, then links the row with the highest id to the account. If the insert
     * throws, the error is only printed and the link step still runs against whatever row
     * currently has the highest id.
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

            // isFolder goes in as the String.valueOf text of its getter, while isActive is written
            // as 1 or 0, so readers have to compare the two columns differently.
            db.execSQL(insertServiceQuery, new Object[]{
                    String.valueOf(work.getWorkId()),
                    String.valueOf(work.getName()),
                    String.valueOf(work.getParent()),
                    String.valueOf(work.isFolder())
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays 0 when the table is empty, and the link is then saved with work_id 0.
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
            // The link is made inside the try, so a failing select means no account_works row is
            // written.
            saveServiceInAccountWorks(db, workId, accountId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Links the row with the highest id in TABLE3 to the account. On an empty table, workId 0 is
     * linked.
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
     * workId is written into the SQL text and only the account id is bound. Any failure is printed
     * and no row is added.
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

    /**
     * Finds the row by the current work_id through the subquery and rewrites all its fields. A
     * scalar subquery yields one id, so only one row is updated even if work_id repeats. If no row
     * matches, nothing changes.
     */
    private void updateServiceInWorksTable(SQLiteDatabase db, WorksItem work) {
        try {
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

            // The first four values fill the SET placeholders. The last one feeds the WHERE
            // subquery.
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
        String updateTicketQuery = String.format("UPDATE %s SET %s = %s WHERE %s = ?",
                "tickets_table", "isPaidOrder",
                0, "number");

        // The ticket is matched by its number column.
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
        // INSERT OR REPLACE is keyed by the existing row's id, found through the subquery on
        // account_id. If a row exists, its id is reused, so the row is overwritten rather than
        // duplicated. If none exists, the subquery yields NULL. The last column is re-read from
        // the current row; without it, the replace would drop the row's link to its insurance
        // payment data.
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

        // Bind order follows the placeholders: account id for the id subquery, account_id,
        // insurance_active, then account id again for the payment data subquery.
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
        // A JSONException on one element stops the loop. Companies saved before it stay in the
        // table.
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
        // optString returns an empty string for a missing key.
        String companyName = companyObject.optString("name");
        String companyExternalId = companyObject.optString("external_id");
        String inn = companyObject.optString("inn");
        String kpp = companyObject.optString("kpp");
        String bankAcc = companyObject.optString("bank_acc");
        String bank = companyObject.optString("bank");
        String corrAcc = companyObject.optString("corr_acc");
        String bik = companyObject.optString("bik");
        // A missing activity is stored as "N".
        String activity = companyObject.optString("activity", "N");
        String address = companyObject.optString("address");
        String phone = companyObject.optString("phone");
        String email = companyObject.optString("email");
        String website = companyObject.optString("website");

        // Keyed by external_id the same way. The first bound value feeds the id subquery and the
        // rest fill the columns in order. An existing company keeps its id and has every listed
        // column overwritten.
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
        // As with companies, a bad element ends the loop and earlier conditions stay saved.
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
        String companyExternalId = conditionObject.optString("external_id");
        // Missing or non-numeric sums become 0.0.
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

        // Same keyed-replace pattern, keyed by the condition's own external_id.
        // insurance_company_id is looked up by the company's external id, so the company has to be
        // saved first, otherwise the column gets NULL. The five sums are written into the SQL text
        // through Double.toString, e.g. 1500.0.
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

        // Bind order: the condition external_id for the id subquery, the external_id column, the
        // company external id for the company subquery, then the four text columns. Note that
        // companyExternalId here holds the condition's "external_id", not the company's.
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
        // Both ids are resolved through subqueries. If the conditions or the account's settings
        // row is missing, the link gets NULL on that side. The conditions external id is bound
        // first, then the account id.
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
        // String.valueOf turns a null field into the four-letter text "null", so absent values are
        // stored that way rather than as NULL.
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
        String query = String.format("UPDATE %s SET %s = ? WHERE %s = ?",
                "account", "name", "account_id");
        db.execSQL(query, new Object[]{String.valueOf(accountName), String.valueOf(accountId)});
    }

    /**
     * Пометить счетчик как не отправленный.
     * @param counterId - id счетчика.
     */
    private void setCounterNotSend(SQLiteDatabase db, String counterId) {
        // send_time is refreshed even when marking a counter as not sent. It holds epoch
        // milliseconds.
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
        // The double goes through Double.toString, so the SQL gets a dot as the decimal separator
        // in any locale, e.g. 12.5.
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
        // Coordinates are formatted the same way, e.g. 55.75 and 37.61, so the default locale does
        // not affect the separator.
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
        // The flag is stored as the text 'true', not as 1.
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
        // Every account returned by getAllAccountsWithDemo gets the same personal info id, one
        // UPDATE per account.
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
        // Both values are quoted, so a null Integer is stored as the text 'null' rather than SQL
        // NULL.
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
        // The account id is matched against account_settings_id.
        String query = String.format("UPDATE %s SET %s = ? WHERE %s = ?",
                "printed_doc_settings_table", "print_invoice",
                "account_settings_id");
        db.execSQL(query, new Object[]{String.valueOf(printInvoice), String.valueOf(accountId)});
    }

    private void setInsurancePaymentDataId(SQLiteDatabase db, Integer insurancePaymentDataId, String accountId) {
        // A null id is formatted as the bare word null, which SQLite reads as NULL, so passing
        // null clears the link.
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
        // The id is written into the SQL text unquoted. A null id gives "id = null", which matches
        // no row.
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
        // Tariffs are removed per counter before the counters themselves, because the counter ids
        // are only reachable through the counter rows.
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

    /**
     * No final DELETE is needed here, because deleteCalculationWithItems removes the calculation
     * row along with its items.
     */
    private void deleteCalculationsByAccountID(SQLiteDatabase db, String accountId) {
        //Извлечь все расчеты относящиеся к данному аккаунту.
        String queryCalculations = String.format("SELECT %s FROM %s WHERE %s = ?",
                "calculation_id",
                "calculations", "account_id");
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
        // Each invoice's dependent rows are removed while the invoice rows still exist, since
        // their invoice_id values come from this cursor. The invoices are deleted last.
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
     * Unlike deleteInvoicesByAccountId, this leaves contractors_calc, penalties, services, tariffs
     * and payment_receiver rows in place.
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
        // Service ids are collected before the services are deleted, because tariffs are keyed by
        // service_id and could not be found afterwards. The cursor is closed before any write.
        List<String> serviceIds = new ArrayList<>();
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

        // Both statements are keyed by the same id, so their order does not matter.
        db.execSQL(deleteCalculations, new Object[]{String.valueOf(calculationId)});
        db.execSQL(deleteCalculationItems, new Object[]{String.valueOf(calculationId)});
    }

    //Удалить сохраненную организацию аккаунта.
    private void deleteOrganization(SQLiteDatabase db, String accountId) {
        //Проверить, есть ли таблица организаций.
        if (isTableExist(db, "organization")) {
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
        // The numeric id is quoted, so it is compared as text.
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
        String queryDeleteMailMessageHistoryItems = String.format("DELETE FROM %s WHERE %s = ?",
                "mail_message_history", "account_id");
        db.execSQL(queryDeleteMailMessageHistoryItems, new Object[]{String.valueOf(accountId)});
    }

    //Удалить сохраненные лицевые счета подсистемы платежей аккаунта.
    private void deletePaymentAccounts(SQLiteDatabase db, String accountId) {
        String query = String.format("DELETE FROM %s WHERE %s = ?",
                "contractors_payment_accounts", "account_id");
        db.execSQL(query, new Object[]{String.valueOf(accountId)});
    }

    // Удалить все автомобили и их статусы по аккаунту.
    private void deleteCarpassData(SQLiteDatabase db, String accountId) {
        // The three carpass tables are cleared independently by account id.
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
        // Only the row matching both the account and the pass number is removed.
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

        // The payment data row is found through the account's settings link. With no settings row,
        // the subquery is NULL and nothing is deleted. The settings row itself keeps its
        // insurance_payment_data_id.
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
        // Only works of the first order returned for this ticket are removed, because the scalar
        // subquery yields one id. This has to run before deleteTicketOrder; once the order row is
        // gone, its id can no longer be resolved and nothing is deleted.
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
        // listPaymentAccounts is pasted into NOT IN as is, so the caller passes SQL literals
        // separated by commas, e.g. '11','12'. Rows of other accounts are never touched because of
        // the account_id condition.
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
        // A null name, a null database or a closed database gives false without querying. Only
        // entries of type table count, so a view with the name is reported as missing.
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
        // The helper is created on first use and reused afterwards.
        if (mHelper == null) {
            mHelper = new DBHelper(mContext);
        }

        return mHelper;
    }
}
