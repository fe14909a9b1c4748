/*
 * Lazily gets the shared audio player manager for the application context and, on first access,
 * attaches the player manager's refresh, metadata and position listeners to it.
 */
package de.br.radio.audio.player

import de.br.audioplayer.AudioPlayerManager
import app.di.Components.dataComponent

private val audioManager = lazy {
    AudioPlayerManager.getInstance(dataComponent.appContext.applicationContext).also {
        it.addPlayerListener(PlayerManager.playerRefreshListener)
        // The contains check keeps the metadata listener from being added twice.
        if (!it.metaListeners.contains(PlayerManager.playerMetaListener)) {
            it.metaListeners.add(PlayerManager.playerMetaListener)
        }
        it.positionListeners.list.add(PlayerManager.playerPositionListener)
    }
}
