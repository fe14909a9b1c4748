package app.di

import android.content.Context
import app.util5.SubtitleDecoderFactory
import dagger.internal.b_2
import dagger.internal.c_2
import de.br.radio.data.api.gateway.GatewayApi
import de.br.radio.data.autorefresh.StationRefreshManager
import de.br.radio.data.prefs.StreamBackendPreferences
import de.br.radio.data.prefs.StreamUrlPreferences
import de.br.radio.data.util.DistributionChannelResolver

/**
 * Id 0 builds a StationRefreshManager; any other id builds a DistributionChannelResolver. provider
 * must yield GatewayApi or StreamBackendPreferences to match.
 */
class AutoRefreshFactory(
    @JvmField val module: SubtitleDecoderFactory,
    @JvmField val provider: c_2<*>,
    @JvmField val contextProvider: ProviderFactory,
    @JvmField val id: Int,
) : b_2<Any> {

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
                // StreamUrlPreferences gets the application context, not whatever Context
                // contextProvider returned.
                val applicationContext = context.applicationContext
                val streamUrlPreferences = StreamUrlPreferences(applicationContext)
                DistributionChannelResolver(streamUrlPreferences, streamBackendPreferences)
            }
        }
    }
}
