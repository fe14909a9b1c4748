/*
 * Finds the broadcast at the view model's playback position. It ignores the response and reads the
 * view model's cached station data instead.
 */
package de.br.radio.ui.player

import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.StationNodeData
import de.br.radio.data.util.ProgramUtils

/**
 * Looks up the broadcast running at the current playback position.
 */
internal class CurrentBroadcastLambda(private val viewModel: StickyPlayerViewModel) : (Resource<StationNodeData>?) -> Any? {

    override fun invoke(response: Resource<StationNodeData>?): Any? {
        viewModel.run {
            // Returns null until station data is loaded.
            val stationData = stationData.value ?: return null
            return ProgramUtils.findLastElementBefore(stationData, playbackPosition)
        }
    }
}
