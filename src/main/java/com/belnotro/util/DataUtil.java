package com.belnotro.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Event times as text.
 */
public class DataUtil {

    /**
     * Unix seconds as "yyyy-MM-dd HH:mm"; text that is not a number comes back unchanged.
     */
    public static String getStrTime(String time) {
        try {
            long seconds = Long.valueOf(time.trim());
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000L));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * True when two such texts fall on the same day (the same text before the first blank).
     */
    public static boolean isSameDate(String date1, String date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        return datePart(date1).equals(datePart(date2));
    }

    private static String datePart(String s) {
        String t = s.trim();
        int space = t.indexOf(' ');
        return space >= 0 ? t.substring(0, space) : t;
    }
}
