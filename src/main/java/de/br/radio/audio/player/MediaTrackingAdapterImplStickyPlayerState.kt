/*
 * Translates the shared manager's sticky player UI state into the coarser tracking state.
 */
package de.br.radio.audio.player

import de.br.radio.audio.player.state.StickyPlayerState
import de.br.radio.tracking.TrackingMeta

/**
 * Maps the [StickyPlayerState] of [PlayerManager] to [TrackingMeta.StickyPlayerState]
 */
internal object MediaTrackingAdapterImplStickyPlayerState : (PlayerContract) -> TrackingMeta.StickyPlayerState {

    /**
     * A null LiveData value, or any state not listed below, reports None.
     */
    override fun invoke(p: PlayerContract): TrackingMeta.StickyPlayerState =
        when (PlayerManager.stickyPlayerStateLiveData.value) {
            StickyPlayerState.EXPANDED -> TrackingMeta.StickyPlayerState.Fullscreen
            StickyPlayerState.COLLAPSED, StickyPlayerState.CLICKED -> TrackingMeta.StickyPlayerState.Sticky
            // A player mid-drag is reported as Midi, the same as when anchored.
            StickyPlayerState.ANCHORED, StickyPlayerState.DRAGGING -> TrackingMeta.StickyPlayerState.Midi
            else -> TrackingMeta.StickyPlayerState.None
        }
}
