/*
 * Sum holds an amount as a double together with how it is shown: a decimal separator, a grouping
 * separator, and an optional postfix with its own separator. Constructors take the double directly
 * or parse it from text, and one of them can split a trailing postfix off the text. Text output
 * goes through DoubleExts: stringValue uses this object's separators and postfix, while
 * numberValue uses only a Locale. The arithmetic helpers build new Sums from the plain doubles.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package ru.tordarix.vdgb_baseobjects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

public class Sum implements Parcelable, Serializable {
    private double mSum;
    private char mDecimalSeparator = ',';
    private char mGroupingSeparator = ' ';
    private String mPostfixSeparator = " ";
    private String mPostfix = "";

    public Sum(double sum) {
        mSum = sum;
    }

    /**
     * Keeps only digits and turns each ',' or '.' into '.', so "1 234,50" becomes "1234.50", which
     * is 1234.5. Text with no digits, or with two or more separators such as "1.234,50", makes
     * Double.parseDouble throw NumberFormatException.
     */
    public Sum(String stringSum) {
        StringBuilder digitSum = new StringBuilder();

        for (char ch: stringSum.toCharArray()) {
            if (Character.isDigit(ch)) {
                digitSum.append(ch);
            } else if (ch == ',' || ch == '.') {
                digitSum.append('.');
            }
        }

        mSum = Double.parseDouble(digitSum.toString());
    }

    public Sum(String stringSum, String sumPostfixSeparator) {
        // String.split treats the separator as a regular expression. With " " and "1 234,50 pcs"
        // the pieces are ["1", "234,50", "pcs"]. With more than two pieces, all pieces but the
        // last are joined, giving "1234,50". With one or two pieces, only the first piece is
        // parsed.
        String[] sums = stringSum.split(sumPostfixSeparator);
        char[] sumChars;
        StringBuilder digitSum = new StringBuilder();

        if (sums.length > 2) {
            StringBuilder sumString = new StringBuilder();
            for (int i = 0; i < sums.length - 1; i++) {
                sumString.append(sums[i]);
            }
            sumChars = sumString.toString().toCharArray();
        } else {
            sumChars = sums[0].toCharArray();
        }

        for (char ch: sumChars) {
            if (Character.isDigit(ch)) {
                digitSum.append(ch);
            } else if (ch == ',' || ch == '.') {
                digitSum.append('.');
            }
        }

        mSum = Double.parseDouble(digitSum.toString());
        // The last piece becomes the postfix only if the split produced at least two pieces;
        // otherwise the postfix stays "".
        if (sums.length > 1) {
            setPostfix(sums[sums.length - 1]);
        }
        mPostfixSeparator = sumPostfixSeparator;
    }

    public Sum(
            double sum,
            char decimalSeparator,
            char groupingSeparator,
            String postfixSeparator,
            String postfix)
    {
        mSum = sum;
        mDecimalSeparator = decimalSeparator;
        mGroupingSeparator = groupingSeparator;
        mPostfixSeparator = postfixSeparator;
        mPostfix = postfix;
    }

    public Sum(
            String stringSum,
            char decimalSeparator,
            char groupingSeparator,
            String postfixSeparator) {
        // Parsing runs first because this() must be the first statement; the separators passed
        // here then replace the defaults.
        this(stringSum, postfixSeparator);
        mDecimalSeparator = decimalSeparator;
        mGroupingSeparator = groupingSeparator;
    }

    public void setPostfix(String postfix) {
        mPostfix = postfix;
    }

    public void setDecimalSeparator(char decimalSeparator) {
        mDecimalSeparator = decimalSeparator;
    }

    public void setGroupingSeparator(char groupingSeparator) {
        mGroupingSeparator = groupingSeparator;
    }

    public void setPostfixSeparator(String postfixSeparator) {
        mPostfixSeparator = postfixSeparator;
    }

    public String stringValue(int fractionDigits, int maxDigits) {
        String sumString = DoubleExts.toString(mSum, fractionDigits, maxDigits,
                mDecimalSeparator, mGroupingSeparator);
        // The postfix separator is added only together with a non-empty postfix, so a Sum without
        // a postfix never ends with a trailing separator.
        if (!StringExts.isNullOrEmpty(mPostfix)) {
            sumString += mPostfixSeparator + mPostfix;
        }
        return sumString;
    }

    public String stringValue(int maxDigits) {
        return stringValue(0, maxDigits);
    }

    public double doubleValue()
    {
        return mSum;
    }

    /** The same as doubleValue(), the name Kotlin callers use. */
    public double toDouble()
    {
        return mSum;
    }


    /**
     * Ignores this object's separators and postfix; 15 is the maximum digit count passed to
     * DoubleExts, and the Locale is null.
     */
    public String numberValue()
    {
        return DoubleExts.toString(mSum, 0, 15, (Locale)null);
    }

    public String numberValue(Locale locale)
    {
        return DoubleExts.toString(mSum, 0, 15, locale);
    }

    public String numberValue(int maxDigits)
    {
        return DoubleExts.toString(mSum, 0, maxDigits, (Locale)null);
    }

    public String numberValue(int maxDigits, Locale locale)
    {
        return DoubleExts.toString(mSum, 0, maxDigits, locale);
    }

    public String numberValue(int fractionDigits, int maxDigits)
    {
        return DoubleExts.toString(mSum, fractionDigits, maxDigits, (Locale) null);
    }

    public String numberValue(int fractionDigits, int maxDigits, Locale locale)
    {
        return DoubleExts.toString(mSum, fractionDigits, maxDigits, locale);
    }

    @Override
    public String toString() {
        return stringValue(0, 15);
    }

    /**
     * The result carries the default separators and no postfix; the formatting of both operands is
     * dropped.
     */
    public static Sum plus(Sum sum1, Sum sum2)
    {
        return new Sum(sum1.doubleValue() + sum2.doubleValue());
    }

    public static Sum minus(Sum sum1, Sum sum2)
    {
        return new Sum(sum1.doubleValue() - sum2.doubleValue());
    }

    public static Sum multiply(Sum sum1, Sum sum2)
    {
        return new Sum(sum1.doubleValue() * sum2.doubleValue());
    }

    public static Sum divide(Sum sum1, Sum sum2)
    {
        // DoubleExts.isZero decides what counts as zero, so a divisor it treats as zero throws
        // instead of yielding Infinity or NaN.
        if (DoubleExts.isZero(sum2.doubleValue())) {
            throw new IllegalArgumentException("divide by zero");
        }
        return new Sum(sum1.doubleValue() / sum2.doubleValue());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(mSum);
        out.writeString(mPostfix);
        // The char separators are written as ints and cast back to char when read.
        out.writeInt(mDecimalSeparator);
        out.writeInt(mGroupingSeparator);
        out.writeString(mPostfixSeparator);
    }

    protected void setSum(double d)
    {
        mSum = d;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other mixes up the fields.
     */
    private Sum(Parcel in) {
        mSum = in.readDouble();
        mPostfix = in.readString();
        mDecimalSeparator = (char) in.readInt();
        mGroupingSeparator = (char) in.readInt();
        mPostfixSeparator = in.readString();
    }

    public static final Parcelable.Creator<Sum> CREATOR = new Parcelable.Creator<Sum>() {
        @Override
        public Sum createFromParcel(Parcel in) {
            return new Sum(in);
        }

        @Override
        public Sum[] newArray(int size) {
            return new Sum[size];
        }
    };
}
