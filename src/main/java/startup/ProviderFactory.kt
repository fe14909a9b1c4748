/*
 * Provider returning one of several DataComponent dependencies, chosen by the id fixed at
 * construction; each get() asks the component again.
 */
package startup

import dagger.internal.Preconditions
import javax.inject.Provider
import de.br.radio.data.api.gateway.GatewayApi
import de.br.radio.data.autorefresh.StationRefreshManager
import de.br.radio.data.prefs.StreamBackendPreferences
import de.br.radio.data.util.BroadcastEventsHelper
import app.di.DataComponent

class ProviderFactory<T>(val component: DataComponent, val id: Int) : Provider<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = when (id) {
        0 -> {
            val gateway = component.gateway
            Preconditions.checkNotNullFromComponent(gateway)
            gateway
        }
        1 -> {
            val gateway = component.gatewayProvider.get()
            BroadcastEventsHelper(gateway)
        }
        2 -> component.appContext
        3 -> {
            val refreshManager =
                component.stationRefreshManagerProvider.get()
            Preconditions.checkNotNullFromComponent(refreshManager)
            refreshManager
        }
        else -> {
            val preferences =
                component.streamBackendPreferencesProvider.get()
            Preconditions.checkNotNullFromComponent(preferences)
            preferences
        }
    } as T
}
