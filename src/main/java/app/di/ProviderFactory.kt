/*
 * Dagger factory whose get() branches on id to produce a Context, a remote tracking config source,
 * the PlayerManager object, a TrackingRepository, an AppInstanceIdSource or an AlarmClockManager.
 * The single provider supplies a different input type for each id, so each factory must be paired
 * with a provider of the matching type. Id 5 needs its provider to be another ProviderFactory,
 * which chains factories together.
 */
package app.di

import android.app.Application
import android.content.Context
import app.analytics.AnalyticsTracker
import app.tracking.TrackingRepository
import dagger.internal.Factory
import javax.inject.Provider
import de.br.radio.audio.alarmclock.AlarmClockManager
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.data.source.impl.RemoteTrackingConfigDataSourceImpl
import de.br.radio.data.interactor.EmptyInteractor
import de.br.radio.data.interactor.InteractorFactory
import de.br.radio.data.util.BroadcastEventsHelper
import de.br.radio.tracking.data.source.impl.AppInstanceIdSource

class ProviderFactory(
    @JvmField val module: Any?,
    @JvmField val provider: Provider<*>,
    @JvmField val id: Int,
) : Factory<Any> {

    // Builds the binding selected by id
    override fun get(): Any {
        return when (id) {
            0 -> {
                // Ids 0 and 3 both return the Application's applicationContext.
                val application: Context = provider.get() as Application
                application.applicationContext
            }
            1 -> {
                val interactor = provider.get() as EmptyInteractor
                RemoteTrackingConfigDataSourceImpl(interactor)
            }
            2 -> {
                val eventsHelper = provider.get() as BroadcastEventsHelper
                // Every get() for id 2 overwrites the helper stored on the shared PlayerManager
                // object before returning that same object.
                PlayerManager.broadcastEventHelper = eventsHelper
                PlayerManager
            }
            3 -> {
                val application: Context = provider.get() as Application
                application.applicationContext
            }
            4 -> {
                val dataSource = provider.get() as AppInstanceIdSource
                TrackingRepository(dataSource)
            }
            5 -> {
                // Works only when the chained ProviderFactory has an id that returns a Context,
                // such as 0 or 3.
                val context = (provider as ProviderFactory).get() as Context
                AppInstanceIdSource(context)
            }
            else -> {
                val analyticsTracker = provider.get() as AnalyticsTracker
                // Components.dataComponent must be set before this binding is requested.
                val context = Components.dataComponent.appContext
                AlarmClockManager(context)
            }
        }
    }
}
