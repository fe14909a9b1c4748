/*
 * Relays audio player callbacks, received through the alarm clock listener adapter it extends,
 * into the shared PlayerManager object, which holds all playback state. A state change is
 * published to playerStateLive and to the per-station fab map. It then triggers restoring
 * playback, a fab refresh and, at most once after each stop, a start tracking event. A status
 * change drops listeners and sends a stop tracking event, and it arms stickyStateApplied so the
 * next ready state sends start again. Custom events and media ids resolve a station through the
 * GraphQL gateway and start it live or at a timestamp.
 */
package de.br.radio.audio.player

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import de.br.audioplayer.PlaybackState
import de.br.radio.audio.alarmclock.AlarmPlayerListenerAdapter
import de.br.radio.audio.player.state.PlaybackFabState
import de.br.radio.data.api.Resource
import de.br.radio.data.api.Status
import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import de.br.radio.data.prefs.StreamUrlPreferences
import de.br.radio.data.util.formatTimeShort
import de.br.radio.data.util.getCurrentElement
import de.br.radio.data.util.getElementsNonNull
import de.br.radio.data.util.getStationFromQuery
import de.br.radio.tracking.TrackingMeta.SourceView
import de.br.radio.tracking.domain.entity.Tracking
import java.util.Date
import app.di.Components

class PlayerEventListener : AlarmPlayerListenerAdapter() {

    /**
     * Every start callback is answered by pausing through PlayerManager.
     */
    override fun onStart() {
        PlayerManager.pause()
    }

    override fun onStateChanged(newState: PlaybackState) {
        // Published before the per-station fab states are recomputed, so its observers see the new
        // state first.
        PlayerManager.playerStateLive.value = newState
        // cope with the fabs on different pages change their icon state depending on the track for this station
        PlayerManager.fabStateByStation.forEach { (stationId, liveData) ->
            val fabState = liveData as MutableLiveData<PlaybackFabState>
            // Only the current station gets a live icon. With playWhenReady, isLoading gives
            // BUFFERING and not loading gives PLAYING. Without playWhenReady it is STOPPED. For
            // example, playWhenReady=true with isLoading=true yields BUFFERING.
            if (stationId == PlayerManager.currentStationId) {
                if (newState.playWhenReady) {
                    if (newState.isLoading) {
                        PlayerManager.setFabState(fabState,PlaybackFabState.BUFFERING)
                    } else {
                        PlayerManager.setFabState(fabState,PlaybackFabState.PLAYING)
                    }
                } else {
                    PlayerManager.setFabState(fabState,PlaybackFabState.STOPPED)
                }
            } else { // all other tracks
                // Other stations are forced to STOPPED, written only when the value differs so
                // their observers are not notified again with the same value.
                if (fabState.value != PlaybackFabState.STOPPED) {
                    fabState.value = PlaybackFabState.STOPPED
                }
            }
        }

        // Runs on every state change, after the per-station states are set.
        PlayerManager.restorePlayback()
        PlayerManager.updateFabState()
        // 4: player is ready
        if (newState.state == 4 && newState.playWhenReady && PlayerManager.stickyStateApplied) {
            val position = PlayerManager.currentPosition
            PlayerManager.dispatchTrackingEvent(PlayerManager.buildMediaMeta().toStart(position))
            PlayerManager.stickyStateApplied = false
        }
    }

    override fun onVolumeChanged(newVolume: Int, newMaxVolume: Int) {
        // lock current position update
        PlayerManager.lastPosition = PlayerManager.currentPosition
        if (newVolume > 0) {
            // A positive value is passed to seekTo, and its result sets the playback flag. The
            // seek is then broadcast with false for the current station, skipped when no station
            // is current.
            val newPosition = PlayerManager.audioPlayer.seekTo(newVolume)
            PlayerManager.setPlaybackFlag(newPosition)
            PlayerManager.currentStationId?.let { stationId ->
                PlayerManager.broadcastEventHelper.broadCastSeekEvent(
                    PlayerManager.currentPosition,
                    false,
                    stationId
                )
            }
        }
        PlayerManager.positionLiveData.value = PlayerManager.lastPosition
        PlayerManager.lastPosition = null

        // A negative value clears the seek state helper. Zero takes neither branch and only
        // republishes the position.
        if (newVolume < 0) {
            PlayerManager.seekStateHelper.update(null)
        }
    }

    override fun onMediaIdChanged(mediaId: String) {
        // The media id goes to playQuery with a null second argument.
        PlayerManager.playQuery(mediaId, null)
    }

    override fun onStatusChanged(destroy: Boolean, playWhenReady: Boolean) {
        // Resets the global fab and drops listeners. It also removes the current item's cover
        // entry from the cover cache, if the item has an image URL.
        PlayerManager.fabStateLive.value = PlaybackFabState.STOPPED
        PlayerManager.unregisterListeners()
        val coverProvider = PlayerManager.coverImageHelper
        PlayerManager.currentItem()?.imageUrl?.let { coverProvider.coverCache.remove(it) }

        // A stop event is sent only when the player is destroyed while still playing. The current
        // sourceView is passed in and then cleared, and stickyStateApplied arms the start event in
        // onStateChanged.
        if (destroy && PlayerManager.audioPlayer.state.isPlaying) {
            PlayerManager.dispatchTrackingEvent(
                PlayerManager.buildMediaMeta().toStop(
                    PlayerManager.currentPosition,
                    PlayerManager.sourceView,
                    null
                )
            )
            PlayerManager.stickyStateApplied = true
            PlayerManager.sourceView = null
        }
    }

    override fun onUrlChanged(url: String) {
        // LIVE jumps to the live edge. NEWS seeks to getDayStartMillis and labels the tracking
        // action with that time formatted short. Any other url is ignored.
        if (url == "LIVE") {
            PlayerManager.seekToLive(null)
        } else if (url == "NEWS") {
            val dayStart = PlayerManager.getDayStartMillis()
            PlayerManager.seekTo(
                dayStart, null,
                Tracking.MediaAction.NewsButton(
                    formatTimeShort(
                        PlayerManager.getDayStartMillis(),
                    )
                )
            )
        }

    }

    /** Plays the station of mediaId, at the position its extras carry. */
    fun playFromMediaId(mediaId: String?, extras: Bundle?) = onCustomEvent(mediaId, extras)

    /**
     * Starts the station named in [event] (the part before [PlayerManager.timestampSeparator])
     * when [extras] contain a timestamp.
     * @param event the event holding the station id
     * @param extras a bundle with the timestamp; a timestamp <= 0 plays live
     */
    override fun onCustomEvent(event: String?, extras: Bundle?) {
        // The station id is the text before timestampSeparator, or the whole event when the
        // separator is absent. A null event leaves station null, so nothing is played.
        val station = event?.substringBefore(PlayerManager.timestampSeparator)
        extras?.let {
            if (it.containsKey(PlayerManager.playerTimestampKey) && station != null) {
                // Runs only when extras carry the timestamp key. The query result is published as
                // a successful resource before the station is read from it.
                val query = (Components.dataComponent.gateway as BRRadioGraphQlGateway).getChannel(station)

                PlayerManager.queryStatusLiveData.value = Resource(Status.SUCCESS, query, null)
                query.getStationFromQuery()?.let { station ->
                    val timestamp = it.getLong(PlayerManager.playerTimestampKey, -1L)
                    // Uses the stream saved in StreamUrlPreferences for this station if
                    // getCurrentElement finds it, otherwise the first non-null element. With
                    // neither, startStation is skipped but the seek below still runs.
                    val stream = Components.dataComponent.appContext.let { it1 ->
                        station.getCurrentElement(
                            StreamUrlPreferences(it1).getStream(station.id)
                        ) ?: station.getElementsNonNull()?.firstOrNull()
                    }
                    stream?.let { stream ->
                        PlayerManager.startStation(
                            autoPlay = true,
                            stream = stream,
                            station = station
                        )
                    }
                    // A stored value missing under the key reads as -1, so any timestamp <= 0
                    // plays live with the flag true. A positive timestamp seeks there with the
                    // flag false.
                    if (timestamp <= 0) { // play the stream without parameter
                        PlayerManager.setPlaybackFlag(true)
                        PlayerManager.seekToLive(SourceView.PlayerAndroidAuto)
                    } else {
                        PlayerManager.setPlaybackFlag(false)
                        PlayerManager.seekTo(
                            timestamp, SourceView.PlayerAndroidAuto, null
                        )
                    }
                }
            }
        }
    }
}
