/*
 * Dagger factory that picks one of two bindings by id: id 0 wraps the provided
 * TrackingConfigRepositoryImpl in a RepositoryAdapter, and any other id builds a
 * UserAgentInterceptor from the provided AppApiConfig.
 */
package app.di

import app.repository.RepositoryAdapter
import dagger.internal.Factory
import javax.inject.Provider
import de.br.radio.data.api.AppApiConfig
import de.br.radio.data.api.UserAgentInterceptor
import de.br.radio.data.repository.impl.TrackingConfigRepositoryImpl

class AdapterFactory(
    @JvmField val module: Any?,
    @JvmField val provider: Provider<*>,
    @JvmField val id: Int,
) : Factory<Any> {

    // Builds the binding selected by id
    override fun get(): Any {
        return when (id) {
            0 -> {
                // The cast throws ClassCastException if provider was wired to a type other than
                // the one this id expects.
                val repository = provider.get() as TrackingConfigRepositoryImpl
                RepositoryAdapter(repository)
            }
            else -> {
                val apiConfig = provider.get() as AppApiConfig
                UserAgentInterceptor(apiConfig)
            }
        }
    }
}
