/*
 * Finds the full screen EPG title for the playback position, taking it from a different source
 * depending on whether the view model has a station.
 */
package de.br.radio.ui.player

import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.StationNodeData
import de.br.radio.data.util.ProgramUtils

/**
 * Title of the current EPG entry in the full screen player.
 */
internal class EpgTitleLambda(private val viewModel: StickyPlayerViewModel) : (Resource<StationNodeData>?) -> String? {

    override fun invoke(response: Resource<StationNodeData>?): String? =
        viewModel.run {
            if (hasNoStation) {
                // Without a station, the title comes from the station in the response; a null
                // response passes a null station on.
                val station = response?.let { ProgramUtils.getStationFromResponse(it) }
                ProgramUtils.getTitleForTime(station, playbackPosition)
            } else {
                // With a station, the subtitle is read from the cached station data, not the
                // response.
                ProgramUtils.getSubtitleForTime(
                    stationData.value,
                    playbackPosition,
                )
            }
        }
}
