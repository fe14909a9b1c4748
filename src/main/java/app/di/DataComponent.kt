/*
 * Holds the data layer's providers as settable fields and exposes getters that resolve them on
 * each read, so every field must be assigned before its getter is used.
 */
package app.di

import android.content.Context
import app.repository.RepositoryAdapter
import de.br.radio.BRRadioApplication
import de.br.radio.data.api.AppApiConfig
import de.br.radio.data.api.gateway.GatewayApi
import de.br.radio.data.autorefresh.StationRefreshManager
import de.br.radio.data.prefs.StreamBackendPreferences
import javax.inject.Provider

/**
 * The data layer's providers, wired by BRRadioApplication.getDataComponent in dependency order.
 * Each member has one name, the one its readers use.
 */
class DataComponent {
    @JvmField
    var module: Any? = null

    @JvmField
    var application: Any? = null

    /**
     * Reading any of these lateinit fields before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contextProvider: Provider<Context>

    lateinit var apiConfigProvider: Provider<AppApiConfig>

    lateinit var gatewayProvider: Provider<GatewayApi>

    lateinit var stationRefreshManagerProvider: Provider<StationRefreshManager>

    lateinit var streamBackendPreferencesProvider: Provider<StreamBackendPreferences>

    lateinit var repositoryAdapterProvider: Provider<RepositoryAdapter>

    /**
     * Each read calls get() again, so whether callers share one instance depends on the provider
     * assigned.
     */
    val apiConfig: AppApiConfig get() = apiConfigProvider.get()

    val gateway: GatewayApi get() = gatewayProvider.get()

    val backendPreferences: StreamBackendPreferences get() = streamBackendPreferencesProvider.get()

    val appContext: Context
        get() {
        // Fails unless application has been set to a BRRadioApplication.
        val app: Context = application as BRRadioApplication
        return app.applicationContext
    }

    fun context(): Context = appContext
}
