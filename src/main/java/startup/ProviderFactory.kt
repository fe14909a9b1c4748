package startup

import checks.ProvisionChecks
import dagger.internal.c_2
import de.br.radio.data.api.gateway.GatewayApi
import de.br.radio.data.autorefresh.StationRefreshManager
import de.br.radio.data.prefs.StreamBackendPreferences
import de.br.radio.data.util.BroadcastEventsHelper
import app.di.DataComponent

class ProviderFactory<T>(val component: DataComponent, val id: Int) : c_2<T> {
    /**
     * The cast to T is unchecked: pairing an id with the wrong T fails only where the caller uses
     * the value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = when (id) {
        0 -> {
            val gateway = component.gateway()
            ProvisionChecks.checkNotNull(gateway)
            gateway
        }
        1 -> {
            val gateway = (component.gatewayProvider as c_2<*>).get() as GatewayApi
            // A new helper is built on every get(); nothing is cached here.
            BroadcastEventsHelper(gateway)
        }
        2 -> component.appContext()
        3 -> {
            val refreshManager =
                (component.stationRefreshManagerProvider as c_2<*>).get() as StationRefreshManager
            ProvisionChecks.checkNotNull(refreshManager)
            refreshManager
        }
        else -> {
            val preferences =
                (component.streamBackendPreferencesProvider as c_2<*>).get() as StreamBackendPreferences
            ProvisionChecks.checkNotNull(preferences)
            preferences
        }
    } as T
}
