/*
 * Reacts to LiveData changes for the settings screen, chosen by kind. Kind 1 takes a Float and
 * shows it on the sleep timer seek bar preference. Every other kind expects a SkipIcons.Types
 * value and refreshes the skip icon preferences.
 */
package de.br.radio.ui.preferences

import androidx.lifecycle.Observer
import de.br.radio.R
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.player.SkipIcons

class PrefsChangeObserver(
    private val fragment: PrefsFragment,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val typesValue: SkipIcons.Types = value as SkipIcons.Types
                fragment.updateSkipIconPreferences()
            }
            1 -> {
                val value: Float = value as Float
                fragment.seekBarPreference?.let {
                    it.setSummary(
                        String.format(
                            fragment.getString(R.string.prefs_sleep_timer_subtitle),
                            value
                        )
                    )
                }
                // The seek bar counts in hundredths, and toInt truncates: 0.5 becomes 50 and 1.257
                // becomes 125. Both seek bar steps are skipped while the preference is null.
                fragment.seekBarPreference?.value = (value * 100).toInt()
            }
            else -> {
                val typesValue: SkipIcons.Types = value as SkipIcons.Types
                fragment.updateSkipIconPreferences()
            }
        }
    }
}
