/*
 * Gets the helper's broadcast events for one station and reference time and posts them to the
 * helper's events LiveData. Because it uses postValue, it can run off the main thread.
 */
package de.br.radio.data.util

import androidx.lifecycle.MutableLiveData
import fragment.BroadcastEventInfo
import kotlinx.coroutines.CoroutineScope

internal class FetchBroadcastEventsAction(
    private val helper :BroadcastEventsHelper,
    private val stationId: String,
    private val referenceTime: Long
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        (helper.eventsLiveData as MutableLiveData<List<BroadcastEventInfo>>)
            .postValue(helper.getBroadcastEventForTimeFrame(
                stationId,
                referenceTime
            ))
    }

}
