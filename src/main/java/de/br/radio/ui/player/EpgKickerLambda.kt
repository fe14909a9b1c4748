package de.br.radio.ui.player

import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.StationNodeData

/**
 * Kicker text of the current EPG entry in the full screen player.
 */
internal class EpgKickerLambda(private val viewModel: StickyPlayerViewModel) : (Resource<StationNodeData>?) -> String? {

    /**
     * Uses playbackPosition, whereas the sticky kicker uses stickyPlaybackPosition for the same
     * fallback.
     */
    override fun invoke(response: Resource<StationNodeData>?): String? =
        viewModel.run { fallbackTitle(response, playbackPosition) }
}
