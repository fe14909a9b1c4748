package de.br.radio.audio.player

/**
 * Supplies the tracking playing state from [PlayerManager]
 */
internal object MediaTrackingAdapterImplIsPlaying : (PlayerContract) -> Boolean {

    /**
     * Any PlayerContract other than a PlayerManager throws ClassCastException here.
     */
    override fun invoke(p: PlayerContract) = (p as PlayerManager).isPlaying()
}
