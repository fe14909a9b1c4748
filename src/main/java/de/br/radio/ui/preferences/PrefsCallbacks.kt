/*
 * Routes preference clicks, preference value changes and popup menu clicks to one of several
 * settings actions, chosen by the kind integer given at construction. The target is stored untyped
 * and cast in each branch. The caller must pass a PrefsFragment for preference events and a
 * PopupMenuPreference for menu clicks, or the cast throws ClassCastException. Click kinds open
 * settings sub-screens, while change kinds toggle the sleep timer, switch a player option or apply
 * a night mode.
 */
package de.br.radio.ui.preferences

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.Preference.OnPreferenceChangeListener
import androidx.preference.Preference.OnPreferenceClickListener
import app.ui.UiUtils
import de.br.radio.R
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.showAndProcessSleepTimerDialog as showSleepTimerDialog
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import java.io.Serializable

class PrefsCallbacks(target: Any, kind: Int) : OnPreferenceClickListener, OnPreferenceChangeListener, OnMenuItemClickListener {
    private val kind = kind
    private val target = target
    /**
     * Every branch returns true, so the click counts as handled. Kinds other than 1, 3 and 4,
     * including 0 and 2, open the tracking screen.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            1 -> {
                val target = target as PrefsFragment
                UiUtils.setItemTransition(target.findNavController(), R.id.prefsAutoFragment)
            }
            3 -> {
                val target = target as PrefsFragment
                UiUtils.setItemTransition(target.findNavController(), R.id.prefsStreamsFragment)
            }
            4 -> {
                val target = target as PrefsFragment
                // While the alarm is active, the paused variant of the alarm screen opens instead
                // of the normal one.
                if (target.alarmClockViewModel.isActive) {
                    UiUtils.setItemTransition(
                        target.findNavController(),
                        R.id.prefsAlarmClockFragmentPaused
                    )
                } else {
                    UiUtils.setItemTransition(
                        target.findNavController(),
                        R.id.prefsAlarmClockFragment
                    )
                }
            }
            else -> {
                val target = target as PrefsFragment
                // This branch navigates through the fragment's view rather than the fragment
                // itself. If the view is gone nothing happens, but the click is still reported as
                // handled.
                target.view?.let { view ->
                    UiUtils.setItemTransition(
                        view.findNavController(),
                        R.id.prefsTrackingFragment
                    )
                }
            }
        }
        return true
    }

    /**
     * Returning true lets the preference keep newValue, and false rejects it.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        when (kind) {
            0 -> {
                val target = target as PrefsFragment
                // A newValue that is not a Boolean skips this branch and reaches the final return
                // false, so the change is rejected.
                val timerType = newValue as? Boolean
                if (timerType != null) {
                    if (timerType) {
                        // Turning the switch on only opens the sleep timer dialog, which gets the
                        // current timer from activeSleepTimer(). With no context attached nothing
                        // is shown, yet the change is still accepted.
                        target.context?.let { context ->
                            showSleepTimerDialog(
                                context,
                                PlayerManager,
                                TrackingMeta.SourceView.Settings,
                                target.activeSleepTimer()
                            )
                        }

                    } else {
                        // The cancel and its tracking event happen only while a timer runs, so
                        // switching off an idle timer sends no event.
                        if (PlayerManager.sleepTimer().isActive()) {
                            PlayerManager.sleepTimer().cancel()
                            target.prefsViewModel
                                .track(
                                    Tracking.Contextual.Interaction(
                                    Tracking.ContextualAction.SleepTimerCancel,
                                    TrackingMeta.SourceView.Settings
                                )
                            )
                        }
                    }
                    return true
                }
            }
            2 -> {
                val target = target as PrefsFragment
                val playerManager = target.playerViewModel.playerManager
                // The stored flag is the inverse of the switch: a checked switch (true) gives
                // optionDisabled false. A value that is not a Boolean makes this cast throw.
                val optionDisabled = !(newValue as Boolean)
                // apply the flag to the manager and both players, then notify observers again
                playerManager.optionDisabled = optionDisabled
                playerManager.primaryPlayer().optionDisabled = optionDisabled
                playerManager.secondaryPlayer().optionDisabled = optionDisabled
                // This is written only after the manager and both players hold the flag, so
                // observers that react to it see them already updated.
                val optionDisabledState = playerManager.optionDisabledState
                optionDisabledState.value = optionDisabled
                return true
            }
            else -> {
                val target = target as PrefsFragment
                // A value that is not a String becomes null here and is still passed on.
                val layout = newValue as? String
                // requireContext throws if the fragment is not attached.
                val context = target.requireContext()
                applyNightMode(context, layout)
                return true
            }
        }
        // Only kind 0 reaches this line, and only when it gets a value that is not a Boolean.
        return false
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The click is reported as handled even when no listener runs.
        val target = target as PopupMenuPreference<*>
        // With no listener set, the click is ignored.
        target.itemClickListener?.invoke(item)
        return true
    }
}
