package de.br.radio.data.util

import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.d_2
import fragment.BroadcastEvent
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
            preferredPreviousEventsCount = helper.settings.preferredPreviousEventsCount,
            preferredNextEventsCount = helper.settings.preferredNextEventsCount,
            gateway = helper.gateway,
            channelResponse = helper.channelResponse
        )

        // Without a cached program, a slice around the current event is set first, ahead of the
        // composed list.
        if (helper.gateway.getCachedProgram(
                stationId,
                d_2.u(referenceTime)
            ) == null
        ) {
            // no cached program for this day yet
            (helper.eventsLiveData as MutableLiveData<List<BroadcastEvent>>)
                .k(
                    composer.sliceAroundCurrentEvent(helper.getStationEvents())
                )
        }

        val newItems = composer.getBroadcastEvents()
        // A cancelled scope drops the fetched list and leaves the LiveData untouched.
        if (scope.isActive) {
            val currentItems = helper.eventsLiveData.value

            // A missing current list or a change in count always replaces the list.
            if (currentItems==null || newItems.size != currentItems.size) {
                (helper.eventsLiveData as MutableLiveData<List<BroadcastEvent>>).k(newItems)
                return
            }

            // same size
            newItems.zip(currentItems).takeIf { it.isNotEmpty() }?.also { itemPairs ->
                val isSame = itemPairs.fold(false) { isDiff, next ->
                    isDiff || getStartDateOfElement(next.first) != getStartDateOfElement(next.second) ||
                            getElementsWithFake(next.first)?.size != getElementsWithFake(next.second)?.size
                }

                // isSame is true when any pair differs in start date or fake-element count;
                // unchanged lists, and two empty lists, are not set again.
                if (isSame) (helper.eventsLiveData as MutableLiveData<List<BroadcastEvent>>).k(newItems)
            }
        }
    }
}
