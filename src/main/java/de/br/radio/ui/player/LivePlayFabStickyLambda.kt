package de.br.radio.ui.player

import android.view.View
import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.StationNodeData

/**
 * Visibility of the live play button in the sticky player.
 */
internal class LivePlayFabStickyLambda(private val viewModel: StickyPlayerViewModel) : (Resource<StationNodeData>?) -> Int {

    override fun invoke(response: Resource<StationNodeData>?): Int =
        viewModel.run {
            // This is the opposite of PlayFabStickyLambda, so one of the two buttons is visible at
            // a time.
            if (playerManager.audioPlayer.isLive) View.VISIBLE else View.GONE
        }
}
