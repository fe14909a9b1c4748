package de.br.radio.data.prefs

import android.content.Context
import android.content.SharedPreferences

/** The title of the regional stream the user picked for a station, by station id. */
class StreamPreferences(context: Context) {
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("storage_stream_title_prefs", Context.MODE_PRIVATE)

    fun getStreamTitle(stationId: String): String? = prefs.getString(stationId, null)

    fun saveStreamTitle(stationId: String, title: String?) {
        prefs.edit().putString(stationId, title).apply()
    }
}
