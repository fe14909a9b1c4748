/*
 * Lazily builds a notification config from the restored speed, sets the package's ImageProvider as
 * the permanent large icon and turns off skipping playback on disconnect.
 */
package de.br.radio.audio.player

import app.di.Components.dataComponent

private val playerConfigAuto by lazy {
    val appContext = dataComponent.appContext
    PlayerManager.createNotificationConfig(PlayerManager.speedRestored).also {
        it.setLargeIconPermanent = appContext.packageName + ".ImageProvider"
        it.sendDisconnectSkipPlayback = false
    }.build()
}
