package station

import de.br.radio.audio.prefs.StationType

/** Finds the [StationType] of a station id. */
object StationTypeLookup {
    @JvmStatic
    fun byId(id: String?): StationType? = StationType.byId(id)
}
