package de.br.radio.data.util

import fragment.Station

/** Checks on a whole station (the overview's cards). */
object StationUtils {

    /** A station can be played when one of its live streams has a URL. */
    @JvmStatic
    fun isPlayable(station: Station?): Boolean =
        getStreams(station)?.any { !it.url.isNullOrBlank() } == true
}
