package de.br.radio.ui.player

/**
 * Supplies the runnable that refreshes the timeline and posts the timeline update again after 500 ms.
 */
internal class TimelineUpdater(private val fragment: PlayerSheetFragment) : () -> Runnable {

    override fun invoke(): Runnable = Runnable { tick(fragment) }

    /** Scheduled refresh tick. */
    fun tick(fragment: PlayerSheetFragment) {
        fragment.run {
            setUpRecyclers()

            // Remove any pending refresh callback before scheduling a new one.
            binding?.root?.removeCallbacks(timelineUpdaterLazy.value)
            // Reposting the same runnable keeps the 500 ms loop going; once binding is null
            // nothing is posted and the loop ends.
            binding?.root?.postDelayed(timelineUpdaterLazy.value, 500)
        }
    }
}
