/*
 * Handles a click on a gallery item in the player sheet. A broadcast that started recently enough
 * to be reached by seeking is jumped to, and the sheet is collapsed in both the view model and the
 * fragment. Otherwise a short toast explains why the jump is not possible.
 */
package de.br.radio.ui.player

import android.view.View
import android.widget.Toast
import de.br.radio.R
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.util.ProgramUtils
import de.br.radio.tracking.TrackingMeta.SourceView
import fragment.BroadcastEventInfo

class GalleryItemClickHandler(
    private val fragment: PlayerSheetFragment
) : (Any, Int, View) -> Unit {

    override fun invoke(item: Any, position: Int, view: View) {
        // Clicks on anything other than a broadcast event are ignored.
        if (item !is BroadcastEventInfo) return

        with(fragment) {
            val context = requireContext()
            // A broadcast without a known start date makes the click do nothing.
            val time = ProgramUtils.getStartDateOfBroadcast(item)?.time ?: return
            val isRecentlyStarted = ProgramUtils.isRecentlyStarted(
                item, PlayerManager.getMaxSeekTimeMillis(viewModel.station.value)
            )
            if (isRecentlyStarted) {
                viewModel.playerManager.seekTo(time, SourceView.Gallery, null)
                viewModel.collapseSheet()
                collapseSheet()
            } else {
                // The message depends on whether the broadcast lies in the future or too far in
                // the past to seek to.
                Toast.makeText(
                    context,
                    context.getString(
                        if (ProgramUtils.isInFuture(item)) R.string.error_cannot_jump_to_the_future
                        else R.string.error_seeking_too_far
                    ),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
