/*
 * Builds random JSON strings shaped as a calculation history, a bill with services and an
 * organization, and a list of meter counters. It also parses the calculation JSON back and logs
 * each entry. The instance's Random and its list of four service units, filled in the constructor,
 * are shared: counters walk every unit, while services pick units at random. A JSONException is
 * logged rather than thrown. Callers then get a partial result, an empty string or null, depending
 * on the method.
 */
package ru.tordarix.zhkh.data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.tordarix.vdgb_baseobjects.Date;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;

public class TestDataGenerator {
    private static final String TAG = "TestDataGenerator";
    /**
     * Shared by most generators; generateServicesJson creates fresh Random instances for its id
     * and code type instead.
     */
    private Random random = new Random();
    /**
     * Always holds the four units added in the constructor, so counters get ids "id 1" to "id 4".
     */
    private List<ServiceUnit> serviceUnits = new ArrayList<>();

    public TestDataGenerator(){
        serviceUnits.add(new ServiceUnit("Холодная вода", "л."));
        serviceUnits.add(new ServiceUnit("Горячая вода", "л."));
        serviceUnits.add(new ServiceUnit("Электричество", "кв. ч."));
        serviceUnits.add(new ServiceUnit("Газ", "куб. м"));
    }

    public String generateCalculationJson(){
        JSONObject resultJson = new JSONObject();
        JSONArray calculationsArray = new JSONArray();

        // Fifty entries, entry i dated i months before now; a failing entry is logged and skipped
        // while the loop goes on.
        for(int i = 0; i < 50; i++){
            JSONObject calculation = new JSONObject();
            try {
                calculation.put("date", getDate(i));
                calculation.put("startAmounts", getRandomSum());
                calculation.put("endAmounts", getRandomSum());
                calculation.put("calculated", getRandomSum());
                calculation.put("payed", getRandomSum());
                calculationsArray.put(calculation);
            } catch (JSONException e) {
                VdgbLogger.w(TAG, "error: " + e.toString(), e);
            }
        }

        try {
            resultJson.put("calculations", calculationsArray);
        } catch (JSONException e) {
            VdgbLogger.w(TAG, "error: " + e.toString(), e);
        }

        return resultJson.toString();
    }

    public String generateServicesJson(){
        JSONObject resultJson = new JSONObject();

        try {
            // The id is the decimal text of a random double in [0, 999999), so it usually has a
            // fractional part.
            resultJson.put("id", String.valueOf(new Random().nextDouble() * 999999));
            resultJson.put("code", "saetr454tfsagwe5");
            // Each code type has an even chance.
            resultJson.put("codeType", new Random().nextBoolean() ? "qr" : "bar");
            resultJson.put("totalSum", getRandomSum());
            resultJson.put("services", generateServices(5));
            resultJson.put("organization", generateOrganization());
        } catch (JSONException e) {
            VdgbLogger.w(TAG, "error: " + e.toString(), e);
        }

        return resultJson.toString();
    }

    public String generateCountersJson(){
        try {
            JSONObject resultJson = new JSONObject();
            JSONArray countsArray = new JSONArray();
            for (int i = 0; i < serviceUnits.size(); i++) {
                ServiceUnit serviceUnit = serviceUnits.get(i);
                JSONObject count = new JSONObject();
                String countId = "id " + (i + 1);
                count.put("id", countId);
                count.put("name", serviceUnit.name);
                // nextInt(3) + 1 gives between one and three tariffs per counter.
                count.put("counts", generateCounterTariffs(countId, (random.nextInt(3) + 1)));
                countsArray.put(count);
            }

            resultJson.put("counters", countsArray);

            return resultJson.toString();

        } catch (JSONException e) {
            VdgbLogger.w(TAG, "error: " + e.toString(), e);
        }

        // Reached only after a JSONException, so callers get an empty string rather than partial
        // JSON.
        return "";
    }

    /**
     * Tariff ids join the counter id and a zero-based index, e.g. "id 2 - 0", and values fall in
     * [0, 500). On failure this returns null, and org.json's put with a null value removes the
     * key, so that counter would lack "counts".
     */
    public JSONArray generateCounterTariffs(String countId, int count){
        try {
            JSONArray tariffsArray = new JSONArray();
            for (int i = 0; i < count; i++){
                JSONObject tariff = new JSONObject();
                tariff.put("id", countId + " - " + i);
                tariff.put("name", "тариф " + (i + 1));
                tariff.put("value", random.nextDouble() * 500);
                tariffsArray.put(tariff);
            }

            return tariffsArray;
        } catch (JSONException e) {
            VdgbLogger.w(TAG, "error: " + e.toString(), e);
        }

        return null;
    }

    /**
     * Units are drawn with replacement, so one unit may appear several times. Service ids have no
     * space ("id0"), unlike counter ids. The first JSONException ends the loop, and the services
     * built so far are returned.
     */
    public JSONArray generateServices(int count){
        JSONArray servicesArray = new JSONArray();

        for(int i = 0; i < count; i++){
            try {
                JSONObject service = new JSONObject();
                int index = random.nextInt(serviceUnits.size());
                ServiceUnit unit = serviceUnits.get(index);
                service.put("name", unit.name);
                service.put("sum", getRandomSum());
                service.put("id", "id" + i);
                service.put("tariffs", generateTariffs(random.nextInt(3) + 1));
                service.put("unit", unit.unit);
                servicesArray.put(service);
            } catch (JSONException e) {
                VdgbLogger.w(TAG, "error: " + e.toString(), e);
                break;
            }
        }

        return servicesArray;
    }

    /**
     * The tariff, count and sum are independent random values, so sum does not equal tariff times
     * count.
     */
    public JSONArray generateTariffs(int count){
        JSONArray tariffsArray = new JSONArray();

        for(int i = 0; i < count; i++){
            try {
                JSONObject tariff = new JSONObject();
                tariff.put("tariff", getRandomSum());
                tariff.put("count", getRandomSum());
                tariff.put("sum", getRandomSum());
                tariffsArray.put(tariff);
            } catch (JSONException e) {
                VdgbLogger.w(TAG, "error: " + e.toString(), e);
                break;
            }
        }

        return tariffsArray;
    }

    /**
     * Fixed sample data with only name, inn, address and requisites; it has none of the other keys
     * that Organization can hold.
     */
    private JSONObject generateOrganization() throws JSONException {
        JSONObject organization = new JSONObject();
        organization.put("name", "ООО \"Ромашка\"");
        organization.put("inn", "0000000000");
        organization.put("address", "Россия, 000000, г. Примерск, ул. Тестовая, д. 1");
        organization.put("requisites", "р/с 00000000000000000000, в Филиал ОАО «Тестбанк» в г. Примерске к/с 00000000000000000000, БИК 000000000");

        return organization;
    }

    /**
     * Uniform in [0, 10000).
     */
    private double getRandomSum(){
        return random.nextDouble() * 10000;
    }

    /**
     * Calendar.add rolls over years, so month 13 taken in March lands in February of the previous
     * year. The result is in seconds because of the division by 1000.
     */
    private long getDate(int month) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.MONTH, month * -1);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * A non-static inner class used only as a name and unit pair.
     */
    class ServiceUnit{
        String name;
        String unit;

        ServiceUnit(String name, String unit){
            this.name = name;
            this.unit = unit;
        }
    }

    /**
     * Expects the output of generateCalculationJson and multiplies each date by 1000 to undo
     * getDate's division. A missing or mistyped key throws, which ends the loop, so the remaining
     * entries are not logged.
     */
    public void testCalculationsJson(String jsonString) {
        JSONObject calculationsJson = null;
        try {
            calculationsJson = new JSONObject(jsonString);
            JSONArray calculationsArray = calculationsJson.getJSONArray("calculations");

            for (int i = 0; i < calculationsArray.length(); i++) {
                JSONObject calcJson = calculationsArray.getJSONObject(i);
                long calcTime = calcJson.getLong("date");
                Date calcDate = new Date(calcTime * 1000);
                double startAmount = calcJson.getDouble("startAmounts");
                double endAmount = calcJson.getDouble("endAmounts");
                double calculated = calcJson.getDouble("calculated");
                double payed = calcJson.getDouble("payed");

                VdgbLogger.d("JSON_TEST", "*****Calculation*****");
                VdgbLogger.d("JSON_TEST", "Date: " + calcDate.getFullDate(false));
                VdgbLogger.d("JSON_TEST", "Start amount: " + startAmount);
                VdgbLogger.d("JSON_TEST", "End amount: " + endAmount);
                VdgbLogger.d("JSON_TEST", "Calculated: " + calculated);
                VdgbLogger.d("JSON_TEST", "Payed: " + payed);
                VdgbLogger.d("JSON_TEST", "********************");
            }
        } catch (JSONException e) {
            VdgbLogger.w(TAG, "error: " + e.toString(), e);
        }
    }
}
