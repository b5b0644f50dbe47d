/*
 * Formats timestamps and durations for display. Formatters come from one SimpleDateFormat per
 * thread, created on first use and given a new pattern on each later call. A format returned
 * earlier on a thread therefore changes when that thread asks for another pattern. friendlyTime
 * picks a relative label by elapsed time and falls back to the yyyy-MM-dd HH:mm pattern for older
 * times.
 */
package app.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    public static final ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<>();

    public static SimpleDateFormat getThreadFormat(String pattern) {
        SimpleDateFormat format = formatCache.get();
        if (format == null) {
            // The locale is fixed when the thread's formatter is first created; later calls only
            // change the pattern.
            format = new SimpleDateFormat(pattern, Locale.getDefault());
            formatCache.set(format);
        } else {
            format.applyPattern(pattern);
        }
        return format;
    }

    public static SimpleDateFormat getDefaultFormat() {
        return getThreadFormat("yyyy-MM-dd HH:mm");
    }

    public static String friendlyTime(long time) {
        String result;
        long now = System.currentTimeMillis();

        long diff = now - time;
        // A time in the future gets the full %tc date-time text instead of a relative label.
        if (diff < 0) {

            result = String.format("%tc", time);
        } else if (diff < 1000L) {
            result = "刚刚";
        } else if (diff < 60000L) {
            result = String.format(Locale.getDefault(), "%d秒前", diff / 1000L);
        } else if (diff < 3600000L) {
            result = String.format(Locale.getDefault(), "%d分钟前", diff / 60000L);
        } else {
            // For anything an hour or more old, the label depends on calendar days rather than
            // elapsed time.
            long todayStart = todayStartMillis();
            if (time >= todayStart) {
                result = String.format("今天%tR", time);
            } else if (time >= (todayStart - 86400000L)) {
                result = String.format("昨天%tR", time);
            } else {
                result = formatDefaultDateTime(time);
            }
        }

        return result;
    }

    /**
     * For example, 125 s gives min 2 and the result "02:05", while 3725 s gives min 62, which
     * splits into hour 1, min 2 and remain 5, giving "01:02:05". 100 hours or more is capped at
     * "99:59:59".
     */
    public static String formatDuration(int durationInSeconds) {
        if (durationInSeconds <= 0) {
            return "00:00";
        }
        // 0 - 59分钟显示为 mm:ss 格式
        // 60分钟以上显示为 HH:mm:ss 格式
        // 最多显示到: 99:59:59
        int remain;
        StringBuilder builder;
        int min = durationInSeconds / 60;
        if (min < 60) {
            int sec = durationInSeconds % 60;

            builder = new StringBuilder();
            builder.append(padTwoDigits(min)).append(":")
                    .append(padTwoDigits(sec));
            return builder.toString();
        } else if (min / 60 > 99) {
            return "99:59:59";
        } else {
            int hour = min / 60;
            min = min % 60;
            remain = durationInSeconds - hour * 3600 - min * 60;

            builder = new StringBuilder();
            builder.append(padTwoDigits(hour)).append(':')
                    .append(padTwoDigits(min)).append(':')
                    .append(padTwoDigits(remain));
            return builder.toString();
        }
    }

    /**
     * Resets the current time to midnight in the device's default time zone.
     */
    public static long todayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String formatDefaultDateTime(long t) {
        return formatMillis(t, getDefaultFormat());
    }

    public static String formatDateWithPattern(long t, String pattern) {
        return formatMillis(t, getThreadFormat(pattern));
    }

    public static String formatMillis(long t, DateFormat fmt) {
        return fmt.format(new Date(t));
    }

    public static String padTwoDigits(int value) {
        // Pads only values from 0 to 9, so -5 stays "-5" and 123 stays "123".
        return (value >= 0 && value < 10) ? "0" + value : "" + value;
    }

}
