package app.di

import app.analytics.AnalyticsTracker
import com.apollographql.apollo.ApolloClient
import app.http.LoggingInterceptor
import startup.ProviderHolder2
import app.local.DependencyScope
import app.network.RequestInterceptor
import app.timing.Durations
import app.util5.SubtitleDecoderFactory
import dagger.internal.b_2
import dagger.internal.c_2
import de.br.radio.audio.alarmclock.AlarmClockManager
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.api.AppApiConfig
import de.br.radio.data.api.UserAgentInterceptor
import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import de.br.radio.data.data.source.impl.RemoteTrackingConfigDataSourceImpl
import de.br.radio.data.repository.impl.TrackingConfigRepositoryImpl
import de.br.radio.data.util.DistributionChannelResolver
import de.br.radio.ui.preferences.alarm.AlarmClockPrefsViewModel
import java.util.concurrent.TimeUnit
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.t_2
import okhttp3.u_2

/**
 * One class serves several bindings chosen by id. The meaning of module, provider and
 * dependencyProvider changes with id, and each must match the casts in its branch.
 */
class ServiceFactory : b_2<Any> {
    @JvmField
    val id: Int

    @JvmField
    val provider: c_2<*>

    @JvmField
    val module: Any

    @JvmField
    val dependencyProvider: c_2<*>

    constructor(module: SubtitleDecoderFactory, dependencyProvider: b_2<*>, provider: c_2<*>, id: Int) {
        this.id = id
        this.module = module
        this.dependencyProvider = dependencyProvider
        this.provider = provider
    }

    // Builds the binding selected by id
    override fun get(): Any {
        return when (id) {
            0 -> {
                val apiClientFactory = (dependencyProvider as ApiClientProvider).get() as ApolloClient
                val distributionChannelResolver = provider.get() as DistributionChannelResolver
                BRRadioGraphQlGateway(apiClientFactory, distributionChannelResolver)
            }
            1 -> {
                val userAgentInterceptor = (dependencyProvider as AdapterFactory).get() as UserAgentInterceptor
                val apiConfig = provider.get() as AppApiConfig
                val logger = SubtitleDecoderFactory(2)
                val builder = t_2()
                // BODY level also logs request and response bodies, so it is only added when the
                // config enables logging.
                if (apiConfig.loggingEnabled) {
                    val loggingInterceptor = LoggingInterceptor(logger)
                    val level = HttpLoggingInterceptor.Level.BODY
                    loggingInterceptor.level = level
                    builder.c.add(loggingInterceptor)
                }
                val requestInterceptor = RequestInterceptor(1)
                // Added to builder.c after the logging interceptor and before the user-agent one,
                // so the three keep this order.
                builder.c.add(requestInterceptor)
                val unit = TimeUnit.SECONDS
                // 60 seconds, checked by Durations.checkDuration before it is stored in builder.s.
                builder.s = Durations.checkDuration(60L, unit)
                builder.c.add(userAgentInterceptor)
                // Built only after every addition to builder is done.
                u_2(builder)
            }
            2 -> {
                val localDataSource = provider.get() as DependencyScope
                val remoteDataSource = dependencyProvider.get() as RemoteTrackingConfigDataSourceImpl
                TrackingConfigRepositoryImpl(localDataSource, remoteDataSource)
            }
            else -> {
                val playerManager = provider.get() as PlayerManager
                val analyticsTracker = (module as ProviderHolder2).get() as AnalyticsTracker
                val viewModel = AlarmClockPrefsViewModel(playerManager, analyticsTracker)
                // Assigned after the constructor returns, so it is not yet set while
                // AlarmClockPrefsViewModel's constructor runs.
                viewModel.alarmClockManager = (dependencyProvider as ProviderHolder2).get() as AlarmClockManager
                viewModel
            }
        }
    }

    /**
     * Always id 3: module carries the tracker provider and dependencyProvider the alarm-clock
     * provider.
     */
    constructor(provider: c_2<*>, trackerProvider: ProviderHolder2, alarmClockProvider: ProviderHolder2) {
        this.id = 3
        this.provider = provider
        this.module = trackerProvider
        this.dependencyProvider = alarmClockProvider
    }

    /**
     * Always id 2: provider yields the local source and dependencyProvider the remote one.
     */
    constructor(module: SubtitleDecoderFactory, provider: c_2<*>, dependencyProvider: c_2<*>) {
        this.id = 2
        this.module = module
        this.provider = provider
        this.dependencyProvider = dependencyProvider
    }
}
