package ru.tordarix.vdgb_baseobjects;

import android.os.Build;

import java.util.StringJoiner;

public class StringExts {
    /**
     * True if {@link String} is null or empty else false.
     * @param str input string data.
     * @return true if string is null or empty.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * True if {@link String} is null, empty or contains only spaces
     * else false.
     * @param str input string data.
     * @return true if string null, empty or contains only spaces.
     */
    public static boolean isNullOrSpaces(String str) {
        // Only the space character counts, so a string of tabs or newlines returns false.
        if (isNullOrEmpty(str)) return true;

        int len = str.length();
        int pos = 0;
        while(len-- > 0) {
            if (str.charAt(pos++) != ' ') return false;
        }
        return true;
    }

    /**
     * Append to and return string value if addition is
     * not null or empty else source.
     * @param str string source.
     * @param addition string to be appended.
     * @return appended string or source if addition is null or empty.
     *
     * @see #appendToBeginString(String, String)
     */
    public static String append(String str, String addition) {
        // A null str with a non-empty addition becomes "null" plus the addition, because Java
        // concatenation prints null that way: append(null, "x") gives "nullx".
        if (!isNullOrEmpty(addition)) str += addition;
        return str;
    }

    /**
     * Append addition string to begin of and return string value if addition is
     * not null or empty else source.
     * @param str string source.
     * @param beginString string to be appended to beginning.
     * @return appended string or source if addition is null or empty.
     *
     * @see #append(String, String)
     */
    public static String appendToBeginString(String str, String beginString) {
        // The leading "" forces string concatenation, and a null str is printed as "null" here
        // too.
        if (!isNullOrEmpty(beginString)) str = "" + beginString + str;
        return str;
    }

    /**
     * Append to and return string value if addition is
     * not null or empty else source.
     * @param str string source.
     * @param format separator placed between source and addition.
     * @param addition string to be appended.
     * @return appended string or source if addition is null or empty.
     *
     * @see #appendToBeginString(String, String)
     */
    public static String append(String str, String format, String addition) {
        // The separator is passed through %s, so a '%' in it is copied rather than read as a
        // format code: append("a", ", ", "b") gives "a, b".
        if (!isNullOrEmpty(addition)) str = String.format("%s%s%s", str, format, addition);
        return str;
    }

    /**
     * Append addition string to begin of and return string value if addition is
     * not null or empty else source.
     * @param str string source.
     * @param format separator placed between addition and source.
     * @param additionToBegin string to be appended.
     * @return appended string or source if addition is null or empty.
     *
     * @see #appendToBeginString(String, String, String)
     */
    public static String appendToBeginString(String str, String format, String additionToBegin) {
        if (!isNullOrEmpty(additionToBegin)) str = String.format("%s%s%s", additionToBegin, format, str);
        return str;
    }

    /**
     * Analog of PHP implode function.
     *
     * @param separator inner string separator.
     * @param listString string to be combined.
     *
     * @return imploded by separator string.
     */
    public static String implode(String separator, String ...listString) {
        if (listString == null) return null;
        if (listString.length == 0) return "";
        // A single element is returned unchanged, even when it is null.
        if (listString.length == 1) return listString[0];

        // String.join is available only from API 26 (O). Below that, the joiner from j$.util is
        // used from API 24 (N).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return String.join(separator, listString);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StringJoiner joiner = new StringJoiner(separator);
            for (String str: listString) {
                joiner.add(str);
            }
            return joiner.toString();
        } else {
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < listString.length - 1; i++) {
                if (!isNullOrSpaces(listString[i])) {
                    result.append(listString[i]);
                    result.append(separator);
                }
            }
            return result.append(listString[listString.length - 1].trim()).toString();
        }
    }

    /**
     * Return empty string if passed value is null or value.
     * @param in input String value.
     * @return nonnull string.
     */
    public static String noNull(String in) {
        return in == null ? "" : in;
    }
}
