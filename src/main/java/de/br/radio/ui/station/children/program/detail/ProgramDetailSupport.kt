package de.br.radio.ui.station.children.program.detail

import android.os.Handler
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.binding.AutoFitGridBinding
import app.binding.MainTabBinding
import com.ogaclejapan.smarttablayout.SmartTabLayout
import de.br.radio.data.api.Resource
import de.br.radio.data.autorefresh.StationRefreshManager
import de.br.radio.data.graphql.queries.NodeData
import de.br.radio.data.interactor.GraphQlInteractor
import de.br.radio.ui.player.PlayerDimensionsViewModel
import de.br.radio.ui.station.children.program.ProgramViewModel
import fragment.BroadcastEventInfo
import fragment.Element

/** The detail page's list; the binding names it recyclerView. */
val AutoFitGridBinding.rv: RecyclerView get() = recyclerView

/** Binds the activity's sticky player state, which keeps the list clear of the player bar. */
fun AutoFitGridBinding.setStickyPlayerState(state: PlayerDimensionsViewModel?) = setPlayerState(state)

/** The pager of the detail container (view_pager). */
val MainTabBinding.pager: ViewPager get() = viewPager

/** The day tabs above the pager. */
val MainTabBinding.tabs: SmartTabLayout get() = tabLayout

/** The container's root view, coloured with the picked day's colour. */
val MainTabBinding.container: View get() = root

/** Starts loading the selected day, as [GraphQlInteractor.refresh] does. */
internal fun GraphQlInteractor.load() = refresh()

/** The broadcast shown in the detail pager; null while none is selected (tracking then shows the program page). */
val ProgramViewModel.selectedProgram: MutableLiveData<BroadcastEventInfo?> get() = pickedDateMillis

/** The day's program resource, which the auto refresher re-queries while the pager is shown. */
@Suppress("UNCHECKED_CAST")
val ProgramViewModel.refreshLiveData: MutableLiveData<Resource<NodeData>?>
    get() = programResource as MutableLiveData<Resource<NodeData>?>

/** The view model's auto refresher, seen from the detail pager's program refresh. */
val ProgramViewModel.refreshManager: ProgramRefresh get() = ProgramRefresh(dataAutoRefresher)

/** Program refresh of a [StationRefreshManager]: the registered resources and the periodic program task. */
class ProgramRefresh(private val refresher: StationRefreshManager) {
    /** The program resources the refresher re-queries. */
    val liveDataList: MutableList<MutableLiveData<Resource<NodeData>?>> get() = refresher.programResources
    val scheduler: Handler get() = refresher.timeoutHandler
    val scheduledTask: Runnable get() = refresher.programRefreshRunnable
    /** Re-queries the registered program resources once. */
    val refreshRunnable: Runnable get() = refresher.programRefreshRunnable

    fun refreshDelay(): Long = refresher.getRefreshInterval()

    /** Keeps the periodic refresh of the registered resources running. */
    fun start() = refresher.scheduleStationRefresh()

    /** Drops the pending refreshes that no registered resource needs any more. */
    fun stop() {
        if (refresher.programResources.isEmpty()) refresher.timeoutHandler.removeCallbacks(refresher.programRefreshRunnable)
        refresher.removeEmptyCallbacks()
    }
}

/** Runs [task] on [handler] after [delay] ms, replacing a pending run of it. */
fun StationRefreshManager.Companion.schedule(handler: Handler, task: Runnable, delay: Long) {
    handler.removeCallbacks(task)
    handler.postDelayed(task, delay)
}

/** [de.br.radio.data.util.isElementInRange] for a row without an element: such a row is never in range. */
internal fun isElementInRange(info: BroadcastEventInfo?, element: Element?, time: Long?, includeStartBuffer: Boolean): Boolean =
    element != null && de.br.radio.data.util.isElementInRange(info, element, time, includeStartBuffer)
