/*
 * Lazily creates an untyped player-state LiveData that starts with no value.
 */
package de.br.radio.audio.player

import androidx.lifecycle.MutableLiveData

private val playerStateLiveData by lazy { MutableLiveData<Any>() }
