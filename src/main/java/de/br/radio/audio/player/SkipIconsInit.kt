/*
 * Lazily creates one SkipIcons instance on first access.
 */
package de.br.radio.audio.player

private val skipIcons by lazy { SkipIcons() }
