/*
 * Supplies a new default Gson instance each time it is invoked.
 */
package de.br.radio.data.data.source.impl

import com.google.gson.Gson

internal object LocalTrackingConfigDataSourceImplGson : () -> Gson {
    override fun invoke(): Gson = Gson()
}
