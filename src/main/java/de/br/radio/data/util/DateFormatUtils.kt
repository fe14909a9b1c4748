/*
 * Formats dates, times and remaining durations as display text. It picks 24-hour or AM/PM patterns
 * from how the default locale prints the current time, and it reads labels from app resources.
 * Relative dates collapse to a single word for today, tomorrow or yesterday. germanLocale shares
 * its state with DateFormats.
 */
package de.br.radio.data.util

import android.content.Context
import android.text.format.DateFormat
import de.br.radio.data.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

@Suppress("MemberVisibilityCanBePrivate")
object DateFormatUtils {
    fun formatRelativeDate(date: Date, context: Context, pattern: String): String {
        val ONE_DAY = 24 * 60 * 60 * 1000.toLong()
        val time = date.time
        val isToday = android.text.format.DateUtils.isToday(time)
        var prefix: String? = null
        // Shifting by a day and asking isToday detects tomorrow and yesterday. When one of these
        // applies, only the word is returned and no time.
        val isTomorrow = android.text.format.DateUtils.isToday(time - ONE_DAY)
        val isYesterday = android.text.format.DateUtils.isToday(time + ONE_DAY)
        if (isToday) {
            prefix = context.getString(R.string.time_today)
        } else if (isTomorrow) {
            prefix = context.getString(R.string.time_tomorrow)
        } else if (isYesterday) {
            prefix = context.getString(R.string.time_yesterday)
        }
        if (prefix != null) {
            return prefix
        }
        val locale = Locale.getDefault()
        val bestDateTimePattern = DateFormat.getBestDateTimePattern(locale, pattern)
        val sdf = SimpleDateFormat(bestDateTimePattern, locale)
        var formatted = sdf.format(date)
        // The formatted text is run through String.format with the date as argument, then a period
        // before a comma is dropped, so "Mo.," becomes "Mo,".
        formatted = String.format(formatted, date)
        return formatted.replace(".,", ",")
    }

    @JvmStatic
    val germanLocale: Locale
        get() {

            // Uses a non-null DateFormats.locale as it is, even if it is not German; a null one is
            // replaced by Locale.GERMANY and stored for later reads.
            var locale = DateFormats.locale
            if (locale == null) {
                DateFormats.locale = Locale.GERMANY
                locale = DateFormats.locale
            }

            return locale!!
        }

    fun formatTimeShort(dateAsMilli: Long?): String {
        if (dateAsMilli == null)
            return ""
        // "H" drops the leading zero, so 9:05 shows as "9:05", while formatTime shows "09:05".
        val strFormat: String = if (is24HourFormat()) {
            "H:mm"
        } else {
            "h:mm a"
        }
        val sdf = SimpleDateFormat(strFormat, Locale.getDefault())

        return sdf.format(dateAsMilli)
    }

    fun formatHourMinute24(date: Date): String {
        return SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
    }

    @JvmStatic
    fun formatTime(date: Date?): String {
        if (date == null)
            return ""
        val strFormat: String = if (is24HourFormat()) {
            "HH:mm"
        } else {
            "hh:mm a"
        }
        val sdf = SimpleDateFormat(strFormat, Locale.getDefault())

        return sdf.format(date)
    }

    /**
     * Decided by whether the default locale prints an am or pm marker, not by any device setting;
     * a locale without these markers counts as 24-hour.
     */
    fun is24HourFormat(): Boolean {
        val tNow = System.currentTimeMillis()
        val format = java.text.DateFormat.getTimeInstance().format(tNow)
        return !(format.contains("am", true)) && !(format.contains("pm", true))
    }

    fun formatRemainingTime(context: Context, remainingTimeInMillis: Long): String {
        // Truncates to whole seconds, so anything under 1000 ms, like 0 or a negative value,
        // returns "".
        val remainingS = TimeUnit.MILLISECONDS.toSeconds(remainingTimeInMillis)
        return if (remainingS > 0) {
            if (remainingS < 60) {
                context.getString(R.string.date_format_remaining_sec, remainingS)
            } else {
                val remainingMinutes = TimeUnit.SECONDS.toMinutes(remainingS)
                if (remainingMinutes < 60) {
                    context.getString(R.string.date_format_remaining_min, remainingMinutes)
                } else {
                    // Example: 3725000 ms is 3725 s, which is 62 min and 1 hour; it shows the hour
                    // plural with 2 minutes left.
                    val hrs = TimeUnit.MINUTES.toHours(remainingMinutes).toInt()
                    val hourStr = context.resources.getQuantityString(
                        R.plurals.date_format_hour, hrs, hrs
                    )
                    context.getString(
                        R.string.date_format_remaining_hour_and_min, hourStr, remainingMinutes - hrs * 60
                    )
                }
            }
        } else ""
    }
}
