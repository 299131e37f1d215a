/*
 * Builds a sample JSON document of demo data: account, organization, counters with their tariffs,
 * an invoice and fifty months of balance history. The constructor fixes nine services as Item
 * objects whose counts and sums are computed once. Every generate() call on the same instance
 * therefore repeats the same counters and invoice, while the calculations section is drawn anew
 * each time. Items with a counter feed both the counters and the invoice, and items without one
 * appear only in the invoice.
 */
package ru.tordarix.zhkh.data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonGenerator {
    /**
     * Used by the Item constructors through the inner-class link, so random readings are fixed per
     * generator instance.
     */
    private Random mRandom = new Random();

    /**
     * Used both as the heating count and in the account's "area" string, e.g. "98.4 м2".
     */
    private double mArea = 98.4d;
    private List<Item> mItems;

    public JsonGenerator() {
        mItems = new ArrayList<>();
        mItems.add(new Item("Электричество", "кВт.ч", new double[]{3.25, 2.48, 4.23}));
        mItems.add(new Item("Холодная вода", "м3", new double[]{1.24}));
        mItems.add(new Item("Горячая вода", "м3", new double[]{2.36, 1.89}));
        mItems.add(new Item("Газ", "м3", new double[]{5.30}));
        // The heating item takes its single count from the area instead of a random value.
        mItems.add(new Item("Отопление", "м2", new double[]{24.56}, new double[] {mArea}));
        mItems.add(new Item("Запирающее устройство", 28.79));
        mItems.add(new Item("Техобслуживание", 1467.78));
        mItems.add(new Item("Обслуживание лифта", 123d));
        mItems.add(new Item("Телеантенна", 46d));

    }

    public String generate() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("calculations", generateCalculations(50));
        jsonObject.put("counters", generateCounters());
        jsonObject.put("invoice", generateInvoice());
        jsonObject.put("account", generateAccount());
        jsonObject.put("organization", generateOrganization());

        return jsonObject.toString();
    }

    private JSONObject generateAccount() throws JSONException {
        JSONObject account = new JSONObject();
        account.put("address", "ул. Улица д. 1 квартира 1");
        account.put("area", mArea + " м2");
        account.put("number", "12345678907641");
        return account;
    }

    private JSONObject generateOrganization() throws JSONException {
        JSONObject organization = new JSONObject();
        organization.put("name", "ЖКХ \"ЖКХ\"");
        organization.put("inn", "1215143804");
        organization.put("phone", "+7(937)123 45 67");
        organization.put("address", "ул. Улица д. 4");
        organization.put("requisites", "р/с 40702810910180003764, в Филиал ОАО «БИНБАНК» в г. Ульяновске к/с 30101810100000000887, БИК 047308887");
        return organization;
    }

    private JSONArray generateCounters() throws JSONException {
        JSONArray countersArray = new JSONArray();
        // One running number supplies ids for both counters and tariffs, so they never collide:
        // electricity gets 1 with tariffs 2–4, cold water 5 with 6, hot water 7 with 8–9, gas 10
        // with 11 and heating 12 with 13.
        int counterId = 0;
        for (Item item : mItems) {
            if (item.mHaveCounter) {
                counterId++;
                JSONObject counter = new JSONObject();
                counter.put("id", String.valueOf(counterId));
                counter.put("name", item.mName);
                counter.put("unit", item.mUnit);

                JSONArray tariffsArray = new JSONArray();
                for (int i = 0; i < item.mPrices.length; i++) {
                    counterId++;
                    JSONObject tariff = new JSONObject();
                    tariff.put("id", String.valueOf(counterId));
                    // Tariff names come from mTariffs by index, so an item with more than three
                    // prices would run past that array.
                    tariff.put("name", item.mTariffs[i]);
                    tariff.put("price", item.mPrices[i]);
                    tariff.put("counts", item.mCounts[i]);
                    tariffsArray.put(tariff);
                }
                counter.put("tariffs", tariffsArray);
                countersArray.put(counter);
            }
        }
        return countersArray;
    }

    private JSONObject generateInvoice() throws JSONException {
        JSONObject invoice = new JSONObject();
        invoice.put("code", "some_string_to_encode_in_code");
        invoice.put("code_type", "bar");
        // Dates are written as Unix seconds, not milliseconds.
        invoice.put("date", System.currentTimeMillis() / 1000);

        JSONArray itemsArray = new JSONArray();
        // Invoice parts are numbered 1 to 9 over all items, independently of the counter ids.
        int partId = 0;
        for (Item item : mItems) {
            partId++;
            JSONObject part = new JSONObject();
            part.put("id", String.valueOf(partId));
            part.put("name", item.mName);
            part.put("unit", item.mUnit);
            part.put("total_sum", item.mTotalSum);

            JSONArray tariffs = new JSONArray();
            for (int i = 0; i < item.mPrices.length; i++) {
                JSONObject obj = new JSONObject();
                obj.put("name", item.mTariffs[i]);
                obj.put("price", item.mPrices[i]);
                obj.put("counts", item.mCounts[i]);
                obj.put("sum", item.mSums[i]);
                tariffs.put(obj);
            }

            part.put("tariffs", tariffs);
            itemsArray.put(part);
        }

        invoice.put("items", itemsArray);
        return invoice;
    }

    public JSONArray generateCalculations(int totalMonths) throws JSONException {
        // The opening balance is random in [0, 5000).
        double baseAmount = new Random().nextDouble() * 5000d;
        List<Calculation> calculations = new ArrayList<>();
        for (int i = 0; i < totalMonths; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Offsets run from −totalMonths to −1, so with 50 the list starts fifty months ago and
            // ends one month before now, oldest first.
            calendar.add(Calendar.MONTH, i - totalMonths);
            Calculation calculation = getCalculation(calendar.getTimeInMillis(), baseAmount);
            // Chaining makes each month's start amount equal the previous month's end amount.
            baseAmount = calculation.endAmount;
            calculations.add(calculation);
        }

        JSONArray jsonArray = new JSONArray();
        for (Calculation calc : calculations) {
            JSONObject calculationObject = new JSONObject();
            // Converted from milliseconds to seconds, as in the invoice date.
            calculationObject.put("date", calc.date / 1000);
            calculationObject.put("start_amount", calc.startAmount);
            calculationObject.put("end_amount", calc.endAmount);
            calculationObject.put("calculated", calc.calculated);
            calculationObject.put("payed", calc.payed);
            jsonArray.put(calculationObject);
        }
        return jsonArray;
    }

    private Calculation getCalculation(long date, double baseAmount) {
        Calculation calculation = new Calculation();
        calculation.date = date;
        calculation.startAmount = baseAmount;
        calculation.payed = new Random().nextDouble() * 4000d;
        calculation.calculated = new Random().nextDouble() * 5000d;
        // The balance is carried forward: start 1000, calculated 2000 and paid 500 give an end of
        // 2500; since the payment and the charge are drawn independently, the end can fall below
        // zero.
        calculation.endAmount = baseAmount + calculation.calculated - calculation.payed;
        return calculation;
    }

    /**
     * Holds one month's figures until they are written to JSON.
     */
    class Calculation {
        long date;
        double startAmount;
        double calculated;
        double payed;
        double endAmount;

    }

    /**
     * Non-static so its constructors can use the generator's mRandom; entries at the same index of
     * mTariffs, mPrices, mCounts and mSums describe one tariff, and mTotalSum adds up mSums.
     */
    class Item {
        String mTariffs[] = {"Дневное показание", "Ночное показание", "Пиковое показание"};
        String mName;
        String mUnit;
        double mPrices[];
        double mCounts[];
        double mSums[];
        double mTotalSum;

        boolean mHaveCounter;

        /**
         * Exclusive upper bound for random counts.
         */
        private static final double MAX_COUNT = 100;

        /**
         * Создает объект с одним тарифом и фиксированной ценой. Для услуг без счетчика.
         *
         * @param name  наименование услуги (без единицы измерения).
         * @param price цена услуги.
         */
        public Item(String name, double price) {
            mName = name;
            mUnit = "шт.";
            mPrices = new double[]{price};
            // A service without a counter is billed as one unit, so its sum equals its price, e.g.
            // 1467.78.
            mCounts = new double[]{1};
            mSums = new double[1];
            mSums[0] = mPrices[0] * mCounts[0];
            mTotalSum = mSums[0];
            mHaveCounter = false;
        }

        /**
         * Создает объект с тарифами и ценой. Для услуг со счетчиком, где цена не зависит от
         * площади помещения.
         * @param name  наименование услуги (без единицы измерения).
         * @param unit  единица измерения услуги.
         * @param prices массив цен для каждого тарифа.
         */
        public Item(String name, String unit, double[] prices) {
            mName = name;
            mUnit = unit;
            mPrices = prices;
            // Counts and sums are sized by the prices, one entry per tariff.
            mCounts = new double[mPrices.length];
            mSums = new double[mPrices.length];
            mHaveCounter = true;


            for (int i = 0; i < mPrices.length; i++) {
                // Each count is random in [0, 100), and its sum is count × price.
                mCounts[i] = mRandom.nextDouble() * MAX_COUNT;
                mSums[i] = mCounts[i] * mPrices[i];
            }

            mTotalSum = 0d;
            for (double sum : mSums) {
                mTotalSum += sum;
            }
        }

        /**
         * Создает объект с тарифами и ценой. Для услуг со счетчиком, где цена зависит от
         * площади помещения.
         * @param name  наименование услуги (без единицы измерения).
         * @param unit  единица измерения услуги.
         * @param prices массив цен для каждого тарифа.
         * @param area  площадь помещения.
         */
        public Item(String name, String unit, double[] prices, double[] area) {
            mName = name;
            mUnit = unit;
            mPrices = prices;
            mCounts = new double[mPrices.length];
            mSums = new double[mPrices.length];
            mHaveCounter = true;

            for (int i = 0; i < mPrices.length; i++) {
                // area needs at least as many entries as prices; for heating the count is 98.4 and
                // the sum 24.56 × 98.4 = 2416.704.
                mCounts[i] = area[i];
                mSums[i] = mCounts[i] * mPrices[i];
            }

            mTotalSum = 0d;
            for (double sum : mSums) {
                mTotalSum += sum;
            }
        }
    }
}
