/*
 * Lazily opens the app preferences, where the speed LiveData reads the saved player speed.
 */
package de.br.radio.audio.player

import de.br.radio.data.prefs.AppPreferences
import app.di.Components.dataComponent

internal val playerSpeedPrefs = lazy { AppPreferences(dataComponent.appContext) }
