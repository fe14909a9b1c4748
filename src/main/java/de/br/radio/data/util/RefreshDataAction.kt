/*
 * Refreshes a station's events in the helper's events LiveData. If the gateway has no cached
 * program for the day, it first posts a slice of the helper's station events. It then fetches the
 * full list through a BroadcastEventsComposer and posts it only while the scope is active and the
 * list has changed.
 */
package de.br.radio.data.util

import androidx.lifecycle.MutableLiveData
import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import fragment.BroadcastEventInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class RefreshDataAction(
    private val stationId: String,
    private val referenceTime: Long,
    private val helper : BroadcastEventsHelper) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val composer = BroadcastEventsComposer(
            stationId = stationId,
            referenceTime = referenceTime,
            eventsBefore = helper.settings.preferredPreviousEventsCount,
            eventsAfter = helper.settings.preferredNextEventsCount,
            gateway = helper.gateway as BRRadioGraphQlGateway,
            liveData = helper.stationResource
        )

        if ((helper.gateway as BRRadioGraphQlGateway).getCachedProgram(
                stationId,
                DayUtils.startOfDay(referenceTime)
            ) == null
        ) {
            // no cached program for this day yet
            (helper.eventsLiveData as MutableLiveData<List<BroadcastEventInfo>>)
                .postValue(
                    composer.sliceAroundCurrentEvent(helper.getStationEvents())
                )
        }

        val newItems = composer.getBroadcastEvents()
        if (scope.isActive) {
            // postValue takes effect later on the main thread, so this may not yet include the
            // interim slice posted above.
            val currentItems = helper.eventsLiveData.value

            // With 5 current items and 6 new ones, or a null current value, the new list is posted
            // and the method stops.
            if (currentItems==null || newItems.size != currentItems.size) {
                (helper.eventsLiveData as MutableLiveData<List<BroadcastEventInfo>>).postValue(newItems)
                return
            }

            // same size
            newItems.zip(currentItems).takeIf { it.isNotEmpty() }?.also { itemPairs ->
                val isSame = itemPairs.fold(false) { isDiff, next ->
                    isDiff || getStartDate(next.first) != getStartDate(next.second) ||
                            getDisplayElements(next.first).size != getDisplayElements(next.second).size
                }

                // The fold is true if any pair differs in start date or display-element count, for
                // example when the third start date has changed. Lists that match and two empty
                // lists post nothing.
                if (isSame) (helper.eventsLiveData as MutableLiveData<List<BroadcastEventInfo>>).postValue(newItems)
            }
        }
    }
}
