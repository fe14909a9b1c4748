package de.br.radio.ui.player

import androidx.recyclerview.widget.RecyclerView
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.player.PlayerService
import de.br.radio.data.util.startDate
import de.br.radio.tracking.TrackingMeta
import de.br.radio.ui.station.children.highlight.DataComponentProvider.coachmarkManager
import fragment.BroadcastEventInfo
import kotlin.math.abs
import recycler.ScrollListener

class PlayerScrollListener(val fragment: PlayerSheetFragment) : ScrollListener() {

    // Set while the user drags the gallery: only a scroll the user began seeks when it stops, not the
    // sheet's own scrolls to the playback position.
    private var dragged = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

        val stopped = RecyclerView.SCROLL_STATE_IDLE == newState
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) dragged = true

        // useBroadcastTime is true exactly while the user moves the list.
        fragment.useBroadcastTime = !stopped && dragged

        // On stop, playback seeks to the start of the broadcast whose card the gallery stopped on
        // (unless it plays already) before the coachmark flags are saved.
        // Only a sheet the user sees is scrolled by the user.
        if (stopped && fragment.visible && dragged) {
            dragged = false

            (recyclerView.findChildViewUnder(recyclerView.width / 2f, recyclerView.height / 2f)?.tag as? BroadcastEventInfo)
                ?.takeIf { it != PlayerManager.currentBroadcast() }?.let { startDate(it)?.time }?.let {
                PlayerService.seekTo(
                    it,
                    TrackingMeta.SourceView.TimelineArea,
                    null,
                )
            }

            // Only true picks the second flag set; false or null pick the third.
            when (PlayerService.playingLiveData.value) {
                true -> coachmarkManager.saveDisplayFlags(false, true, false)
                else -> coachmarkManager.saveDisplayFlags(false, false, true)
            }

            if (fragment.isPlayingBroadcast) {
                fragment.scrollToTimeline(true)
            }

        }

    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        fragment.updateTimeDisplay()

        // Horizontal moves re-sync the timeline while a broadcast plays, or on jumps over 50 px.
        if (dx != 0 && (fragment.isPlayingBroadcast || abs(dx) > 50)) {
            fragment.scrollToTimeline(true)
        }

    }

}
