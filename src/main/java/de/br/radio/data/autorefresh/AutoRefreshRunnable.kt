/*
 * Runs one kind of periodic refresh, picked by taskType, against state held on a shared
 * StationRefreshManager. Each branch first reads the manager's job field for that kind and does
 * nothing while that job is still active. Otherwise it launches a coroutine in the manager's scope
 * that clears the error, sends requests through the gateway cast to BRRadioGraphQlGateway, and
 * passes any exception to StationRefreshManager.notifyNetworkError. Request results are discarded
 * here, and the new job is stored back on the manager.
 */
package de.br.radio.data.autorefresh

import android.text.format.DateUtils
import com.apollographql.apollo.api.Input
import de.br.radio.data.api.Resource
import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import de.br.radio.data.graphql.queries.NodeData
import de.br.radio.data.graphql.queries.StationCurrentMetaDataQuery
import de.br.radio.data.graphql.queries.StationListCurrentMetaDataQuery
import de.br.radio.data.graphql.queries.StationListQuery
import de.br.radio.data.util.getStationIdOfNode
import kotlinx.coroutines.launch
import java.util.Date

// taskType: 0 = stations, 1 = current meta titles, 2 = programs, 3 = station list, else = current meta title list
class AutoRefreshRunnable(private val refresher: StationRefreshManager, private val taskType: Int) : Runnable {

    override fun run() {

        // Any taskType other than 0 to 3 falls through to the else branch.
        when (taskType) {

            0 -> {
                // get stations
                if (refresher.stationRefreshJob?.isActive != true && refresher.stationResources.isNotEmpty()) {
                    // Storing the job lets the next run skip while this fetch is still going; a
                    // finished or cancelled job lets a new one start.
                    refresher.stationRefreshJob = refresher.scope.launch {

                        // clearError is called outside the try here, so an exception it throws is
                        // not reported through notifyNetworkError.
                        refresher.clearError()

                        try {
                            // Entries with null data, or whose node yields no station id, are
                            // skipped without a request.
                            refresher.stationResources.forEach {
                                val item = it.value?.data
                                if (item != null) {
                                    val channel = getStationIdOfNode(item)
                                    if (channel != null) {
                                        (refresher.gateway as BRRadioGraphQlGateway).fetchChannel(channel)
                                    }
                                }
                            }
                        } catch (exception: Exception) {
                            // An exception from one channel ends the loop, so the remaining
                            // stations are not fetched in this run.
                            StationRefreshManager.notifyNetworkError(refresher, exception)
                        }
                    }
                }
            }

            1 -> {
                // A non-empty programResources starts the job even when no stations exist, as long
                // as currentMetaTitleJob is not still active.
                if (refresher.currentMetaTitleJob?.isActive != true && (refresher.stationResources.isNotEmpty() || refresher.programResources.isNotEmpty())) {
                    refresher.currentMetaTitleJob = refresher.scope.launch {
                        try {
                            refresher.clearError()

                            // Only stationResources are queried; when it is empty and only
                            // programResources is filled, the job runs without sending any
                            // request.
                            refresher.stationResources.forEach {
                                val item = it.value?.data
                                if (item != null) {
                                    val channel = getStationIdOfNode(item)
                                    if (channel != null) {
                                        val gateway = refresher.gateway as BRRadioGraphQlGateway
                                        // distributionChannel may be null when the mapper knows no
                                        // channel for this station.
                                        val distributionChannel = gateway.channelMapper.getChannelForStation(channel)
                                        // an unknown channel is sent as an absent input
                                        gateway.execute(
                                            StationCurrentMetaDataQuery(
                                                channel,
                                                distributionChannel?.let { value -> Input.optional<Any?>(value) } ?: Input.absent()
                                            )
                                        )
                                    }
                                }
                            }
                        } catch (exception: Exception) {
                            // As in the station branch, one failing query stops the queries for
                            // the remaining stations.
                            StationRefreshManager.notifyNetworkError(refresher, exception)
                        }
                    }
                }
            }

            2 -> {
                if (refresher.programRefreshJob?.isActive != true) {
                    // clearError and launch run once per resource, and programRefreshJob is
                    // overwritten each time, so it ends up holding only the last resource's job,
                    // and the next run's guard checks only that one.
                    refresher.programResources.forEach { resource ->
                        refresher.clearError()
                        refresher.programRefreshJob = refresher.scope.launch {
                            try {
                                // A resource with a null value or null node gives a null item and
                                // is left unchanged.
                                val item = (resource.value as Resource<NodeData>?)?.data?.node
                                if (item != null) {
                                    val epg = item.asMangoBroadcastService?.epg
                                    // Only the first EPG entry's day is checked. For example, if
                                    // that entry is yesterday's, nothing is reposted even when
                                    // later entries are for today.
                                    val day = epg?.firstOrNull()?.day
                                    // isToday compares the date against the device's current local
                                    // day.
                                    if (day is Date && DateUtils.isToday(day.time)) {
                                        // re-emit the current value so observers refresh without a new request
                                        resource.postValue(resource.value)
                                    }
                                }
                            } catch (exception: Exception) {
                                StationRefreshManager.notifyNetworkError(refresher, exception)
                            }
                        }
                    }
                }
            }

            3 -> {
                // The station list is refreshed only while at least one station-list LiveData is
                // registered.
                if (refresher.stationListRefreshJob?.isActive != true && refresher.stationListLiveDatas.isNotEmpty()) {
                    refresher.stationListRefreshJob = refresher.scope.launch {


                        refresher.clearError()

                        try {
                            val gateway = refresher.gateway as BRRadioGraphQlGateway
                            // One request covers every channel the mapper returns, not one request
                            // per station.
                            gateway.execute(StationListQuery(Input.optional(gateway.channelMapper.getAllChannels())))
                        } catch (exception: Exception) {
                            StationRefreshManager.notifyNetworkError(refresher, exception)
                        }
                    }
                }
            }

            else -> {
                // This branch runs when any of the three collections is non-empty and the previous
                // list job is not active.
                if ((refresher.stationResources.isNotEmpty() || refresher.stationListLiveDatas.isNotEmpty() || refresher.programResources.isNotEmpty()) && (refresher.currentMetaTitleListJob?.isActive != true)) {
                    refresher.currentMetaTitleListJob = refresher.scope.launch {
                        refresher.clearError()
                        try {
                            val gateway = refresher.gateway as BRRadioGraphQlGateway
                            // As in the station-list branch, one request fetches current metadata
                            // for all mapped channels.
                            gateway.execute(StationListCurrentMetaDataQuery(Input.optional(gateway.channelMapper.getAllChannels())))
                        } catch (exception: Exception) {
                            StationRefreshManager.notifyNetworkError(refresher, exception)
                        }
                    }
                }
            }
        }
    }
}
