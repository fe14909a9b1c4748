/*
 * Lazily creates the speed LiveData from the saved preference and caps any value above 1 at 1, so
 * a saved 1.5 starts as 1 and a saved 0.8 stays 0.8.
 */
package de.br.radio.audio.player

import androidx.lifecycle.MutableLiveData

private val currentPlayerSpeed = lazy {
    //force the speed down
    if (playerSpeedPrefs.value.preferences.getFloat("player_speed", 1f) > 1f) {
        MutableLiveData(1f)
    } else {
        MutableLiveData(
            playerSpeedPrefs.value.preferences.getFloat(
                "player_speed",
                1f
            )
        )
    }
}
