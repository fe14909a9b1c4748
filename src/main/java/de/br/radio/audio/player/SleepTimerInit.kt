/*
 * Lazily creates the sleep timer controller the first time it is read.
 */
package de.br.radio.audio.player

private val sleepTimer by lazy { SleepTimerController() }
