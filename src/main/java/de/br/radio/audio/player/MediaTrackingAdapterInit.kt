/*
 * Lazily creates one PlayerHelper the first time it is read.
 */
package de.br.radio.audio.player

private val mediaTrackingAdapter by lazy { PlayerHelper() }
