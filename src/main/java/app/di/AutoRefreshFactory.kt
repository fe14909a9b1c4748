/*
 * Dagger factory that, by id, builds either a StationRefreshManager from a GatewayApi and a
 * Context, or a DistributionChannelResolver from stream backend and stream URL preferences. What
 * provider supplies changes with id, while contextProvider always supplies the Context.
 */
package app.di

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import de.br.radio.data.api.gateway.GatewayApi
import de.br.radio.data.autorefresh.StationRefreshManager
import de.br.radio.data.prefs.StreamBackendPreferences
import de.br.radio.data.prefs.StreamUrlPreferences
import de.br.radio.data.util.DistributionChannelResolver

class AutoRefreshFactory(
    @JvmField val module: Any?,
    @JvmField val provider: Provider<*>,
    @JvmField val contextProvider: Provider<*>,
    @JvmField val id: Int,
) : Factory<Any> {

    // Builds the binding selected by id
    override fun get(): Any {
        return when (id) {
            0 -> {
                val gateway = provider.get() as GatewayApi
                val context = contextProvider.get() as Context
                StationRefreshManager(gateway, context)
            }
            else -> {
                val streamBackendPreferences = provider.get() as StreamBackendPreferences
                val context = contextProvider.get() as Context
                // The application context keeps the new StreamUrlPreferences from holding whatever
                // Context contextProvider returned, and a fresh instance is built on every get().
                val applicationContext = context.applicationContext
                val streamUrlPreferences = StreamUrlPreferences(applicationContext)
                DistributionChannelResolver(streamUrlPreferences, streamBackendPreferences)
            }
        }
    }
}
