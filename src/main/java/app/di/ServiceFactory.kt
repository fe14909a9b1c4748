/*
 * Dagger factory with four bindings chosen by id: a GraphQL gateway, an OkHttpClient, a tracking
 * config repository and an AlarmClockPrefsViewModel. Three constructors fill the same four fields,
 * and the two shorter ones fix id to 3 or 2 and assign their arguments to the roles that branch
 * reads. get() casts each field to the type its id needs, so a mismatched provider fails with
 * ClassCastException only when that binding is first requested.
 */
package app.di

import app.analytics.AnalyticsTracker
import com.apollographql.apollo.ApolloClient
import startup.ProviderHolder2
import dagger.internal.Factory
import javax.inject.Provider
import de.br.radio.audio.alarmclock.AlarmClockManager
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.api.AppApiConfig
import de.br.radio.data.api.UserAgentInterceptor
import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import de.br.radio.data.data.source.LocalTrackingConfigDataSource
import de.br.radio.data.data.source.impl.RemoteTrackingConfigDataSourceImpl
import de.br.radio.data.repository.impl.TrackingConfigRepositoryImpl
import de.br.radio.data.util.DistributionChannelResolver
import de.br.radio.ui.preferences.alarm.AlarmClockPrefsViewModel
import java.util.concurrent.TimeUnit
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.OkHttpClient

class ServiceFactory : Factory<Any> {
    @JvmField
    val id: Int

    @JvmField
    val provider: Provider<*>

    @JvmField
    val module: Any

    @JvmField
    val dependencyProvider: Provider<*>

    constructor(module: Any?, dependencyProvider: Factory<*>, provider: Provider<*>, id: Int) {
        this.id = id
        // A null module is replaced by Unit so the non-null field always holds a value.
        this.module = module ?: Unit
        this.dependencyProvider = dependencyProvider
        this.provider = provider
    }

    // Builds the binding selected by id
    override fun get(): Any {
        return when (id) {
            0 -> {
                // For id 0, dependencyProvider must be an ApiClientProvider that yields an
                // ApolloClient.
                val apiClientFactory = (dependencyProvider as ApiClientProvider).get() as ApolloClient
                val distributionChannelResolver = provider.get() as DistributionChannelResolver
                BRRadioGraphQlGateway(apiClientFactory, distributionChannelResolver)
            }
            1 -> {
                val userAgentInterceptor = (dependencyProvider as AdapterFactory).get() as UserAgentInterceptor
                val apiConfig = provider.get() as AppApiConfig
                val logger = HttpLoggingInterceptor.Logger.DEFAULT
                val builder = OkHttpClient.Builder()
                // Body-level logging is added only when the config enables it, and OkHttp runs
                // application interceptors in the order they are added, so the logging interceptor
                // comes before the user agent interceptor in the chain.
                if (apiConfig.loggingEnabled) {
                    val loggingInterceptor = HttpLoggingInterceptor(logger)
                    val level = HttpLoggingInterceptor.Level.BODY
                    loggingInterceptor.level = level
                    builder.addInterceptor(loggingInterceptor)
                }
                val unit = TimeUnit.SECONDS
                // Only the read timeout is changed, to 60 seconds; the connect and write timeouts
                // keep OkHttp's defaults.
                builder.readTimeout(60L, unit)
                builder.addInterceptor(userAgentInterceptor)
                builder.build()
            }
            2 -> {
                val localDataSource = provider.get() as LocalTrackingConfigDataSource
                val remoteDataSource = dependencyProvider.get() as RemoteTrackingConfigDataSourceImpl
                TrackingConfigRepositoryImpl(localDataSource, remoteDataSource)
            }
            else -> {
                val playerManager = provider.get() as PlayerManager
                val analyticsTracker = (module as ProviderHolder2).get() as AnalyticsTracker
                val viewModel = AlarmClockPrefsViewModel(playerManager, analyticsTracker)
                viewModel.alarmClock = (dependencyProvider as ProviderHolder2).get() as AlarmClockManager
                viewModel
            }
        }
    }

    /**
     * Fixes id to 3: module carries the tracker provider and dependencyProvider the alarm clock
     * provider, and both are cast to ProviderHolder2 in that branch.
     */
    constructor(provider: Provider<*>, trackerProvider: ProviderHolder2, alarmClockProvider: ProviderHolder2) {
        this.id = 3
        this.provider = provider
        this.module = trackerProvider
        this.dependencyProvider = alarmClockProvider
    }

    /**
     * Fixes id to 2: provider supplies the local data source and dependencyProvider the remote
     * one.
     */
    constructor(module: Any?, provider: Provider<*>, dependencyProvider: Provider<*>) {
        this.id = 2
        this.module = module ?: Unit
        this.provider = provider
        this.dependencyProvider = dependencyProvider
    }
}
