package util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** Time helpers of the player library. */
public final class TimeUtils {
    private TimeUtils() {}

    /** Start of the hour containing date, in Berlin time (the streams' segment period). */
    public static long periodStart(Date date) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"));
        cal.setTime(date);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
