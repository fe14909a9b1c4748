/*
 * Lazily reads the API config from the data component the first time it is used.
 */
package de.br.radio.audio.player

import app.di.Components.dataComponent

private val apiConfig by lazy { dataComponent.apiConfig }
