package de.br.radio.ui.station.children.highlight

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.analytics.AnalyticsTracker
import app.di.Components
import app.di.DataComponent
import coachmark.CoachmarkState
import de.br.radio.ui.station.children.program.isSame
import fragment.BroadcastEventInfo

/**
 * Static access to the app's singletons for the classes that are not injected (views, adapters,
 * view-model helpers). BRRadioApplication.onCreate sets them.
 */
object DataComponentProvider {
    @JvmStatic
    val dataComponent: DataComponent
        get() = Components.dataComponent

    @JvmStatic
    lateinit var analyticsTracker: AnalyticsTracker

    @JvmStatic
    lateinit var coachmarkManager: CoachmarkState

    /** The navigation controller of the host that holds [fragment]. */
    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    /** Two broadcast events are the same when both are null or they have the same id. */
    @JvmStatic
    fun isSameBroadcastEvent(first: BroadcastEventInfo?, second: BroadcastEventInfo?): Boolean = isSame(first, second)
}
