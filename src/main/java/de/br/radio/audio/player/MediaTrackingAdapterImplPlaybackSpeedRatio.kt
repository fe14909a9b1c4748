package de.br.radio.audio.player

/**
 * Supplies the tracking playback speed ratio from [PlayerManager]
 */
internal object MediaTrackingAdapterImplPlaybackSpeedRatio : (PlayerContract) -> Float {

    /**
     * Reports normal speed, 1, while no speed value is set.
     */
    override fun invoke(p: PlayerContract): Float = (p as PlayerManager).playbackSpeedLiveData.value ?: 1F
}
