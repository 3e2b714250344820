/*
 * Tells whether two instants fall on the same calendar day, using Calendar.getInstance, which
 * follows the default time zone.
 */
package app.util;

import java.util.Calendar;

public class CalendarUtils {
    public static boolean isSameDayMillis(long millis1, long millis2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(millis1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(millis2);
        return isSameDay(cal1, cal2);
    }

    /**
     * @return true if cal1 and cal2 represent the same day
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        // Either argument being null gives false rather than an exception.
        if (cal1 != null && cal2 != null) {
            int year1 = cal1.get(Calendar.YEAR);
            int day1 = cal1.get(Calendar.DAY_OF_YEAR);

            int year2 = cal2.get(Calendar.YEAR);
            int day2 = cal2.get(Calendar.DAY_OF_YEAR);
            // The year must match too, because day-of-year alone would match the same day in
            // different years.
            return (year1 == year2 && day1 == day2);
        }
        return false;
    }
}
