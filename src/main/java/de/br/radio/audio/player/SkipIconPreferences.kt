package de.br.radio.audio.player

import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import de.br.radio.audio.player.SkipIcons.Types
import app.di.Components

/**
 * Holds the skip icons for backward and forward, stored in the default shared preferences.
 */
class SkipIconPreferences {

    val backwardIcon: MutableLiveData<Types> = MutableLiveData(Types.TIME_15)
    val forwardIcon: MutableLiveData<Types> = MutableLiveData(Types.TIME_30)

    // The names the player sheet and its binding read.
    val forward: MutableLiveData<Types> get() = forwardIcon
    val backward: MutableLiveData<Types> get() = backwardIcon
    val next: MutableLiveData<Types> get() = forwardIcon
    val previous: MutableLiveData<Types> get() = backwardIcon

    init {
        val context = Components.dataComponent.appContext
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // The stored seconds must match a Types entry. An unknown value leaves the default. A
        // missing key returns the default's own seconds, which keeps TIME_15 or TIME_30.
        Types.values().find {
            it.seconds == prefs.getInt("skip-icon-backward", backwardIcon.value?.seconds ?: 0)
        }?.let { backwardIcon.value = it }
        Types.values().find {
            it.seconds == prefs.getInt("skip-icon-forward", forwardIcon.value?.seconds ?: 0)
        }?.let { forwardIcon.value = it }
    }

    /**
     * Stores the skip icon and publishes it.
     *
     * @param type the type to use for
     * @param forward if true the type will set for fast forward, backwards when false
     */
    fun setSkipIcon(type: Types, forward: Boolean) {
        val context = Components.dataComponent.appContext
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        prefs.edit().let {
            // These keys must match the ones read in init. apply() writes asynchronously, while
            // the LiveData below is updated at once.
            it.putInt(if (forward) "skip-icon-forward" else "skip-icon-backward", type.seconds)
            it.apply()
        }
        if (forward) {
            forwardIcon.value = type
        } else {
            backwardIcon.value = type
        }
    }
}
