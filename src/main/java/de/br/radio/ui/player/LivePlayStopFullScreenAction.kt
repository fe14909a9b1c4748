/*
 * Starts live playback of the given station from the full-screen play button, but only while the
 * fragment's view exists and contains that button.
 */
package de.br.radio.ui.player

import android.view.View
import de.br.radio.R
import de.br.radio.audio.player.PlaybackController
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.player.state.StickyPlayerState
import de.br.radio.tracking.TrackingMeta.SourceView
import fragment.Station

class LivePlayStopFullScreenAction(
    private val fragment: PlayerSheetFragment,
    private val station: Station
) : () -> Unit {

    override fun invoke() {
        fragment.view?.findViewById<View>(R.id.playBtn_full_screen)?.let { target ->
            val activity = fragment.mainActivity
            // The action is attributed to the bottom sheet only when a sticky player controller
            // exists and the sticky player is expanded. In every other case it is attributed to
            // the sticky player.
            PlaybackController.playStationWithDefaults(
                station, target, if (activity?.stickyPlayerController != null
                    && PlayerManager.stickyPlayerStateLiveData.value == StickyPlayerState.EXPANDED
                ) SourceView.BottomSheet else SourceView.StickyPlayer
            )
        }
    }
}
