package de.br.radio.audio.player

import kotlin.reflect.dataComponent

/**
 * Resolved on first access, so dataComponent must be ready by then.
 */
private val apiConfig by lazy { dataComponent.apiConfig }
