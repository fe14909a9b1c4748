package de.br.radio.data.api.gateway

import apiclient.ApiClientFactory
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.coroutines.a_2
import com.bumptech.glide.d_2
import de.br.radio.data.autorefresh.StationRefreshManager
import de.br.radio.data.graphql.queries.AsMangoBroadcastService
import de.br.radio.data.graphql.queries.NodeAsBroadcastService
import de.br.radio.data.graphql.queries.ProgramQuery
import de.br.radio.data.graphql.queries.ProgramQueryData
import de.br.radio.data.graphql.queries.StationAndPreviousEpgFragments
import de.br.radio.data.graphql.queries.StationListData
import de.br.radio.data.graphql.queries.StationNode
import de.br.radio.data.graphql.queries.StationNodeData
import de.br.radio.data.graphql.queries.StationQuery
import de.br.radio.data.util.DistributionChannelResolver
import de.br.radio.data.util.MaxSizeHashMap
import de.br.radio.data.util.ProgramUtils
import fetcher.FetchPolicy
import java.util.Date
import kotlin.coroutines.suspendCoroutine

class BRRadioGraphQlGateway(
    private val apolloClient: ApiClientFactory,
    private val channelMapper: DistributionChannelResolver
) : GatewayApi {

    private var stationListData: StationListData? = null
    var autoRefresher: StationRefreshManager? = null

    // stationId to StationData
    private val channelCache = mutableMapOf<String, StationNodeData>()
    // stationId to ProgramQueryData
    private val programCache = mutableMapOf<String, ProgramQueryData>()

    // cache for available programs per station, at most 8 stations
    private val broadcastCache = MaxSizeHashMap<String, MaxSizeHashMap<Long, ProgramQuery.Data>>(8)

    /**
     * An entry counts as valid only if its publication has a title or a kicker; a null entry is
     * invalid.
     */
    private fun hasValidNode(node: StationAndPreviousEpgFragments.Epg?): Boolean {
        return node?.fragments?.broadcastEventInfo?.fragments?.eventDetails?.broadcastEventDetails?.let {
            it.publicationOf?.title != null || it.publicationOf?.kicker != null
        } == true
    }

    /**
     * Null data or a missing EPG list reports no invalid nodes.
     */
    private fun hasInvalidNodes(nodeData: ProgramQuery.Data?): Boolean {
        nodeData?.node?.asMangoBroadcastService?.epg?.forEach { node ->
            if (!hasValidNode(node))
                return true
        }
        return false
    }

    suspend fun execute(query: Operation<*, *, *>): Operation.Data? {
        try {
            val response = suspendCoroutine<Response<*>> { continuation ->
                apolloClient.newCall(query)
                    .toBuilder()
                    .responseFetcher(FetchPolicy.DEFAULT)
                    .build()
                    .enqueue(a_2(continuation, 1))
            }

            // Data is cached and dispatched even when the response also carries errors; the errors
            // only add a refresh reschedule below.
            val data = getDataFromResponse(response, query) as Operation.Data?
                data?.let {
                cacheResponse(it)
                autoRefresher?.dispatchResponse(it)
            }

            if (response.hasErrors()) {
                autoRefresher?.scheduleStationRefresh()
                autoRefresher?.rescheduleRefreshes()
            }

            return data
        } catch (e: Exception) {
            // Failures also reschedule refreshes, so polling keeps going after a network error
            // before the exception reaches the caller.
            autoRefresher?.scheduleStationRefresh()
            autoRefresher?.rescheduleRefreshes()
            throw e
        }
    }

    fun getCachedProgram(id: String, date: Date): ProgramQuery.Data? {
        // The key must be derived exactly as in cacheResponse (from the first EPG entry's day), or
        // a lookup for the same day will miss.
        val newStartDate = d_2.u(date.time).time
        if (broadcastCache.containsKey(id)
                && broadcastCache[id]?.containsKey(newStartDate) == true) {
            return broadcastCache[id]?.get(newStartDate)
        }
        return null
    }

    fun getChannel(id: String): StationNodeData? {
        if (channelCache.containsKey(id)) {
            return channelCache[id]
        }
        // fall back to the station from the cached station list
        stationListData?.let { ProgramUtils.getProgramElements(it) }
                ?.forEach { element ->
                    if (element.id == id) {
                        // The fallback wraps the list element with an empty string and no previous
                        // EPG; it is not stored in channelCache, so a later fetch replaces it.
                        return StationNodeData(StationNode("", StationAndPreviousEpgFragments(element, null)))
                    }
                }
        return null
    }

    suspend fun getDataFromResponse(response: Response<*>, query: Operation<*, *, *>): Any? {
        var data = response.data
        // Program data with EPG entries lacking both title and kicker is fetched once more; there
        // is no further retry.
        if (data is ProgramQuery.Data && hasInvalidNodes(data)) {
            val refetchedData = suspendCoroutine<Response<*>> { continuation ->
                apolloClient.newCall(query)
                    .toBuilder()
                    .responseFetcher(FetchPolicy.DEFAULT)
                    .build()
                    .enqueue(a_2(continuation, 1))
            }.data as ProgramQuery.Data

            // data is still incomplete after the second fetch, so remove invalid nodes
            if (hasInvalidNodes(refetchedData)) {
                // If the refetched node has no broadcast service id, the result becomes null and
                // nothing gets cached.
                data = refetchedData.node?.asMangoBroadcastService?.id?.let {

                    val list = arrayListOf<StationAndPreviousEpgFragments.Epg>()
                    refetchedData.node?.asMangoBroadcastService?.epg?.forEach { node ->
                        if (node != null && hasValidNode(node)) {
                            list.add(node)
                        }
                    }

                    // Rebuilds the response with the same id, name, slug and current EPG, keeping
                    // only the valid EPG entries.
                    ProgramQuery.Data(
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

    suspend fun fetchChannel(stationId: String): Any? {
        // A defined Input sends the channel; Input(null, false) leaves the variable out of the
        // request.
        val distributionChannel = channelMapper.getChannelForStation(stationId)?.let { Input(it, true) } ?: Input(null, false)
        return execute(StationQuery(stationId, distributionChannel))
    }

    suspend fun fetchPrograms(stationId: String, startDate: Date): Any? {
        val distributionChannel = channelMapper.getChannelForStation(stationId)?.let { Input(it, true) } ?: Input(null, false)
        return execute(ProgramQuery(stationId, startDate, distributionChannel))
    }

    fun cacheResponse(data: Operation.Data?) {
        when (data) {
            is ProgramQuery.Data -> {
                data.node?.asMangoBroadcastService?.let { broadcastService ->
                    val identifier = broadcastService.id
                    val broadcastData = if (broadcastCache.containsKey(identifier)) {
                        broadcastCache[identifier]!!
                    } else {
                        // Each station keeps at most 3 days of program data.
                        MaxSizeHashMap<Long, ProgramQuery.Data>(3).also { broadcastCache.put(identifier, it) }
                    }
                    // Responses with an empty EPG leave the station's map empty, because there is
                    // no first entry to take the day from.
                    data.node?.asMangoBroadcastService?.epg
                            ?.firstOrNull()
                            ?.let { broadcast ->
                                broadcastData.put(
                                        d_2.u((broadcast.day as Date).time).time,
                                        data)
                            }

                }
            }
            is StationListData -> {
                stationListData = data
            }
            is StationNodeData -> {
                data.node?.fragments?.station?.let {
                    channelCache[it.id] = data
                }
            }
            is ProgramQueryData -> {
                data.node?.fragments?.stationContact?.let {
                    programCache[it.id] = data
                }
            }
        }
    }
}
