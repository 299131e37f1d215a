package ru.tordarix.zhkh.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import ru.tordarix.monetapay.data.Category;
import ru.tordarix.monetapay.data.Provider;
import ru.tordarix.monetapay.data.Region;
import ru.tordarix.vdgb_baseobjects.Date;
import ru.tordarix.vdgb_baseobjects.Sum;
import ru.tordarix.zhkh.data.CarpassData;
import ru.tordarix.zhkh.data.CarpassSettings;
import ru.tordarix.zhkh.data.CarpassStatus;
import ru.tordarix.zhkh.data.CounterTransferPeriodData;
import ru.tordarix.zhkh.data.NewsSettings;
import ru.tordarix.zhkh.data.PersonalInformationData;
import ru.tordarix.zhkh.data.SectionItem;
import ru.tordarix.zhkh.data.ServiceCar;
import ru.tordarix.zhkh.data.TicketData;
import ru.tordarix.zhkh.data.TicketSettings;
import ru.tordarix.zhkh.data.VisitorType;
import ru.tordarix.zhkh.data.counters.Counter;
import ru.tordarix.zhkh.data.counters.CounterData;
import ru.tordarix.zhkh.data.counters.CounterHistory;
import ru.tordarix.zhkh.data.counters.CounterHistoryDetail;

/**
 * Reads the app's cached rows from SQLite into data objects. Table and column names are fixed
 * strings put in with String.format, and every caller-supplied value goes through a ? placeholder.
 * Each method closes its cursor before returning. getColumnIndexOrThrow makes a renamed or missing
 * column fail with IllegalArgumentException instead of reading a wrong column.
 */
public class DBOperations {

    private CounterTransferPeriodData getCountersTransferPeriod(SQLiteDatabase database, String accountId) {
        String sql = String.format("SELECT * FROM %s WHERE %s = ?",
                "counters_transfer_period", "account_id");
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(accountId)});
        // The loop returns on the first row, so any extra rows for the account are ignored. The
        // result is null when the account has no row.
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

    private NewsSettings getNewsSettings(SQLiteDatabase database, String accountId) {
        String sql = String.format("SELECT * FROM %s WHERE %s = ?",
                "news_setting_table", "account_id");
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(accountId)});
        // Only the first row for the account is used; null when there is none.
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

    /**
     * Builds the display list for one counter. Year header entries (year set, date and details
     * null) are interleaved with one entry per distinct reading time, and each of those holds
     * every tariff value recorded at that time.
     */
    private List<CounterHistory> getCounterHistory(SQLiteDatabase database, Counter counter) {
        // The stored time is in milliseconds, so it is divided by 1000 before 'unixepoch'. The
        // year comes out as UTC text, e.g. 1700000000000 gives "2023". The doubled %% survives
        // String.format as %Y. Rows come newest first, and readings that share a time are ordered
        // by tariff_id.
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
        // -1 makes the first row start a new entry unless a stored time is itself -1. d.equals
        // compares the values; == on boxed Longs would compare references and miss most matches.
        Long d_last = -1L;
        CounterHistory counterHistory = null;
        List<CounterHistory> countersHistory = new ArrayList<>();
        // An empty previous year makes the first row always emit a year header. Rows are sorted by
        // time descending, so each year's header appears once, ahead of that year's entries.
        String prevYear = "";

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
                // The finished entry is added before any new year header, so each header lands
                // ahead of the entries it belongs to. Example: rows (t2, A), (t2, B), (t1, A),
                // with t2 in 2024 and t1 in 2023, give [2024, t2{A,B}, 2023, t1{A}].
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
        // The last group is only flushed here; without this the oldest entry would be lost. A
        // counter with no rows yields an empty list.
        if (counterHistory != null) {
            countersHistory.add(counterHistory);
        }
        return countersHistory;
    }

    private CarpassSettings getCarpassSetting(SQLiteDatabase database, String accountId) {
        String sql = String.format("SELECT * FROM %s WHERE %s = ?",
                "carpass_settings_table", "account_id");
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(accountId)});
        while (cursor.moveToNext()) {
            // Only the exact string "Y" counts as active; any other value, including "y", is
            // false.
            boolean carpassActive = cursor.getString(cursor.getColumnIndexOrThrow("carpass_active")).equals("Y");
            String carpassUrl = cursor.getString(cursor.getColumnIndexOrThrow("carpass_url"));
            cursor.close();
            return new CarpassSettings(carpassActive, carpassUrl);
        }
        cursor.close();
        // When the account has no settings row, this returns inactive settings with no URL rather
        // than null.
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
     * Looks up one pass by account and pass number. If several rows match, the one returned
     * depends on SQLite's row order, since there is no ORDER BY.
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

    /**
     * Maps only the row the cursor is on. The caller positions the cursor and closes it.
     */
    private CarpassData getCarpassDataFromCursor(Cursor cursor) {
        long created = cursor.getLong(cursor.getColumnIndexOrThrow("carpass_date_create"));
        long expectedAt = cursor.getLong(cursor.getColumnIndexOrThrow("carpass_date_expected"));
        long enteredAt = cursor.getLong(cursor.getColumnIndexOrThrow("carpass_date_in"));
        long canceledAt = cursor.getLong(cursor.getColumnIndexOrThrow("carpass_date_cancel"));
        // carpass_visitor_type holds a VisitorType ordinal, so reordering or removing enum
        // constants changes how stored rows are read. A value outside the enum's range throws
        // ArrayIndexOutOfBoundsException. Date columns use 0 for unset, and 0 is mapped to null.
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
     * Returns null when no region has this id.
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
     * Returns only providers matching both region and category, in SQLite's row order.
     */
    private List<Provider> getProviders(SQLiteDatabase database, String regionId, String categoryId){
        String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s = ?",
                "providers_table", "providers_regionId",
                "providers_categoryId");
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(regionId), String.valueOf(categoryId)});
        List<Provider> providers=new ArrayList<>();

        while (cursor.moveToNext()){
            // Provider flags are true for any non-zero value, not just 1.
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
    private Provider getProvider(SQLiteDatabase database, String providerId){
        String sql = String.format("SELECT * FROM %s WHERE %s = ?", "providers_table","providers_id");
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(providerId)});
        Provider provider=null;
        // Only the first row with this id is mapped; null when there is none.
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
     * Returns null for an unknown category id.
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

    private List<SectionItem> getSectionSettings(SQLiteDatabase database, String accountId) {
        String sql = String.format("SELECT * FROM %s WHERE %s = ?",
                "section_settings_table", "account_id");
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(accountId)});
        List<SectionItem> sectionItems = new ArrayList<>();
        while (cursor.moveToNext()) {
            // A section is visible only when the column holds exactly "Y".
            sectionItems.add(new SectionItem(
                    cursor.getString(cursor.getColumnIndexOrThrow("section")),
                    cursor.getString(cursor.getColumnIndexOrThrow("visibility")).equals("Y")));
        }
        cursor.close();
        return sectionItems;
    }

    private PersonalInformationData getPersonalInformation(SQLiteDatabase database, Integer personalInfoId) {
        String sql = String.format("SELECT * FROM %s where %s = ?",
                "personal_info_table", "id");
        // A null personalInfoId is bound as the four-letter text "null", not as SQL NULL.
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
        // No matching row gives an empty PersonalInformationData, not null, so callers cannot
        // detect absence with a null check.
        return new PersonalInformationData();
    }

    private PersonalInformationData getPersonalInformTableLastRecord(SQLiteDatabase database) {

        PersonalInformationData defaultData = new PersonalInformationData();
        Cursor cursor;
        // Picks the row with the highest id. An empty table yields the default object.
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
     * When the account has no settings row, tickets come back inactive, with no participant and
     * the worklist off.
     */
    private TicketSettings getTicketsSetting(SQLiteDatabase database, String accountId) {
        String sql = String.format("SELECT * FROM %s WHERE %s = ?",
                "tickets_settings_table",
                "account_id");
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(accountId)});
        while (cursor.moveToNext()) {
            boolean active = cursor.getString(cursor.getColumnIndexOrThrow("active")).equals("Y");
            String participant = cursor.getString(cursor.getColumnIndexOrThrow("participant"));
            // Unlike the "Y" text flags, worklist_active is numeric and only 1 counts as true, so
            // 2 reads as false.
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
            // The first two fields are always empty strings here. Every date column is passed to
            // Date as is, so a stored 0 is not turned into null the way it is for car passes.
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
}
