/*
 * Loads a station's contact data through StationContactQuery. While loading, it shows whatever is
 * already in liveData or in the gateway's contact cache.
 */
package de.br.radio.data.interactor

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import de.br.radio.data.api.Resource
import de.br.radio.data.api.gateway.GatewayApi
import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import de.br.radio.data.graphql.queries.ProgramQueryData
import de.br.radio.data.graphql.queries.StationContactQuery

class ChannelInteractor(gateway: GatewayApi) : GraphQlInteractor(gateway) {

    var stationId: String? = null
    override val liveData = MutableLiveData<Resource<Operation.Data>>()

    /**
     * Keeps the current liveData value only when its stationContact id equals a non-null
     * stationId. Otherwise it falls back to the gateway's stationContactCache, and returns null
     * when stationId is null or has no cache entry.
     */
    override fun getCachedData(): ProgramQueryData? =
        if ((liveData.value?.data as ProgramQueryData?)?.node?.fragments?.stationContact?.id == stationId && stationId != null) {
            liveData.value?.data as ProgramQueryData?
        } else {
            val station = stationId
            station?.let {
                val contactCache = (gateway as BRRadioGraphQlGateway).stationContactCache
                if (contactCache.containsKey(it)) contactCache[it] as ProgramQueryData? else null
            }
        }

    override fun getQuery(): Query<*, *, *> {
        val station = stationId
        // Throws IllegalStateException if stationId was never set; executeQuery calls this before
        // launching, so the error reaches the caller directly.
        checkNotNull(station) { "station id is not initialized" }
        return StationContactQuery(station)
    }

    /**
     * Because this is false, refresh re-runs the query only after an ERROR status.
     */
    override fun shouldRefetch() = false
}
