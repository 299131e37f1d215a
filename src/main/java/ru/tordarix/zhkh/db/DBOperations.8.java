package ru.tordarix.zhkh.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import ru.tordarix.monetapay.data.PaymentData;
import ru.tordarix.payment.models.PayHistory;
import ru.tordarix.zhkh.data.CarpassData;
import ru.tordarix.zhkh.data.CarpassStatus;
import ru.tordarix.zhkh.data.CartWorkItem;
import ru.tordarix.zhkh.data.CartWorkOrderItem;
import ru.tordarix.zhkh.data.PersonalInformationData;
import ru.tordarix.zhkh.data.ServiceCar;
import ru.tordarix.zhkh.data.TicketData;
import ru.tordarix.zhkh.data.TicketOrder;
import ru.tordarix.zhkh.data.TicketsWorks;
import ru.tordarix.zhkh.data.WorksItem;

public class DBOperations {

    private void savePayment(SQLiteDatabase db, PaymentData responsePaymentData, int status) {
        String sqlInsertPayment = String.format("INSERT INTO %s (%s, %s, %s, %s, %s, %s, %s, %s, %s) VALUES ('%s', %s, '%s', '%s', '%s', '%s', '%s', '%s', %s)",
                "payment_history",
                "payment_id",
                "status", "order_id",
                "mnt_id", "category_id", "provider_id", "amount", "description",
                "date",
                responsePaymentData.getTransactionId(), status, responsePaymentData.getOperationId(), responsePaymentData.getMntId(),
                responsePaymentData.getCategoryId(), responsePaymentData.getProviderId(), responsePaymentData.getAmount(),
                responsePaymentData.getDescription(), responsePaymentData.getDate());
        db.execSQL(sqlInsertPayment);
    }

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
                            "VALUES ('%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s');",
                    "carpass_table",
                    "account_id", "carpass_number_pass", "carpass_date_create", "carpass_visitor_type", "carpass_visitor_special_type", "visitor_name", "applicant_name",
                    "carpass_car_number", "carpass_car_region", "carpass_status", "carpass_phone", "carpass_comment", "carpass_car_info",
                    "carpass_date_expected", "carpass_date_in", "carpass_time", "carpass_date_cancel", "carpass_comment_cancel",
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
                    carpassData.getCommentCancel());
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
            if (personalInformationData.getId() == 0)
                sqlSaveInfo = String.format(
                        "INSERT OR REPLACE INTO %s (%s, %s, %s, %s, %s, %s) VALUES ('%s', '%s', '%s', '%s', '%s', '%s')",
                        "personal_info_table",
                        "name", "phone", "email",
                        "concent", "consent_date", "contacts_information_id",
                        personalInformationData.getName(), personalInformationData.getPhone(),
                        personalInformationData.getEmail(), personalInformationData.getConsent() ? 1 : 0,
                        personalInformationData.getConsent_date(), personalInformationData.getContacts_information_id());
            else
                sqlSaveInfo = String.format(
                        "INSERT OR REPLACE INTO %s (%s, %s, %s, %s, %s, %s, %s) VALUES ('%s', '%s', '%s', '%s', '%s', '%s', '%s')",
                        "personal_info_table",
                        "id",
                        "name", "phone", "email",
                        "concent", "consent_date", "contacts_information_id",
                        personalInformationData.getId(),
                        personalInformationData.getName(), personalInformationData.getPhone(),
                        personalInformationData.getEmail(), personalInformationData.getConsent() ? 1 : 0,
                        personalInformationData.getConsent_date(), personalInformationData.getContacts_information_id());
            db.execSQL(sqlSaveInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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

    private void saveCctv(SQLiteDatabase db, String id, JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                saveCctv(db, id, jsonArray.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void saveCctv(SQLiteDatabase db, String id, JSONObject jsonObject) {
        saveCctv(db, id, jsonObject.optString("name"), jsonObject.optString("url"));
    }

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

    private void savePush(SQLiteDatabase db, HashMap push, List<String> accounts) {
        String sqlNotification;

        for (int i = 0; i < accounts.size(); i++) {

            if (getPushDataNotificationByDate(db, accounts.get(i), String.valueOf(push.get("date"))) == null) {
                sqlNotification = String.format("INSERT OR REPLACE INTO %s (%s, %s, %s, %s, %s, %s, %s) VALUES ('%s', '%s', '%s', '%s', '%s', '%s', '%s');",
                        "push_table",
                        "account_id", "date_push", "title_push",
                        "title_message", "message", "watched_push", "info_type",
                        accounts.get(i), push.get("date"), push.get("title_push"), push.get("title_message"), push.get("message"),
                        false, push.get("info_type")
                );

                db.execSQL(sqlNotification);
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

    private void saveTicket(SQLiteDatabase db, String id, TicketData ticketData) {
        String saveTickets;
        String tickets_files;

        // without new files the stored ones are kept
        if (ticketData.getFiles() == null || ticketData.getFiles().equals("") || ticketData.getFiles().equals("null")) {
            tickets_files = String.format("(SELECT %s FROM %s WHERE %s = '%s' AND %s = '%s')", "files", "tickets_table", "account_id", id, "number", ticketData.getNumber());
        } else
            tickets_files = String.format("'%s'", ticketData.getFiles());

        try {
            saveTickets = String.format(
                    "INSERT OR REPLACE INTO %s (%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s) " +
                            "VALUES ('%s', '%s', '%s', '%s', (%s), '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', %s);",
                    "tickets_table",
                    "account_id", "created_at", "number", "inner_number",
                    "priority", "status", "title", "text", "fullname", "workaddr",
                    "phone", "email", "workstart", "workend",
                    "dispatcher", "completed_at", "closed_at", "responsible", "file_names", "file_changed",
                    "isPaidOrder", "files",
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
                    ticketData.isPaidOrder() ? 1 : 0, tickets_files);
            db.execSQL(saveTickets);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveOrders(SQLiteDatabase db, TicketsWorks ticketsWorks) {
        try {
            Cursor cursor = db.rawQuery(String.format("SELECT * FROM %s WHERE %s = '%s'",
                    "orders", "ticket_id", ticketsWorks.getTicket_id()), null);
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

    private void saveTickets(SQLiteDatabase db, String id, List<TicketData> ticketsList) {
        for (TicketData ticketsData : ticketsList) {
            saveTicket(db, id, ticketsData);
        }
    }

    private void saveTicketAttachedFiles(SQLiteDatabase db, String number, String files) {
        String saveTicketFiles = String.format("UPDATE %s SET %s = '%s', %s = '%s' WHERE %s = '%s'",
                "tickets_table", "files", files, "file_changed", 0, "number", number);
        db.execSQL(saveTicketFiles);
    }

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
                "INSERT OR REPLACE INTO %s (%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s) VALUES('%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s')",
                "pay_history_table",
                "transaction_id", "account_id", "operation_id", "amount",
                "status", "start_date", "finish_date", "payment_account_id", "payment_purpose",
                "description", "payment_system", "url",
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
                payHistory.getUrl());
        db.execSQL(sqlPayHistory);
    }

    private List<String> saveWorksInOrderList(SQLiteDatabase db, List<TicketOrder> ticketOrdersList) {
        List<String> ticketIdsWithErrors = new ArrayList<>();
        try {
            for (TicketOrder order : ticketOrdersList) {
                String orderId = String.format("SELECT %s FROM %s WHERE %s = '%s'", "id", "orders", "ticket_id", order.getTicketId());
                Cursor isExistedCursor = db.rawQuery(String.format("SELECT * FROM %s WHERE %s = (%s)", "works_in_order", "order_id", orderId), null);

                List<CartWorkItem> list = new ArrayList<>();
                boolean errorFound = false;

                for (CartWorkOrderItem item : order.getWorks()) {
                    // Обновляем локальные данные по произведенным работам
                    Integer localId = getWorkIdInDbByWorkExternalId(db, item.getWork_id());
                    if (localId != null) {
                        list.add(new CartWorkItem(order.getTicketId(), item.getName(), item.getPrice(), item.getAmount(), item.getPrice() * item.getAmount(), localId));
                    } else {
                        errorFound = true;
                    }
                }

                if (errorFound) {
                    ticketIdsWithErrors.add(order.getTicketId());
                }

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
        String orderId = String.format("SELECT %s FROM %s WHERE %s = '%s'",
                "id", "orders", "ticket_id", ticketId);

        try {
            for (CartWorkItem item : list) {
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
                db.execSQL("DROP TABLE CURRENT_ACCOUNT_WORKS;");
                db.execSQL("DROP TABLE TABLE3;");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
