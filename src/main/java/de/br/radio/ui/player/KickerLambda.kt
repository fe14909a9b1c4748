/*
 * Picks the sticky player kicker at the sticky playback position and avoids repeating the meta
 * title.
 */
package de.br.radio.ui.player

import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.StationNodeData
import de.br.radio.data.util.ProgramUtils

/**
 * Kicker text in the sticky player; falls back to the station name.
 */
internal class KickerLambda(private val viewModel: StickyPlayerViewModel) : (Resource<StationNodeData>) -> String? {

    override fun invoke(response: Resource<StationNodeData>): String? {
        viewModel.run {
            val time = stickyPlaybackPosition
            // A fallback title equal to the current sticky meta title is skipped, so the same text
            // is not shown twice.
            fallbackTitle(response, time)?.let { title ->
                if (title != metaTitleInStickyPlayer.value) return title
            }
            // If there is no usable fallback, returns the station name, or null when there is no
            // station.
            return ProgramUtils.getStationFromResponse(response)?.name
        }
    }
}
