/*
 * Pins down the strings DateUtils and ChatTimeFormat produce, using the default time zone and the
 * current clock. daysAgoAt builds times relative to today, and the date-dependent expectations
 * (yesterday, the date two days ago, whether yesterday is in this month) are computed the same way
 * instead of being written out.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtilsTest {

    /**
     * Steps back whole days, then sets the clock time with seconds and milliseconds zeroed;
     * daysAgoAt(1, 12, 30) is yesterday at 12:30:00.000.
     */
    private static long daysAgoAt(int days, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void durationsShowMinutesThenHoursAndStopAtNinetyNineHours() {
        // The argument is seconds: 65 gives 01:05 and 3725 (1 h 2 min 5 s) gives 01:02:05. 100 *
        // 3600 = 360000 s is 100 hours, which is capped at 99:59:59.
        assertEquals("00:00", DateUtils.formatDuration(0));
        assertEquals("01:05", DateUtils.formatDuration(65));
        assertEquals("01:02:05", DateUtils.formatDuration(3725));
        assertEquals("99:59:59", DateUtils.formatDuration(100 * 3600));
    }

    @Test
    public void friendlyTimeNamesRecentTimesAndDatesOlderOnes() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtils.friendlyTime(now));
        assertEquals("5秒前", DateUtils.friendlyTime(now - 5_000));
        assertEquals("2分钟前", DateUtils.friendlyTime(now - 120_000));
        assertEquals("昨天12:30", DateUtils.friendlyTime(daysAgoAt(1, 12, 30)));
        long older = daysAgoAt(2, 8, 5);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(older);
        // Two days back is past the yesterday label, so the full date plus the time is expected.
        assertEquals(date + " 08:05", DateUtils.friendlyTime(older));
    }

    @Test
    public void chatTimesNameThePartOfTheDayAndTheDay() {
        ChatTimeFormat format = new ChatTimeFormat();
        assertEquals("凌晨 03:15", format.format(daysAgoAt(0, 3, 15)));
        assertEquals("中午 12:00", format.format(daysAgoAt(0, 12, 0)));
        assertEquals("晚上 20:05", format.format(daysAgoAt(0, 20, 5)));

        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(daysAgoAt(1, 9, 0));
        // Calendar.MONTH counts from zero, hence the +1 in the day label. The yesterday word is
        // expected only when yesterday falls in the current month; otherwise month and day are
        // expected.
        boolean sameMonth = yesterday.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH);
        String day = (yesterday.get(Calendar.MONTH) + 1) + "月" + yesterday.get(Calendar.DATE) + "日";
        assertEquals((sameMonth ? "昨天" : day) + " 早上 09:00", format.format(yesterday.getTime()));

        Calendar otherYear = Calendar.getInstance();
        otherYear.set(2020, Calendar.MARCH, 5, 14, 30);
        // A time in another year adds the year before the month and day.
        assertEquals("2020年3月5日 下午 14:30", format.format(otherYear.getTime()));
        // The pattern's %s receives the formatted part-of-day and time.
        assertEquals("[下午 14:30]", new ChatTimeFormat("[%s]").format(daysAgoAt(0, 14, 30)));
    }
}
