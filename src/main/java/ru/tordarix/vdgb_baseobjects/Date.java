/*
 * Wraps one epoch-millisecond value and derives every calendar part and every string from it on
 * demand. The full-date overloads all funnel into the three-argument getFullDate, and toString
 * joins its numeric form with getTime. Equality, hashing and the Parcel use only the millisecond
 * long.
 */
package ru.tordarix.vdgb_baseobjects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Locale;

/**
 * Immutable point in time kept as milliseconds since the epoch, with getters and formatters that
 * work in the device time zone. Passed between screens as a Parcelable.
 */
public class Date implements Parcelable {
    private static final String DEFAULT_ISO_SEPARATOR = ".";
    private static final String DEFAULT_TEXT_SEPARATOR = " ";

    /**
     * Month names in the genitive case, as they stand after a day number: "5 марта 2020".
     */
    private static final String[] MONTHS = {
            "января", "февраля", "марта", "апреля", "мая", "июня",
            "июля", "августа", "сентября", "октября", "ноября", "декабря"};
    /**
     * Indexed the same way as MONTHS. March, May, June and July keep their full forms here.
     */
    private static final String[] SHORT_MONTHS = {
            "янв.", "февр.", "марта", "апр.", "мая", "июня",
            "июля", "авг.", "сент.", "окт.", "нояб.", "дек."};

    /**
     * The only state; equals, hashCode and the Parcel all rely on it alone.
     */
    private final long mTimeInMillis;

    /**
     * @param timeInMillis milliseconds since the epoch
     */
    public Date(long timeInMillis) {
        mTimeInMillis = timeInMillis;
    }

    /**
     * @param time     time since the epoch
     * @param isMillis true if time is in milliseconds, false if it is in seconds
     */
    public Date(long time, boolean isMillis) {
        // Seconds are multiplied by 1000 in long arithmetic, so 1583366400 seconds gives
        // 1583366400000 ms. Inputs beyond about 9.2e15 seconds overflow the long.
        mTimeInMillis = isMillis ? time : time * 1000L;
    }

    public long getTimeInMillis() {
        return mTimeInMillis;
    }

    /**
     * Full year, for example 2020.
     */
    public int getYear() {
        return getCalendar().get(Calendar.YEAR);
    }

    /**
     * Month counted from zero, as in {@link Calendar#MONTH}: January is 0, December is 11.
     */
    public int getMonth() {
        return getCalendar().get(Calendar.MONTH);
    }

    /**
     * Day of the month, from 1.
     */
    public int getDayOfMonth() {
        return getCalendar().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Same as {@link #getFullDate(boolean, String, boolean)} with the default separator ("." for
     * the numeric form, " " for the text form) and full month names.
     */
    public String getFullDate(boolean formatIso) {
        return getFullDate(formatIso, formatIso ? DEFAULT_ISO_SEPARATOR : DEFAULT_TEXT_SEPARATOR, false);
    }

    /**
     * Same as {@link #getFullDate(boolean, String, boolean)} with full month names.
     */
    public String getFullDate(boolean formatIso, String separator) {
        return getFullDate(formatIso, separator, false);
    }

    /**
     * Day, month and year of this date.
     *
     * @param formatIso  true for the numeric form "dd.MM.yyyy" (day and month padded to two digits,
     *                   for example "05.03.2020"); false for the text form "d MMMM yyyy" with the
     *                   Russian month name in the genitive case, for example "5 марта 2020"
     * @param separator  text put between day, month and year; null means the default of the form
     * @param shortMonth text form only: abbreviated month name instead of the full one, for
     *                   example "5 февр. 2020"
     * @return formatted date
     */
    public String getFullDate(boolean formatIso, String separator, boolean shortMonth) {
        // One Calendar serves all three reads, so day, month and year come from the same instant.
        Calendar calendar = getCalendar();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        if (formatIso) {
            String sep = separator == null ? DEFAULT_ISO_SEPARATOR : separator;
            // Calendar months are zero-based, hence the +1. Locale.US keeps the digits ASCII. For
            // example, 5 March 2020 with "-" gives "05-03-2020".
            return String.format(Locale.US, "%02d%s%02d%s%04d", day, sep, month + 1, sep, year);
        }

        String sep = separator == null ? DEFAULT_TEXT_SEPARATOR : separator;
        // month is 0..11 as Calendar returns it, which is a valid index into both twelve-entry
        // arrays.
        String monthName = shortMonth ? SHORT_MONTHS[month] : MONTHS[month];
        // Day and year are not padded here, so 5 March 2020 with "/" gives "5/марта/2020".
        return String.format(Locale.US, "%d%s%s%s%d", day, sep, monthName, sep, year);
    }

    /**
     * Time of day in 24-hour form: "HH:mm", or "HH:mm:ss" when showSecond is true.
     */
    public String getTime(boolean showSecond) {
        Calendar calendar = getCalendar();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // HOUR_OF_DAY runs 0..23, so 9:05:07 pm prints "21:05:07", or "21:05" without seconds.
        if (showSecond)
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, calendar.get(Calendar.SECOND));
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    /**
     * A new Calendar per call, so a Date can be read from several threads at once.
     */
    private Calendar getCalendar() {
        // Calendar.getInstance uses the default time zone at call time, so the same Date can print
        // a different day or hour after the device zone changes.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mTimeInMillis);
        return calendar;
    }

    /**
     * Two dates are equal when they hold the same millisecond.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The classes must match exactly, so a subclass instance never equals a plain Date, even
        // with the same millisecond.
        return mTimeInMillis == ((Date) o).mTimeInMillis;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, as Long.hashCode does, so equal millis always
        // give equal hashes.
        return (int) (mTimeInMillis ^ (mTimeInMillis >>> 32));
    }

    @Override
    public String toString() {
        // For example, 5 March 2020 at 14:07:09 gives "05.03.2020 14:07:09".
        return getFullDate(true) + " " + getTime(true);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only the millis travel, and the receiving side formats them in its own default time
        // zone.
        out.writeLong(mTimeInMillis);
    }

    public static final Parcelable.Creator<Date> CREATOR = new Parcelable.Creator<Date>() {
        @Override
        public Date createFromParcel(Parcel in) {
            // Reads the single long written by writeToParcel and passes it to the millisecond
            // constructor.
            return new Date(in.readLong());
        }

        @Override
        public Date[] newArray(int size) {
            return new Date[size];
        }
    };
}
