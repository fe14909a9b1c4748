package de.br.radio.ui.player

/**
 * Whether the playback speed is the default speed of 1.0.
 */
internal object DefaultPlaybackSpeedLambda : (Float?) -> Boolean {

    /**
     * A null speed counts as not default and yields false.
     */
    override fun invoke(speed: Float?): Boolean = speed == 1f
}
