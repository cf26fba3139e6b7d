/*
 * Static helpers that turn epoch-millisecond timestamps and durations into display text and
 * compute day boundaries. Fixed patterns use shared SimpleDateFormat instances in Locale.US; day
 * tests build a Calendar at local midnight and compare calendar fields or instants against it.
 * Relative day labels follow the device's default time zone, while duration text depends only on
 * the millisecond difference.
 */
package quaridor.connectlybase.util;

import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils2 {
    /**
     * Patterns format in the device's default time zone; 14:05 local time renders as 02:05 PM.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US); //12 hour format
    /**
     * Two-digit day, short month name and four-digit year; formatRelativeDay falls back to this
     * shape.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.US);
    private static final SimpleDateFormat dayMonthYearFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
    private static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US );
    /**
     * h, m and s are unpadded, so 9:05:07 gives a time part of 957 and 10:15:30 gives 101530.
     */
    private static final SimpleDateFormat fileTimestampFormat = new SimpleDateFormat("yyyyMMdd-hms", Locale.US );

    /**
     * Same pieces as timeFormat and dateFormat, in either order.
     */
    private static final SimpleDateFormat timeDateFormat = new SimpleDateFormat("hh:mm a, dd MMM, yyyy", Locale.US);
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.US);

    /**
     * Throws so that even a reflective call cannot produce an instance.
     */
    private TimeUtils2() { throw new AssertionError("No Instances"); }

    public static String formatTime(long timestamp) {
        return timeFormat.format(new Date(timestamp));
    }

    public static String formatDate(long timestamp) {
        return dateFormat.format(new Date(timestamp));
    }

    public static String formatDayMonthYear(long timestamp) {
        return dayMonthYearFormat.format(new Date(timestamp));
    }

    public static String formatCompactDate(long timestamp) {
        return compactDateFormat.format(new Date(timestamp));
    }

    public static String formatTimeAndDate(long timestamp) {
        return timeDateFormat.format(new Date(timestamp));
    }

    public static String formatDateAndTime(long timestamp) {
        return dateTimeFormat.format(new Date(timestamp));
    }

    /**
     * Anything before local midnight today gets time and date; later moments, including future
     * ones, get only the time.
     */
    public static String formatTimeOrDate(long timestamp) {
        final Date date = new Date(timestamp);
        if (isBeforeToday(date)) {
            return formatTimeAndDate(timestamp);
        } else {
            return formatTime(timestamp);
        }
    }

    /**
     * Outside yesterday, formatSameDayTime shows the SHORT time when the timestamp falls on the
     * same day as TimeUtils.now(), and otherwise the MEDIUM date.
     */
    public static String formatYesterdayOrTime(long timestamp) {
        if(isYesterday(timestamp)) {
            return "Yesterday";
        } else {
            return DateUtils.formatSameDayTime(timestamp, TimeUtils.now(), DateFormat.MEDIUM, DateFormat.SHORT).toString();
        }
    }

    /**
     * Checked in the order tomorrow, today, yesterday; other days fall back to formatDate. The
     * labels are lower case.
     */
    public static String formatRelativeDay(long timestamp) {
        final Date date = new Date(timestamp);
        if (isTomorrow(timestamp)) {
            return "tomorrow";
        } else if (DateUtils.isToday(timestamp)) {
            return "today";
        } else if(isYesterday(timestamp)){
            return "yesterday";
        } else {
            return formatDate(timestamp);
        }
    }

    public static String formatDateWithRelativeDay(long timestamp) {
        String relativeDay = formatRelativeDay(timestamp);
        // Capitalises the first letter: today becomes Today, giving e.g. 02:05 PM, Today; a
        // formatted date starts with a digit and is unchanged.
        relativeDay = relativeDay.substring(0, 1).toUpperCase() + relativeDay.substring(1);
        return formatTime(timestamp) + ", " + relativeDay;
    }

    /**
     * Picks the largest unit that fits, using 365-day years and 30-day months, and truncates: 45
     * days gives 45/30 = 1 month, 7 up to under 8 days gives 1 week, and 14 days gives 14 days.
     * Under one second v is 0, giving 0 second, since only v above 1 takes the plural.
     */
    public static String formatDuration(long duration) {
        if (duration >= DateUtils.DAY_IN_MILLIS * 365) {
            int v = (int) (duration / (DateUtils.DAY_IN_MILLIS * 365));
            return v + (v > 1 ? " years" : " year");
        } else if (duration >= DateUtils.DAY_IN_MILLIS * 30) {
            int v = (int) (duration / (DateUtils.DAY_IN_MILLIS * 30));
            return v + (v > 1 ? " months" : " month");
        } else if (duration >= DateUtils.DAY_IN_MILLIS) {
            int v = (int) (duration / (DateUtils.DAY_IN_MILLIS));
            if(v == 7) {
                return "1 week";
            } else {
                return v + (v > 1 ? " days" : " day");
            }
        } else if (duration >= DateUtils.HOUR_IN_MILLIS) {
            int v = (int) (duration / (DateUtils.HOUR_IN_MILLIS));
            return v + (v > 1 ? " hours" : " hour");
        } else if (duration >= DateUtils.MINUTE_IN_MILLIS) {
            int v = (int) (duration / (DateUtils.MINUTE_IN_MILLIS));
            return v + (v > 1 ? " minutes" : " minute");
        } else {
            int v = (int) (duration / (DateUtils.SECOND_IN_MILLIS));
            return v + (v > 1 ? " seconds" : " second");
        }
    }

    /**
     * Same buckets as formatDuration but with no year unit, so 400 days gives 400/30 = 13 months;
     * the duration is toDate minus fromDate.
     */
    public static String formatDurationBetween(long fromDate, long toDate) {
        long duration = toDate - fromDate;
        if (duration >= DateUtils.DAY_IN_MILLIS * 30) {
            int v = (int) (duration / (DateUtils.DAY_IN_MILLIS * 30));
            return v + (v > 1 ? " months" : " month");
        } else if (duration >= DateUtils.DAY_IN_MILLIS) {
            int v = (int) (duration / (DateUtils.DAY_IN_MILLIS));
            if(v == 7) {
                return "1 week";
            } else {
                return v + (v > 1 ? " days" : " day");
            }
        } else if (duration >= DateUtils.HOUR_IN_MILLIS) {
            int v = (int) (duration / (DateUtils.HOUR_IN_MILLIS));
            return v + (v > 1 ? " hours" : " hour");
        } else if (duration >= DateUtils.MINUTE_IN_MILLIS) {
            int v = (int) (duration / (DateUtils.MINUTE_IN_MILLIS));
            return v + (v > 1 ? " minutes" : " minute");
        } else {
            int v = (int) (duration / (DateUtils.SECOND_IN_MILLIS));
            return v + (v > 1 ? " seconds" : " second");
        }
    }

    /**
     * Compares against local midnight of the current day, so any instant earlier today returns
     * false.
     */
    public static boolean isBeforeToday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return date.before(calendar.getTime());
    }

    /**
     * Calendar.add moves midnight back one day across month and year edges, and the test compares
     * day, month and year, so any time on that whole day matches; when today is the 1st, the
     * previous month's last day matches.
     */
    public static boolean isYesterday(long dateMillis) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        cal.add(Calendar.DATE, -1);

        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(dateMillis);

        return yesterday.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH)
                && yesterday.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
                && yesterday.get(Calendar.YEAR) == cal.get(Calendar.YEAR);
    }

    /**
     * Mirror of isYesterday one day forward, likewise crossing into the next month or year when
     * today is the last day of one.
     */
    public static boolean isTomorrow(long dateMillis) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        cal.add(Calendar.DATE, 1);

        Calendar tomorrowCal = Calendar.getInstance();
        tomorrowCal.setTimeInMillis(dateMillis);

        return tomorrowCal.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH)
                && tomorrowCal.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
                && tomorrowCal.get(Calendar.YEAR) == cal.get(Calendar.YEAR);
    }

    /**
     * Returns a new Calendar set to local midnight at the start of the next day.
     */
    public static Calendar tomorrowStart() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DATE, 1);
        return cal;
    }

    /**
     * Returns a new Calendar set to local midnight at the start of the previous day.
     */
    public static Calendar yesterdayStart() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DATE, -1);
        return cal;
    }

    /**
     * Truncates the instant to local midnight of its own day in the default time zone.
     */
    public static long startOfDay(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Same buckets as formatDuration with an ago suffix, except that anything under one minute,
     * including negative durations, gives Just now.
     */
    public static String formatTimeAgo(long duration) {
        if (duration >= DateUtils.DAY_IN_MILLIS * 365) {
            int v = (int) (duration / (DateUtils.DAY_IN_MILLIS * 365));
            return v + (v > 1 ? " years ago" : " year ago");
        } else if (duration >= DateUtils.DAY_IN_MILLIS * 30) {
            int v = (int) (duration / (DateUtils.DAY_IN_MILLIS * 30));
            return v + (v > 1 ? " months ago" : " month ago");
        } else if (duration >= DateUtils.DAY_IN_MILLIS) {
            int v = (int) (duration / (DateUtils.DAY_IN_MILLIS));
            if(v == 7) {
                return "1 week ago";
            } else {
                return v + (v > 1 ? " days ago" : " day ago");
            }
        } else if (duration >= DateUtils.HOUR_IN_MILLIS) {
            int v = (int) (duration / (DateUtils.HOUR_IN_MILLIS));
            return v + (v > 1 ? " hours ago" : " hour ago");
        } else if (duration >= DateUtils.MINUTE_IN_MILLIS) {
            int v = (int) (duration / (DateUtils.MINUTE_IN_MILLIS));
            return v + (v > 1 ? " minutes ago" : " minute ago");
        } else {
            return "Just now";
        }
    }
}
