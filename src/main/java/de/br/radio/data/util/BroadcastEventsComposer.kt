package de.br.radio.data.util

import androidx.lifecycle.MutableLiveData

import de.br.radio.data.api.Resource
import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import de.br.radio.data.graphql.queries.NodeData
import de.br.radio.data.graphql.queries.StationNodeData

import fragment.BroadcastEventInfo

import java.util.Date

/**
 * Finds the correct [BroadcastEventInfo] for a given date.
 */
class BroadcastEventsComposer(
    private val stationId: String,
    private val referenceTime: Long,
    private val eventsBefore: Int,
    private val eventsAfter: Int,
    private val gateway: BRRadioGraphQlGateway,
    private val liveData: MutableLiveData<Resource<StationNodeData>>?
) {

    /**
     * Load the station program data for a given date
     * @param date the Date to be loaded
     */
    private suspend fun getStationProgramData(date: Date): NodeData? {
        // Any exception from the fetch becomes null, so callers fall back to an empty day, and the
        // day loops below stop at a failed day.
        return try {
            gateway.fetchPrograms(stationId, date)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Loads list of [BroadcastEventInfo]s, that contains at least [eventsBefore] finished events before
     * and [eventsAfter] coming events as search window for the next API calls.
     */
    suspend fun getBroadcastEvents(): List<BroadcastEventInfo> {
        return sliceAroundCurrentEvent(getDaysEventList())
    }

    /**
     * Gets the list of [BroadcastEventInfo]s to work with. Preferably, it's provided via
     * [gateway]'s cache and if not, loaded from API.
     */
    private suspend fun getCurrentDayList(): List<BroadcastEventInfo> {
        val date = referenceTime.dateObj()
        return gateway.getCachedProgram(stationId, date)?.getElementsOrEmpty()
            ?: getStationProgramData(date)?.getElementsOrEmpty()
            ?: emptyList()
    }

    /**
     * Loads list of [BroadcastEventInfo]s for the [referenceTime], which can be current or looked up.
     */
    private suspend fun getDaysEventList(): List<BroadcastEventInfo> {
        // The order matters. The previous-day prepend runs first, so the current event can be
        // found. Each later step recomputes the current index on the grown list.
        return getCurrentDayList()
            .let { handleSpecialCaseIfCurrentBroadcastEventInThePreviousDay(it) }
            // Make sure to have enough events.
            // If not, load all programs of the days before the given date.
            .let { addPreviousDayEventsIfNecessary(it) }
            // If there are not enough events for listOf(referenceTime) in this day.
            .let { addNextDayEventsIfNecessary(it) }
            // Merge events that continue running over 12am to current day.
            .let { events ->
                val distinctEvents = mutableListOf<BroadcastEventInfo>()
                // This removes only consecutive repeats with the same title and start. An event
                // running over midnight appears at the end of one day and the start of the next,
                // and only the second copy is dropped.
                var previous: BroadcastEventInfo? = null
                for (event in events) {
                    // Only drop an event if it repeats the directly preceding one
                    if (previous?.let { getTitleOrEmpty(it) } != getTitleOrEmpty(event) ||
                        previous?.getStartDateOfElement() != event.getStartDateOfElement()
                    ) {
                        distinctEvents.add(event)
                    }
                    // This is updated even for dropped events, so a run of three equal events
                    // collapses to one.
                    previous = event
                }
                distinctEvents
            }
            .toMutableList()
            .apply {
                // The current event in the merged list is replaced by the matching one from the
                // live query. The live data is preferred, and the channel is fetched only when it
                // holds no data.
                val currentEvent = findLastElementBefore(this, referenceTime)
                if (currentEvent != null) {
                    val index = indexOf(currentEvent)
                    val querys = liveData?.value?.data?.getElementsFromQuery()
                        ?: gateway.getChannel(stationId).getElementsFromQuery()
                    val newCurrentEvent = findLastElementBefore(querys, referenceTime)
                    // indexOf finds the first equal element, which is unique after the
                    // deduplication above. If there is no live match, the list is left unchanged.
                    newCurrentEvent?.let { this[index] = it }
                }
            }
    }

    /**
     * For the current time slot (e.g. 12.10am - 06am) it's possible that the current element started
     * in the day before (e.g. started at 10pm).
     * If that's the case, prepend the previous days program to the [list].
     */
    private suspend fun handleSpecialCaseIfCurrentBroadcastEventInThePreviousDay(list: List<BroadcastEventInfo>): List<BroadcastEventInfo> {
        val merged = mutableListOf<BroadcastEventInfo>()
        val earliestDateForCurrentList = list.firstOrNull()?.getStartDateOfElement()?.time
        if (earliestDateForCurrentList == null) {
            merged.addAll(list)
            return merged
        }
        // Strictly greater: a reference time equal to the first start still loads the previous
        // day.
        if (referenceTime > earliestDateForCurrentList) {
            merged.addAll(list)
            return merged
        }

        // The following happens only after midnight:

        // Add the previous days program at the beginning of the [referenceTime]'s day
        val previousDate = referenceTime.dateObj().minusOneDay()
        val previousDateProgram = gateway.getCachedProgram(stationId, previousDate)
            ?: getStationProgramData(previousDate)
        merged.addAll(previousDateProgram?.getElementsOrEmpty() ?: listOf())
        merged.addAll(list)
        return merged
    }

    /**
     * Make sure, that have enough BroadcastEvents BEFORE current event,
     * that was calculated from [referenceTime], when slicing the list of BroadcastEvents.
     * The default value is -1 when currently relevant event is not at all in the list of events.
     * In that case, no events of previous days are added.
     * In case there is a current event, we should check whether we have more than
     * [eventsBefore] before that event.
     */
    private suspend fun addPreviousDayEventsIfNecessary(events: List<BroadcastEventInfo>): List<BroadcastEventInfo> {
        val merged = mutableListOf<BroadcastEventInfo>()
        val currentEvent = findLastElementBefore(events, referenceTime)
        val currentEventIndex = events.indexOf(currentEvent)
        // With eventsBefore=3 and the current event at index 1, two more are needed. An index of
        // eventsBefore or more gives zero or less, so no day is loaded. A missing event (-1) loads
        // none.
        val numberOfEventsBefore = if (currentEventIndex < 0) 0 else eventsBefore - currentEventIndex
        var numberOfEventsBeforeCurrentList = numberOfEventsBefore

        // The following happens in case there were too little elements.

        var currentDate = referenceTime.dateObj().minusOneDay()
        while (numberOfEventsBeforeCurrentList > 0) {
            val data = gateway.getCachedProgram(stationId, currentDate)?.getElementsOrEmpty()
                ?: getStationProgramData(currentDate)?.getElementsOrEmpty()
            if (data.isNullOrEmpty()) break
            // Add the previous days program in front of the current list
            merged.addAll(0, data)
            // A whole day counts toward the shortfall, so usually one day is enough.
            numberOfEventsBeforeCurrentList -= data.size
            currentDate = currentDate.minusOneDay()
        }
        merged.addAll(events)
        return merged
    }

    /**
     * If there are not enough events for listOf(referenceTime) in this day,
     * merge the program from the next day on after the whole current day.
     */
    private suspend fun addNextDayEventsIfNecessary(events: List<BroadcastEventInfo>): List<BroadcastEventInfo> {
        val merged = mutableListOf<BroadcastEventInfo>().apply { addAll(events) }
        val currentEvent = findLastElementBefore(events, referenceTime)
        val currentEventIndex = events.indexOf(currentEvent)
        val numberOfEventsAfter = if (currentEventIndex < 0) 0 else {
            // With size 10 and the current event at index 7, two events follow. eventsAfter=5 then
            // needs 3 more.
            val afterCurrent = (events.size - currentEventIndex - 1)
            eventsAfter - afterCurrent
        }
        var numberOfEventsAfterCurrentList = numberOfEventsAfter
        // The next day is the reference time plus 86,400,000 ms.
        var currentDate = Date(referenceTime.dateObj().time + 24L * 60L * 60L * 1000L)
        while (numberOfEventsAfterCurrentList > 0) {
            val data = gateway.getCachedProgram(stationId, currentDate)?.getElementsOrEmpty()
                ?: getStationProgramData(currentDate)?.getElementsOrEmpty()
            if (data.isNullOrEmpty()) break
            merged.addAll(data)
            numberOfEventsAfterCurrentList -= data.size
            currentDate = Date(currentDate.time + 24L * 60L * 60L * 1000L)
        }

        return merged
    }

    /**
     * In case we want to have a cut-out of the [List] of [BroadcastEventInfo]s that can be found
     * by the given [referenceTime], we need to search those elements (x) elements before and (y) after
     * the current element.
     */
    fun sliceAroundCurrentEvent(events: List<BroadcastEventInfo>): List<BroadcastEventInfo> {
        val currentEvent = findLastElementBefore(events, referenceTime)
        val currentEventIndex = events.indexOf(currentEvent)
        // This returns empty when no event starts before referenceTime.
        if (events.isEmpty() || currentEventIndex < 0) return emptyList()
        val eventsBeforeIndex = currentEventIndex - eventsBefore
        val eventsBeforeIndexSanitized = if (eventsBeforeIndex < 0) 0 else eventsBeforeIndex
        // subList's end is exclusive, hence +1. With index 5, eventsBefore 3 and eventsAfter 2,
        // this gives subList(2, 8), clamped to 0 and size.
        val eventsAfterIndex = currentEventIndex + eventsAfter + 1
        val eventsAfterIndexSanitized =
            if (eventsAfterIndex >= events.size) events.size else eventsAfterIndex
        return events.subList(eventsBeforeIndexSanitized, eventsAfterIndexSanitized)
    }
}
