/*
 * Lazily builds the default notification config from the restored player speed.
 */
package de.br.radio.audio.player

private val playerConfig by lazy {
    PlayerManager.createNotificationConfig(PlayerManager.speedRestored).build()
}
