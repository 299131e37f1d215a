/*
 * Provides a static int parser that returns a default chosen by the caller in place of throwing.
 */
package ru.tordarix.vdgb_baseobjects;

/**
 * Small helpers that never throw on bad input.
 */
public class Utils {
    /**
     * Parses a decimal int. Surrounding whitespace is ignored. Null, empty or non-numeric text, or
     * a value outside the int range, gives defaultValue instead of an exception.
     *
     * @param value        text to parse
     * @param defaultValue result when value is not an int
     * @return parsed value or defaultValue
     */
    public static int safeParseInt(String value, int defaultValue) {
        if (value == null)
            return defaultValue;
        try {
            // trim removes leading and trailing spaces and control characters, so " 42 " gives 42
            // and "-7" gives -7, while "4.2" or "2147483648" throw and fall through to
            // defaultValue.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
