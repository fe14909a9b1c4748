/*
 * Derives the tracking app status from the shared PlayerManager's last playing state.
 */
package de.br.radio.audio.player

import de.br.radio.tracking.TrackingMeta

/**
 * Supplies the tracking app status from [PlayerManager]
 */
internal object MediaTrackingAdapterImplAppStatus : (PlayerContract) -> TrackingMeta.AppStatus {

    override fun invoke(p: PlayerContract): TrackingMeta.AppStatus =
        when (PlayerManager.lastPlayingState) {
            // Only a true state yields Background; false or null yields Foreground.
            true -> TrackingMeta.AppStatus.Background
            else -> TrackingMeta.AppStatus.Foreground
        }
}
