/*
 * Reacts to live-state changes: it always halts scrolling of the queue list. Only when the value
 * differs from the stored liveFlag does it re-scroll, redraw and store the new value.
 */
package de.br.radio.ui.player

internal class ObserveCurrentPlayerLiveState(
        private val fragment: PlayerSheetFragment,
) : (Boolean?) -> Unit {

    override fun invoke(value: Boolean?) {
        fragment.binding?.queueList?.let {
            it.stopScroll()
        }
        fragment.binding?.queueList?.stopNestedScroll()
        if (fragment.liveFlag != value) {
            fragment.scrollToTimeline(animated = true)
            fragment.scrollToPlaybackPosition()
            fragment.redrawVisibleItems()
            fragment.liveFlag = value
        }
    }

}
