package de.br.radio.data.util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Provides synchronized server time functionality.
 */
public abstract class ServerTime {

    /**
     * Offset between server time and device time in milliseconds, if known.
     */
    public static Long serverTimeOffset;

    /**
     * A fixed current time in milliseconds, if set; it replaces the clock in now().
     */
    public static Long fixedTime;

    /**
     * RFC 1123-style date format in UTC.
     */
    public static final SimpleDateFormat rfcDateFormat;

    /**
     * ISO 8601 date format with milliseconds.
     */
    public static final SimpleDateFormat isoDateFormat;

    static {
        // The pattern has no zone field, so it relies on the UTC zone set below.
        rfcDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
        isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        rfcDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Current time adjusted by the server time offset, or the fixed time when one is set.
     */
    public static long now() {
        Long fixed = fixedTime;
        if (fixed != null) {
            return fixed.longValue();
        }
        long localNow = System.currentTimeMillis();
        Long offsetValue = serverTimeOffset;
        // A null offset means server time is unknown, and the device clock is used. Example:
        // device 10000 with offset -1500 gives 8500.
        return offsetValue != null ? localNow + offsetValue.longValue() : localNow;
    }

}
