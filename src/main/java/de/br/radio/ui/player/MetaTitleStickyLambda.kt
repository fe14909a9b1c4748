/*
 * Works like the full screen meta title but at the sticky playback position, so the two players
 * can show titles for different times.
 */
package de.br.radio.ui.player

import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.StationNodeData
import de.br.radio.data.util.ProgramUtils

/**
 * Meta title in the sticky player.
 */
internal class MetaTitleStickyLambda(private val viewModel: StickyPlayerViewModel) : (Resource<StationNodeData>?) -> String? {

    override fun invoke(response: Resource<StationNodeData>?): String? =
        viewModel.run {
            val time = stickyPlaybackPosition
            if (hasNoStation) {
                val station = response?.let { ProgramUtils.getStationFromResponse(it) }
                // A null response passes a null station to getDisplayText.
                ProgramUtils.getDisplayText(station, time)
            } else {
                // This branch ignores the response.
                resolveTitle(time)
            }
        }
}
