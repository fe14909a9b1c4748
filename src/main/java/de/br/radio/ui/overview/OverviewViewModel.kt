package de.br.radio.ui.overview

import app.analytics.AnalyticsTracker
import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.map
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import de.br.radio.R
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.prefs.OverviewPreferences
import de.br.radio.auto.browser.OrderComparator
import de.br.radio.data.api.Resource
import de.br.radio.data.autorefresh.StationRefreshManager
import de.br.radio.data.graphql.queries.StationListData
import de.br.radio.data.interactor.StationInteractor2
import de.br.radio.data.prefs.StreamBackendPreferences
import de.br.radio.data.util.ProgramUtils
import de.br.radio.ui.station.children.highlight.DataComponentProvider
import de.br.radio.viewmodel.BaseViewModel
import fragment.Station
import accessibility.AccessibilityAnnouncer as MotionUtils

class OverviewViewModel(interactor: StationInteractor2, analyticsTracker: AnalyticsTracker, playerManager: PlayerManager, val overviewPreferences: OverviewPreferences, val storagePreferences: StreamBackendPreferences?, val dataAutoRefresher: StationRefreshManager) : BaseViewModel(interactor, playerManager, analyticsTracker) {

    var fragment: OverviewFragment? = null

    val responseLiveData = interactor.liveData

    val items = ObservableArrayList<MutableLiveData<Station>>()

    val visibility = MediatorLiveData<Int>()

    val dismissed = MutableLiveData(false)

    @JvmField
    val isBlocked = MutableLiveData(false)

    val pageData = MediatorLiveData<Any>()

    /** [visibility] under the name the overview binding reads: the loading view's visibility. */
    @JvmField
    val state: MutableLiveData<Int> = visibility

    /** Whether the list is refreshing, under the name the overview binding reads. */
    @JvmField
    val refreshFlag: MutableLiveData<Boolean> = MediatorLiveData<Boolean>().apply { addSource(isRefreshing) { value = it } }

    init {
        if (responseLiveData.value != null) {
            responseLiveData.value?.apply {
                populateItems(this)
            }
        }
        responseLiveData?.let {
            pageData.addSource(it, ItemsSourceObserver(this))
        }
        visibility.addSource(isGlobalLoading, GlobalLoadingObserver(this))
        visibility.addSource(dismissed, DismissedObserver(this))
    }

    @get:JvmName("getTrackingPageDataValue")
    val trackingPageData = pageData.map(
        { OverviewViewModelTrackingPageData(it as ObservableList<*>) }
    )

    override fun getTrackingPageData() = trackingPageData

    val refreshListener = OverviewObserver(this, 0)
    val pageListener = OverviewObserver(this, 1)

    override fun isPlayerNotExpanded(): Boolean {
        // A blocked view is treated as expanded. A null isBlocked counts as not blocked.
        return super.isPlayerNotExpanded() && isBlocked.value != true
    }

    override fun onCleared() {
        // Detaches the sources attached in init. Nothing in this class re-attaches them after a
        // stop.
        pageData.removeSource(responseLiveData)
        visibility.removeSource(isGlobalLoading)
        visibility.removeSource(dismissed)
    }

    override fun onDataLoaded() {
        (responseLiveData?.value?.data as StationListData?)?.also {
            storagePreferences?.updateStreamsMapping(it)
        }
        val context = DataComponentProvider.dataComponent.appContext
        context.resources.getString(R.string.ariaLiveDynamicContentUpdated).also {
            MotionUtils.sendAccessibilityAnnouncement(context, it, false)
        }
    }

    override fun onLoadingStarted() {
        val context = DataComponentProvider.dataComponent.appContext
        context.resources.getString(R.string.ariaLiveDynamicContentLoading).also {
            MotionUtils.sendAccessibilityAnnouncement(context, it, false)
        }
    }

    fun populateItems(resource: Resource<*>) {
        // The list is rebuilt on every response, so stations missing from the new response drop
        // out.
        items.clear()
        (resource.data as StationListData?)?.also { data ->
            data.audioBroadcastServices?.nodes?.forEach { node ->
                items.add(MutableLiveData(node.fragments.station))
            }
        }
        val order = overviewPreferences.loadStorageOverview()
        // Stored ordering is applied only when a saved order exists and there are at least two
        // stations. A single station or an empty list keeps the response order.
        if (null != order && 1 < items.size) {
            items.sortWith(OrderComparator(order, 1))

        }
        // Colors are written only when at least one station exists, so an empty response leaves
        // the previously saved color map untouched. Stations whose value is null are skipped.
        items.map { it.value }.also {
            if (it.isNotEmpty()) {
                val colors = HashMap<String, Int?>()
                it.forEach { station ->
                    station?.also { station ->
                        colors[station.id] = ProgramUtils.getStationColor(station)
                    }
                }
                overviewPreferences.storeStationColors(colors)
            }
        }
        pageData.setValue(items)
    }

    // Names the overview fragment and its page listener use.

    /** The screen the results and errors go to; the same as [fragment]. */
    var host: OverviewFragment?
        get() = fragment
        set(value) { fragment = value }

    /** The station rows ([items]) as LiveData, set with every response. */
    @Suppress("UNCHECKED_CAST")
    val itemList: LiveData<List<Any?>> = pageData.map { it as List<Any?> }

    /** Registers the rows of a new list with the auto-refresher. */
    val itemsObserver get() = refreshListener

    /** Passes refresh errors (or their end) to the screen. */
    val refreshObserver get() = pageListener

    val autoRefresher get() = dataAutoRefresher

    /** The interactor that loads the station list. */
    val dataSource get() = interactor

    val loading: LiveData<Boolean> get() = isGlobalLoading

    /** True once a station is opened from the list. */
    val stationSelected = MutableLiveData(false)

    /** True while the overview is shown next to a station (extra large screens). */
    val splitScreenMode = MutableLiveData(false)

    /** Set when the list should be fetched again once a station page has closed. */
    @JvmField
    var pendingRefresh = false

    /** Loads the list: a first fetch without data, else a fetch only when it is stale or failed. */
    fun load() {
        if (responseLiveData.value?.data == null) interactor.executeQuery() else interactor.refresh()
    }

    fun reload() = retry()

    /** Fetches the list again if a refresh is pending. */
    fun restartLoading() {
        if (pendingRefresh) {
            pendingRefresh = false
            refresh()
        }
    }

    fun errorItem(context: Context?) = buildErrorMessage(context)

    fun showErrorMessage(view: RecyclerView?, exception: Exception?) = showError(view, exception)

    companion object {
        /**
         * Visible only while global loading is true and dismissed is false. A null in either value
         * counts as hidden.
         */
        fun updateVisibility(viewModel: OverviewViewModel) = viewModel.visibility.setValue(
            if (false == viewModel.dismissed.value && true == viewModel.isGlobalLoading.value) View.VISIBLE else View.GONE
        )
    }
}
