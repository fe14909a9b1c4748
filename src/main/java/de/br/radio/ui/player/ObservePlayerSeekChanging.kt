/*
 * On each seek change, scrolls to the playback position and then the timeline, without animation.
 */
package de.br.radio.ui.player

internal class ObservePlayerSeekChanging(private val fragment: PlayerSheetFragment,) : (Long?) -> Unit {

    override fun invoke(value: Long?) {
        fragment.scrollToPlaybackPosition()
        fragment.scrollToTimeline(animated = false)
    }
}
