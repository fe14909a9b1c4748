/*
 * Opens a broadcast's detail page when the program list first arrives and the activity's link
 * names an event id. As soon as the view model's list is non-empty the observer removes itself,
 * whether or not an event matched.
 */
package de.br.radio.ui.station.children.program

import androidx.lifecycle.Observer

import fragment.BroadcastEventInfo as BroadcastEvent

class ProgramSelectionObserver(val fragment: ProgramFragment) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: Any?) {
        val events = t as List<BroadcastEvent>?
        val broadcastEvents = fragment.programViewModel.broadcastEvents.value as List<*>?

        if (broadcastEvents?.isNotEmpty() == true) {
            // The link path segment at index 5 is taken as the event id; a shorter path gives null
            // and no detail opens.
            val eventId = fragment.mainActivity?.intent?.data?.pathSegments?.getOrNull(5)

            if (eventId != null && events != null) {
                val detailEvent = events.firstOrNull { event ->
                    event.fragments.broadcastEventMetaData.broadcastEvent?.id == eventId
                }

                if (detailEvent != null) {
                    fragment.showProgramDetail(detailEvent)
                }
            }

            fragment.programViewModel.broadcastEvents.removeObserver(this)
        }
    }
}
