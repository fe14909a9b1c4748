package de.br.radio.data.util

import android.content.Context
import de.br.radio.R
import de.br.radio.audio.player.PlayerManager
import fragment.Station
import java.util.concurrent.TimeUnit

/** How far back [station] can seek, e.g. "Bayern 1 lässt sich bis zu 5 Stunden zurückspulen." */
fun seekWindowMessage(station: Station?, context: Context): String {
    val hours = TimeUnit.MILLISECONDS.toHours(PlayerManager.getMaxSeekTimeMillis(station)).toInt()
    return context.getString(R.string.legal_dialog_seek_window, getStationName(station, context).orEmpty(), hours)
}
