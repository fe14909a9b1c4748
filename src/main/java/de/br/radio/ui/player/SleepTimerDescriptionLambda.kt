package de.br.radio.ui.player

import de.br.radio.audio.player.SleepTimer

/**
 * Content description of the sleep timer for its current state.
 */
internal class SleepTimerDescriptionLambda(private val viewModel: StickyPlayerViewModel) : (SleepTimer.State?) -> Any? {

    /**
     * A null state is passed on to formatSleepTimer unchanged.
     */
    override fun invoke(state: SleepTimer.State?): Any? =
        viewModel.run { formatSleepTimer(state) }
}
