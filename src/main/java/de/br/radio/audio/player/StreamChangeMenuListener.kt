/*
 * Handles a pick in the stream popup built by showStreamPopup: it tracks the regional stream
 * change, saves the stream title, starts the station with that stream at the given start position,
 * then calls onPlay and onDone in that order.
 */
package de.br.radio.audio.player

import android.view.MenuItem
import android.widget.PopupMenu
import de.br.radio.data.prefs.StreamPreferences
import de.br.radio.tracking.TrackingMeta.SourceView
import de.br.radio.tracking.domain.entity.Tracking
import fragment.Station
import fragment.Stream
import legalblocking.id
import app.di.Components

class StreamChangeMenuListener(
    val items: List<Stream>?,
    val sourceView: SourceView,
    val station: Station,
    val startPosition: Long?,
    val action: Tracking.MediaAction,
    val onPlay: ((Boolean) -> Unit)?,
    val onDone: (() -> Unit)?
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Item ids are indices into items, as showStreamPopup assigns them; a null list makes the
        // click do nothing.
        val stream = items?.get(item.itemId)

        stream?.let {

            // Track change
            val title = stream.title
            Components.trackingComponent.tracker().track(
                Tracking.Contextual.Customize(
                    Tracking.ContextualAction.RegionalStreamsChange(title),
                    sourceView
                )
            )

            // Remember the selected stream
            val context = Components.dataComponent.appContext
            StreamPreferences(context).saveStreamTitle(station.id, title)
            // Read before startStation and then used as a seek target on the new stream, just as
            // startStream does.
            val currentTimeShiftId = PlayerManager.currentSession?.dataSource?.id

            // Change stream
            PlayerManager.startStation(stream, station, startPosition, sourceView = sourceView, action = action)
            PlayerManager.playingData.value = true
            currentTimeShiftId?.let { PlayerManager.seekTo(it, sourceView, null) }

            // On Play
            onPlay?.invoke(true)

            // After Stream Change
            onDone?.invoke()
        }
        // True marks the click as handled, also when items is null and nothing started.
        return true
    }
}
