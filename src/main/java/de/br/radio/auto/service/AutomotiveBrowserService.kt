package de.br.radio.auto.service

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.media.MediaBrowserServiceCompat
import de.br.radio.auto.browser.RootBrowser
import de.br.audioplayer.PlaybackState
import de.br.radio.ActionRunnable
import de.br.radio.audio.player.PlayerManager
import de.br.radio.auto.browser.StationBrowser
import de.br.radio.data.api.gateway.BRRadioGraphQlGateway as GraphQlGateway
import de.br.radio.data.util.findStationByName
import app.di.Components
import android.support.v4.media.MediaBrowserCompat.MediaItem
import app.cast.player.PlaybackListener

/**
 * Media browser service for Android Automotive OS. This service provides playback of station
 * streams and is able to create MediaBrowser media items for presentation on different screens of Android Auto.
 */
class AutomotiveBrowserService : MediaBrowserServiceCompat(),
    PlaybackListener {

    private var currentStationId: String? = null
    private var lastParentMediaId: String? = null

    /**
     * Sets up the session token once, starts listening to the player and schedules the
     * station refresh. Recent-item requests from the system UI get no root.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, bundle: Bundle?): BrowserRoot? {
        // Only a system UI request that carries the recent-items extra gets a null root, so no
        // recent item is offered there. Any other client, or a request without a bundle, gets the
        // full root.
        return if (clientPackageName == CAR_LAUNCHER && bundle != null && bundle.containsKey(EXTRA_RECENT)) {
            null
        } else {
            // The token is set once, on the first root request. Later requests reuse that session
            // instead of creating another one.
            if (sessionToken == null) {
                val sessionToken = PlayerManager.getAudioPlayer().createMediaSession().sessionToken
                setSessionToken(sessionToken)
            }

            PlayerManager.getAudioPlayer().addPlayerListener(this)

            // Pending callbacks are cleared before posting, so repeated root requests still leave
            // only one scheduled refresh.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(ActionRunnable(this, 1), refreshInterval)

            val rootExtras = Bundle()
            rootExtras.putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
            // Browsable items are hinted as a grid (2) and playable items as a list (1), using the
            // Android media content-style values.
            rootExtras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 2)
            rootExtras.putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1)
            rootExtras.putBoolean("android.media.browse.SEARCH_SUPPORTED", false)
            BrowserRoot(BROWSABLE_ROOT, rootExtras)
        }
    }

    /**
     * All stations are always available as browser items in the automotive root browser.
     */
    override fun onLoadChildren(parentMediaId: String, result: Result<MutableList<MediaItem>>) {
        lastParentMediaId = parentMediaId
        // The result is detached first and then sent once, at the end of this method.
        result.detach()
        PlayerManager.updateFabState(true)

        // Media IDs have the form prefix + "[;]" + station + "[*]" + stream ID. For example,
        // "Stream[;]Alpha[*]s42" gives station "Alpha" and stream ID "s42". "Station[;]Alpha" has
        // no "[*]", so the whole remainder "Alpha" becomes the station.
        val mediaItems = when {
            parentMediaId == BROWSABLE_ROOT -> RootBrowser(
                applicationContext
            ).createRootItems()
            parentMediaId.startsWith(UPDATEABLE_ITEM_ID) -> StationBrowser(
                applicationContext,
                parentMediaId.substringAfter(UPDATEABLE_MEDIA_ID_DIVIDER).substringBefore(UPDATEABLE_MEDIA_ID_DIVIDER_CHILD)
            ).createStreamOverview()
            parentMediaId.startsWith(STREAM_ITEM_ID) -> {
                val stationBrowser = StationBrowser(applicationContext, parentMediaId.substringAfter(UPDATEABLE_MEDIA_ID_DIVIDER).substringBefore(UPDATEABLE_MEDIA_ID_DIVIDER_CHILD))
                // If "[*]" is missing, substringAfter returns the whole parent ID, which is then
                // stored as the media ID.
                val mediaId = parentMediaId.substringAfter(UPDATEABLE_MEDIA_ID_DIVIDER_CHILD)
                // This cast requires the gateway to be a GraphQlGateway; any other type throws
                // ClassCastException.
                val station = (stationBrowser.gateway as GraphQlGateway).channelList?.let { findStationByName(it, parentMediaId.substringAfter(
                    UPDATEABLE_MEDIA_ID_DIVIDER
                ).substringBefore(UPDATEABLE_MEDIA_ID_DIVIDER_CHILD)) }
                // When the channel list is null or the station is not found, nothing is stored,
                // but stream items are still returned.
                station?.let { stationBrowser.preferences.storeCurrentMediaId(it.id, mediaId) }
                stationBrowser.createStreamItems()
            }
            else -> RootBrowser(
                applicationContext
            ).createRootItems()
        }

        result.sendResult(mediaItems)
    }

    override fun onSearch(query: String, extras: Bundle?, result: Result<MutableList<MediaItem>>) {
        result.detach()
        // The query is not used; search always returns the same list as the root.
        val stationBrowser = RootBrowser(applicationContext)
        result.sendResult(stationBrowser.createRootItems())
    }

    /**
     * Updates the queue of tracks that are shown in the Android Auto browser
     * This queue contains the streams of the current playing station.
     */
    fun updateQueue() {
        var changed = false
        // With no current station, the queue is left untouched.
        currentStationId?.let { stationId ->
            val stationBrowser = StationBrowser(applicationContext, stationId)
            val streamItems = stationBrowser.createStreamOverview()

            val audioPlayer = PlayerManager.getAudioPlayer()

            val itemsToUpdate: List<MediaDescriptionCompat> = streamItems.map { it.description }

            val queueItems = ArrayList<MediaSessionCompat.QueueItem>()

            itemsToUpdate.forEach { description ->
                val timestamp =
                    description.extras?.getLong(PLAYER_TIMESTAMP, 0)

                timestamp?.let {
                    queueItems.add(
                        MediaSessionCompat.QueueItem(
                            description,
                            timestamp
                        )
                    )
                }
            }

            // Queues are compared by queue ID (the timestamp). A different size or no old queue
            // replaces the queue outright; equal sizes replace it only when some ID differs.
            audioPlayer.queueItems?.let { oldQueue ->
                if (oldQueue.size != queueItems.size) {
                    audioPlayer.queueItems = queueItems
                } else {
                    // Update only if list has actually changed. No more UI flicker on every station refresh.
                    oldQueue.forEachIndexed { index, queueItem ->
                        if (queueItems[index].queueId != queueItem.queueId) {
                            changed = true
                        }
                    }
                    if (changed) {
                        audioPlayer.queueItems = queueItems
                    }
                }
            } ?: run {
                audioPlayer.queueItems = queueItems
            }
            // The media queue update runs even when the queue items were left unchanged.
            audioPlayer.updateMediaQueue()
        }
    }

    override fun onStart() {
    }

    override fun onStatusChanged(hasMediaId: Boolean, isPlaying: Boolean) {
    }

    override fun onCustomEvent(event: String?, bundle: Bundle?) {
        // The event has the form "name<separator>timestamp". Without a separator, both halves are
        // the whole event, so toLongOrNull usually yields null.
        val eventString = event?.substringBefore(PlayerManager.timestampSeparator)

        // A null event keeps this 0; an unparsable suffix turns it into null.
        var timestamp: Long? = 0
        val timestampString = event?.substringAfter(PlayerManager.timestampSeparator)

        if (timestampString != null) {
            timestamp = timestampString.toLongOrNull()
        }

        // Only a bundle holding the player timestamp key rebuilds the queue. Any other event
        // clears the station and the queue and forwards a timestamp.
        if (bundle?.containsKey(PlayerManager.playerTimestampKey) == true) {
            currentStationId = PlayerManager.getCurrentStationId()
            updateQueue()
        } else {
            currentStationId = null
            PlayerManager.getAudioPlayer().queueItems = null

            val timestampBundle = Bundle()
            // A null timestamp is sent as 0; any other value is sent unchanged.
            timestampBundle.putLong(PlayerManager.playerTimestampKey, timestamp?.takeIf {
                it != 0L
            } ?: 0L)

            PlayerManager.playerRefreshListener.onCustomEvent(
                eventString,
                timestampBundle
            )
        }
    }

    override fun onUrlChanged(url: String?) {
    }

    override fun onMediaIdChanged(id: String?) {
        PlayerManager.playQuery(id, null)
    }

    override fun onStateChanged(state: PlaybackState) {
    }

    override fun onVolumeChanged(stream: Int, volume: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops the scheduled station refresh from firing after the service is gone.
        handler.removeCallbacksAndMessages(null)
        PlayerManager.getAudioPlayer().playerListeners.remove(this)
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
        handler.removeCallbacksAndMessages(null)
        PlayerManager.getAudioPlayer().playerListeners.remove(this)
        lastParentMediaId = null
    }

    /** The player's queue is a raw Java list; its items are the QueueItems set in updateQueue. */
    private val Any?.queueId: Long
        get() = (this as MediaSessionCompat.QueueItem).queueId

    companion object {
        const val DEFAULT_INDEX: Int = 0

        private const val CAR_LAUNCHER = "com.android.systemui"
        private const val EXTRA_RECENT = "android.service.media.extra.RECENT"
        private const val BROWSABLE_ROOT = "BR_Radio_Root"
        private const val UPDATEABLE_ITEM_ID = "Station"
        private const val STREAM_ITEM_ID = "Stream"
        private const val UPDATEABLE_MEDIA_ID_DIVIDER = "[;]"
        private const val UPDATEABLE_MEDIA_ID_DIVIDER_CHILD = "[*]"
        private const val PLAYER_TIMESTAMP = "Player-Timestamp"
    }

    /**
     * Read lazily, on the first root request that schedules a refresh.
     */
    val refreshInterval by lazy { Components.dataComponent.stationRefreshManagerProvider.get().getRefreshInterval() }
    /**
     * Bound to the main looper, so the posted refresh runs on the main thread.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /** The parent whose children the periodic refresh reloads: the last one the browser opened. */
    val currentParentId: String?
        get() = lastParentMediaId

    /** The handler the periodic refresh (ActionRunnable kind 1) is posted to. */
    val refreshHandler: Handler
        get() = handler

    /**
     * Brings the queue of the playing station up to date before the browser is told to reload
     * its children; the children themselves are rebuilt from the gateway's data in onLoadChildren.
     */
    fun refreshChildren() {
        updateQueue()
    }
}
