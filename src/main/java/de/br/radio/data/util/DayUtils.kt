package de.br.radio.data.util

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Calendar days of the programme, counted in the broadcaster's time zone (Europe/Berlin), the zone
 * the server's day values are in.
 */
object DayUtils {
    private val zone: TimeZone = TimeZone.getTimeZone("Europe/Berlin")

    private fun calendarAt(millis: Long): Calendar = Calendar.getInstance(zone).apply { timeInMillis = millis }

    /** 00:00 of the day that [millis] falls on. */
    @JvmStatic
    fun startOfDay(millis: Long): Date = calendarAt(millis).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    /** 00:00 of today. */
    @JvmStatic
    fun today(): Date = startOfDay(System.currentTimeMillis())

    /** Days from the day of [from] to the day of [to]: 0 on the same day, negative when [to] is earlier. */
    @JvmStatic
    fun daysBetween(from: Long, to: Long): Int {
        val start = calendarAt(startOfDay(from).time)
        val end = startOfDay(to).time
        var days = 0
        while (start.timeInMillis < end) { start.add(Calendar.DAY_OF_MONTH, 1); days++ }
        while (start.timeInMillis > end) { start.add(Calendar.DAY_OF_MONTH, -1); days-- }
        return days
    }
}

/** These milliseconds as a Date. */
fun Long.dateObj(): Date = Date(this)

/** The same time one calendar day earlier. */
fun Date.minusOneDay(): Date = Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin")).apply {
    time = this@minusOneDay
    add(Calendar.DAY_OF_MONTH, -1)
}.time
