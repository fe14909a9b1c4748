/*
 * Loads one station's current metadata through StationQuery, using the gateway's cached channel
 * data as the interim value. It refetches once the current broadcast event has ended.
 * updateStationId switches stations by cancelling in-flight work and showing the cached channel at
 * once.
 */
package de.br.radio.data.interactor

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import de.br.radio.data.api.Resource
import de.br.radio.data.api.Status
import de.br.radio.data.api.gateway.GatewayApi
import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import de.br.radio.data.graphql.queries.StationNodeData
import de.br.radio.data.graphql.queries.StationQuery
import de.br.radio.data.util.ServerTime
import de.br.radio.data.util.getCurrentBroadcastEventDetails
import de.br.radio.data.util.getStation
import de.br.radio.data.util.getStationIdOfNode
import kotlinx.coroutines.cancelChildren
import java.util.Date

/**
 * Interactor for fetching the meta data of a station.
 */
class MetaDataInteractor(gateway: GatewayApi) : GraphQlInteractor(gateway) {

    var stationId: String? = null
    override val liveData = MutableLiveData<Resource<Operation.Data>>()

    /**
     * Keeps the liveData value when getStationIdOfNode returns the non-null stationId. Otherwise
     * it takes the gateway's channel entry, or null when stationId is null.
     */
    override fun getCachedData(): StationNodeData? =
            if (stationId == (liveData.value?.data as StationNodeData?)?.let { getStationIdOfNode(it) } && stationId != null) {
                liveData.value?.data as StationNodeData?
            } else {
                val station = stationId
                station?.let { (gateway as BRRadioGraphQlGateway).getChannel(it) }
            }

    override fun getQuery(): Query<*, *, *> {
        val station = stationId
        checkNotNull(station) { "station id is not initialized" }
        return StationQuery(station)
    }

    /**
     * Compares server time with the end of the current event in epoch milliseconds. Missing data,
     * station or event, or an end that is not a Date, all give 0, so a refetch happens. For
     * example, with an end of 1000, a time of 999 skips and a time of 1001 fetches.
     */
    override fun shouldRefetch() = ServerTime.now() > ((liveData.value?.data as StationNodeData?)?.let { getStation(it) }?.let { getCurrentBroadcastEventDetails(it) }?.end as? Date)?.time ?: 0L

    /**
     * Sets liveData.value directly, so call it on the main thread. A non-null id cancels the
     * running job, which drops its result, and publishes the cached channel as SUCCESS, possibly
     * with null data. A null id only clears stationId.
     */
    fun updateStationId(id: String?) {
        id?.let {
            scope.coroutineContext.cancelChildren()
            val cachedData = (gateway as BRRadioGraphQlGateway).getChannel(it)
            liveData.value = Resource(Status.SUCCESS, cachedData, null)
        }
        stationId = id
    }
}
