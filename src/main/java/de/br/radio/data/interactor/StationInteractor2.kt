/*
 * Loads the station list over GraphQL and starts its live data as a success that already holds the
 * gateway's channel list, which it also returns as cached data. The gateway passed in must be a
 * BRRadioGraphQlGateway, or the casts in the initializer and getCachedData throw. The refetch
 * decision reads only the current live data value.
 */
package de.br.radio.data.interactor

import androidx.lifecycle.MutableLiveData

import com.apollographql.apollo.api.Operation

import de.br.radio.data.api.Resource
import de.br.radio.data.api.Status
import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import de.br.radio.data.api.gateway.GatewayApi
import de.br.radio.data.graphql.queries.StationListData
import de.br.radio.data.graphql.queries.StationListQuery
import de.br.radio.data.util.getNextStartDelay
import de.br.radio.data.util.getStations

class StationInteractor2(gateway: GatewayApi) : GraphQlInteractor(gateway) {

    override val liveData = MutableLiveData<Resource<Operation.Data>>(
        Resource(
            Status.SUCCESS,
            (gateway as BRRadioGraphQlGateway).channelList, null
        )
    )

    private val query = StationListQuery()

    override fun getQuery() = query

    override fun getCachedData() = (gateway as BRRadioGraphQlGateway).channelList

    // refetch when nothing is loaded yet or the next program has already started
    override fun shouldRefetch() = when {
        // A null next start delay counts as 0, so it forces a refetch; a delay of 120000 ms makes
        // this false and falls through to the next case.
        liveData.value?.data?.let { ((it as StationListData).getStations().getNextStartDelay() ?: 0L) <= 0L } == true -> true
        // When data is null the let above yields null rather than true, so this case is what
        // catches an empty value.
        liveData.value?.data == null -> true
        else -> false
    }

}
