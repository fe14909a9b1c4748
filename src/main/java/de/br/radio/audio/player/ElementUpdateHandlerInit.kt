/*
 * Lazily creates a Handler on the main looper, which the element refresh runnable posts itself to.
 */
package de.br.radio.audio.player

import android.os.Handler
import android.os.Looper

internal val elementUpdateHandler = lazy { Handler(Looper.getMainLooper()) }
