package de.br.radio.ui.player

/**
 * Supplies the runnable that refreshes the timestamp text of the player sheet.
 */
internal class TimestampUpdater(private val fragment: PlayerSheetFragment) : () -> Runnable {

    override fun invoke(): Runnable = Runnable { tick(fragment) }

    /**
     * Unlike the timeline tick, this never schedules itself again.
     */
    fun tick(fragment: PlayerSheetFragment) {
        fragment.refreshTimestamp()
        fragment.updateTimestamp()
    }
}
