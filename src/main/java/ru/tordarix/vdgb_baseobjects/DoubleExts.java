/*
 * Holds two groups of static helpers built on one idea of tolerance. The comparisons treat values
 * closer than a precision as equal, and isMore and isLess build on isEqual, so a near-equal pair
 * is neither more nor less. Both toString families choose how many decimals to print by shifting a
 * copy of the value until isWhole accepts it, then format the untouched value with that many
 * digits. The separator-char family uses DecimalFormat with grouping, the Locale family uses
 * String.format without grouping, and checkDigits guards both with the same 0..15 bounds.
 */
package ru.tordarix.vdgb_baseobjects;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Double comparisons with an absolute tolerance, and number formatting with caller-chosen
 * separators. The double twin of {@link FloatExts}, with up to 15 decimal digits. Unlike the float
 * version, the Locale overloads format with that locale, and a shifted value counts as whole when
 * it is within a few ulps of the nearest integer.
 */
public class DoubleExts {
    /**
     * The tolerance is absolute: 1e-9, so 1.0000000001 equals 1.
     */
    private static final double sPrecision = 1e-9;
    /**
     * Most decimal digits a double carries reliably.
     */
    private static final int sMaxDecimalDigits = 15;

    public static boolean isMore(double val1, double val2){
        return isMore(val1, val2, sPrecision);
    }
    public static boolean isLess(double val1, double val2){
        return isLess(val1, val2, sPrecision);
    }
    /**
     * The comparison is strict, so a gap exactly equal to the precision already counts as
     * different, and a NaN on either side is never equal.
     */
    public static boolean isEqual(double val1, double val2){
        return Math.abs(val1 - val2) < sPrecision;
    }
    /**
     * "More" requires a gap of at least precision: 1.0000000005 is not more than 1.
     */
    public static boolean isMore(double val1, double val2, double precision){
        return val1 > val2 && !isEqual(val1, val2, precision);
    }
    public static boolean isLess(double val1, double val2, double precision){
        return val1 < val2 && !isEqual(val1, val2, precision);
    }
    public static boolean isEqual(double val1, double val2, double precision){
        return Math.abs(val1 - val2) < precision;
    }
    public static boolean isZero(double val){
        return isZero(val, sPrecision);
    }
    public static boolean isZero(double val, double precision){
        // With the default precision, 5e-10 counts as zero and 2e-9 does not.
        return isEqual(val, 0, precision);
    }
    public static String toString(double value, int numberDecimalDigits, char decimalSeparator, char digitSeparator){
        if (numberDecimalDigits < 0 || numberDecimalDigits > sMaxDecimalDigits)
            throw new IllegalArgumentException(String.format("numberDecimalDigits = \"%s\"", numberDecimalDigits));

        // With the minimum at 0, trailing zeros are always dropped: 2.5 with 2 digits and ','
        // gives "2,5".
        return toString(value, 0, numberDecimalDigits, decimalSeparator, digitSeparator);
    }
    public static String toString(double value, int minNumberDecimalDigits, int numberDecimalDigits, char decimalSeparator, char digitSeparator){
        // The default-locale symbols are the base; only the two separators are replaced.
        DecimalFormatSymbols sy = DecimalFormatSymbols.getInstance();
        sy.setGroupingSeparator(digitSeparator);
        sy.setDecimalSeparator(decimalSeparator);

        checkDigits(minNumberDecimalDigits, numberDecimalDigits);

        // The integer pattern rounds half-even: 2.5 gives "2". Grouping is by three: 1234567 with
        // ' ' gives "1 234 567".
        if (numberDecimalDigits == 0)
            return new DecimalFormat("###,###",sy).format(value);

        // The whole number is printed, then the separator and min zeros are appended: 5.0, min 2,
        // ',' gives "5,00".
        if (isWhole(value)){
            // DecimalFormat drops the point and all the optional decimals of a whole value, so the
            // zeros are appended by hand. For example, 1234.0 with min 2, '.' and ' ' gives "1
            // 234" followed by "." and "00", which is "1 234.00".
            if (minNumberDecimalDigits > 0)
                return String.format("%s%s%s",
                        getFormatter("###,###.", minNumberDecimalDigits, sy).format(value),
                        decimalSeparator,
                        getDecimalZeroNumber(minNumberDecimalDigits));
            else return new DecimalFormat("###,###",sy).format(value);
        }

        // Сдвигаем копию значения, само значение форматируется без изменений
        double nValue = value;
        // A copy is shifted one digit per step. Once it is whole at step i, the value has i
        // decimals and is padded with zeros up to the minimum: 1.5, min 3 gives "1,500".
        for (int i = 1; i < minNumberDecimalDigits; i++) {
            // The loop stops before reaching min, so a value with exactly min decimals or more is
            // left to the general formatter below. For example, 1.25 with min 2 is not caught
            // here, because 12.5 is not whole.
            nValue *= 10;
            if (isWhole(nValue))
                return getFormatter("###,##0.", i, sy)
                        .format(value)
                        + getDecimalZeroNumber(minNumberDecimalDigits - i);
        }

        // More decimals than the minimum: up to numberDecimalDigits, trailing zeros beyond the
        // minimum dropped: 1.25 gives "1,25".
        DecimalFormat df = getFormatter("###,##0.", numberDecimalDigits, sy);
        // The pattern's '#' digits set the maximum, and this call raises the minimum so that at
        // least min decimals show. DecimalFormat rounds half-even at the maximum, so 1.125 with 2
        // digits and ',' gives "1,12".
        df.setMinimumFractionDigits(minNumberDecimalDigits);
        return df.format(value);
    }
    public static String toString(double value, int numberDecimalDigits, Locale locale){
        if (numberDecimalDigits < 0 || numberDecimalDigits > sMaxDecimalDigits)
            throw new IllegalArgumentException(String.format("numberDecimalDigits = \"%s\"", numberDecimalDigits));

        // As in the char overload, the minimum is 0 here, so the value prints with the fewest
        // decimals that show it exactly, up to numberDecimalDigits.
        return toString(value, 0, numberDecimalDigits, locale);
    }
    /**
     * Plain "%.Nf" formatting with the fewest decimals, between min and max, that show the value
     * exactly. The locale (the default one when null) picks the decimal separator; there is no
     * grouping: 1234.5 with Locale.US gives "1234.5".
     */
    public static String toString(double value, int minNumberDecimalDigits, int numberDecimalDigits, Locale locale){
        checkDigits(minNumberDecimalDigits, numberDecimalDigits);
        Locale outLocale = locale == null ? Locale.getDefault() : locale;

        // Whole values get exactly min decimals: 3.0, min 1 gives "3.0".
        if (isWhole(value))
            return format(outLocale, minNumberDecimalDigits, value);

        // The copy is first shifted by the min digits, then one more digit per step, so at step i
        // it holds value * 10^i. The first step whose copy is whole fixes the precision: 1.25,
        // min 0, max 3 gives "%.2f"; 0.3, min 1, max 3 gives "%.1f".
        double nValue = value * Math.pow(10, minNumberDecimalDigits);
        // Returns at the first whole copy. If none is found before max, the last line prints max
        // decimals and rounds the rest: 0.1234 with min 0 and max 2 tests 0.1234 and 1.234, then
        // prints "0.12".
        for (int i = minNumberDecimalDigits; i < numberDecimalDigits; i++) {
            if (isWhole(nValue))
                return format(outLocale, i, value);
            nValue *= 10;
        }
        return format(outLocale, numberDecimalDigits, value);
    }

    private static String format(Locale locale, int decimalDigits, double value){
        // The pattern itself is built with Locale.US, so its digit count is always ASCII.
        return String.format(locale, String.format(Locale.US, "%%.%df", decimalDigits), value);
    }

    /**
     * Shared guard that throws IllegalArgumentException when either count is outside 0..15 or min
     * exceeds max.
     */
    private static void checkDigits(int minNumberDecimalDigits, int numberDecimalDigits){
        if (minNumberDecimalDigits < 0 ||
                minNumberDecimalDigits > sMaxDecimalDigits ||
                numberDecimalDigits < 0 ||
                numberDecimalDigits > sMaxDecimalDigits)
            throw new IllegalArgumentException(String.format("minNumberDecimalDigits \"%s\", numberDecimalDigits = \"%s\"",
                    minNumberDecimalDigits, numberDecimalDigits));

        // min may equal max, and then both families print exactly that many decimals: 1.5 with min
        // and max 2 gives "1,50", and 1.234 gives "1,23".
        if (minNumberDecimalDigits > numberDecimalDigits)
            throw new IllegalArgumentException(String.format("minNumberDecimalDigits \"%s\" должно быть не больше, чем numberDecimalDigits = \"%s\"",
                    minNumberDecimalDigits, numberDecimalDigits));
    }
    /**
     * Unlike the float twin this compares with the nearest integer, not the floor, and allows a few
     * ulps: a shifted double lands just below a whole number as often as above it (1.15 * 100 is
     * 114.99999999999999), and that must still count as whole.
     */
    private static boolean isWhole(double value){
        // The tolerance is the larger of 1e-9 and 16 ulps. For large magnitudes the ulps dominate:
        // near 1e8 one ulp is about 1.5e-8, so the window widens to about 2.4e-7.
        return isEqual(value, Math.rint(value), Math.max(sPrecision, 16 * Math.ulp(value)));
    }
    /**
     * '#' digits are optional, so trailing zeros vanish: "###,###." with 2 becomes "###,###.##".
     */
    private static DecimalFormat getFormatter(String format, int decimalDigits, DecimalFormatSymbols dfSymbols){
        StringBuilder ret = new StringBuilder(format);
        for (int i = 0; i < decimalDigits; i++)
            ret.append("#");
        return new DecimalFormat(ret.toString(), dfSymbols);
    }

    private static String getDecimalZeroNumber(int minDigits){
        StringBuilder ret = new StringBuilder();
        for (int j = 0; j < minDigits; j++) {
            ret.append("0");
        }
        return ret.toString();
    }
}
