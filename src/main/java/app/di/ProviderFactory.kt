package app.di

import android.app.Application
import android.content.Context
import app.analytics.AnalyticsTracker
import startup.ApplicationHolder
import app.inject.BroadcastEventsHelperProvider
import app.tracking.TrackingRepository
import dagger.internal.b_2
import dagger.internal.c_2
import de.br.radio.audio.alarmclock.AlarmClockManager
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.data.source.impl.RemoteTrackingConfigDataSourceImpl
import de.br.radio.data.interactor.EmptyInteractor
import de.br.radio.data.interactor.InteractorFactory
import de.br.radio.data.util.BroadcastEventsHelper
import de.br.radio.tracking.data.source.impl.AppInstanceIdSource
import kotlin.reflect.v_2

/**
 * One class serves several bindings; id selects which. provider must be the type the selected
 * branch casts to, or get throws ClassCastException.
 */
class ProviderFactory(
    @JvmField val module: Any?,
    @JvmField val provider: c_2<*>,
    @JvmField val id: Int,
) : b_2<Any> {

    // Builds the binding selected by id
    override fun get(): Any {
        return when (id) {
            0 -> {
                // Ids 0 and 3 build the same value.
                val application: Context = (provider as ApplicationHolder).instance as Application
                application.applicationContext
            }
            1 -> {
                val interactor = (provider as InteractorFactory).get() as EmptyInteractor
                RemoteTrackingConfigDataSourceImpl(interactor)
            }
            2 -> {
                val eventsHelper = (provider as BroadcastEventsHelperProvider).get() as BroadcastEventsHelper
                // Sets the shared static helper on every call before handing back the single
                // PlayerManager instance, so no new manager is created.
                PlayerManager.eventsHelper = eventsHelper
                PlayerManager.instance
            }
            3 -> {
                val application: Context = (provider as ApplicationHolder).instance as Application
                application.applicationContext
            }
            4 -> {
                val dataSource = provider.get() as AppInstanceIdSource
                TrackingRepository(dataSource)
            }
            5 -> {
                // Needs another ProviderFactory whose get returns a Context.
                val context = (provider as ProviderFactory).get() as Context
                AppInstanceIdSource(context)
            }
            else -> {
                val analyticsTracker = provider.get() as AnalyticsTracker
                // v_2.a must be set before this binding is requested. Otherwise this throws.
                val dataComponent = v_2.a
                    ?: throw UninitializedPropertyAccessException(
                        "lateinit property dataComponent has not been initialized"
                    )
                val context = dataComponent.getAppContext()
                AlarmClockManager(context)
            }
        }
    }
}
