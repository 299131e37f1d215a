/*
 * Builds a random monthly charges history as a JSON string under "calculations". Each month's
 * start amount is the previous month's end amount, so the balances form a chain.
 */
package ru.tordarix.zhkh.logic;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;

public class JsonGenerator {
    private static String TAG = "JsonGenerator";

    private class Calculation {
        long date;
        double startAmount;
        double endAmount;
        double calculated;
        double payed;
    }

    public String generateCalculations(int iNumbersOfMonth) {
        // Opening balance is in the range [0, 5000).
        double accumaltedAmount = new Random().nextDouble() * 5000;
        List<Calculation> calculations = new ArrayList<Calculation>();
        for (int i=0; i < iNumbersOfMonth; i++) {
            Calculation calculation;
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            // Months are offset by i - n. For n = 3 the offsets are -3, -2 and -1, so the newest
            // entry is one month before now.
            cal.add(Calendar.MONTH, i - iNumbersOfMonth);
            calculation = getCalculation(cal.getTimeInMillis(), accumaltedAmount);
            accumaltedAmount = calculation.endAmount;
            calculations.add(calculation);
        }
        try {
            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (Calculation calculation : calculations) {
                JSONObject jsonObject = new JSONObject();
                // Milliseconds are turned into whole seconds.
                jsonObject.put("date", calculation.date / 1000);
                jsonObject.put("startAmount", calculation.startAmount);
                jsonObject.put("endAmount", calculation.endAmount);
                jsonObject.put("calculated", calculation.calculated);
                jsonObject.put("payed", calculation.payed);
                jsonArray.put(jsonObject);
            }
            json.put("calculations", jsonArray);
            return json.toString();
        } catch (JSONException e) {
            VdgbLogger.w(TAG, "error: " + e.toString(), e);
        }
        // Null is returned only after a JSONException.
        return null;
    }

    private Calculation getCalculation(long date, double startAmount) {
        Calculation calculation = new Calculation();
        calculation.date = date;
        calculation.startAmount = startAmount;
        calculation.payed = new Random().nextDouble() * 4000;
        calculation.calculated = new Random().nextDouble() * 5000;
        // Paid is in [0, 4000) and charged is in [0, 5000), so the end can go negative. Example:
        // 1000 + 500 - 3000 = -1500.
        calculation.endAmount = calculation.startAmount + calculation.calculated - calculation.payed;
        return calculation;
    }
}
