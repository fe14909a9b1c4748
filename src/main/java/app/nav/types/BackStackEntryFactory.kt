/*
 * Creates PrefsStreamsViewModel instances for a destination, its arguments and the host lifecycle
 * state.
 */
package app.nav.types

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import dispatch.Dispatcher
import java.util.UUID

object BackStackEntryFactory {
    /**
     * Every call passes a new random UUID string and null as the last two constructor arguments.
     */
    fun createEntry(
        dispatcher: Dispatcher?,
        destination: NavDestination,
        arguments: Bundle?,
        hostLifecycleState: Lifecycle.State,
        dataSourceScope: DataSourceScope?,
    ): PrefsStreamsViewModel = PrefsStreamsViewModel(
        dispatcher, destination, arguments, hostLifecycleState, dataSourceScope, UUID.randomUUID().toString(), null
    )
}
