/*
 * Runs Apollo GraphQL queries for stations and program schedules and keeps the results in memory.
 * Each query goes through execute, which fetches from the network only and suspends until
 * ContinuationCallback resumes it. The response then passes through getDataFromResponse, which may
 * query again and drop schedule entries that lack a title and a kicker. cacheResponse then files
 * the data by its type, and the data is handed to the optional refresh manager. getChannel and
 * getCachedProgram read only these caches and never query.
 */
package de.br.radio.data.api.gateway

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.fetcher.ApolloResponseFetchers
import de.br.radio.data.autorefresh.StationRefreshManager
import de.br.radio.data.graphql.queries.AsMangoBroadcastService
import de.br.radio.data.graphql.queries.Epg
import de.br.radio.data.graphql.queries.NodeAsBroadcastService
import de.br.radio.data.graphql.queries.NodeData
import de.br.radio.data.graphql.queries.ProgramQuery
import de.br.radio.data.graphql.queries.ProgramQueryData
import de.br.radio.data.graphql.queries.StationAndPreviousEpgFragments
import de.br.radio.data.graphql.queries.StationListData
import de.br.radio.data.graphql.queries.StationNode
import de.br.radio.data.graphql.queries.StationNodeData
import de.br.radio.data.graphql.queries.StationQuery
import de.br.radio.data.util.DayUtils
import de.br.radio.data.util.DistributionChannelResolver
import de.br.radio.data.util.MaxSizeHashMap
import de.br.radio.data.util.getStations
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class BRRadioGraphQlGateway(
    private val apolloClient: ApolloClient,
    val channelMapper: DistributionChannelResolver
) : GatewayApi {

    /**
     * Set by cacheResponse when a StationListData result arrives; getChannel searches it when
     * channelCache has no entry.
     */
    var channelList: StationListData? = null
    /**
     * When null, results are neither dispatched nor followed by refresh scheduling; queries still
     * run and cache.
     */
    var autoRefresher: StationRefreshManager? = null

    // stationId to StationData
    private val channelCache = mutableMapOf<String, StationNodeData>()
    // stationId to ProgramQueryData
    val stationContactCache = mutableMapOf<String, ProgramQueryData>()

    // cache for available programs per station, at most 8 stations
    val scheduleCache = MaxSizeHashMap<String, MaxSizeHashMap<Long, NodeData>>(8)

    /**
     * True only when the broadcast event has a title or a kicker; a null anywhere in the chain
     * makes the let yield null, and "== true" turns that into false.
     */
    private fun hasValidNode(node: Epg?): Boolean {
        return node?.fragments?.broadcastEvent?.fragments?.broadcastEventMetaData?.broadcastEvent?.let {
            it.publicationOf?.title != null || it.publicationOf?.kicker != null
        } == true
    }

    /**
     * Stops at the first failing entry. A null entry in the list counts as invalid, because
     * hasValidNode(null) is false, while a null node or epg list counts as having no invalid
     * entries.
     */
    private fun hasInvalidNodes(nodeData: NodeData?): Boolean {
        nodeData?.node?.asMangoBroadcastService?.epg?.forEach { node ->
            if (!hasValidNode(node))
                return true
        }
        return false
    }

    suspend fun execute(query: Query<*, *, *>): Operation.Data? {
        try {
            // NETWORK_ONLY bypasses Apollo's own response cache, so each call makes a request and
            // the maps in this class are the only cache.
            val response = suspendCoroutine<Response<*>> { continuation ->
                apolloClient.query(query)
                    .toBuilder()
                    .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY)
                    .build()
                    .enqueue(ContinuationCallback(continuation))
            }

            // May issue a second request for incomplete schedule data, so one execute call can
            // suspend twice.
            val data = getDataFromResponse(response, query) as Operation.Data?
                data?.let {
                // Caching happens before dispatch, so the caches already hold the data when the
                // refresher receives it.
                cacheResponse(it)
                autoRefresher?.dispatchResponse(it)
            }

            // A response with errors can still carry partial data, which is cached and returned
            // above while a refresh is also scheduled.
            if (response.hasErrors()) {
                autoRefresher?.scheduleStationRefresh()
                autoRefresher?.rescheduleRefreshes()
            }

            return data
        } catch (e: Exception) {
            autoRefresher?.scheduleStationRefresh()
            autoRefresher?.rescheduleRefreshes()
            throw e
        }
    }

    fun getCachedProgram(id: String, date: Date): NodeData? {
        // The key must match the one cacheResponse builds from the first EPG entry's day: both
        // pass a time through DayUtils.startOfDay.
        val newStartDate = DayUtils.startOfDay(date.time).time
        if (scheduleCache.containsKey(id)
                && scheduleCache[id]?.containsKey(newStartDate) == true) {
            return scheduleCache[id]?.get(newStartDate)
        }
        return null
    }

    fun getChannel(id: String): StationNodeData? {
        if (channelCache.containsKey(id)) {
            return channelCache[id]
        }
        // fall back to the station from the cached station list
        channelList?.getStations()
                ?.forEach { element ->
                    if (element.id == id) {
                        // Built from the list entry with an empty id and no previous EPG fragment,
                        // and it is not stored in channelCache.
                        return StationNodeData(StationNode("", StationAndPreviousEpgFragments(element, null)))
                    }
                }
        return null
    }

    suspend fun getDataFromResponse(response: Response<*>, query: Query<*, *, *>): Any? {
        var data = response.data
        if (data is NodeData && hasInvalidNodes(data)) {
            // If the second response carries no NodeData, the first, incomplete data is returned
            // unchanged; a failure of this request propagates to execute's catch block.
            val refetchedData = suspendCoroutine<Response<*>> { continuation ->
                apolloClient.query(query)
                    .toBuilder()
                    .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY)
                    .build()
                    .enqueue(ContinuationCallback(continuation))
            }.data as? NodeData ?: return data
            data = refetchedData

            // data is still incomplete after the second fetch, so remove invalid nodes
            if (hasInvalidNodes(refetchedData)) {
                // If the service has no id, let yields null and the method returns null instead of
                // the refetched data.
                data = refetchedData.node?.asMangoBroadcastService?.id?.let {

                    val list = arrayListOf<Epg>()
                    refetchedData.node?.asMangoBroadcastService?.epg?.forEach { node ->
                        if (node != null && hasValidNode(node)) {
                            list.add(node)
                        }
                    }

                    // Copies id, name, slug and currentEpg unchanged; only the epg list is
                    // replaced by its valid, non-null entries.
                    NodeData(
                            NodeAsBroadcastService(
                                    "Node",
                                    AsMangoBroadcastService(
                                            "MangoBroadcastService",
                                            refetchedData.node!!.asMangoBroadcastService!!.id,
                                            refetchedData.node!!.asMangoBroadcastService!!.name,
                                            refetchedData.node!!.asMangoBroadcastService!!.slug,
                                            refetchedData.node!!.asMangoBroadcastService!!.currentEpg,
                                            list))

                    )
                }
            }
        }

        return data
    }

    suspend fun fetchChannel(stationId: String): StationNodeData? {
        // A defined Input sends the channel; an absent one leaves the variable out of the
        // request.
        val distributionChannel = channelMapper.getChannelForStation(stationId)?.let { Input.optional<Any?>(it) } ?: Input.absent()
        return execute(StationQuery(stationId, distributionChannel)) as StationNodeData?
    }

    suspend fun fetchPrograms(stationId: String, startDate: Date): NodeData? {
        // Same channel lookup as fetchChannel: an unmapped station sends the query without the
        // channel variable.
        val distributionChannel = channelMapper.getChannelForStation(stationId)?.let { Input.optional<Any?>(it) } ?: Input.absent()
        return execute(ProgramQuery(stationId, startDate, distributionChannel)) as NodeData?
    }

    /**
     * Results of any other type are ignored.
     */
    fun cacheResponse(data: Operation.Data?) {
        when (data) {
            is NodeData -> {
                data.node?.asMangoBroadcastService?.let { broadcastService ->
                    val identifier = broadcastService.id
                    val broadcastData = if (scheduleCache.containsKey(identifier)) {
                        scheduleCache[identifier]!!
                    } else {
                        // A station seen for the first time gets a per-day map created with
                        // capacity 3 and registered before anything is stored in it.
                        MaxSizeHashMap<Long, NodeData>(3).also { scheduleCache.put(identifier, it) }
                    }
                    // The whole response is filed under the day of its first EPG entry. With an
                    // empty or null list nothing is stored, though the station's map stays
                    // created.
                    data.node?.asMangoBroadcastService?.epg
                            ?.firstOrNull()
                            ?.let { broadcast ->
                                broadcastData.put(
                                        DayUtils.startOfDay((broadcast.day as Date).time).time,
                                        data)
                            }

                }
            }
            is StationListData -> {
                channelList = data
            }
            is StationNodeData -> {
                data.node?.fragments?.station?.let {
                    // A result without a station fragment is not cached.
                    channelCache[it.id] = data
                }
            }
            is ProgramQueryData -> {
                // Keyed by the station contact fragment's id; a result without that fragment is
                // dropped.
                data.node?.fragments?.stationContact?.let {
                    stationContactCache[it.id] = data
                }
            }
        }
    }
}

/**
 * Resumes the suspended caller with the call's response, or with its failure.
 */
private class ContinuationCallback<T>(private val continuation: Continuation<Response<*>>) : ApolloCall.Callback<T>() {
    /**
     * Also called for responses with GraphQL errors, which execute detects through hasErrors.
     */
    override fun onResponse(response: Response<T>) {
        continuation.resume(response)
    }

    override fun onFailure(e: ApolloException) {
        continuation.resumeWithException(e)
    }
}
