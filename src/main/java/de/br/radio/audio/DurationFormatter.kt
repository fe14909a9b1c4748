package de.br.radio.audio

import android.text.format.DateUtils

/** Formats a duration in milliseconds as the player shows it, e.g. 5:07 or 1:02:03. */
object DurationFormatter {
    @JvmStatic
    fun format(millis: Long): String = DateUtils.formatElapsedTime(maxOf(0L, millis) / 1000L)
}
