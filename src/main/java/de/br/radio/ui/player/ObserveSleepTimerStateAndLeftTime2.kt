/*
 * Updates the sleep timer UI on each state change, null included, but only while the fragment is
 * visible.
 */
package de.br.radio.ui.player

import de.br.radio.audio.player.SleepTimer

internal class ObserveSleepTimerStateAndLeftTime2(
        private val fragment: PlayerSheetFragment,
) : (SleepTimer.State?) -> Unit {

    override fun invoke(value: SleepTimer.State?) {
        if (fragment.visible) {
            fragment.updateSleepTimerUi()
        }
    }

}
