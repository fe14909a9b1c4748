package de.br.radio.audio.player

import android.view.View
import de.br.radio.tracking.TrackingMeta.SourceView
import de.br.radio.tracking.domain.entity.Tracking
import fragment.Station

/** The names the screens use for [PlayerConnector]'s entry points: play, toggle and open a position. */
object PlaybackController {

    fun resolveStartPosition(station: Station, systemCurrentMs: Long): Long =
        PlayerConnector.resolveStartPosition(station, systemCurrentMs)

    fun togglePlayback(
        station: Station,
        view: View,
        sourceView: SourceView,
        onDone: (() -> Unit)?,
        onPlay: ((Boolean) -> Unit)?
    ) = PlayerConnector.togglePlayback(station, view, sourceView, onDone, onPlay)

    /** Plays [item] from [streamPosition]: a seek within the current station, else a start of another. */
    fun playStation(
        streamPosition: Long,
        item: Station,
        sourceView: SourceView,
        action: Tracking.MediaAction,
        playerView: View,
        onPlay: (Boolean) -> Unit
    ) = PlayerConnector.openPosition(streamPosition, item, sourceView, action, playerView, onPlay)

    fun startPlayback(
        streamPosition: Long,
        item: Station,
        sourceView: SourceView,
        action: Tracking.MediaAction,
        playerView: View,
        onPlay: (Boolean) -> Unit
    ) = playStation(streamPosition, item, sourceView, action, playerView, onPlay)

    /** A click on a station: back to live when it plays time-shifted, else play or pause. */
    fun playStationWithDefaults(
        station: Station,
        view: View,
        sourceView: SourceView,
        onPlay: ((Boolean) -> Unit)? = null
    ) = PlayerConnector.onStationClicked(station, view, sourceView, null, onPlay)
}

/** Starts a station from a play button, at a position or live. */
object PlaybackStarter {

    /** The player's play button: pauses the playing station, plays it on where it was paused. */
    fun startStation(
        station: Station,
        view: View,
        sourceView: SourceView,
        onDone: (() -> Unit)?,
        onPlay: ((Boolean) -> Unit)?
    ) = PlayerConnector.togglePlayback(station, view, sourceView, onDone, onPlay)

    /** Without [startPosition] the station is played or paused; with it, playback opens there. */
    fun play(
        station: Station,
        startPosition: Long?,
        view: View,
        sourceView: SourceView,
        action: Tracking.MediaAction,
        onDone: (() -> Unit)?,
        onPlay: ((Boolean) -> Unit)?
    ) {
        if (startPosition == null) {
            PlayerConnector.togglePlayback(station, view, sourceView, onDone, onPlay)
        } else {
            PlayerConnector.openPosition(startPosition, station, sourceView, action, view) { playing ->
                onPlay?.invoke(playing)
                onDone?.invoke()
            }
        }
    }
}

/** The player service's controls as the sheet calls them: [PlayerManager]. */
typealias PlayerService = PlayerManager
