/*
 * Supplies a new default Gson instance on every invocation, keeping no state.
 */
package de.br.radio.data.data.source.impl

import com.google.gson.Gson

internal object RemoteTrackingConfigDataSourceImplGson : () -> Gson {
    override fun invoke(): Gson = Gson()
}
