package de.br.radio.data.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Per-station settings of the user, kept in their own preferences file and keyed by station id.
 */
class StationPreferences(context: Context) {

    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("station_prefs", Context.MODE_PRIVATE)

    /** The name the user gave the station, or null when it has none. */
    fun getCustomName(stationId: String): String? = prefs.getString("custom_name_$stationId", null)
}
