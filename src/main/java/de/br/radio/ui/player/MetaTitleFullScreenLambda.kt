/*
 * Computes the full screen meta title at the full screen playback position. It uses the response's
 * station when the view model has no station, and resolveTitle otherwise.
 */
package de.br.radio.ui.player

import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.StationNodeData
import de.br.radio.data.util.ProgramUtils

/**
 * Meta title in the full screen player.
 */
internal class MetaTitleFullScreenLambda(private val viewModel: StickyPlayerViewModel) : (Resource<StationNodeData>?) -> String? {

    override fun invoke(response: Resource<StationNodeData>?): String? =
        viewModel.run {
            val time = playbackPosition
            if (hasNoStation) {
                // A null response passes a null station to getDisplayText.
                val station = response?.let { ProgramUtils.getStationFromResponse(it) }
                ProgramUtils.getDisplayText(station, time)
            } else {
                // This branch ignores the response.
                resolveTitle(time)
            }
        }
}
