/*
 * Picks the tracking player type from the audio player's config.
 */
package de.br.radio.audio.player

import de.br.radio.tracking.TrackingMeta

/**
 * Supplies the tracking player type from [PlayerManager]
 */
internal object MediaTrackingAdapterImplPlayerType : (PlayerContract) -> TrackingMeta.PlayerType {

    override fun invoke(p: PlayerContract): TrackingMeta.PlayerType =
        when (PlayerManager.audioPlayer.config.isAutomotive) {
            // Only a true isAutomotive flag gives Automotive; anything else reports Mobile.
            true -> TrackingMeta.PlayerType.Automotive
            else -> TrackingMeta.PlayerType.Mobile
        }
}
