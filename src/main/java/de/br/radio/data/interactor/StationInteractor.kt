/*
 * Loads one station's program for a selected date through ProgramQuery, showing the gateway's
 * cached program for that station and date in the meantime. setDate cancels in-flight work and
 * publishes the cached program immediately.
 */
package de.br.radio.data.interactor

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import de.br.radio.data.api.Resource
import de.br.radio.data.api.Status
import de.br.radio.data.api.gateway.GatewayApi
import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import de.br.radio.data.graphql.queries.NodeData
import de.br.radio.data.graphql.queries.ProgramQuery
import de.br.radio.data.util.DayUtils
import de.br.radio.data.util.getFirstDate
import kotlinx.coroutines.cancelChildren
import java.util.Date

class StationInteractor(gateway: GatewayApi) : GraphQlInteractor(gateway) {

    var stationId: String? = null
    /**
     * Starts at today. The Date comparisons in shouldRefetch match exact milliseconds, so a set
     * date only counts as today when it equals DayUtils.today() to the millisecond.
     */
    private var date: Date = DayUtils.today()
    override val liveData = MutableLiveData<Resource<Operation.Data>>()

    // the id of the loaded data is compared with the station id itself
    override fun getCachedData(): NodeData? = if ((liveData.value?.data as NodeData?)?.node?.asMangoBroadcastService?.id == stationId && stationId != null) {
        liveData.value?.data as NodeData?
    } else {
        // Falls back to the gateway's program cache for stationId and the selected date; returns
        // null when stationId is null.
        val station = stationId
        station?.let {
            (gateway as BRRadioGraphQlGateway).getCachedProgram(it, date)
        }
    }

    override fun getQuery(): Query<*, *, *> {
        val station = stationId
        // Throws IllegalStateException when stationId is unset.
        checkNotNull(station) { "station id is not initialized" }
        return ProgramQuery(station, date, Input.absent())
    }

    /**
     * Refetches when date is today, when nothing has been loaded, or when the first date of
     * the loaded program differs from the selected date.
     */
    override fun shouldRefetch() = date == DayUtils.today() ||
            liveData.value == null ||
            date != (liveData.value?.data as NodeData?)?.let { getFirstDate(it) }

    /**
     * Sets liveData.value directly, so call it on the main thread. With a station set, it cancels
     * the running job and publishes the cached program for the new date as SUCCESS, possibly with
     * null data. Without a station, only date changes.
     */
    fun setDate(value: Date) {
        val station = stationId
        station?.let {
            scope.coroutineContext.cancelChildren()
            val cachedData = (gateway as BRRadioGraphQlGateway).getCachedProgram(it, value)
            liveData.value = Resource(Status.SUCCESS, cachedData, null)
        }
        date = value
    }
}
