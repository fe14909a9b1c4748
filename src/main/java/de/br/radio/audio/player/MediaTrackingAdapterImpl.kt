package de.br.radio.audio.player

import de.br.radio.data.api.entity.MediaVars
import de.br.radio.tracking.TrackingMeta

/** The values of a media tracking event, read from the player. */
class MediaTrackingAdapterImpl {
    fun mediaVars(p: PlayerContract): MediaVars? = MediaTrackingAdapterImplMediaVars(p)
    fun broadcastEventId(p: PlayerContract): String = MediaTrackingAdapterImplBroadcastEventId(p) ?: "-1"
    fun stickyPlayerState(p: PlayerContract): TrackingMeta.StickyPlayerState = MediaTrackingAdapterImplStickyPlayerState(p)
    fun playerType(p: PlayerContract): TrackingMeta.PlayerType = MediaTrackingAdapterImplPlayerType(p)
    fun appStatus(p: PlayerContract): TrackingMeta.AppStatus = MediaTrackingAdapterImplAppStatus(p)
    fun playbackSpeedRatio(p: PlayerContract): Float = MediaTrackingAdapterImplPlaybackSpeedRatio(p)
    fun isPlaying(p: PlayerContract): Boolean = MediaTrackingAdapterImplIsPlaying(p)
    fun broadcastChannel(p: PlayerContract): String = MediaTrackingAdapterImplBroadcastChannel(p) ?: ""
}

/** The names PlayerManager uses for its helper classes. */
typealias StationStreamInfo = StreamDataConfig
typealias PlayerItem = LiveStationItem
typealias PlayerManagerCallback = PlayerPlaceholder
typealias PlayerRefreshListener = PlayerEventListener

/** Keeps the player's title, artist and cover in step with the station data it observes. */
fun PlayerMetaListener(): PlayerObserver = PlayerObserver(PlayerObserver.TYPE_UPDATE_POSITION)

/** Refreshes the broadcast events around the position it observes. */
fun PlayerPositionListener(): PlayerObserver = PlayerObserver(PlayerObserver.TYPE_BROADCAST_EVENTS)
