/*
 * Handles taps on a playlist text item. Elements for which AudioUtils.isNotMusicOrBlocked is false
 * are passed to fragment.onBroadcastClicked. All other elements seek playback to the item's date.
 */
package de.br.radio.ui.player

import android.view.View
import app.audio.util.AudioUtils
import de.br.radio.audio.player.PlaybackController
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.util.ServerTime
import de.br.radio.tracking.TrackingMeta.SourceView
import de.br.radio.tracking.domain.entity.Tracking.MediaAction
import playlist.BroadcastListItem

class TextItemClickHandler(
    private val fragment: PlayerSheetFragment
) : (Any, Int, View) -> Unit {

    override fun invoke(clickData: Any, dataPosition: Int, clickedView: View) {
        if (clickData !is BroadcastListItem) return
        val element = clickData.element
        if (!AudioUtils.isNotMusicOrBlocked(element, fragment.viewModel.station.value)) {
            fragment.onBroadcastClicked(element)
            return
        }
        // A date at or after the current server time ends the click with no seek.
        clickData.date?.time?.let {
            if (it >= ServerTime.now()) return
        }
        // The seek target comes from PlaybackController.resolveStartPosition for the current
        // station. With no date or no station, nothing happens.
        clickData.date?.let { date ->
            fragment.viewModel.station.value?.let { station ->
                PlaybackController.resolveStartPosition(station, date.time).let {
                    PlayerManager.seekTo(it, SourceView.PlayerPlaylist, MediaAction.PlaylistElement)
                }
            }
        }
    }
}
