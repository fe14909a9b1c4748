/*
 * Keeps observer-registered LiveData holders for station list entries, single station nodes and
 * program queries up to date from gateway responses, and runs main-thread timers that fire refresh
 * runnables. Each response enters through dispatchResponse, which picks a handler by response
 * type. That handler finds the holders that match by station id, query title or first date and
 * posts rebuilt values to them. The timers are then recomputed from the values now held. Callers
 * register holders through the add methods and must remove them through the remove methods so that
 * timers for lists that are now empty get cancelled.
 */
package de.br.radio.data.autorefresh

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.exception.ApolloNetworkException
import de.br.radio.data.api.Resource
import de.br.radio.data.api.Status
import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import de.br.radio.data.api.gateway.GatewayApi
import de.br.radio.data.graphql.queries.AsMangoBroadcastService
import de.br.radio.data.graphql.queries.Epg
import de.br.radio.data.graphql.queries.Fragments
import de.br.radio.data.graphql.queries.NodeAsBroadcastService
import de.br.radio.data.graphql.queries.NodeData
import de.br.radio.data.graphql.queries.StationAndPreviousEpgFragments
import de.br.radio.data.graphql.queries.StationContactData
import de.br.radio.data.graphql.queries.StationListData
import de.br.radio.data.graphql.queries.StationListData2
import de.br.radio.data.graphql.queries.StationNode
import de.br.radio.data.graphql.queries.StationNodeData
import de.br.radio.data.util.ServerTime
import de.br.radio.data.util.findStationById
import de.br.radio.data.util.findStationByName
import de.br.radio.data.util.getCurrentBroadcastEvent
import de.br.radio.data.util.getCurrentBroadcastEventDetails
import de.br.radio.data.util.getElementsForMetaData
import de.br.radio.data.util.getElementsForStation
import de.br.radio.data.util.getEndDate
import de.br.radio.data.util.getEpgBroadcasts
import de.br.radio.data.util.getFirstDate
import de.br.radio.data.util.getNextStartDelay
import de.br.radio.data.util.getRemainingMillisOfCurrent
import de.br.radio.data.util.getStartDate
import de.br.radio.data.util.getStation
import de.br.radio.data.util.getStationFromEntry
import de.br.radio.data.util.getStationId
import de.br.radio.data.util.getStationIdOfNode
import de.br.radio.data.util.getStations
import de.br.radio.data.util.getTitleOfQuery
import de.br.radio.data.util.isInFuture
import de.br.radio.data.util.isNetworkConnected
import de.br.radio.data.util.isTodayFirstDate
import de.br.radio.data.util.withCurrentBroadcast
import de.br.radio.data.util.withCurrentMetaData
import de.br.radio.data.util.withStation
import fragment.BroadcastEventDetails
import fragment.BroadcastEventInfo
import fragment.Element
import fragment.ExtraData
import fragment.Fragments3
import fragment.Item
import fragment.Station
import fragment.StationCurrentMetaData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

class StationRefreshManager(val gateway: GatewayApi, val context: Context) {
    var stationRefreshJob: Job? = null
    var programRefreshJob: Job? = null
    var currentMetaTitleJob: Job? = null
    var stationListRefreshJob: Job? = null
    var currentMetaTitleListJob: Job? = null

    /**
     * All five handlers run on the main looper. postWithDelay clears the whole handler before
     * posting, so each one holds at most one pending timer. The pairings are stationHandler with
     * retryRunnable, stationRefreshHandler with stationRefreshRunnable, programHandler with
     * reloadRunnable, programRefreshHandler with remindRunnable, and timeoutHandler with
     * programRefreshRunnable.
     */
    val stationHandler = Handler(Looper.getMainLooper())
    val stationRefreshHandler = Handler(Looper.getMainLooper())
    val programHandler = Handler(Looper.getMainLooper())
    val programRefreshHandler = Handler(Looper.getMainLooper())
    val timeoutHandler = Handler(Looper.getMainLooper())

    /**
     * Only ApolloNetworkException instances reach this holder, through notifyNetworkError.
     * clearError resets it to null.
     */
    val errorLiveData = MutableLiveData<Exception?>(null)

    /**
     * Copy-on-write lists let holders be added or removed while a dispatch is iterating. Each
     * iteration works on a snapshot, so it cannot throw ConcurrentModificationException.
     */
    val stationListLiveDatas = CopyOnWriteArrayList<MutableLiveData<Station?>>()
    val programResources =
        CopyOnWriteArrayList<MutableLiveData<Resource<NodeData>?>>()
    val stationResources =
        CopyOnWriteArrayList<MutableLiveData<Resource<StationNodeData>?>>()

    /**
     * The SupervisorJob keeps one failing child coroutine from cancelling the others in this
     * scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Each runnable gets this manager and a distinct integer. The integer is the only thing that
     * tells the five apart.
     */
    val reloadRunnable = AutoRefreshRunnable(this, 0)
    val retryRunnable = AutoRefreshRunnable(this, 1)
    val programRefreshRunnable = AutoRefreshRunnable(this, 2)
    val remindRunnable = AutoRefreshRunnable(this, 3)
    val stationRefreshRunnable = AutoRefreshRunnable(this, 4)

    /**
     * Only a BRRadioGraphQlGateway receives a back-reference to this manager. Any other gateway
     * type is used without one.
     */
    init {
        if (gateway is BRRadioGraphQlGateway) {
            gateway.autoRefresher = this
        }
    }

    fun getRefreshInterval(): Long {
        // The refresh interval is 15 s while the device is online, and 30 s otherwise.
        return if (isNetworkConnected(context)) 15000L else 30000L
    }

    /**
     * The first reload timer comes from the remaining time of the station's current broadcast in
     * the holder's present value. If that value is null, postWithDelay leaves programHandler
     * untouched.
     */
    fun addStationResource(mutableLiveData: MutableLiveData<Resource<StationNodeData>?>) {
        stationResources.add(mutableLiveData)
        postWithDelay(
            programHandler,
            reloadRunnable,
            getRemainingMillisOfCurrent(mutableLiveData.value?.data?.node?.fragments?.station)
        )
        scheduleStationRefresh()
    }

    /**
     * Removing the last holder of a kind cancels that kind's timer. updateScheduling then decides
     * whether the periodic poll continues.
     */
    fun removeStationResource(mutableLiveData: MutableLiveData<Resource<StationNodeData>?>) {
        stationResources.remove(mutableLiveData)
        removeEmptyCallbacks()
        updateScheduling()
    }

    /**
     * The remind timer is set from the next start delay across the values of the new entries only.
     * Entries registered earlier are not considered until rescheduleRefreshes runs.
     */
    fun addStations(list: List<MutableLiveData<Station?>>) {
        stationListLiveDatas.addAll(list)
        postWithDelay(
            programRefreshHandler, remindRunnable, list.map { it.value }.getNextStartDelay()
        )
        scheduleStationRefresh()
    }

    /**
     * Only one of the two polling handlers is active at a time. Station list entries take priority
     * and use stationRefreshRunnable, while node or program holders alone use retryRunnable. If
     * every list is empty, nothing is cancelled or posted here.
     */
    fun scheduleStationRefresh() {
        if (stationListLiveDatas.isNotEmpty()) {
            stationHandler.removeCallbacksAndMessages(null)
            postWithDelay(stationRefreshHandler, stationRefreshRunnable, getRefreshInterval())
        } else if (stationResources.isNotEmpty() || programResources.isNotEmpty()) {
            stationRefreshHandler.removeCallbacksAndMessages(null)
            postWithDelay(stationHandler, retryRunnable, getRefreshInterval())
        }
    }

    /**
     * Response types that are not listed fall through to the empty branch, but they still restart
     * the poll and trigger the timer recalculation.
     */
    fun dispatchResponse(data: Operation.Data) {
        when (data) {
            is StationListData -> dispatchStationList(data)
            is NodeData -> dispatchProgram(data)
            is StationNodeData -> dispatchStationNode(data)
            is StationListData2 -> dispatchStationServices(data)
            is StationContactData -> dispatchStationContact(data)
            else -> {}
        }
        scheduleStationRefresh()
        // postValue applies its values on the main looper, so the timers are computed in a later
        // main-thread message, once the posted values are in place.
        Handler(Looper.getMainLooper()).post { rescheduleRefreshes() }
    }

    /**
     * Each entry is looked up by passing its current id to findStationByName. An exception aborts
     * the rest of this forEach and is swallowed, so later entries can miss this update while the
     * code below still runs.
     */
    private fun dispatchStationList(listData: StationListData) {
        try {
            stationListLiveDatas.forEach {
                it.postValue(findStationByName(listData, it.value?.id))
            }
        } catch (_: Exception) {
        }

        // A station node holder is rebuilt around the fresh station fragment. Its previous EPG
        // fragment and typename are kept, and an empty string is used when no typename is held.
        // Holders with no matching station are left alone.
        stationResources.forEach { liveData ->
            val station = listData.getStations()?.firstOrNull {
                it.id == getStationIdOfNode(liveData.value?.data)
            }
            if (station != null) {
                liveData.postValue(
                    Resource(
                        Status.SUCCESS,
                        StationNodeData(
                            StationNode(
                                liveData.value?.data?.node?.__typename ?: "",
                                StationAndPreviousEpgFragments(
                                    station,
                                    liveData.value?.data?.node?.fragments?.stationPreviousEpg
                                )
                            )
                        ),
                        null
                    )
                )
            }
        }

        // Only program queries whose first date is today take live station data. Queries for other
        // days keep their schedule.
        programResources.forEach {
            if (it.value?.data?.isTodayFirstDate() == true) {
                val station = findStationByName(listData, it.value?.data?.getTitleOfQuery())
                if (station != null) {
                    it.updateLiveData(getElementsForStation(station), getCurrentBroadcastEventDetails(station))
                }
            }
        }
    }

    /**
     * A program response replaces a query holder only when both its title and its first date
     * match. A response for a different day of the same station leaves that holder alone.
     */
    private fun dispatchProgram(nodeData: NodeData) {
        val dateMatches = programResources.filter {
            it.value?.data?.getTitleOfQuery() == nodeData.getTitleOfQuery() && getFirstDate(it.value?.data) == getFirstDate(nodeData)
        }

        dateMatches.forEach {
            it.postValue(Resource(Status.SUCCESS, nodeData, null))
        }

        // Station list entries whose id equals the query title get the first EPG element that
        // isInFuture accepts, taken in list order. That element may be null.
        stationListLiveDatas.forEach {
            if (nodeData.getTitleOfQuery() == it.value?.id) {
                val nextElement = getEpgBroadcasts(nodeData)
                    .firstOrNull { element -> isInFuture(element) }
                it.value?.let { station ->
                    it.postValue(withCurrentBroadcast(station, nextElement))
                }
            }
        }

        // When no future element or no station is found, the node is rewrapped unchanged so
        // observers still get a fresh SUCCESS resource. A null current value is posted as SUCCESS
        // with null data.
        stationResources.forEach {
            val station = getStation(it.value?.data)
            if (station != null && nodeData.getTitleOfQuery() == station.id) {
                val current = it.value?.data
                val updated = if (current != null) {
                    val nextElement = getEpgBroadcasts(nodeData)
                        .firstOrNull { element -> isInFuture(element) }
                    val currentStation = getStation(current)
                    if (nextElement != null && currentStation != null) {
                        withStation(current, withCurrentBroadcast(currentStation, nextElement))
                    } else {
                        StationNodeData(current.node)
                    }
                } else {
                    null
                }
                it.postValue(Resource(Status.SUCCESS, updated, null))
            }
        }
    }

    /**
     * If matching list entries throws, the exception is swallowed, and node holders and program
     * queries are still updated.
     */
    private fun dispatchStationNode(stationNodeData: StationNodeData) {
        try {
            stationListLiveDatas.forEach { live ->
                if (live.value?.id == getStationIdOfNode(stationNodeData)) {
                    live.postValue(getStation(stationNodeData))
                }
            }
        } catch (_: Exception) {
        }

        // Node holders with the same station id receive the whole response unchanged. The response
        // does not merge with what they held before.
        val matchingResources = stationResources.filter {
            getStationIdOfNode(it.value?.data) == getStationIdOfNode(stationNodeData)
        }

        matchingResources.forEach {
            it.postValue(Resource(Status.SUCCESS, stationNodeData, null))
        }

        programResources.forEach {
            if (it.value?.data?.isTodayFirstDate() == true) {
                val title = it.value?.data?.getTitleOfQuery()
                val station = getStation(stationNodeData)
                if (station != null && title == station.id) {
                    it.updateLiveData(getElementsForStation(station), getCurrentBroadcastEventDetails(station))
                }
            }
        }
    }

    /**
     * The node count check only guards the station list update. Node holders and program queries
     * are still matched below even when the response has no nodes.
     */
    private fun dispatchStationServices(listData: StationListData2) {
        val nodeCount = listData.audioBroadcastServices?.nodes?.size ?: 0

        if (nodeCount > 0) {
            stationListLiveDatas.forEach { live ->
                findStationById(listData, live.value?.id)?.let { found ->
                    live.value?.let { station -> live.postValue(withCurrentMetaData(station, found)) }
                }
            }
        }

        // A matching holder is always posted as SUCCESS. Its station is merged with the new
        // metadata only when both the held data and its station are present.
        stationResources.forEach {
            val station = getStation(it.value?.data)
            if (station != null) {
                findStationById(listData, station.id)?.let { found ->
                    var current = it.value?.data
                    if (current != null) {
                        val currentStation = getStation(current)
                        if (currentStation != null) {
                            current = withStation(current, withCurrentMetaData(currentStation, found))
                        }
                    }
                    it.postValue(Resource(Status.SUCCESS, current, null))
                }
            }
        }

        // Unlike the other dispatchers, this one applies to program queries of any date, not only
        // to today's.
        programResources.forEach {
            findStationById(
                listData,
                it.value?.data?.getTitleOfQuery()
            )?.let { showInfo ->
                it.updateLiveData(getElementsForMetaData(showInfo), getCurrentBroadcastEvent(showInfo))
            }
        }
    }

    private fun dispatchStationContact(stationData: StationContactData) {
        stationListLiveDatas.forEach { live ->
            if (getStationId(stationData) == live.value?.id) {
                getStationFromEntry(stationData)?.let { found ->
                    live.value?.let { station -> live.postValue(withCurrentMetaData(station, found)) }
                }
            }
        }

        // This loop visits each node holder whose station id equals the contact response's station
        // id.
        for (liveData in stationResources) {
            val station = getStation(liveData.value?.data)
            if (station == null || getStationId(stationData) != station.id) continue
            var current = liveData.value?.data ?: continue
            val foundEntry = getStationFromEntry(stationData)
            // Example of the check below: the held start is 10:00 and the incoming start is 10:00.
            // The incoming elements are [a, b] and the known elements are [a], so b is new and the
            // holder is updated. With no new element, nothing is posted. Two null starts also
            // count as equal.
            val metaStart = getCurrentBroadcastEventDetails(getStation(current))?.start
            val entryStart = foundEntry?.let { getCurrentBroadcastEvent(it) }?.start
            // Skip the update while the current broadcast and its elements are unchanged
            if (metaStart == entryStart) {
                // If the known element list cannot be read, no incoming element counts as new.
                val hasNewElements = foundEntry?.let { getElementsForMetaData(it) }?.any { element ->
                    val knownElements =
                        getStation(current)?.let { getElementsForMetaData(it.fragments.stationCurrentMetaData) }
                    knownElements != null && !knownElements.contains(element)
                } ?: false
                if (!hasNewElements) continue
            }
            val updatedEntry = getStationFromEntry(stationData)
            if (updatedEntry != null) {
                val currentStation = getStation(current)
                if (currentStation != null) {
                    current = withStation(current, withCurrentMetaData(currentStation, updatedEntry))
                }
            }
            liveData.postValue(Resource(Status.SUCCESS, current, null))
        }

        // Program queries for today whose title is this station id get the entry's elements
        // appended to the broadcast whose start matches the entry's current event.
        programResources.forEach {
            if (it.value?.data?.isTodayFirstDate() == true) {
                if (it.value?.data?.getTitleOfQuery() == getStationId(stationData)) {
                    getStationFromEntry(stationData)?.let { station ->
                        it.updateLiveData(
                            getElementsForMetaData(station),
                            getCurrentBroadcastEvent(station)
                        )
                    }
                }
            }
        }
    }

    /**
     * Each of the three timers is set to the smallest positive remaining time among its holders.
     * For example, remaining times of [-500, 120000, 30000] sort and filter to [30000, 120000], so
     * the timer fires in 30 s. When no value is positive, postWithDelay gets null and the
     * previously posted timer stays in place.
     */
    fun rescheduleRefreshes() {
        val startElements = stationListLiveDatas.mapNotNull {
            getRemainingMillisOfCurrent(it.value)
        }.sorted().filter {
            it > 0
        }
        startElements.firstOrNull().let {
            postWithDelay(programRefreshHandler, remindRunnable, it)
        }

        // For today's program queries, the remaining time is the end of the EPG entry flagged
        // current minus ServerTime.now(). Entries without an end date are skipped.
        val startItems = programResources.filter {
            it.value?.data?.isTodayFirstDate() == true
        }.mapNotNull {
            it.value?.data?.node?.asMangoBroadcastService?.epg
                ?.firstOrNull { epg -> epg != null && epg.current }
                ?.fragments?.broadcastEvent?.let { event -> getEndDate(event)?.let { end -> end.time - ServerTime.now() } }
        }.sorted().filter {
            it > 0
        }

        startItems.firstOrNull().let {
            postWithDelay(timeoutHandler, programRefreshRunnable, it)
        }

        val startForStation = stationResources.mapNotNull {
            getRemainingMillisOfCurrent(it.value?.data?.node?.fragments?.station)
        }.sorted().filter {
            it > 0
        }

        startForStation.firstOrNull().let {
            postWithDelay(programHandler, reloadRunnable, it)
        }
    }

    /**
     * Each list's own timer is cancelled once that list is empty. The polling handlers are left to
     * updateScheduling.
     */
    fun removeEmptyCallbacks() {
        if (stationListLiveDatas.isEmpty()) {
            programRefreshHandler.removeCallbacksAndMessages(null)
        }
        if (stationResources.isEmpty()) {
            programHandler.removeCallbacksAndMessages(null)
        }
        if (programResources.isEmpty()) {
            timeoutHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * When every list is empty, both polls stop. When only the station list is empty, the retry
     * poll restarts with a fresh interval. While station list entries exist, nothing changes here.
     */
    fun updateScheduling() {
        if (stationListLiveDatas.isEmpty() && stationResources.isEmpty() && programResources.isEmpty()) {
            stationHandler.removeCallbacksAndMessages(null)
            stationRefreshHandler.removeCallbacksAndMessages(null)
        } else if (stationListLiveDatas.isEmpty() && (stationResources.isNotEmpty() || programResources.isNotEmpty())) {
            stationHandler.removeCallbacksAndMessages(null)
            postWithDelay(stationHandler, retryRunnable, getRefreshInterval())
        }
    }

    fun clearError() {
        errorLiveData.postValue(null)
    }

    companion object {
        /**
         * Exceptions of any other type are dropped without being reported.
         */
        @JvmStatic
        fun notifyNetworkError(manager: StationRefreshManager, e: Exception) {
            if (e is ApolloNetworkException) {
                manager.errorLiveData.postValue(e)
            }
        }

        /**
         * A null interval returns before anything is cancelled. Otherwise every pending callback
         * on the handler is removed before the new post, so a handler never accumulates timers.
         */
        @JvmStatic
        fun postWithDelay(
            handler: Handler,
            runnable: Runnable,
            intervalMs: Long?
        ) {
            if (intervalMs == null) return
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(runnable, intervalMs)
        }

        // Marks the broadcast matching the meta info start as current and appends the elements to it
        @JvmStatic
        fun MutableLiveData<Resource<NodeData>?>.updateLiveData(
            elements: List<Element>?,
            metaInfo: BroadcastEventDetails?
        ) {
            // With no held value or no data, nothing is posted. Data whose node is null or not a
            // broadcast service is reposted unchanged as SUCCESS.
            val resource = value ?: return
            var data = resource.data ?: return
            val node = data.node
            if (node != null) {
                val serviceNode = node.asMangoBroadcastService
                if (serviceNode != null) {
                    val updatedEpg = ArrayList<Epg>()
                    // Null EPG entries are dropped from the rebuilt list. The current flag is
                    // recomputed for every entry, so a previously current entry loses it.
                    serviceNode.epg?.forEach { epgItem ->
                        if (epgItem != null) {
                            // A start that is not a Date gives a null metaStart. Then any entry
                            // whose start date is also null counts as current.
                            val metaStart = (metaInfo?.start as? Date)?.time
                            var broadcastEvent = epgItem.fragments.broadcastEvent
                            val isCurrent = metaStart == getStartDate(broadcastEvent)?.time
                            if (isCurrent) {
                                var extraData = broadcastEvent.extraData
                                // New elements are appended after the items already present. If
                                // extraData is null, no elements are added, but the event is still
                                // rebuilt.
                                if (extraData != null) {
                                    val items = ArrayList<Item?>()
                                    items.addAll(extraData.items ?: emptyList())
                                    elements?.forEach { element ->
                                        items.add(Item("AudioElement", Fragments3(element)))
                                    }
                                    extraData = ExtraData(extraData.__typename, items)
                                }
                                broadcastEvent = BroadcastEventInfo(
                                    broadcastEvent.__typename,
                                    extraData,
                                    broadcastEvent.fragments
                                )
                            }
                            updatedEpg.add(
                                Epg(
                                    epgItem.__typename,
                                    isCurrent,
                                    epgItem.day,
                                    Fragments(broadcastEvent)
                                )
                            )
                        }
                    }

                    // The service is copied field by field with only the EPG list replaced.
                    // currentEpg keeps its previous value.
                    val updatedService = AsMangoBroadcastService(
                        serviceNode.__typename,
                        serviceNode.id,
                        serviceNode.name,
                        serviceNode.slug,
                        serviceNode.currentEpg,
                        updatedEpg
                    )
                    data = NodeData(NodeAsBroadcastService(node.__typename, updatedService))
                }
            }
            postValue(Resource(Status.SUCCESS, data, null))
        }
    }
}
