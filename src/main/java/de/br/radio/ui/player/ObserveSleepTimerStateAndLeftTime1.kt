/*
 * Updates the sleep timer UI on each remaining-time emission, only while visible.
 */
package de.br.radio.ui.player

internal class ObserveSleepTimerStateAndLeftTime1(
        private val fragment: PlayerSheetFragment,
) : (Long?) -> Unit {

    override fun invoke(value: Long?) {
        if (fragment.visible) {
            fragment.updateSleepTimerUi()
        }
    }

}
