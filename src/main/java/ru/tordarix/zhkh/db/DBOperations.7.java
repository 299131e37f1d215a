package ru.tordarix.zhkh.db;

import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import ru.tordarix.mail.data.MailMessageHistoryItem;
import ru.tordarix.monetapay.data.Category;
import ru.tordarix.monetapay.data.Provider;
import ru.tordarix.monetapay.data.Region;
import ru.tordarix.zhkh.data.counters.Counter;
import ru.tordarix.zhkh.data.counters.Tariff;

public class DBOperations {

	private void saveInvoice(SQLiteDatabase db, String accountId, JSONObject invoice)
			throws FileSaveException {
		try {
			String id = invoice.getString("id");
			String type = invoice.getString("invoice_type");
			String name = invoice.getString("invoice_name");
			String code = invoice.getString("code");
			String codeType = invoice.getString("code_type");
			// The server sends seconds and the database keeps milliseconds, for example 1600000000
			// becomes 1600000000000.
			long date = invoice.getLong("date") * 1000;
			double start = invoice.getDouble("start_amount");
			double payd = invoice.getDouble("summ_payed");
			double end = invoice.getDouble("end_amount");
			double total = invoice.getDouble("total");
			double overallTotal = invoice.getDouble("overall_total");
			JSONArray servicesList = invoice.getJSONArray("items");
			JSONObject penalties = invoice.getJSONObject("penalties");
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
			// Penalties are required, because getJSONObject throws when they are absent. Services
			// are cleared and rewritten on every save. contractors_calc and org are optional, and
			// when one is missing, the rows already stored for that invoice are left untouched.
			savePenalties(db, id, penalties);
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

	private void saveContractor(SQLiteDatabase db, String accountId, JSONObject contractor)
			throws  FileSaveException {
		try {
			String id = contractor.getString("id");
			String name = contractor.getString("name");
			String inn = contractor.getString("inn");
			// On JSON null, getString yields the text "null", which is stored as empty. A real
			// value spelled "null" is blanked as well. The executor field gets no such mapping.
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
			// Missing keys do not fail here. optString gives "" and optDouble gives NaN, and both
			// are stored as they are.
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
			// The service row is already inserted when "tariffs" is read, so a missing array
			// throws after that insert. Tariffs are keyed by service id, not invoice id.
			JSONArray tariffs = service.getJSONArray("tariffs");
			for (int i = 0, length = tariffs.length(); i < length; i++) {
				JSONObject tariff = tariffs.getJSONObject(i);
				saveServiceTariff(db, id, tariff);
			}
		} catch (JSONException e) {
			throw new FileSaveException("service", e.getMessage());
		}
	}

	private void saveServiceTariff(SQLiteDatabase db, String serviceId,
			JSONObject serviceTariff) throws FileSaveException {
		try {
			String nameId = serviceTariff.getString("name");
			String subName = serviceTariff.getString("price");
			double count = serviceTariff.getDouble("counts");
			// The JSON "sum" goes into the "calculated" column, and "price" is kept as a string.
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
			// The calculation id is the account id followed directly by the type, for example "A1"
			// and "main" give "A1main". Because the same id is rebuilt on every save, the delete
			// below replaces the previous calculation and its items.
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
				long date = invoice.getLong("date") * 1000;
				double start = invoice.getDouble("start_amount");
				double end = invoice.getDouble("end_amount");
				double calculated = invoice.getDouble("calculated");
				double payd = invoice.getDouble("payed");
				// Penalties and correction default to 0 when absent. Every other item field is
				// required.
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

	private void saveCounters(SQLiteDatabase db, String accountId,
			JSONArray counters) throws FileSaveException {
		try {
			List<Counter> lastCounters = getCounters(db, accountId);
			Set<String> countersId = new HashSet<>();
			boolean isNew = true;
			// Any failure while comparing, such as a missing "tariffs" key or a "counts" that does
			// not parse, leaves isNew true, so the full save still runs.
			try {
				isNew = checkNewDataReceived(counters, lastCounters);
			}catch (Exception e){
                //не удалось сравнить, считаем данные новыми
            }
			// When nothing changed, the method returns before any write, so stored rows stay as
			// they are and no stale counters are deleted.
			if(!isNew){
				return;
			}
			// Starts with every stored counter id and removes each one present in the new data.
			// The ids left over after the loop belong to counters the server no longer sends, and
			// those are deleted.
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
				// A missing verification_date gives 0, which is stored as the text "0".
				Long checkDate = counter.optLong("verification_date");
				// Defaults to "N" when the key is absent.
				String dontReceive = counter.optString("dont_receive_values_from_user", "N");
				double max_charge1 = counter.optDouble("max_charge1", 0);
				double max_charge2 = counter.optDouble("max_charge2", 0);
				double max_charge3 = counter.optDouble("max_charge3", 0);
				// INSERT OR REPLACE would otherwise reset send_status and send_time. The two
				// subselects read them from the existing row before it is replaced, so they carry
				// over, and a counter seen for the first time gets NULL. The bind array must
				// follow placeholder order, which is why counterId sits twice between
				// isConsumption and checkDate.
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
	 * Returns true if anything might differ. That covers no stored counters, a different counter
	 * count, or a different tariff count or "counts" value at the same index. Counters and tariffs
	 * are matched by position, not id, so a reordered list reads as new. Names, prices and other
	 * fields are not compared.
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

	private boolean tariffsLastAndNewValueEqual(int i, List<Counter> lastCounters, JSONArray newCounters) throws Exception {
		JSONArray newTariffs = newCounters.getJSONObject(i).getJSONArray("tariffs");
		for(int j = 0; j < newTariffs.length(); j++) {
			// Index j is in range for the stored list only because tariffsLastAndNewSizeEqual is
			// checked first.
			double lastTaricCount = lastCounters.get(i).getTariffs().get(j).getCount();
			double newTaricCount = Double.parseDouble(newTariffs.getJSONObject(j).getString("counts"));
			if (lastTaricCount != newTaricCount) {
				return false;
			}
		}
		return true;
	}

	private void saveTariffs(SQLiteDatabase db, String counterId, JSONArray tariffs) throws FileSaveException {
		try {
			deleteTariffs(db, counterId);
			for (int i = 0, length = tariffs.length(); i < length; i++) {
				JSONObject tariff = tariffs.getJSONObject(i);
				String tariffId = tariff.getString("id");
				String name = tariff.getString("name");
				double price = tariff.getDouble("price");
				double total_count = tariff.getDouble("counts");
				// The entered_count subselect binds tariffId last, because its placeholder comes
				// after the five value placeholders in the SQL text. It copies entered_count from
				// whatever row holds that tariff_id when the insert runs.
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
			// The amounts are stored as text, for example 12.5 becomes "12.5". A missing optional
			// amount becomes "0.0", but "sum" is required.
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

	private void saveUpdateInfo(SQLiteDatabase db, String accountId,
			long date) {
		// OR REPLACE overwrites any row that conflicts on a unique key. The date is stored as
		// text.
		db.execSQL(String.format(
				"INSERT OR REPLACE INTO %s (%s, %s) VALUES (?, ?);",
				"update_info", "account_id",
				"date"),
				new Object[]{accountId, String.valueOf(date)});
	}

	private void saveMailMessageHistoryItem(SQLiteDatabase db, MailMessageHistoryItem mailMessageHistoryItem){
		// String.valueOf turns a null reference into the text "null", so missing fields are stored
		// as that word rather than as SQL NULL.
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

	private void saveMailClaimTopics(SQLiteDatabase db, String accountId,
									 String topics, int free_theme, int system_active) {
		// The int flags are stored as their decimal text, for example 1 becomes "1".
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
		// Stores -1 when news_mode is absent and an empty URL when site_url is absent.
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
			// The id column is filled by a subselect on the same account_id and
			// payment_account_id, so replacing a known pair keeps its id, while a new pair gets
			// NULL there. The first two binds feed that subselect and the other seven feed the
			// columns, so accountId and payment_account_id each appear twice.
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

	private void saveCounterHistory(SQLiteDatabase db, Counter counter, long time){
		// Only tariffs with a just-entered count are written, and tariffs without one are skipped.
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
					String.valueOf(tariff.getJustEnteredCount()),
					time});
		}
	}

	private void saveCounterHistory(SQLiteDatabase db, Counter counter){
		// Stamps the history with the current time in milliseconds.
		saveCounterHistory(db, counter, System.currentTimeMillis());
	}


    private void saveRegions(SQLiteDatabase db, List<Region> regions) {
        // Nothing is deleted beforehand, so regions missing from the list stay in the table.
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

    private void saveCategories(SQLiteDatabase db, List<Category> categories) {
        // The whole table is emptied first, so an empty list leaves no categories at all.
        db.execSQL(String.format(
                "DELETE FROM %s",
                "categories_table"));
        for (Category category : categories) {
            // The image is passed without String.valueOf, so a null image is bound as null rather
            // than as the text "null".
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

    private void saveProviders(SQLiteDatabase db, List<Provider> providers, String regionId, String categoryId) {
        // Only providers of this region and category are removed, so other pairs survive a reload.
        db.execSQL(String.format(
                "DELETE FROM %s WHERE %s = ? AND %s = ?",
                "providers_table",
                "providers_regionId",
                "providers_categoryId"),
                new Object[]{regionId, categoryId});
        for (Provider provider : providers) {
            // The 23 binds must stay in the same order as the 23 columns. Status, validation and
            // accruals go in as ints, and every other field goes in as text.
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

}
