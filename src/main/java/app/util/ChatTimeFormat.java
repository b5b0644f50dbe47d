/*
 * A SimpleDateFormat that renders chat timestamps relative to the current time, with Chinese
 * labels. Every constructor ends in a three-part pattern of year, date and time separated by
 * spaces. format lets the parent produce that string, splits it on spaces, and rebuilds a shorter
 * label: today, yesterday, the day before, a weekday, month-day, or the full date. The result is
 * then wrapped by the template's %s.
 */
package app.util;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChatTimeFormat  extends SimpleDateFormat {
    public static Locale locale = Locale.CHINA;
    public static String[] weekNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * These labels are indexed in format by period of the day: index 0 is used only at hour 12,
     * and any other hour uses hour/6+1, which gives 1 for hours 0–5, 2 for 6–11, 3 for 13–17 and 4
     * for 18–23.
     */
    public static String[] periodNames = new String[]{"中午", "凌晨", "早上", "下午", "晚上"};

    public String template = "%s";

    /**
     * 生成默认格式化对象
     */
    public ChatTimeFormat() {
        // The default pattern produces text of the form "<year>年 <month>月<day>日 HH:mm", which has
        // the three space-separated parts that format relies on.
        this("%s", "yyyy年", "M月d日", "HH:mm");
    }

    /**
     * 允许使用匹配模板
     *
     * @param template 传入一个格式化模板
     */
    public ChatTimeFormat(String template) {
        this();
        this.template = template;
    }

    /**
     * 由年、日期、时间三段模式组成格式
     */
    public ChatTimeFormat(String year, String datePattern, String time) {
        super(String.format(locale, "%s %s %s", year, datePattern, time), locale);
    }

    public ChatTimeFormat(String template, String year, String datePattern, String time) {
        this(year, datePattern, time);
        this.template = template;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
        toAppendTo = super.format(date, toAppendTo, fieldPosition);

        Calendar currCal = Calendar.getInstance();
        // calendar is the parent's field, which super.format has just set to date, so it must be
        // read after that call.
        Calendar msgCal = calendar;

        int hour = msgCal.get(Calendar.HOUR_OF_DAY);
        String[] frags = toAppendTo.toString().split(" ");
        // For example, 14:30 gives hour 14, and 14/6+1 = 3, so the time part becomes "下午 14:30".
        String time = (hour == 12 ? periodNames[0] : periodNames[hour / 6 + 1]) + " " + frags[2];
        String date2 = frags[1] + " " + time;
        // The year part is joined to the date with no space, and this full form is used only for
        // messages from another year.
        String date3 = frags[0] + date2;

        toAppendTo.delete(0, toAppendTo.length());


        boolean sameYear = currCal.get(Calendar.YEAR) == msgCal.get(Calendar.YEAR);
        if (sameYear) {
            boolean sameMonth = currCal.get(Calendar.MONTH) == msgCal.get(Calendar.MONTH);
            if (sameMonth) {
                // Day differences are counted only within the same calendar month, so a message
                // from the last day of the previous month falls through to the month-day form.
                int durationDate = currCal.get(Calendar.DATE) - msgCal.get(Calendar.DATE);
                switch (durationDate) {
                    case 0: //今天
                        toAppendTo.append(time);
                        break;
                    case 1: //昨天
                        toAppendTo.append("昨天 ").append(time);
                        break;
                    case 2: //前天
                        toAppendTo.append("前天 ").append(time);
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // Messages from three to six days back show a weekday name only when they
                        // fall in the same WEEK_OF_MONTH and are not on a Sunday; otherwise they
                        // show month-day.
                        if (msgCal.get(Calendar.WEEK_OF_MONTH) == currCal.get(Calendar.WEEK_OF_MONTH)) {
                            if (msgCal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                                toAppendTo.append(weekNames[msgCal.get(Calendar.DAY_OF_WEEK) - 1]).append(' ').append(time);
                                break;
                            } else {
                                toAppendTo.append(date2);
                                break;
                            }
                        } else {
                            toAppendTo.append(date2);
                            break;
                        }
                    default:
                        toAppendTo.append(date2);
                        break;
                }
            } else {
                toAppendTo.append(date2);
            }
        } else {
            toAppendTo.append(date3);
        }

        // Appends the templated text after the plain label and then deletes the label. Together
        // with the earlier clear, the buffer ends up holding only the wrapped result, for example
        // "[昨天 下午 14:30]" for the template "[%s]".
        int len = toAppendTo.length();

        toAppendTo.append(String.format(locale, template, toAppendTo.toString()));

        toAppendTo.delete(0, len);

        return toAppendTo;
    }
}
