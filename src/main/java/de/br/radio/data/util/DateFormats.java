package de.br.radio.data.util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shared date formatters for consistent date handling across the application.
 */
public abstract class DateFormats {

  public static Locale locale;

  /** 
   * ISO 8601 format with milliseconds and Z suffix (UTC)
   */
  public static final SimpleDateFormat UtcIsoFormat;

  /** 
   * ISO 8601 format with timezone offset
   */
  public static final SimpleDateFormat IsoOffsetFormat;

  /** 
   * Date-only format using the German locale
   */
  public static final SimpleDateFormat DEFAULT_DATE_FORMAT;

  static {
    // The 'Z' is a quoted literal, so it is only correct because the zone is set to UTC on the
    // next line.
    SimpleDateFormat utcIsoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
    utcIsoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    UtcIsoFormat = utcIsoFormat;
    SimpleDateFormat isoOffsetFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
    // The zone is forced to UTC, so the offset is always written as +0000.
    isoOffsetFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    IsoOffsetFormat = isoOffsetFormat;
    // No zone is set, so the device default zone applies.
    DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", DateFormatUtils.getGermanLocale());
  }

  /** The date-only format under the name the station row binding reads. */
  public static final SimpleDateFormat dateFormat = DEFAULT_DATE_FORMAT;
}
