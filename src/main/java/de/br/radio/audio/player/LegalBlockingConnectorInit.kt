/*
 * Lazily builds the playback timer from the app context and the live-mode flag.
 */
package de.br.radio.audio.player

import app.di.Components.dataComponent
import app.audio.legal.PlaybackTimer

private val legalBlockingConnector by lazy {
    PlaybackTimer(dataComponent.appContext, PlayerManager.liveModeActive)
}
