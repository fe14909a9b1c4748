/*
 * Lazily builds the Glide cover provider, whose callback launches a metadata update on the player
 * scope each time it fires.
 */
package de.br.radio.audio.player

import de.br.radio.audio.image.GlidePlayerCoverProvider
import app.di.Components.dataComponent
import kotlinx.coroutines.launch

private val coverProvider by lazy {
    GlidePlayerCoverProvider(dataComponent.appContext) {
        PlayerManager.playerScope.launch {
            PlayerManager.audioPlayer.updateMetadata()
        }
    }
}
