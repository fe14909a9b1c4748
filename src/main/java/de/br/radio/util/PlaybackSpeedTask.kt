/*
 * A Runnable that reports a chosen playback speed to analytics from the settings screen, then
 * clears the debouncer's pending task reference.
 */
package de.br.radio.util

import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.ui.preferences.PrefsClickDebouncer

class PlaybackSpeedTask(private val fragment: PrefsClickDebouncer, private val speed: Float) : Runnable {
    override fun run() {
        // Tracking errors are swallowed, so pendingTask is still cleared below.
        try {
            fragment.prefsFragment.analyticsTracker
                .track(Tracking.Contextual.Customize(Tracking.ContextualAction.PlaybackSpeed(speed), TrackingMeta.SourceView.Settings))
        } catch (e: Exception) {
        }
        fragment.pendingTask = null
    }

}
