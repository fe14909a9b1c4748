/*
 * Produces the text of a day chip for an offset from today: fixed strings for the previous day,
 * today and tomorrow, a formatted date for any other offset. The text is built on the first call
 * and kept in label, so later calls ignore the context passed and the text does not follow a
 * change of day.
 */
package de.br.radio.ui.station.children.program

import android.content.Context

import de.br.radio.data.util.DayUtils

import de.br.radio.R
import de.br.radio.data.util.DateFormatUtils
import de.br.radio.ui.station.children.highlight.DataComponentProvider

import java.util.Calendar

class DayLabel(
        val dayOffset: Int,
        val highlighted: Boolean
) {

    /**
     * Null until formatLabel first runs, then holds the cached text.
     */
    var label: String? = null

    fun formatLabel(context: Context): String {
        if (label == null) {
            label = when (dayOffset) {
                -1 -> context.getString(R.string.previous_day)
                0 -> context.getString(R.string.today)
                1 -> context.getString(R.string.tomorrow)
                else -> {
                    // Other offsets are added as days to the date from DayUtils.today(); offset 3 from a
                    // Monday gives the Thursday.
                    val today = DayUtils.today()
                    val calendar = Calendar.getInstance()
                    calendar.time = today
                    calendar.add(Calendar.DAY_OF_YEAR, dayOffset)

                    // Formatting uses the app context from DataComponentProvider, not the context
                    // passed in.
                    DateFormatUtils.formatRelativeDate(calendar.time, DataComponentProvider.dataComponent.appContext, "EE, d.M.")
                }
            }
        }

        return label ?: ""
    }
}
