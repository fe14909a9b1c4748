/*
 * Shows the sticky play button only while the audio player is not live, the reverse of the sticky
 * live play button.
 */
package de.br.radio.ui.player

import android.view.View
import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.StationNodeData

/**
 * Visibility of the play button in the sticky player.
 */
internal class PlayFabStickyLambda(private val viewModel: StickyPlayerViewModel) : (Resource<StationNodeData>?) -> Int {

    /**
     * The response is ignored; only the live state counts.
     */
    override fun invoke(response: Resource<StationNodeData>?): Int =
        viewModel.run {
            if (playerManager.audioPlayer.isLive) View.GONE else View.VISIBLE
        }
}
