/*
 * On each timeline scroll, it finds the broadcast card at the horizontal centre and shows its
 * status and title in the sheet's artist and album views. Scroll state changes are ignored.
 */
package de.br.radio.ui.player

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import de.br.radio.R
import de.br.radio.data.util.ProgramUtils
import fragment.BroadcastEventInfo
import recycler.ScrollListener

class TimelineScrollListener(val fragment: PlayerSheetFragment) : ScrollListener() {

    /**
     * If no child lies left of the centre, or that child's tag is not a BroadcastEventInfo, both
     * views keep their previous text.
     */
    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        // the last child that starts left of the horizontal centre
        val element = rv.children
            .lastOrNull { child -> child.left <= rv.width / 2 }
            ?.tag as? BroadcastEventInfo ?: return

        val time = fragment.playbackTime

        // Starting soon is checked first. Otherwise a start later than the playback time reads as
        // starts, and anything else, including a missing start time treated as 0, reads as on air.
        fragment.binding?.artistView?.text =
            if (ProgramUtils.isStartingSoon(element, time)) {
                fragment.getString(R.string.coming_up)
            } else {
                when {
                    (ProgramUtils.getStartTimeOfElement(element)
                        ?.time ?: 0L) > time -> fragment.getString(R.string.starts)
                    else -> fragment.getString(R.string.on_air)
                }
            }
        fragment.binding?.albumView?.text = ProgramUtils.getTitleOfElement(element)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

}
