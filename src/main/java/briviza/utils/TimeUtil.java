package briviza.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Times and dates as the screens show them. Server times are Unix seconds.
 */
public class TimeUtil {
    /** How long an unpaid venue order is held: 15 minutes from its creation. */
    private static final long ORDER_PAY_MILLIS = 15 * 60 * 1000L;

    /** How many days the venue time wheel offers. */
    private static final int CHOOSE_DAYS = 7;

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Seconds as "yyyy-MM-dd".
     */
    public static String long2StringDate(long time) {
        return format("yyyy-MM-dd", time * 1000L);
    }

    /**
     * Seconds as "yyyy-MM-dd HH:mm".
     */
    public static String long2StringMinites(long time) {
        return format("yyyy-MM-dd HH:mm", time * 1000L);
    }

    /**
     * Seconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getStrTime(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time * 1000L);
    }

    /**
     * The weekday ("周一" … "周日") of a "yyyy-MM-dd" date; "" when it is not such a date.
     */
    public static String getWeeks(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        } catch (NullPointerException e) {
            return "";
        }
    }

    /**
     * A weekday number as "周一" … "周日": 1 to 6 are Monday to Saturday, 0 and 7 are Sunday.
     */
    public static String WeekNumTransString2(int week) {
        return WEEKS[((week % 7) + 7) % 7];
    }

    /**
     * A length in seconds as "mm:ss" (minutes are not capped at 59).
     */
    public static String minute2String(int time) {
        if (time < 0) {
            time = 0;
        }
        int minute = time / 60;
        int second = time % 60;
        return (minute < 10 ? "0" + minute : String.valueOf(minute)) + ":"
                + (second < 10 ? "0" + second : String.valueOf(second));
    }

    /**
     * Milliseconds left to pay an order created at the given second (0 once the time is up).
     */
    public static long twoDateDistance(long createdOn) {
        long left = createdOn * 1000L + ORDER_PAY_MILLIS - System.currentTimeMillis();
        return left > 0 ? left : 0;
    }

    /**
     * The hour of the day now, 0 to 23.
     */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * The labels of the days on offer starting today: "今天", then "MM月dd日 周X".
     */
    public static List<String> getCurrent() {
        return dayLabels(0);
    }

    /**
     * The labels of the days on offer starting tomorrow: "明天", then "MM月dd日 周X".
     */
    public static List<String> getAfterDay() {
        return dayLabels(1);
    }

    /**
     * The date ("yyyy-MM-dd") index days after today.
     */
    public static String getChooseDate(int index) {
        return dayFormat("yyyy-MM-dd", index);
    }

    /**
     * The date ("yyyy-MM-dd") index days after tomorrow.
     */
    public static String getChooseDate1(int index) {
        return dayFormat("yyyy-MM-dd", index + 1);
    }

    private static List<String> dayLabels(int firstDay) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < CHOOSE_DAYS; i++) {
            int day = firstDay + i;
            if (day == 0) {
                list.add("今天");
            } else if (day == 1) {
                list.add("明天");
            } else {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, day);
                list.add(new SimpleDateFormat("MM月dd日", Locale.CHINA).format(c.getTime()) + " "
                        + WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1]);
            }
        }
        return list;
    }

    private static String dayFormat(String pattern, int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
