/*
 * Starts timestamp updates for every state except STOPPED. On STOPPED it stops them only while the
 * fragment is not visible.
 */
package de.br.radio.ui.player

import de.br.radio.audio.player.state.PlaybackFabState

internal class ObservePlaybackFabState(private val fragment: PlayerSheetFragment) : (PlaybackFabState?) -> Unit {

    override fun invoke(state: PlaybackFabState?) {
        if (state == PlaybackFabState.STOPPED) {
            if (!fragment.visible) {
                fragment.stopTimestampUpdates()
            }
        } else {
            fragment.startTimestampUpdates()
        }
    }

}
