/*
 * Function object that refreshes the fragment's sleep-timer summary each time it is invoked.
 */
package de.br.radio.ui.preferences

internal class ActiveSleepTimerCallback(private val fragment: PrefsFragment) : () -> Unit {

    override fun invoke() {
        fragment.updateSleepTimerSummary()
    }
}
