/*
 * Maps station ids to backend distribution channels in two steps: station id to stream URL through
 * StreamUrlPreferences, then stream URL to channel through StreamBackendPreferences. A station
 * with no URL or no channel is skipped, or gives null for a single lookup.
 */
package de.br.radio.data.util

import de.br.radio.data.prefs.StreamBackendPreferences
import de.br.radio.data.prefs.StreamUrlPreferences
import type.TDistributionChannel

class DistributionChannelResolver(
    val stationMapping: StreamUrlPreferences,
    val channelPrefs: StreamBackendPreferences
) {

    fun getAllChannels(): ArrayList<TDistributionChannel> {
        val result = ArrayList<TDistributionChannel>()

        // The result follows the order of getStationIds.
        for(station in channelPrefs.getStationIds()) {
            val streamUrl = stationMapping.getStream(station)

            if(streamUrl == null)
                continue

            channelPrefs.getBackendChannel(streamUrl)?.run {
                result.add(this)
            }
        }
        return result
    }

    fun getChannelForStation(stationId: String): TDistributionChannel? {
        val streamUrl = stationMapping.getStream(stationId)
        return if(streamUrl == null) null else channelPrefs.getBackendChannel(streamUrl)
    }
}
