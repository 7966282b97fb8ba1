package elledor.zsw.baselibrary.util.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * Date arithmetic and formatting.
 */
public class CalendarUtil {
    /** The date format the server takes, such as 2026-12-16. */
    public static final String STR_FOMATER_DATA = "yyyy-MM-dd";

    /** The date the given number of days after (or, when negative, before) date. */
    public static Date getriqi(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static String getDateString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }
}
