/*
 * One Observer class serves several roles, picked by the kind value given at construction, so the
 * same type can observe differently typed LiveData and casts data per branch. The position branch
 * first checks the station's time-shift window and sends an update tracking event. It then
 * rebuilds the current item's title, subtitle and image from the broadcast event at the station's
 * position, pushes metadata only when something changed, and reloads the cover when its URL
 * changed or its cached bitmap was recycled. Other kinds broadcast a seek event, refresh skip
 * icons, or persist and apply a playback speed.
 */
package de.br.radio.audio.player

import androidx.lifecycle.Observer
import de.br.radio.audio.R
import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.StationNodeData
import de.br.radio.data.util.ServerTime
import de.br.radio.data.util.getEventArtist
import de.br.radio.data.util.getEventAt
import de.br.radio.data.util.getEventTitle
import de.br.radio.data.util.getImageUrl
import de.br.radio.data.util.getProgramTitle
import de.br.radio.data.util.getStationFromResource
import fragment.BroadcastEventInfo
import imageurl.ImageUrlResolver
import app.di.Components

/**
 * Observer whose behaviour is selected by [kind].
 *
 * @param kind the kind of function which has to be executed
 */
class PlayerObserver(val kind: Int) : Observer<Any?> {

    /**
     * Any kind other than 0, 1 or 2 falls into the speed branch, not only TYPE_UPDATE_SPEED.
     */
    companion object {
        const val TYPE_UPDATE_POSITION = 0
        const val TYPE_BROADCAST_EVENTS = 1
        const val TYPE_SKIP_BACKWARD_EVENTS = 2
        const val TYPE_UPDATE_SPEED = 3
    }

    override fun onChanged(data: Any?) {
        when (kind) {
            TYPE_UPDATE_POSITION -> {
                // data must be a Resource of StationNodeData. When resource.data is null, only the
                // tracking event and lastUpdatePosition run.
                val resource = data as Resource<StationNodeData>
                val stationData = resource.data
                // only update while the position is still inside the station's time-shift window
                if (ServerTime.fixedTime != null || ServerTime.now() - PlayerManager.currentPosition
                    <= PlayerManager.maxTimeshiftMs(PlayerManager.queryStatusLiveData.value.getStationFromResource())
                ) {
                    // A fixed server time always passes the window check. Otherwise, for example,
                    // now 10:00, position 9:00 and a two-hour maximum give 1 h <= 2 h, so updating
                    // continues, while an older position restarts live in the else branch.
                    PlayerManager.dispatchTrackingEvent(PlayerManager.buildMediaMeta().toUpdate())
                    val station = stationData?.node?.fragments?.station
                    if (station != null) {
                        val item = PlayerManager.currentItem()
                        if (item != null) {
                            // The icon is left when the position is at or after one second before
                            // day start, and right otherwise. For example, day start 06:00 and
                            // position 05:59:59.500 gives left.
                            val icon = if (PlayerManager.currentPosition >= PlayerManager.getDayStartMillis() - 1000) {
                                R.drawable.ic_fast_forward_to_news_lg_left
                            } else {
                                R.drawable.ic_fast_forward_to_news_lg_right
                            }
                            PlayerManager.notificationConfig.fastForwardIcon = icon
                            PlayerManager.sessionConfig.fastForwardIcon = icon
                            PlayerManager.updateSkipIcons()
                            val oldSubtitle = item.subtitle
                            val oldTitle = item.title
                            val oldImageUrl = item.imageUrl
                            // Title and subtitle come from the broadcast event at this station's
                            // position. The subtitle prefers the artist and falls back to the
                            // program title.
                            val position = PlayerManager.positionFor(station.id)
                            val events = PlayerManager.broadcastEventHelper.eventsLiveData.value as List<BroadcastEventInfo>?
                            item.title = events.getEventTitle(position)
                            val artist = events.getEventArtist(position)
                            item.subtitle = if (!artist.isNullOrEmpty()) {
                                events.getEventArtist(position)
                            } else {
                                events.getProgramTitle(position)
                            }
                            // In multi-line mode the time prefix is added only when timeshifted
                            // and both lines have text, and a blank subtitle becomes the station
                            // name. In single-line mode the prefix goes on any non-blank title
                            // unless a QueueCastPlayer is active.
                            if (PlayerManager.audioPlayer.settings.isMultiLineMetadata()) {
                                if (!item.subtitle.isNullOrBlank()) {
                                    if (PlayerManager.isTimeshifted() && !item.title.isNullOrBlank()) {
                                        item.title = "${PlayerItem.timePrefix(false)} | ${item.title}"
                                    }
                                } else {
                                    item.subtitle = station.name
                                }
                            } else if (!item.title.isNullOrBlank() &&
                                PlayerManager.audioPlayer.currentPlayer !is app.cast.player.QueueCastPlayer
                            ) {
                                item.title = "${PlayerItem.timePrefix(false)} | ${item.title}"
                            }
                            val context = Components.dataComponent.appContext
                            val imageUrl = events?.getEventAt(position)?.getImageUrl()
                            item.imageUrl = ImageUrlResolver.resolve(context, imageUrl)
                            val metadataKey = item.metadataKey()
                            // Metadata and the fab are updated when any visible field changed or
                            // when the item's metadata key differs from the last one pushed.
                            if (oldSubtitle != item.subtitle || oldTitle != item.title ||
                                oldImageUrl != item.imageUrl || PlayerManager.lastMetadataKey != metadataKey
                            ) {
                                PlayerManager.lastMetadataKey = metadataKey
                                PlayerManager.audioPlayer.updateMetadata()
                                PlayerManager.updateFabState()
                            }
                            // reload the cover when the image changed or the cached bitmap is gone
                            var coverRecycled = false
                            // With an unchanged URL, the cover counts as recycled when the cache
                            // holds a reference whose bitmap is gone or recycled. No cache entry
                            // leaves it false.
                            if (oldImageUrl == item.imageUrl) {
                                val coverProvider = PlayerManager.coverImageHelper
                                val url = item.imageUrl
                                if (url != null) {
                                    val reference = coverProvider.coverCache.get(url)
                                    if (reference != null) {
                                        coverRecycled = reference.get()?.isRecycled ?: true
                                    }
                                }
                            }
                            if (oldImageUrl != item.imageUrl || coverRecycled) {
                                val coverProvider = PlayerManager.coverImageHelper
                                coverProvider.coverInfo = item.coverInfo()
                                // Loads only when coverInfo yields a value and the helper is
                                // active.
                                if (coverProvider.coverInfo != null && coverProvider.isActive()) {
                                    coverProvider.loadCover()
                                }
                            }
                        }
                    }
                    // Recorded after every in-window update, whether or not station data was
                    // present.
                    PlayerManager.lastUpdatePosition = PlayerManager.currentPosition
                } else {
                    PlayerManager.restartLive(null)
                }
            }
            TYPE_BROADCAST_EVENTS -> {
                // Broadcasts the current position as a seek event with true, skipped when no
                // station is current.
                PlayerManager.currentStationId?.let { stationId ->
                    PlayerManager.broadcastEventHelper.broadCastSeekEvent(
                        PlayerManager.currentPosition,
                        true,
                        stationId
                    )
                }
            }
            TYPE_SKIP_BACKWARD_EVENTS -> PlayerManager.updateSkipIcons()
            else -> {
                // data must be a Float here. It is saved under player_speed, applied with pitch
                // 1.0, and copied into the session and notification configs.
                val speed = data as Float
                PlayerManager.preferences.edit().putFloat("player_speed", speed).apply()
                val audioPlayer = PlayerManager.audioPlayer
                audioPlayer.player.setSpeedAndPitch(speed, 1.0f)
                PlayerManager.sessionConfig.playbackSpeed = speed
                PlayerManager.notificationConfig.playbackSpeed = speed
            }
        }
    }
}
