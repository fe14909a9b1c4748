/*
 * Computes the timeline live button visibility and, as a side effect, sets sheetExpanded to true
 * whenever the player is outside its playable window.
 */
package de.br.radio.ui.player

import android.view.View
import androidx.lifecycle.MutableLiveData
import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.StationNodeData

/**
 * Visibility of the live button in the timeline; also updates [StickyPlayerViewModel.sheetExpanded].
 */
internal class TimelineLiveButtonLambda(private val viewModel: StickyPlayerViewModel) : (Resource<StationNodeData>?) -> Int {

    override fun invoke(response: Resource<StationNodeData>?): Int =
        viewModel.run {
            (sheetExpanded as? MutableLiveData<Boolean>)?.value = !playerManager.isInPlayableWindow
            // Hidden while live. Otherwise it is visible only outside the playable window, so not
            // live and outside gives VISIBLE.
            if (playerManager.audioPlayer.isLive) View.GONE else if (!playerManager.isInPlayableWindow) View.VISIBLE else View.GONE
        }
}
