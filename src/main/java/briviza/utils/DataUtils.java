/*
 * Parses the day in the device's time zone and compares its year and day of year with those of
 * now.
 */
package briviza.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date checks.
 */
public class DataUtils {

    /**
     * True when day ("yyyy-MM-dd") is today on this device's calendar.
     */
    public static boolean IsToday(String day) throws ParseException {
        // Throws ParseException when the text does not start with a date of this shape; text after
        // a leading date is ignored.
        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day);
        Calendar pre = Calendar.getInstance();
        pre.setTime(new Date());
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The year is compared too, because the day of year alone would match the same day in
        // other years.
        return cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)
                && cal.get(Calendar.DAY_OF_YEAR) == pre.get(Calendar.DAY_OF_YEAR);
    }
}
