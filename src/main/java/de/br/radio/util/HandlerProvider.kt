/*
 * Returns a Handler bound to the calling thread's looper, or null without one.
 */
package de.br.radio.util

import android.os.Handler
import android.os.Looper

object HandlerProvider : () -> Handler? {
    override fun invoke(): Handler? {
        val looper = Looper.myLooper() ?: return null
        return Handler(looper)
    }
}
