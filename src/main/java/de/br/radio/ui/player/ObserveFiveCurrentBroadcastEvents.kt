/*
 * Handles a new list of broadcast events. It refreshes the gallery, then scrolls to the current
 * item unless the controls sheet is expanded. It re-scrolls the timeline when the first event's
 * start date changes or live mode is on, and repeats that timeline scroll once after one second.
 */
package de.br.radio.ui.player

import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.br.radio.data.util.getStartDateOfElement
import fragment.BroadcastEventInfo

internal class ObserveFiveCurrentBroadcastEvents(
        private val fragment: PlayerSheetFragment,
) : (List<BroadcastEventInfo>?) -> Unit {

    override fun invoke(items: List<BroadcastEventInfo>?) {
        fragment.refreshGalleryItems()
        // Without a binding this is null, which is not STATE_EXPANDED, so scrollToCurrentItem
        // still runs.
        val sheetState = fragment.binding?.controlsLayout?.let { BottomSheetBehavior.from(it).state }
        if (sheetState == BottomSheetBehavior.STATE_EXPANDED) {
            // Avoid scrolling while the sheet is expanded.
        } else {
            fragment.scrollToCurrentItem()
        }
        // A null list throws here; an empty list yields a null date.
        val newDate = items!!.firstOrNull()?.getStartDateOfElement()
        if (fragment.currentDate != newDate || fragment.liveFlag == true) {
            fragment.currentDate = newDate
            fragment.scrollToTimeline(animated = true)
            // repeat after a small delay
            fragment.binding?.chaptersList?.let { list ->
                list.postDelayed(
                    /* action = */ {
                        // The delayed action can run after the view is gone, and then it does
                        // nothing.
                        if (list.context == null || fragment.view == null) {
                            return@postDelayed
                        }
                        fragment.scrollToTimeline(animated = true)
                    },
                    /* delayMillis = */ 1000,
                )
            }
        }
    }

}
