package de.br.radio.ui.player

/**
 * Deferred action: codes 0 to 6 require a PlayerSheetFragment target, any other code a
 * StickyPlayerObserver, else the cast throws.
 */
class PlayerDelayedAction(
    val target: Any,
    val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> updateTimelineAndTextItems(target as PlayerSheetFragment)
            1 -> updateTimestampText(target as PlayerSheetFragment)
            2 -> (target as PlayerSheetFragment).scrollToTimeline(false)
            3 -> (target as PlayerSheetFragment).scrollToTimeline(false)
            4 -> (target as PlayerSheetFragment).scrollToTimeline(false)
            5 -> (target as PlayerSheetFragment).scrollToCurrentItem()
            6 -> (target as PlayerSheetFragment).collapseSheet()
            else -> callbackHidePanel(target as StickyPlayerObserver)
        }
    }

}

/** Rebuilds the timeline and text list, and keeps the 500 ms refresh going. */
fun updateTimelineAndTextItems(fragment: PlayerSheetFragment) = TimelineUpdater(fragment).tick(fragment)

/** Shows the current playback time in the sheet. */
fun updateTimestampText(fragment: PlayerSheetFragment) = TimestampUpdater(fragment).tick(fragment)

/** Hides the sticky player's panel once the sheet has closed. */
fun callbackHidePanel(observer: StickyPlayerObserver) = observer.reloadPanel()
