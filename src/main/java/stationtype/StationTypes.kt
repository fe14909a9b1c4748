package stationtype

import android.content.Context
import de.br.radio.R
import de.br.radio.audio.prefs.StationType
import de.br.radio.ui.station.children.highlight.DataComponentProvider

/** Looks up the known station types: by id, and the one the app falls back to on start. */
object StationTypes {

    @JvmStatic
    fun stationTypeById(id: String?): StationType? = StationType.byId(id)

    /**
     * The station stored as the current one in the default preferences
     * (R.string.prefs_current_station_id), or null when none is stored or the id is unknown.
     */
    @JvmStatic
    fun fallbackStationType(): StationType? {
        val context = DataComponentProvider.dataComponent.appContext
        val prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        return stationTypeById(prefs.getString(context.getString(R.string.prefs_current_station_id), null))
    }
}
