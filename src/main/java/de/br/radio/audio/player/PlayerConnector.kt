/*
 * Starts, pauses, resumes and repositions station playback from the UI through PlayerManager.
 * resolveStartPosition turns a wall-clock time into a playback start taken from the station's
 * schedule, and openPosition uses it either to seek within the station already loaded or to start
 * another one. A station with a stream selection plays the stream whose title StreamPreferences
 * saved; when none matches, a popup lists every stream and the pick goes to
 * StreamChangeMenuListener. Both startStream and that listener save the chosen title and, after
 * startStation, seek to the data source id of the session that played before.
 */
package de.br.radio.audio.player

import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import de.br.radio.audio.R
import de.br.radio.data.prefs.StreamPreferences
import de.br.radio.data.util.availableStreams
import de.br.radio.data.util.broadcastAt
import de.br.radio.data.util.dayBroadcastAt
import de.br.radio.data.util.findStream
import de.br.radio.data.util.flattenBroadcasts
import de.br.radio.data.util.getCachedSchedule
import de.br.radio.data.util.getSchedule
import de.br.radio.data.util.flattenDayBroadcasts
import de.br.radio.data.util.hasStreamSelection
import de.br.radio.data.util.playableSlotAt
import de.br.radio.data.util.timeShiftInfo
import de.br.radio.tracking.TrackingMeta.SourceView
import de.br.radio.tracking.domain.entity.Tracking
import fragment.Station
import fragment.Stream
import legalblocking.id
import java.util.Date
import app.di.Components

class PlayerConnector {
    companion object {
        /*
    * Global playback control for a station
    *
    * - Access all stream variations
    * - Toggle (Pause / Resume)
    * - Context menu holder (list all streams)
    * - Variable start position
    */

        // Finds where playback at the given time can start in the broadcast running then, falling back to that time
        fun resolveStartPosition(station: Station, systemCurrentMs: Long): Long {
            // The cached schedule is tried first; only when broadcastAt finds nothing there is the
            // schedule for the day of systemCurrentMs read and searched with dayBroadcastAt.
            val stationId = station.id
            val broadcast = broadcastAt(
                flattenBroadcasts(Components.dataComponent.gateway.getCachedSchedule(stationId)),
                systemCurrentMs
            ) ?: dayBroadcastAt(
                flattenDayBroadcasts(
                    Components.dataComponent.gateway.getSchedule(stationId, Date(systemCurrentMs))
                ),
                systemCurrentMs
            )
            // playableSlotAt also gets the station's time-shift info and PlayerManager.liveDelay;
            // with a null slot the given time itself is the start, so a click at 10:42 with no
            // slot starts at 10:42.
            val slot = playableSlotAt(broadcast, timeShiftInfo(station), systemCurrentMs, PlayerManager.liveDelay)
            return slot?.start ?: systemCurrentMs
        }

        fun openPosition(
            systemCurrentMs: Long,
            station: Station,
            sourceView: SourceView,
            action: Tracking.MediaAction,
            view: View,
            onPlay: (Boolean) -> Unit
        ) {
            // Resolved before the branch, so the same-station seek, a direct stream start and the
            // popup listener all use the same start.
            val startPosition: Long = resolveStartPosition(station, systemCurrentMs)
            // For the station already loaded a seek plus resume is enough; no stream is chosen
            // again, and the given action goes along with the seek.
            if (PlayerManager.currentStationId == station.id) {
                // Jumps to the resolved start position
                PlayerManager.seekTo(startPosition, sourceView, action)
                PlayerManager.resume(null)
                onPlay(true)
            } else {
                val streams = availableStreams(station)

                // Nothing to play
                if (streams.isNullOrEmpty()) {
                    Toast.makeText(
                        view.context,
                        view.resources.getString(R.string.player_error_default),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Returning here also skips the playingData reset at the end of the method.
                    return
                }

                when {
                    hasStreamSelection(station) -> {
                        val savedTitle = StreamPreferences(view.context).getStreamTitle(station.id)
                        val defaultStream = findStream(station, savedTitle)

                        when {
                            // With no matching saved stream the popup decides, and onPlay runs
                            // only once an item is picked; the listener then calls onPlay(true)
                            // directly and again through the onDone given here.
                            defaultStream == null -> showStreamPopup(
                                station,
                                startPosition,
                                view,
                                sourceView,
                                action,
                                { onPlay(true) },
                                onPlay
                            )
                            else -> {
                                startStream(defaultStream, station, startPosition, sourceView, action)
                                onPlay(true)
                            }
                        }
                    }
                    else -> {
                        // Without a stream selection the first stream plays; the empty case was
                        // already ruled out above.
                        val defaultStream = streams.first()
                        startStream(defaultStream, station, startPosition, sourceView, action)
                        onPlay(true)
                    }
                }
            }
            // Runs after the seek path and after both start paths, so it comes after startStream
            // has set playingData to true.
            PlayerManager.playingData.value = false
        }

        fun showStreamPopup(
            station: Station,
            startPosition: Long?,
            view: View,
            sourceView: SourceView,
            action: Tracking.MediaAction,
            onDone: (() -> Unit)?,
            onPlay: ((Boolean) -> Unit)?
        ) {
            val streams = availableStreams(station)

            // Popup
            PopupMenu(view.context, view).apply {
                // Each menu item id is the stream's index in this list, and
                // StreamChangeMenuListener gets the same list and indexes it with the clicked id;
                // a null list gives an empty menu.
                streams?.forEachIndexed { index, stream ->
                    this.menu.add(0, index, 0, stream.title)
                }

                setOnMenuItemClickListener(
                    StreamChangeMenuListener(
                        streams,
                        sourceView,
                        station,
                        startPosition,
                        action,
                        onPlay,
                        onDone
                    )
                )
                show()
            }
        }


        fun startStream(
            stream: Stream,
            station: Station,
            startPosition: Long?,
            sourceView: SourceView,
            action: Tracking.MediaAction
        ) {
            // The title is saved on every start, so later calls read it back with getStreamTitle
            // and pass it to findStream.
            StreamPreferences(Components.dataComponent.appContext).saveStreamTitle(station.id, stream.title)
            // Read before startStation, so it holds the data source id of the session that played
            // until now; when nothing played yet it is null and no seek follows.
            val currentTimeShiftId = PlayerManager.currentSession?.dataSource?.id

            PlayerManager.startStation(stream, station, startPosition, sourceView = sourceView, action = action)
            PlayerManager.playingData.value = true
            currentTimeShiftId?.let { PlayerManager.seekTo(it, sourceView, null) }
        }

        /*
    * Handler all for:
    * - Normal toggle
    * - Resume
    * - Manual stream selection dialogs
    * */
        fun togglePlayback(
            station: Station,
            view: View,
            sourceView: SourceView,
            onDone: (() -> Unit)?,
            onPlay: ((Boolean) -> Unit)?
        ) {
            val stationId = station.id

            when {
                // The order matters: a playing station pauses, a loaded but paused one resumes,
                // and only another station starts a stream, with a null start position instead of
                // a resolved time.
                PlayerManager.isPlayingStation(stationId) -> {
                    PlayerManager.pause(sourceView)
                    onPlay?.invoke(false)
                }

                PlayerManager.currentStationId == stationId -> {
                    PlayerManager.resume(sourceView)
                    onPlay?.invoke(true)
                }
                else -> {
                    val streams = availableStreams(station)

                    // Nothing to play
                    if (streams == null) {
                        Toast.makeText(view.context, view.resources.getString(R.string.player_error_default), Toast.LENGTH_SHORT).show()
                        return
                    }

                    when {
                        hasStreamSelection(station) -> {
                            val savedTitle = StreamPreferences(view.context).getStreamTitle(stationId)
                            val defaultStream = findStream(station, savedTitle)
                            when {
                                // The popup gets a null start position and the caller's own onDone
                                // and onPlay.
                                defaultStream == null -> showStreamPopup(station, null, view, sourceView, Tracking.MediaAction.PlayButton, onDone, onPlay)
                                else -> {
                                    startStream(defaultStream, station, null, sourceView, Tracking.MediaAction.PlayButton)
                                    onPlay?.invoke(true)
                                }
                            }
                        }
                        // An empty list without stream selection reaches the toast below; with a
                        // selection, an empty list still goes to findStream and maybe the popup.
                        streams.isNotEmpty() -> {
                            // Play first stream
                            streams.first().let { stream ->
                                startStream(stream, station, null, sourceView, Tracking.MediaAction.PlayButton)
                                onPlay?.invoke(true)
                            }
                        }
                        else -> Toast.makeText(view.context, view.resources.getString(R.string.player_error_default), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        /*
    * Catchall for stations clicking
    *
    * Clicking the current station while it is not live skips and resumes instead of toggling
    */
        fun onStationClicked(
            station: Station,
            view: View,
            sourceView: SourceView,
            onDone: (() -> Unit)?,
            onPlay: ((Boolean) -> Unit)? = null
        ) {
            // Trigger Action
            when {
                // When the current station is loaded and PlayerManager.isPlaybackActive is false,
                // a skip and resume run whether it is paused or playing; every other click goes
                // through togglePlayback.
                !PlayerManager.isPlaybackActive && PlayerManager.currentStationId == station.id -> {
                    PlayerManager.skip(sourceView)
                    PlayerManager.resume(null)
                }
                else -> togglePlayback(station, view, sourceView, onDone, onPlay)
            }
            // Set after either branch, also when togglePlayback paused the station or only showed
            // a toast.
            PlayerManager.playingData.value = true
        }
    }
}
