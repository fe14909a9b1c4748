/*
 * Keeps a live list of broadcast events for a window of hours around a playback position of one
 * station, and decides for each position update whether that list has to be reloaded. updateEvents
 * compares the current list with the station's data and with a buffer position, and on a reload
 * cancels running loads before it launches a new one on the IO scope.
 * getBroadcastEventForTimeFrame collects the programs of every day the window touches, from the
 * gateway cache or by fetching, and keeps the events that overlap the window. stationId must be
 * set before getStationEvents runs, which a first reload does.
 */
package de.br.radio.data.util

import androidx.lifecycle.MutableLiveData
import de.br.radio.data.api.Resource
import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import de.br.radio.data.api.gateway.GatewayApi
import de.br.radio.data.graphql.queries.StationNodeData
import fragment.BroadcastEventInfo
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.launch

/**
 * Checks, if the new updated data need to be fetched to or if it is in the interval
 */
class BroadcastEventsHelper(val gateway: GatewayApi) {
    /**
     * Starts as an empty list, so the first updateEvents always counts as not cached and loads.
     */
    val eventsLiveData = MutableLiveData(arrayListOf<BroadcastEventInfo>())
    lateinit var stationId : String
    /**
     * The SupervisorJob keeps a failed load from cancelling the scope, so later loads can still
     * launch.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val settings = EventWindowConfig()
    /**
     * Optional cached station data; when it holds data, getStationEvents reads it instead of
     * querying the gateway.
     */
    var stationResource : MutableLiveData<Resource<StationNodeData>>? = null

    /**
     * Requires stationId to be set and the gateway to be a BRRadioGraphQlGateway, otherwise it
     * throws.
     */
    fun getStationEvents() : ArrayList<BroadcastEventInfo> {
        val cached = stationResource?.value?.data
        return if (cached != null) {
            getBroadcasts(cached)
        } else {
            val fullQuery = (gateway as BRRadioGraphQlGateway).getChannel(stationId)
            getBroadcasts(fullQuery)
        }
    }

    /** The events the player's timeline shows (the name the player library uses). */
    @JvmField
    val events: MutableLiveData<ArrayList<BroadcastEventInfo>> = eventsLiveData

    /** Reloads the events around a position the player was sent to. */
    fun broadCastSeekEvent(timeStartMilli: Long, force: Boolean, stationId: String) =
        updateEvents(timeStartMilli, force, stationId)

    fun updateEvents(timeStartMilli: Long, force: Boolean, stationId: String) {
        // a different station always needs a reload, the cache is not checked then
        val isStationChanged = this::stationId.isInitialized && this.stationId != stationId
        // A null or empty list counts as not cached and leads to a reload.
        val isCached = eventsLiveData.value != null && eventsLiveData.value!!.isNotEmpty()
        val newEvents = if (isStationChanged) {
            true
        } else if (isCached) {
            val lastElement: BroadcastEventInfo? = findLastElementBefore(eventsLiveData.value!!, timeStartMilli)
            val lastElementCache: BroadcastEventInfo? = if (lastElement != null) {
                // Looks up the same position in the station's data; a different event there means
                // the schedule changed and the list is reloaded.
                findLastElementBefore(getStationEvents(), timeStartMilli)
            } else null
            if (lastElement != null && lastElementCache != null && lastElement != lastElementCache) {
                true
            } else {
                // The list is kept only while the last event before the position is the one at
                // this index. Example: with a count of 3, seeking until the event at index 3 is no
                // longer the current one triggers a reload.
                val bufferIndex = settings.preferredPreviousEventsCount
                val bufferPointPos: BroadcastEventInfo? = eventsLiveData.value?.getOrNull(bufferIndex)
                val dataPoint = findLastElementBefore(eventsLiveData.value, timeStartMilli)

                val newPreloadPage = bufferPointPos != dataPoint
                newPreloadPage
            }
        } else true

        val isDataLoadingNeeded = newEvents
        if(isDataLoadingNeeded) {
            // Cancelling earlier loads first means only the newest request posts; a cancelled load
            // stops at ensureActive.
            scope.coroutineContext.cancelChildren()
            // Set before launching so later checks and getStationEvents use the new station.
            this.stationId = stationId
            (scope).launch {
                eventsLiveData.postValue(getBroadcastEventForTimeFrame(stationId, timeStartMilli))
            }
        }else if(force) {
            // Reached only for the same station, so stationId stays as it is.
            scope.coroutineContext.cancelChildren()
            (scope).launch {
                eventsLiveData.postValue(getBroadcastEventForTimeFrame(stationId, timeStartMilli))
            }
        }
    }

    suspend fun getBroadcastEventForTimeFrame(
        stationId: String,
        timeStartMilli: Long
    ): ArrayList<BroadcastEventInfo> {
        val alteredList = arrayListOf<BroadcastEventInfo>()
        // The window spans half of timeFrameInHours on each side. Example: 6 hours around 10:00
        // gives 07:00 to 13:00.
        val timeStartMilliTs = timeStartMilli-TimeUnit.HOURS.toMillis(settings.timeFrameInHours.toLong()/2)
        val days: Int = DayUtils.daysBetween(timeStartMilliTs, timeStartMilli+TimeUnit.HOURS.toMillis((settings.timeFrameInHours/2).toLong()))
        val datesQueried = arrayListOf<Date>()
        // Queries start at the start of the first day and add one day (86400000 ms) per day
        // DayUtils counts, so a window crossing midnight queries both days.
        datesQueried.add(DayUtils.startOfDay(timeStartMilliTs))
        for (x in 0 until days) {
            val lastDate = datesQueried[x]
            datesQueried.add(Date(lastDate.time + 86400000))
        }

        val timeWindowEnd = timeStartMilli+TimeUnit.HOURS.toMillis((settings.timeFrameInHours/2).toLong())

        datesQueried.forEach { date ->
            val broadcastEventInfo = (gateway as BRRadioGraphQlGateway).getCachedProgram(stationId, date)?.getElementsOrEmpty()
                    ?: try {
                        (gateway as BRRadioGraphQlGateway).fetchPrograms(stationId, date)?.getElementsOrEmpty()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        null
                    }
            broadcastEventInfo?.forEach {
                val endDate = (getEndDate(it))
                if (endDate != null && endDate.time > timeStartMilliTs) {
                    val startDate = getStartDate(it)
                    if (startDate != null) {
                        // Events are kept if they overlap the window: ending after its start and
                        // starting at or before its end, both bounds included.
                        val isInTimeWindow = startDate.time <= timeWindowEnd
                        // Events listed for two queried days are added only once, by equality.
                        if(isInTimeWindow && !alteredList.contains(it))
                            alteredList.add(it)
                    }
                }
            }
        }
        // A load cancelled while it waited for the gateway posts nothing.
        coroutineContext.ensureActive()
        return alteredList
    }
}
