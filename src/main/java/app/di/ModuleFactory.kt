package app.di

import android.content.Context
import dagger.internal.Factory
import de.br.radio.data.api.AppApiConfig
import de.br.radio.data.data.source.impl.LocalTrackingConfigDataSourceImpl
import de.br.radio.data.prefs.StreamBackendPreferences
import javax.inject.Provider

/**
 * Id 0 builds the AppApiConfig, id 1 the local tracking-config source, any other id the
 * StreamBackendPreferences; contextProvider must yield a Context.
 */
class ModuleFactory(
    @JvmField val module: Any?,
    @JvmField val contextProvider: Provider<*>,
    @JvmField val id: Int,
) : Factory<Any> {

    override fun get(): Any {
        val context = contextProvider.get() as Context
        return when (id) {
            0 -> AppApiConfig(context)
            1 -> LocalTrackingConfigDataSourceImpl(context)
            else -> StreamBackendPreferences(context)
        }
    }
}
