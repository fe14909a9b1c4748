package app.di

import app.repository.RepositoryAdapter
import app.util5.SubtitleDecoderFactory
import dagger.internal.b_2
import dagger.internal.c_2
import de.br.radio.data.api.AppApiConfig
import de.br.radio.data.api.UserAgentInterceptor
import de.br.radio.data.repository.impl.TrackingConfigRepositoryImpl

/**
 * Id 0 wraps the tracking config repository; any other id builds a UserAgentInterceptor. provider
 * must yield the type that branch casts to.
 */
class AdapterFactory(
    @JvmField val module: SubtitleDecoderFactory,
    @JvmField val provider: c_2<*>,
    @JvmField val id: Int,
) : b_2<Any> {

    // Builds the binding selected by id
    override fun get(): Any {
        return when (id) {
            0 -> {
                // Each call creates a new adapter around the repository it is given.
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
