/*
 * Float helpers that compare values within a tolerance and format floats as text with a bounded
 * number of decimals. Values closer than the precision (1e-6 by default) count as equal, so isMore
 * and isLess are true only beyond that band. The separator-based toString builds DecimalFormat
 * patterns through getFormatter and getDecimalZeroNumber, and the Locale-based toString builds
 * String.format patterns. Both show as many decimals as the value needs, within the given minimum
 * and maximum.
 */
package ru.tordarix.vdgb_baseobjects;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FloatExts {
    private static final float sPrecision = 1e-6f;
    public static boolean isMore(float val1, float val2){
        return isMore(val1, val2, sPrecision);
    }
    public static boolean isLess(float val1, float val2){
        return isLess(val1, val2, sPrecision);
    }
    public static boolean isEqual(float val1, float val2){
        return Math.abs(val1 - val2) < sPrecision;
    }
    public static boolean isMore(float val1, float val2, float precision){
        // Needs both the strict order and a gap of at least the precision: isMore(1.05f, 1f, 0.1f)
        // is false because 0.05 falls inside the band.
        return val1 > val2 && !isEqual(val1, val2, precision);
    }
    public static boolean isLess(float val1, float val2, float precision){
        return val1 < val2 && !isEqual(val1, val2, precision);
    }
    public static boolean isEqual(float val1, float val2, float precision){
        // The comparison is strict, so a difference exactly equal to the precision counts as
        // unequal.
        return Math.abs(val1 - val2) < precision;
    }
    public static boolean isZero(float val){
        return isZero(val, sPrecision);
    }
    public static boolean isZero(float val, float precision){
        return isEqual(val, 0, precision);
    }
    public static String toString(float value, int numberDecimalDigits, char decimalSeparator, char digitSeparator){
        if (numberDecimalDigits < 0 || numberDecimalDigits > 7)
            throw new IllegalArgumentException(String.format("numberDecimalDigits = \"%s\"", numberDecimalDigits));

        // Only a maximum is given here, so the minimum is 0 and trailing zeros are never forced.
        return toString(value, 0, numberDecimalDigits, decimalSeparator, digitSeparator);
    }
    public static String toString(float value, int minNumberDecimalDigits, int numberDecimalDigits, char decimalSeparator, char digitSeparator){
        DecimalFormatSymbols sy = DecimalFormatSymbols.getInstance();
        sy.setGroupingSeparator(digitSeparator);
        sy.setDecimalSeparator(decimalSeparator);

        if (minNumberDecimalDigits < 0 || minNumberDecimalDigits > 7 || numberDecimalDigits < 0 || numberDecimalDigits > 7)
            throw new IllegalArgumentException(String.format("minNumberDecimalDigits \"%s\", numberDecimalDigits = \"%s\"",
                    minNumberDecimalDigits, numberDecimalDigits));

        if (minNumberDecimalDigits > numberDecimalDigits)
            throw new IllegalArgumentException(String.format("minNumberDecimalDigits \"%s\" должно быть не больше, чем numberDecimalDigits = \"%s\"",
                    minNumberDecimalDigits, numberDecimalDigits));

        if (numberDecimalDigits == 0)
            return new DecimalFormat("###,###",sy).format(value);

        if (isEqual(value, (float) Math.floor(value))){
            // DecimalFormat prints no fraction for a whole value, so the separator and the minimum
            // zeros are appended by hand. For example, 1234f with a minimum of 2, ',' and ' '
            // gives "1 234,00".
            if (minNumberDecimalDigits > 0)
                return String.format("%s%s%s",
                        getFormatter("###,###.", minNumberDecimalDigits, sy).format(value),
                        decimalSeparator,
                        getDecimalZeroNumber(minNumberDecimalDigits));
            else return new DecimalFormat("###,###",sy).format(value);
        }

        // Сдвигаем копию значения, само значение форматируется без изменений
        float nValue = value;
        // Finds the smallest decimal count i below the minimum at which the value becomes whole,
        // formats with up to i decimals, then pads zeros up to the minimum. For example, 1.5f with
        // a minimum of 3 and ',' gives "1,5" plus "00", that is "1,500".
        for (int i = 1; i < minNumberDecimalDigits; i++) {
            nValue *= 10;
            if (isEqual(nValue, (float) Math.floor(nValue)))
                return getFormatter("###,##0.", i, sy)
                        .format(value)
                        + getDecimalZeroNumber(minNumberDecimalDigits - i);
        }

        // More decimals than the minimum: up to numberDecimalDigits, trailing zeros beyond the
        // minimum dropped: 1.25 gives "1,25".
        DecimalFormat df = getFormatter("###,##0.", numberDecimalDigits, sy);
        // The minimum forces zeros up to that count, and the pattern's # digits cap the rest at
        // numberDecimalDigits. The 0 before the separator keeps a leading zero, e.g. "0,5".
        df.setMinimumFractionDigits(minNumberDecimalDigits);
        return df.format(value);
    }
    public static String toString(float value, int numberDecimalDigits, Locale locale){
        if (numberDecimalDigits < 0 || numberDecimalDigits > 15)
            throw new IllegalArgumentException(String.format("numberDecimalDigits = \"%s\"", numberDecimalDigits));

        return toString(value, 0, numberDecimalDigits, locale);
    }
    public static String toString(float value, int minNumberDecimalDigits, int numberDecimalDigits, Locale locale){

        if (minNumberDecimalDigits < 0 ||
                minNumberDecimalDigits > 7 ||
                numberDecimalDigits < 0 ||
                numberDecimalDigits > 7)
            throw new IllegalArgumentException(String.format("minNumberDecimalDigits \"%s\", numberDecimalDigits = \"%s\"",
                    minNumberDecimalDigits, numberDecimalDigits));

        if (minNumberDecimalDigits > numberDecimalDigits)
            throw new IllegalArgumentException(String.format("minNumberDecimalDigits \"%s\" должно быть не больше, чем numberDecimalDigits = \"%s\"",
                    minNumberDecimalDigits, numberDecimalDigits));

        if (isEqual(value, (float) Math.floor(value))){
            // Whole values get exactly the minimum number of decimals. The inner format builds the
            // pattern, so a minimum of 2 gives "%.2f" and 3f prints "3.00" under Locale.US. A null
            // locale means the default locale.
            return String.format(locale == null ? Locale.getDefault() : locale,
                    "%." + String.format(locale == null ? Locale.getDefault() : locale,
                            "%df",
                            minNumberDecimalDigits), value);
        }

        float nValue = value;
        // Uses the smallest decimal count that makes the value whole, raised to the minimum. For
        // example, 2.25f with a minimum of 1 and a maximum of 4 stops at i = 2 and prints "2.25"
        // under Locale.US.
        for (int i = 1; i < numberDecimalDigits; i++) {
            nValue *= 10;
            if (isEqual(nValue, (float) Math.floor(nValue)))
                return String.format(locale == null ? Locale.getDefault() : locale,
                        "%." + String.format(locale == null ? Locale.getDefault() : locale,
                                "%df",
                                Math.max(i, minNumberDecimalDigits)), value);
        }
        // When no shorter count makes the value whole, it is rounded to the maximum number of
        // decimals.
        return String.format(locale == null ? Locale.getDefault() : locale,
                "%." + String.format(locale == null ? Locale.getDefault() : locale,
                        "%df",
                        numberDecimalDigits), value);
    }
    private static DecimalFormat getFormatter(String format, int decimalDigits, DecimalFormatSymbols dfSymbols){
        StringBuilder ret = new StringBuilder(format);
        // Each appended # is an optional fraction digit, so "###,##0." with 3 becomes
        // "###,##0.###" and trailing zeros are dropped.
        for (int i = 0; i < decimalDigits; i++)
            ret.append("#");
        return new DecimalFormat(ret.toString(), dfSymbols);
    }

    private static String getDecimalZeroNumber(int minDigits){
        StringBuilder ret = new StringBuilder();
        // Builds minDigits zeros: 3 gives "000", and 0 gives an empty string.
        for (int j = 0; j < minDigits; j++) {
            ret.append("0");
        }
        return ret.toString();
    }
}
