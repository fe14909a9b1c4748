/*
 * Drives radio playback through a single shared AudioPlayerManager and keeps the player state that
 * the UI, widget and tracking read as LiveData. startStation builds a LiveStationItem from a
 * stream and station, puts it alone in the play queue, starts playback, fills the station and
 * schedule LiveData and then calls registerListeners. Once registered, a main-thread runnable
 * calls refreshPlayer every 2 s, which swaps a legal-blocking PlaybackSession into the queue when
 * the position enters a blocked range. seekTo, seekToLive and skip first leave such a session and
 * then move the player, clamping seek targets to the station's seek window. releasePlayer stops
 * the player and undoes the registration, so the two calls are meant to come in pairs.
 */
package de.br.radio.audio.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import de.br.audioplayer.AudioPlayerManager
import de.br.audioplayer.PlaybackState
import de.br.radio.audio.R
import de.br.radio.audio.image.GlidePlayerCoverProvider
import de.br.radio.audio.player.state.PlaybackFabState
import de.br.radio.audio.player.state.StickyPlayerState
import de.br.radio.audio.prefs.StationType
import de.br.radio.data.api.AppApiConfig
import de.br.radio.data.api.Resource
import de.br.radio.data.api.Status
import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import de.br.radio.data.autorefresh.StationRefreshManager
import de.br.radio.data.graphql.queries.ScheduleData
import de.br.radio.data.graphql.queries.StationData
import de.br.radio.data.prefs.AppPreferences as PlaybackSpeedPrefs
import de.br.radio.data.util.BroadcastEventsHelper
import de.br.radio.data.util.DayUtils
import de.br.radio.data.util.ProgramUtils
import de.br.radio.data.util.ServerTime
import de.br.radio.tracking.TrackingMeta.SourceView
import de.br.radio.tracking.domain.entity.Tracking
import fragment.BroadcastEventInfo
import fragment.Station
import fragment.Stream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.di.Components
import legalblocking.LegalBlockingConnector
import legalblocking.PlaybackSession
import legalblocking.timeRange
import mediatracker.MediaTracker
import org.json.JSONArray
import org.json.JSONObject
import player.NotificationConfig
import player.PlayerConfig
import station.StationTypeLookup
import uri.UriUtils
import app.audio.util.AudioUtils
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Fallback seek window of 5 h (18,000,000 ms), used when the station is null or neither the
 * per-station JSON setting nor its StationType gives a value.
 */
private const val MAX_SEEK_DEFAULT_HOURS = 5L

/**
 * How far back the live stream itself reaches when the setting gives no value: 1 min. A time
 * further back is played from the station's hourly relive URLs.
 */
private const val DEFAULT_HLS_MAX_DURATION_MILLIS = 60 * 1000L

/**
 * Controls the playback of the radio stations and keeps the related player state.
 */
object PlayerManager : PlayerContract {

    /**
     * findPreviousEntry only counts an event as previous when it started at least this long before
     * the position, so going back within 5 s of a broadcast's start reaches the one before it.
     */
    const val REWIND_THRESHOLD_MILLIS = 5_000
    /**
     * Written into NotificationConfig.activityClassName by createNotificationConfig.
     */
    const val MAIN_ACTIVITY_CLASS_NAME = "de.br.radio.MainActivity"
    /**
     * Written into NotificationConfig.channelName by createNotificationConfig.
     */
    const val NOTIFICATION_CHANNEL_NAME = "Example-Radio-OpenPlayer"
    /**
     * Read by callers through playerTimestampKey.
     */
    const val PLAYER_TIMESTAMP_KEY = "Player-Timestamp"
    /**
     * Read by callers through timestampSeparator.
     */
    const val TIMESTAMP_SEPARATOR = "-Timestamp-"

    /**
     * Written by setPlaybackFlag; the Int overload of setPlaybackFlag sends this stored value
     * again.
     */
    var lastPlayingState: Boolean? = null
    /**
     * Must be assigned before startStation, restorePlayback, findPreviousEntry,
     * getCurrentStationFromList or the Playlist object runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @JvmStatic
    lateinit var broadcastEventHelper: BroadcastEventsHelper
    var lastTimestamp: Long? = null
    /**
     * Wall-clock time of the last seek target; null means no stored target. seekTo and
     * refreshPlayer set it, while seekToLive, releasePlayer and startStation clear it.
     * getPositionForStation prefers it over the player's own time for the current station.
     */
    @JvmField
    var seekPositionMillis: Long? = null
    /**
     * Not read or written by the code in this file.
     */
    var lastStationId: String? = null
    /**
     * Set from the argument of releasePlayer.
     */
    var sourceView: SourceView? = null
    /**
     * Backing field of the liveModeActive property.
     */
    var isLiveMode: Boolean = false
    /**
     * While null, dispatchTrackingEvent drops every tracking event.
     */
    var trackingListener: MediaTracker? = null
    var isStartingNextEvent: Boolean = false

    private val apiConfig: AppApiConfig by lazy { Components.dataComponent.apiConfig }
    /**
     * Computes the fields of the tracking metadata; buildMediaMeta and notifySpeedChange pass this
     * object to it.
     */
    private val mediaTrackingAdapter: MediaTrackingAdapterImpl by lazy { MediaTrackingAdapterImpl() }

    /**
     * A separate LiveData from playbackFabStateLiveData; the code in this file never writes it.
     */
    val playerStateLiveData: MutableLiveData<PlaybackFabState> by lazy { MutableLiveData<PlaybackFabState>() }

    /** -- keep live data to get station data in prefs -- */
    val statusLiveData = MutableLiveData(Resource<StationData>(Status.SUCCESS, null, null))

    /** -- playback query live data (for schedule) -- */
    val playbackQueryLiveData = MutableLiveData(Resource<ScheduleData>(Status.SUCCESS, null, null))

    /** -- playback live data -- */
    val showPlayerLiveData = MutableLiveData(Resource<StationData>(Status.SUCCESS, null, null))

    /**
     * The FAB state of whatever station plays. setFabState mirrors each per-station change into
     * it, and startStation reads it to send a stop event for the station being replaced.
     */
    @JvmField
    val playbackFabStateLiveData = MutableLiveData(PlaybackFabState.STOPPED)
    /**
     * Exposed as stickyPlayerState and sticky; not written in this file.
     */
    val stickyPlayerStateLiveData = MutableLiveData(StickyPlayerState.CLOSED)
    /**
     * Holds the live flag that applyPlayerSpeed writes, not whether audio plays. pause, resume and
     * releasePlayer assign it its own value, because LiveData.setValue notifies observers even
     * when the value is unchanged.
     */
    val playingLiveData = MutableLiveData(true)
    /**
     * Observed by playerPositionListener between registerListeners and unregisterListeners; this
     * file never writes it.
     */
    val positionLiveData = MutableLiveData(0L)

    /**
     * Its preferences hold player_speed and player_pitch, and the preferences property below
     * exposes the same object.
     */
    private val playerSpeedPrefs: PlaybackSpeedPrefs by lazy {
        PlaybackSpeedPrefs(Components.dataComponent.appContext)
    }
    /**
     * Starts from the stored player_speed (1 when none is stored). Setting it runs
     * speedUpdateObserver and then speedObserver while listeners are registered.
     */
    val currentPlayerSpeed: MutableLiveData<Float> by lazy {
        MutableLiveData(playerSpeedPrefs.preferences.getFloat("player_speed", 1f))
    }
    /**
     * startStation stores the id of the station it started in startedAt.
     */
    private val sleepTimer: SleepTimerController by lazy { SleepTimerController() }
    /**
     * The forward and backward LiveData here decide the skip seconds and the notification's skip
     * icons.
     */
    val skipIcons: SkipIconPreferences by lazy {
        SkipIconPreferences()
    }

    /**
     * applyPlayerSpeed changes the player's speed only while this and autoPlayEnabled are both
     * true.
     */
    var speedRestored: Boolean = true

    /**
     * False while the speed screen is open: the player then keeps the speed and pitch set there
     * instead of setting its speed itself when playback moves to or from the live edge.
     */
    var autoPlayEnabled: Boolean = true

    /** Keeps the speed and pitch picked on the speed screen, so later playback uses them too. */
    fun rememberSpeedAndPitch(speed: Float, pitch: Float) {
        // The preferences are written before the LiveData is set because speedObserver reads
        // player_pitch when it fires. SharedPreferences.apply updates the in-memory values at
        // once, so the observer already sees the new pitch.
        preferences.edit().putFloat("player_speed", speed).putFloat("player_pitch", pitch).apply()
        currentPlayerSpeed.value = speed
    }

    /**
     * Holds the current legal-blocking session, the extra-time flag for range checks and the
     * position given by updatePosition.
     */
    private val legalBlockingConnector: LegalBlockingConnector by lazy { LegalBlockingConnector() }
    /**
     * Bound to the main looper, so elementUpdateRunnable runs on the main thread, where LiveData
     * values may be set.
     */
    private val elementUpdateHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Rebroadcasts to the widget on every station resource change, including the same-value
     * reassignments in refreshPlayer.
     */
    private val stationObserver = Observer<Resource<StationData>?> {
        sendWidgetUpdate()
    }
    /**
     * Rebroadcasts to the widget whenever showPlayerLiveData changes.
     */
    private val showPlayerObserver = Observer<Resource<StationData>?> {
        sendWidgetUpdate()
    }

    /**
     * startStation sets this to true when it replaces a station whose FAB showed PLAYING.
     */
    var stickyStateApplied: Boolean = true

    /**
     * Registered on both the forward and the backward icon, so either change copies the seconds
     * and icons into the player config.
     */
    private val skipIconsObserver = Observer<SkipIcons.Types?> {
        updateSkipIcons()
    }
    /**
     * A null speed counts as 1. For example, at 1.5 on the live stream the player gets speed 1
     * while 1.5 stays stored; once timeshifted, the next change applies 1.5. The pitch always
     * comes from player_pitch.
     */
    private val speedObserver = Observer<Float?> { speed ->
        val playbackSpeed = speed ?: 1f
        // Speed is capped only while autoPlayEnabled is true, so speeds set on the speed screen
        // are left as they are.
        val capped = autoPlayEnabled && playbackSpeed > 1f && isLiveOrNearLiveEdge()
        audioManager.getCurrentPlayer().setSpeed(
            if (capped) 1f else playbackSpeed,
            preferences.getFloat("player_pitch", 1f)
        )
    }
    /** Stores a speed picked on the player sheet in player_speed, so restorePlayback keeps it. */
    private val speedUpdateObserver = PlayerObserver(PlayerObserver.TYPE_UPDATE_SPEED)

    /**
     * This config and the one below differ only in autoStop. Both are built at first access, so
     * the skip icons, speed and stream-offset flag are read once.
     */
    private val playerConfig: PlayerConfig by lazy { createNotificationConfig(false).build() }
    private val playerConfigAuto: PlayerConfig by lazy { createNotificationConfig(true).build() }
    /**
     * The first access sets playerConfig and attaches playerRefreshListener; being lazy, this
     * happens once per process.
     */
    private val audioManager: AudioPlayerManager by lazy {
        AudioPlayerManager.getInstance(Components.dataComponent.appContext).also { it.setConfig(playerConfig); it.addPlayerListener(playerRefreshListener) }
    }

    val playerScope = CoroutineScope(Dispatchers.Main)

    /**
     * Used as the notification's image loader and assigned as the audio manager's cover provider
     * in updateFabState; startStation and refreshPlayer set its cover.
     */
    private val coverProvider: GlidePlayerCoverProvider by lazy {
        GlidePlayerCoverProvider(Components.dataComponent.appContext)
    }

    /**
     * Observes statusLiveData while listeners are registered.
     */
    val playerMetaListener = PlayerMetaListener()
    /**
     * Attached to the audio manager once, when audioManager is first created.
     */
    val playerRefreshListener = PlayerRefreshListener()
    /**
     * Observes positionLiveData while listeners are registered.
     */
    val playerPositionListener = PlayerPositionListener()

    /**
     * One FAB-state LiveData per station id, created on first request in getFabStateLiveData;
     * entries are only ever added here, never removed.
     */
    val fabStateByStation = LinkedHashMap<String, LiveData<PlaybackFabState>>()

    /**
     * startStation registers it for the local ON_TASK_REMOVED broadcast, and releasePlayer
     * unregisters it. Receiving that broadcast releases the player with no source view.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            releasePlayer(null)
        }
    }

    /**
     * Runnable that refreshes the current element and schedules itself again
     */
    private val elementUpdateRunnable: Runnable by lazy {
        // Each run refreshes the session state, schedules the next run and then lets speed and
        // broadcast events follow the position.
        Runnable {
            // updateElement may change seekPositionMillis, so it is captured first and put back afterwards.
            val savedPosition = seekPositionMillis

            // updateElement is refreshPlayer, which stores the position in seekPositionMillis.
            // Restoring the saved value keeps live playback at null, so getPositionForStation goes
            // on following the player rather than a fixed time.
            updateElement(getCurrentPosition())
            seekPositionMillis = savedPosition
            // Removing before posting keeps exactly one pending run, even if registerListeners
            // posted one in the meantime.
            elementUpdateHandler.removeCallbacks(elementUpdateRunnable)
            //use 2 second delay
            elementUpdateHandler.postDelayed(elementUpdateRunnable, 2000)
            // Runs after rescheduling, so an exception here does not stop the next refresh from
            // being queued.
            restorePlayback()
        }
    }

    /**
     * True on the live stream or when the audio manager judges its position close to the live
     * edge.
     */
    fun isLiveOrNearLiveEdge(): Boolean {
        return audioManager.isLive() || audioManager.isNearLiveEdge(audioManager.position)
    }

    /**
     * Near the live edge and not inside a legal-blocking session.
     */
    fun isNearLiveEdgeWithoutSession(): Boolean {
        return audioManager.isNearLiveEdge(audioManager.position) && !hasActiveSession()
    }

    /** Whether the timestamp lies further away from the live time than the station allows to seek. */
    fun isOutsideSeekWindow(timestamp: Long): Boolean {
        // Reference time is the player's liveStartTime, falling back to the device clock when it
        // is not positive. The distance is absolute, so times far ahead count as outside too.
        // Example with the 5 h default: reference 10:00 and timestamp 04:59 give 5 h 1 min, which
        // is more than 5 h, so the result is true.
        var liveTime = audioManager.getCurrentPlayer().liveStartTime
        if (liveTime <= 0L) {
            liveTime = System.currentTimeMillis()
        }
        return abs((if (liveTime <= 1L) ServerTime.now() else liveTime) - timestamp) >
            getMaxSeekTimeMillis(ProgramUtils.getStationFromResponse(statusLiveData.value))
    }

    /**
     * Requires both the matching station id of the current queue item and an active playing state.
     */
    override fun isPlayingStation(stationId: String): Boolean {
        return getCurrentStationId() == stationId && isPlaying()
    }

    override fun isPlaying(): Boolean {
        return audioManager.playbackState.isPlaying
    }

    /**
     * The position in the pause event is read after the player has paused.
     */
    override fun pause(sourceView: SourceView?) {
        playingLiveData.value = playingLiveData.value
        audioManager.pausePlayback()
        dispatchTrackingEvent(
            buildMediaMeta().toPause(getCurrentPosition(), sourceView, null)
        )
    }

    /**
     * Does nothing while already playing, so no duplicate resume event is tracked.
     */
    override fun resume(sourceView: SourceView?) {
        if (!isPlaying()) {
            playingLiveData.value = playingLiveData.value
            audioManager.play()
            dispatchTrackingEvent(
                buildMediaMeta().toResume(getCurrentPosition(), sourceView)
            )
        }
    }

    /**
     * getSkipSeconds returns seconds, negative for backward, despite the name skipMillis. seekBy
     * only sends the tracking event; the actual move happens below.
     */
    override fun skip(isForward: Boolean, sourceView: SourceView) {
        val skipMillis = getSkipSeconds(isForward)
        seekBy(isForward, skipMillis, sourceView)
        // The player moves only without a session or when the audio manager's position is above
        // 500.
        if (!hasActiveSession() || audioManager.position > 500) {
            // Inside a session, going back seeks relative to the session start. For example, a
            // start of 12:00:00 and −15 s give 11:59:45, and seekTo then leaves the session.
            if (hasActiveSession() && !isForward) {
                val currentSession = getCurrentSession()
                if (currentSession != null) {
                    seekTo(currentSession.timeRange.start + skipMillis * 1_000, sourceView, null)
                }
            } else {
                // Seconds become milliseconds, e.g. 15 gives 15,000 forward and −15 gives −15,000
                // back.
                audioManager.seekRelative(skipMillis * 1_000)
            }
            resume(sourceView = null)
        }
    }

    /**
     * Returns early when the target lies in the current broadcast's blocked range and a session is
     * active; the session keeps playing and nothing is tracked.
     */
    override fun seekTo(location: Long, sourceView: SourceView?, action: Tracking.MediaAction?) {
        val connector = legalBlockingConnector
        val currentElement = getCurrentStationFromList()
        if (currentElement != null &&
            ProgramUtils.isInRange(
                currentElement,
                getStationStartTimeMillis(),
                location,
                connector.extraTime
            ) && hasActiveSession()
        ) {
            return
        }
        // Puts the live item back into the queue first, so seekToDate acts on the live stream and
        // not on the session.
        leaveSession()
        // The 100 ms offset matches the threshold of the tracking check below.
        var target = location + 100
        // a target within 10 s of the window's start is clamped as well, not only one outside it
        if (isOutsideSeekWindow(target - 10_000)) {
            // clamp to the start of the seekable window
            var liveTime = audioManager.getCurrentPlayer().liveStartTime
            // Same fallback as isOutsideSeekWindow when the player reports no live start time.
            if (liveTime <= 0L) {
                liveTime = System.currentTimeMillis()
            }
            // The clamped target sits 10,000 ms inside the window start, e.g. reference −
            // 18,000,000 + 10,000 with a 5 h window, so it does not land on the boundary that
            // isOutsideSeekWindow rejects.
            // measured from the clock where the live time lags it (the live stream's edge), as the
            // position check of PlayerObserver measures the window
            target = maxOf(liveTime, ServerTime.now()) -
                getMaxSeekTimeMillis(ProgramUtils.getStationFromResponse(statusLiveData.value)) + 10_000
        }

        // only trigger a tracking event if skipped more than 100ms
        if (abs(getCurrentPosition() - target) > 100L) {
            // Reports the movement from the pre-seek position to the possibly clamped target.
            dispatchTrackingEvent(
                buildMediaMeta().toSeek(
                    getCurrentPosition(),
                    target,
                    sourceView,
                    action
                )
            )
        }

        // The connector and seekPositionMillis get the target before the player moves, so
        // getPositionForStation and the update event below already report it.
        connector.updatePosition(target)
        seekPositionMillis = target
        dispatchTrackingEvent(buildMediaMeta().toUpdate())

        audioManager.seekToDate(Date(target))
        resume(sourceView)
    }

    /**
     * The old position is read first, so the seek event covers the jump from that position to the
     * live position. The action is always LiveButton, whatever the caller.
     */
    override fun seekToLive(sourceView: SourceView?) {
        val playerPosition = getCurrentPosition()
        legalBlockingConnector.updatePosition(null)
        seekPositionMillis = null
        leaveSession()
        audioManager.seekToLive()
        dispatchTrackingEvent(
            buildMediaMeta().toSeek(
                playerPosition,
                getCurrentPosition(),
                sourceView,
                Tracking.MediaAction.LiveButton
            )
        )
        resume(sourceView)
    }

    /** Leaving a blocked slot: the station's stream goes back into the queue, ready for the seek. */
    private fun leaveSession() {
        // Does nothing without a session. Otherwise it stops without a full release, queues the
        // session's wrapped player item again, prepares it and reattaches the listeners that stop
        // detached.
        val session = getCurrentSession() ?: return
        audioManager.stop(false, false)
        audioManager.playQueue.clear()
        audioManager.playQueue.items.add(session.player)
        audioManager.updateMediaQueue()
        audioManager.updateMetadata()
        audioManager.prepare()
        registerListeners()
    }

    /**
     * Copies the skip icons' seconds and drawables into the active config. Only a change in
     * seconds triggers a metadata refresh; for example, backward 15 changing to 30 refreshes,
     * while a drawable-only change waits for the next metadata update.
     */
    fun updateSkipIcons() {
        val config = audioManager.getPlayerConfig()
        var needsUpdate = false
        skipIcons.backwardIcon.value?.let {
            needsUpdate = config.backwardSeconds != it.seconds
            config.backwardSeconds = it.seconds
            config.backwardIconRes = it.drawableBackward
        }
        skipIcons.forwardIcon.value?.let {
            needsUpdate = needsUpdate || config.forwardSeconds != it.seconds
            config.forwardSeconds = it.seconds
            config.forwardIconRes = it.drawableForward
        }
        if (needsUpdate) {
            audioManager.updateMetadata()
        }
    }

    /**
     * The speed ratio in the event comes from the tracking adapter, not from the value just set.
     */
    fun notifySpeedChange(sourceView: SourceView?) {
        val meta = buildMediaMeta()
        dispatchTrackingEvent(
            meta.toSpeed(mediaTrackingAdapter.playbackSpeedRatio(this), sourceView)
        )
    }

    /**
     * An explicit broadcast addressed by class name, with no action or extras.
     */
    fun sendWidgetUpdate() {
        val appContext = Components.dataComponent.appContext

        val intent = Intent()
        intent.setClassName(appContext, "de.br.radio.widget.WidgetUpdateReceiver")
        appContext.sendBroadcast(intent)
    }

    /**
     * refreshPlayer(null) only reassigns statusLiveData. It runs before unregisterListeners, so
     * the widget and meta observers still see the stopped state. The receiver is unregistered
     * last, matching its registration in startStation.
     */
    fun releasePlayer(sourceView: SourceView?) {
        this.sourceView = sourceView
        playingLiveData.value = playingLiveData.value
        seekPositionMillis = null
        audioManager.stop(true)
        refreshPlayer(null)
        unregisterListeners()
        audioManager.playerCallback = null

        LocalBroadcastManager.getInstance(Components.dataComponent.appContext)
            .unregisterReceiver(receiver)
    }

    /**
     * With a timestamp, this stores it as the seek position and checks whether the player's
     * position, not the timestamp, lies in a blocked range of the current broadcast. Without a
     * timestamp, it only re-notifies statusLiveData.
     */
    fun refreshPlayer(timestamp: Long?) {
        if (timestamp != null) {
            seekPositionMillis = timestamp
            val currentStation = getCurrentStation()
            if (currentStation != null) {
                val connector = legalBlockingConnector
                val playerPosition = getCurrentPosition()
                val element = getCurrentStationFromList()
                val elementStart = element?.let { ProgramUtils.getStartDateOfElement(it) }?.time
                var timestampPassedSessionBoundary = false
                // The session check is skipped when the broadcast starts at the same millisecond
                // as the station, or when both start times are null.
                if (elementStart != getStationStartTimeMillis()) {
                    val currentElement = getCurrentStationFromList()
                    if (currentElement != null) {
                        timestampPassedSessionBoundary = ProgramUtils.isInRange(
                            currentElement,
                            getStationStartTimeMillis(),
                            playerPosition,
                            connector.extraTime
                        )
                    }
                }

                if (timestampPassedSessionBoundary) {
                    val sessionElement = getCurrentStationFromList()
                    if (sessionElement != null) {
                        // Finds the blocked range that contains the position; no range means
                        // nothing is swapped.
                        val excludedTimeRange = ProgramUtils.findMatchingRange(
                            sessionElement,
                            getStationStartTimeMillis(),
                            playerPosition,
                            connector.extraTime
                        )
                        if (excludedTimeRange != null) {
                            // Only a LiveStationItem at the head of the queue can be wrapped in a
                            // session.
                            val liveItem = audioManager.playQueue.getCurrent() as? LiveStationItem
                            if (liveItem != null) {
                                val newItem = PlaybackSession(
                                    connector.dataSource,
                                    excludedTimeRange,
                                    currentStation,
                                    liveItem
                                )
                                val activeSession = connector.currentSession()
                                // Swaps only when the session differs from the active one by cache
                                // key, and the player is not paused with a filled queue; a user's
                                // pause is never overridden by a new session.
                                if (activeSession?.cacheKey != newItem.cacheKey &&
                                    !(audioManager.playQueue.hasItems() && !isPlaying())
                                ) {
                                    // stop the player and init the play queue again
                                    audioManager.stop(false, false)
                                    audioManager.playQueue.clear()
                                    audioManager.playQueue.items.add(newItem)
                                    audioManager.updateMediaQueue()
                                    audioManager.updateMetadata()
                                    audioManager.updateMediaPlaybackState(audioManager.playbackState)
                                    // The session's image becomes the notification cover, loaded
                                    // only when the provider has a target.
                                    val cover = newItem.imageUrl
                                    coverProvider.cover = cover
                                    if (cover != null && coverProvider.hasTarget()) {
                                        coverProvider.loadCover()
                                    }
                                    audioManager.prepare()
                                    audioManager.play()
                                    // stop detached the listeners; the notice's position and the
                                    // station's status go on updating
                                    registerListeners()
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reassigning the same value notifies every statusLiveData observer. Through
        // elementUpdateRunnable this happens every 2 s while registered.
        statusLiveData.value = statusLiveData.value
    }

    /**
     * Does nothing while the audio manager's position is not above 0. Otherwise the near-live flag
     * decides the speed cap, and the broadcast events are moved to the current position without
     * forcing them.
     */
    fun restorePlayback() {
        val playerPosition = audioManager.position
        if (playerPosition > 0) {
            applyPlayerSpeed(audioManager.isNearLiveEdge(playerPosition))
            val currentStationId = getCurrentStationId()
            if (currentStationId != null) {
                broadcastEventHelper.updateEvents(getCurrentPosition(), false, currentStationId)
            }
        }
    }

    /**
     * Both LiveData are written only on change, so their observers are not triggered when the
     * state repeats.
     */
    fun setFabState(value: MutableLiveData<PlaybackFabState>, fabState: PlaybackFabState) {
        if (value.value != fabState) {
            value.value = fabState // only update if needed
        }
        if (playbackFabStateLiveData.value != fabState) {
            playbackFabStateLiveData.value = fabState
        }
    }

    /**
     * Later assignments win. The final values are autoStop from the argument, no album art, skip
     * icons and seconds from skipIcons (0 s when unset) and speed from currentPlayerSpeed.
     */
    fun createNotificationConfig(autoStop: Boolean): NotificationConfig {
        val context = Components.dataComponent.appContext
        val config = NotificationConfig()
        config.forwardSeconds = 15
        config.backwardSeconds = 15
        config.backwardIconRes = PlayerConfig.DEFAULT_BACKWARD_ICON
        config.forwardIconRes = PlayerConfig.DEFAULT_FORWARD_ICON
        config.speed = 1.0F
        config.pitch = 1.0F
        config.showSeekButtons = true
        config.autoStop = true
        config.showSpeedButton = true
        config.showAlbumArt = true
        config.activityClassName = MAIN_ACTIVITY_CLASS_NAME
        config.channelName = NOTIFICATION_CHANNEL_NAME
        config.color = ContextCompat.getColor(context, R.color.colorPrimary)
        config.smallIcon = R.drawable.ic_notification
        config.showAlbumArt = false
        config.imageLoader = coverProvider
        config.castAppId = "YOUR_CAST_APP_ID"
        // 3,000 ms with the iOS HLS flag, otherwise 23,000 ms. It is read when the config is
        // built, so liveDelay reports the value from that moment.
        config.streamOffsetMillis =
            if (apiConfig.preferences.getBoolean("use_ios_hls_stream", false)) 3000 else 23000
        config.autoStop = autoStop

        config.backwardIconRes = skipIcons.backwardIcon.value?.drawableBackward ?: R.drawable.ic_fast_rewind
        config.forwardIconRes = skipIcons.forwardIcon.value?.drawableForward ?: R.drawable.ic_fast_forward
        config.backwardSeconds = skipIcons.backwardIcon.value?.seconds ?: 0
        config.forwardSeconds = skipIcons.forwardIcon.value?.seconds ?: 0
        config.speed = currentPlayerSpeed.value ?: 1F
        return config
    }

    /**
     * Null while the queue is empty, even if statusLiveData still holds a station.
     */
    fun getCurrentStation(): Station? {
        return if (audioManager.playQueue.hasItems()) {
            statusLiveData.value?.let { response ->
                ProgramUtils.getStationFromResponse(response)
            }
        } else null
    }

    private val refreshManager: StationRefreshManager by lazy {
        // Obtained from the provider once and reused for every add and remove of station
        // resources.
        Components.dataComponent.stationRefreshManagerProvider.get()
    }

    private fun getAutoRefreshManager(): StationRefreshManager {
        return refreshManager
    }

    /**
     * Null when getCurrentStation is null.
     */
    fun getStationStartTimeMillis(): Long? {
        return getCurrentStation()?.let { ProgramUtils.getStartMillis(it) }
    }

    /**
     * Order of lookup: a null station gives 5 h. Next comes the per-station hours in the JSON
     * setting, e.g. {"id": 3} gives 10,800,000 ms. A missing key, invalid JSON or hours ≤ 0 fall
     * through to the StationType default, and then to 5 h.
     */
    fun getMaxSeekTimeMillis(station: Station?): Long {
        if (station == null) {
            return TimeUnit.HOURS.toMillis(MAX_SEEK_DEFAULT_HOURS)
        }
        val stationId = station.id
        // per-station seek hours, configured as JSON object
        val seekHoursJson = apiConfig.preferences.getString("player_max_station_seek_hours", null)
        val savedTime: Long? = if (seekHoursJson != null) {
            try {
                val hours = JSONObject(seekHoursJson).getLong(stationId)
                if (hours > 0L) TimeUnit.HOURS.toMillis(hours) else null
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        return if (savedTime == null) {
            StationType.values()
                .firstOrNull { type -> type.id == stationId }
                ?.maxSeekTimeDefaultMillis
                ?: TimeUnit.HOURS.toMillis(MAX_SEEK_DEFAULT_HOURS)
        } else {
            savedTime
        }
    }

    @JvmStatic
    fun getFabStateLiveData(station: Station?): LiveData<PlaybackFabState> {
        if (station == null) {
            return MutableLiveData(PlaybackFabState.STOPPED)
        }
        return fabStateByStation.getOrPut(station.id) {
            MutableLiveData(PlaybackFabState.STOPPED)
        }
    }

    private fun getCurrentSession(): PlaybackSession? {
        return legalBlockingConnector.currentSession()
    }

    /**
     * Uses the station's start date when positive. Otherwise it takes the top of the hour of the
     * player's live start time or the device clock, in the default time zone; for example,
     * 14:37:12 becomes 14:00:00.000.
     */
    fun getDayStartMillis(): Long {
        val startDate = ProgramUtils.getStationFromResponse(statusLiveData.value)
            ?.let { ProgramUtils.getStartDateOfStation(it) }
            ?.time
        startDate?.let { millis ->
            if (millis > 0) {
                return millis
            }
        }
        // otherwise use the current hour of the player's live time
        return Calendar.getInstance().apply {
            this.time =
                Date(
                    audioManager.getCurrentPlayer().liveStartTime.takeIf { it > 0 }
                        ?: System.currentTimeMillis()
                )
            this[Calendar.MINUTE] = 0
            this[Calendar.SECOND] = 0
            this[Calendar.MILLISECOND] = 0
        }.timeInMillis
    }

    @JvmStatic
    fun getSkipSeconds(forward: Boolean): Int {
        return if (forward) {
            skipIcons.forwardIcon.value?.seconds ?: 0
        } else {
            skipIcons.backwardIcon.value?.let { it.seconds * -1 } ?: 0
        }
    }

    /**
     * Returns the sleep-timer controller.
     */
    fun getTrackingSession(): SleepTimerController {
        return sleepTimer
    }

    @JvmStatic
    fun findPreviousEntry(): BroadcastEventInfo? {
        val events = broadcastEventHelper.eventsLiveData.value ?: return null
        return events.asReversed().firstOrNull { item ->
            (ProgramUtils.getStartDateOfElement(item)?.time ?: 0L) <= getCurrentPosition() - REWIND_THRESHOLD_MILLIS
        }
    }

    @JvmStatic
    fun buildMediaMeta(): Tracking.Media.Meta {
        val adapter = mediaTrackingAdapter
        val clipId = adapter.mediaVars(this)?.clipId ?: "-1"
        val broadcastEventId = adapter.broadcastEventId(this)
        val broadcastService = adapter.mediaVars(this)?.broadcastService ?: ""
        return Tracking.Media.Meta(
            clipId,
            broadcastEventId,
            broadcastService,
            adapter.stickyPlayerState(this),
            adapter.playerType(this),
            adapter.appStatus(this),
            adapter.playbackSpeedRatio(this),
            adapter.isPlaying(this),
            adapter.broadcastChannel(this)
        )
    }

    private fun hasActiveSession(): Boolean {
        return getCurrentSession() != null
    }

    /**
     * Chooses the auto-stop config for autoplay and the normal one otherwise, setting it only when
     * it differs. It then makes sure the shared cover provider is used and copies the current skip
     * icons into the config.
     */
    fun updateFabState(isAutoPlay: Boolean) {
        if (isAutoPlay) {
            if (audioManager.getPlayerConfig() != playerConfigAuto) {
                audioManager.setConfig(playerConfigAuto)
            }
        } else if (audioManager.getPlayerConfig() != playerConfig) {
            audioManager.setConfig(playerConfig)
        }

        if (audioManager.coverProvider != coverProvider) {
            audioManager.coverProvider = coverProvider
        }

        updateSkipIcons()
    }

    /**
     * The order matters: the old station is tracked as stopped, the queue is replaced and played,
     * the listeners are reset around the LiveData updates, and only then is the seek done and the
     * play event tracked.
     */
    fun startStation(
        stream: Stream,
        station: Station,
        seekMillis: Long? = null,
        autoPlay: Boolean = false,
        sourceView: SourceView? = null,
        action: Tracking.MediaAction? = null
    ) {
        val context = Components.dataComponent.appContext

        // count the plays per publisher
        StationTypeLookup.byId(station.id)?.let { stationType ->
            val counterPrefs = context.getSharedPreferences("PublisherCounterPreferences", Context.MODE_PRIVATE)
            val publisherId = stationType.ardPublisherId
            val array = try {
                JSONArray(counterPrefs.getString("PublisherCounterPrefs", null) ?: "[]")
            } catch (e: Exception) {
                JSONArray()
            }
            val entry = (0 until array.length()).map { array.getJSONObject(it) }
                .firstOrNull { it.optString("id") == publisherId }
                ?: JSONObject().put("id", publisherId).put("count", 0).also { array.put(it) }
            entry.put("count", entry.optInt("count") + 1)
            counterPrefs.edit().putString("PublisherCounterPrefs", array.toString()).apply()
            // Mirrors the new count into the discovery counter's map when that instance exists.
            de.dradefen.audiothek.radio.migration.discovery.AppDiscovery.instance?.counter?.counterData?.publisherCounts?.put(publisherId, entry.optInt("count"))
        }

        // Need to register the broadcastReceiver every time we start the player
        LocalBroadcastManager.getInstance(context).registerReceiver(
            receiver,
            IntentFilter("de.br.audioplayer.ON_TASK_REMOVED")
        )
        // The FAB still shows PLAYING for the previous station, so a stop event is tracked for it
        // before it is replaced.
        if (playbackFabStateLiveData.value == PlaybackFabState.PLAYING) {
            dispatchTrackingEvent(
                buildMediaMeta().toStop(getCurrentPosition(), sourceView, null)
            )
            stickyStateApplied = true
        }

        // Picks the config and cover provider before the queue is filled.
        updateFabState(autoPlay)

        // A null stream URL stays null. A URL that cannot be normalized is kept as given, and with
        // the iOS flag master.m3u8 is replaced by master-ios.m3u8.
        val streamUrl = stream.url?.let { url ->
            val normalizedUrl = try {
                UriUtils.normalize(Uri.parse(url)).toString()
            } catch (e: Exception) {
                url
            }
            val preferIos = apiConfig.preferences.getBoolean("use_ios_hls_stream", false)
            if (preferIos) {
                normalizedUrl.replace("master.m3u8", "master-ios.m3u8")
            } else {
                normalizedUrl
            }
        }

        // A new station starts with no stored seek target, and the speed is applied as if live, so
        // a stored speed above 1 is capped.
        seekPositionMillis = null
        applyPlayerSpeed(true)

        val queryInfo = ProgramUtils.getElementsFromQuery(station, null)
        // The weather parameter is added to every URL, and the first one becomes the initial live
        // URL.
        val streamUrls = queryInfo.map { url -> AudioUtils.appendWeatherParam(context, url) }
        val initLiveUrl = streamUrls.firstOrNull()
        val title = ProgramUtils.getStationName(station, null)
        val stationName = station.name
        val broadcast = ProgramUtils.getDisplayText(station, 0L)
        val id = station.id
        val color = ProgramUtils.getStationColor(station)
        val reliveUrl = stream.reliveUrl?.let { url ->
            try {
                UriUtils.normalize(Uri.parse(url)).toString()
            } catch (e: Exception) {
                url
            }
        }
        val streamInfo = StationStreamInfo(stream, station, autoPlay)
        val maxSeekTime = getMaxSeekTimeMillis(station)
        // How far back the live stream reaches before the relive URLs take over, 60,000 ms unless
        // the setting gives a value.
        val hlsMaxDuration = apiConfig.preferences.getLong(
            "hls_max_duration_millis",
            DEFAULT_HLS_MAX_DURATION_MILLIS
        )
        val sessionItem = LiveStationItem(
            streamUrl,
            reliveUrl,
            id,
            initLiveUrl,
            title,
            broadcast,
            stationName,
            stationName,
            color,
            streamInfo,
            maxSeekTime,
            hlsMaxDuration,
            Components.radioAudioComponent.w()
        )

        // Only a manual start stops the player first; autoplay instead prepares before play below.
        if (!autoPlay) {
            audioManager.stop(false)
        }
        audioManager.playerCallback = PlayerManagerCallback()
        audioManager.playQueue.clear()
        audioManager.playQueue.items.add(sessionItem)
        audioManager.updateMediaQueue()
        audioManager.updateMetadata()
        audioManager.updateMediaPlaybackState(audioManager.playbackState)
        if (autoPlay) {
            audioManager.prepare()
        }
        audioManager.play()
        val cover = sessionItem.imageUrl
        coverProvider.cover = cover
        // Tells the sheet to fade the new artwork in.
        artworkAnimation.value = true
        if (cover != null && coverProvider.hasTarget()) {
            coverProvider.loadCover()
        }

        // Detaches everything first, so the register call below does not attach the observers
        // twice and resets the 2 s refresh.
        unregisterListeners()

        // Requires the refresh manager's gateway to be a BRRadioGraphQlGateway; any other type
        // throws ClassCastException.
        statusLiveData.value = Resource(
            Status.SUCCESS,
            (getAutoRefreshManager().gateway as BRRadioGraphQlGateway).getChannel(station.id),
            null
        )

        // The schedule is matched to the seek time when there is one, otherwise to now.
        val startTime = if (seekMillis != null) Date(seekMillis) else Date()

        // look up the cached schedule of today, then of yesterday, then any cached one that contains the start time
        val gateway = Components.dataComponent.gateway as BRRadioGraphQlGateway
        val stationPrograms = gateway.scheduleCache[station.id]
        val schedule: ScheduleData? = if (stationPrograms == null) {
            null
        } else {
            // The cache is keyed by start-of-day millis. A start at 00:30 that today's schedule
            // does not contain can still match yesterday's, e.g. a broadcast running from 23:00 to
            // 01:00.
            val nowKey = DayUtils.startOfDay(startTime.time).time
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = DayUtils.startOfDay(startTime.time).time
            calendar.add(Calendar.DAY_OF_YEAR, -1)
            val yesterdayKey = calendar.time.time
            stationPrograms[nowKey]?.takeIf { ProgramUtils.elementContainsDate(it, startTime) }
                ?: stationPrograms[yesterdayKey]?.takeIf { ProgramUtils.elementContainsDate(it, startTime) }
                ?: stationPrograms.values.firstOrNull { ProgramUtils.elementContainsDate(it, startTime) }
        }

        playbackQueryLiveData.value = Resource(Status.SUCCESS, schedule, null)

        showPlayerLiveData.value = statusLiveData.value
        // The helper reads its station from statusLiveData, and the events are loaded with the
        // forcing flag set.
        broadcastEventHelper.stationResource = statusLiveData
        broadcastEventHelper.updateEvents(getCurrentPosition(), true, station.id)

        registerListeners()

        // Runs after the queue and listeners are in place, so the seek acts on the new item.
        if (seekMillis != null) {
            seekTo(seekMillis, sourceView, action)
        }
        // Tracked after the seek, so the play event carries the seeked position.
        dispatchTrackingEvent(
            buildMediaMeta().toPlay(
                getCurrentPosition(),
                sourceView,
                action
            )
        )
        sleepTimer.startedAt = getCurrentStationId()
    }

    @JvmStatic
    fun dispatchTrackingEvent(event: Tracking.Media) {
        trackingListener?.track(event)
    }

    /**
     * Both branches send the same update event; only the stored flag depends on the argument.
     */
    fun setPlaybackFlag(state: Boolean?) {
        lastPlayingState = state
        when (state) {
            true -> {
                dispatchTrackingEvent(buildMediaMeta().toUpdate())
            }
            else -> {
                dispatchTrackingEvent(buildMediaMeta().toUpdate())
            }
        }
    }

    /**
     * Writes the live flag into playingLiveData only on change. Example: with player_speed 1.5 and
     * isLive true, the player gets speed 1 and pitch 1; with isLive false, it gets 1.5 and the
     * stored pitch.
     */
    private fun applyPlayerSpeed(isLive: Boolean) {
        if (playingLiveData.value != isLive) {
            playingLiveData.value = isLive
        }
        // Speed is left untouched while speedRestored or autoPlayEnabled is false.
        if (speedRestored && autoPlayEnabled) {
            // a speed above normal is not applied while playing live
            if (isLive && playerSpeedPrefs.preferences.getFloat("player_speed", 1f) > 1f) {
                audioManager.getCurrentPlayer().setSpeed(1F, 1F)
            } else {
                val playbackSpeed = playerSpeedPrefs.preferences.getFloat("player_speed", 1f)
                audioManager.getCurrentPlayer().setSpeed(playbackSpeed, playerSpeedPrefs.preferences.getFloat("player_pitch", 1f))
            }
        }
    }

    fun registerListeners() {
        statusLiveData.observeForever(stationObserver)
        showPlayerLiveData.observeForever(showPlayerObserver)
        skipIcons.forwardIcon.observeForever(skipIconsObserver)
        skipIcons.backwardIcon.observeForever(skipIconsObserver)
        // The capped setter runs last, after the update observer has set the speed it stores.
        currentPlayerSpeed.observeForever(speedUpdateObserver)
        currentPlayerSpeed.observeForever(speedObserver)
        statusLiveData.observeForever(playerMetaListener)
        positionLiveData.observeForever(playerPositionListener)
        // The refresh manager keeps both station LiveData up to date while they are added.
        getAutoRefreshManager().addStationResource(statusLiveData as MutableLiveData<Resource<StationData>?>)
        getAutoRefreshManager().addStationResource(showPlayerLiveData as MutableLiveData<Resource<StationData>?>)
        // Removing first keeps a single pending refresh; the runnable fires after 2 s and then
        // every 2 s until unregisterListeners.
        elementUpdateHandler.removeCallbacks(elementUpdateRunnable)
        elementUpdateHandler.postDelayed(elementUpdateRunnable, 2000L)
    }

    /**
     * A null query does nothing, and the callback is not called. Otherwise the first StationType,
     * in declaration order, whose normalized title appears in the normalized query is chosen, and
     * resolution runs on the main dispatcher.
     */
    fun playQuery(query: String?, callback: (() -> Unit)?) {
        if (query != null) {
            val resolver = SearchQueryResolver(this)
            val matchedType = StationType.values().firstOrNull { type ->
                val normalizedQuery = SearchQueryResolver.normalize(query).lowercase(Locale.GERMAN)
                val normalizedTitle = SearchQueryResolver.normalize(type.title).lowercase(Locale.GERMAN)
                normalizedQuery.contains(normalizedTitle)
            }
            // default station if no title matches the query
            val stationType = matchedType ?: StationType.B1
            GlobalScope.launch(Dispatchers.Main) {
                resolver.play(stationType, callback)
            }
        }
    }

    /**
     * Mirrors registerListeners, including cancelling the pending refresh runnable.
     */
    fun unregisterListeners() {
        statusLiveData.removeObserver(stationObserver)
        showPlayerLiveData.removeObserver(showPlayerObserver)
        skipIcons.forwardIcon.removeObserver(skipIconsObserver)
        skipIcons.backwardIcon.removeObserver(skipIconsObserver)
        currentPlayerSpeed.removeObserver(speedObserver)
        currentPlayerSpeed.removeObserver(speedUpdateObserver)
        statusLiveData.removeObserver(playerMetaListener)
        positionLiveData.removeObserver(playerPositionListener)
        getAutoRefreshManager().removeStationResource(statusLiveData as MutableLiveData<Resource<StationData>?>)
        getAutoRefreshManager().removeStationResource(showPlayerLiveData as MutableLiveData<Resource<StationData>?>)
        elementUpdateHandler.removeCallbacks(elementUpdateRunnable)
    }

    /** Only tracks the seek caused by a skip. */
    fun seekBy(isForward: Boolean, seconds: Int, sourceView: SourceView?) {
        val absSeconds = abs(seconds)
        val position = getCurrentPosition()
        val offset = (absSeconds * 1000).toLong()
        val target = if (isForward) position + offset else position - offset
        val action = if (isForward) {
            Tracking.MediaAction.Forward(absSeconds)
        } else {
            Tracking.MediaAction.Backward(absSeconds)
        }
        dispatchTrackingEvent(buildMediaMeta().toSeek(getCurrentPosition(), target, sourceView, action))
    }

    /**
     * Returns the event at the current station's playback position, or null before any events are
     * loaded.
     */
    fun getCurrentStationFromList(): BroadcastEventInfo? {
        val events = broadcastEventHelper.eventsLiveData.value
        return if (events != null) {
            ProgramUtils.findElementAtTime(events, getPositionForStation(getCurrentStationId()))
        } else null
    }

    /**
     * A paused live stream reports server time, since it keeps moving. Inside a session the
     * session start is reported, otherwise the player's playback time.
     */
    fun getCurrentPosition(): Long {
        if (audioManager.isLive() && !isPlaying()) {
            return ServerTime.now()
        }
        // inside a legal blocking session the session start is the position
        val currentSession = getCurrentSession()
        if (currentSession != null) {
            return currentSession.timeRange.start
        }
        return audioManager.getPlaybackTime()
    }

    fun getCurrentStationId(): String? {
        return currentStationOrNull()?.stationId
    }

    fun currentStationOrNull(): LiveStationItem? {
        return audioManager.playQueue.getCurrent() as? LiveStationItem
    }

    /**
     * A session start comes first. For the current station the stored seek target is preferred
     * over the player time. Any other station gets 0; a null id matches while the queue holds no
     * live item.
     */
    fun getPositionForStation(stationId: String?): Long {
        val currentSession = getCurrentSession()
        if (currentSession != null) {
            return currentSession.timeRange.start
        }
        if (getCurrentStationId() == stationId) {
            return seekPositionMillis ?: getCurrentPosition()
        }
        return 0L
    }

    // The names callers use for the members above.
    val playerTimestampKey: String get() = PLAYER_TIMESTAMP_KEY
    val timestampSeparator: String get() = TIMESTAMP_SEPARATOR
    val stationStatusLiveData: MutableLiveData<Resource<StationData>> get() = statusLiveData
    /**
     * The station, query and stream names all return the same statusLiveData.
     */
    val queryStatusLiveData: MutableLiveData<Resource<StationData>> get() = statusLiveData
    val streamStatusLiveData: MutableLiveData<Resource<StationData>> get() = statusLiveData
    /**
     * Reading this resolves apiConfig at once and wraps it in an already-initialized Lazy.
     */
    val apiConfigProvider: Lazy<AppApiConfig> get() = lazyOf(apiConfig)
    val currentSessionItem: LiveStationItem? get() = currentStationOrNull()
    fun findStationForNow(): BroadcastEventInfo? = getCurrentStationFromList()
    val playbackSpeedLiveData: MutableLiveData<Float> get() = currentPlayerSpeed
    val playingData: MutableLiveData<Boolean> get() = playingLiveData
    /**
     * A separate LiveData that nothing in this file writes.
     */
    val playerStateLive: MutableLiveData<PlaybackState> by lazy { MutableLiveData<PlaybackState>() }
    val seekStateHelper: LegalBlockingConnector get() = legalBlockingConnector
    @get:JvmName("currentSessionValue") val currentSession: PlaybackSession? get() = getCurrentSession()
    /**
     * The normal config's stream offset, 3,000 or 23,000 ms, or 0 when it is null.
     */
    val liveDelay: Long get() = (playerConfig.streamOffsetMillis ?: 0).toLong()
    /**
     * Despite its name, this goes to the live edge.
     */
    fun skip(sourceView: SourceView?) = seekToLive(sourceView)
    /**
     * The argument is ignored; the stored lastPlayingState is sent again.
     */
    fun setPlaybackFlag(position: Int) = setPlaybackFlag(lastPlayingState)
    val fabStateLive: MutableLiveData<PlaybackFabState> get() = playbackFabStateLiveData
    val stickyPlayerState: MutableLiveData<StickyPlayerState> get() = stickyPlayerStateLiveData
    @get:JvmName("audioPlayerValue") val audioPlayer: AudioPlayerManager get() = audioManager
    val player: AudioPlayerManager get() = audioManager
    val playQueue get() = audioManager.playQueue
    @get:JvmName("trackingSessionValue") val trackingSession: SleepTimerController get() = sleepTimer
    @get:JvmName("coverImageHelperValue") val coverImageHelper: GlidePlayerCoverProvider get() = coverProvider
    val notificationConfig: PlayerConfig get() = playerConfig
    val sessionConfig: PlayerConfig get() = playerConfigAuto
    val preferences: SharedPreferences get() = playerSpeedPrefs.preferences
    var lastMetadataKey: String? = null
    var lastUpdatePosition: Long? = null
    fun positionFor(stationId: String?): Long = getPositionForStation(stationId)
    fun isTimeshifted(): Boolean = isTimeShifted()
    fun restartLive(sourceView: SourceView?) = seekToLive(sourceView)
    @get:JvmName("currentPositionValue") val currentPosition: Long get() = getCurrentPosition()
    @get:JvmName("currentStationIdValue") val currentStationId: String? get() = getCurrentStationId()
    @get:JvmName("isPlaybackActiveValue") val isPlaybackActive: Boolean get() = isLiveOrNearLiveEdge()
    var liveModeActive: Boolean
        get() = isLiveMode
        set(value) { isLiveMode = value }
    var lastPosition: Long? = null
    val savedPosition: Long? get() = seekPositionMillis
    fun getAudioPlayer(): AudioPlayerManager = audioManager
    fun playerController(): PlaybackControls = PlaybackControls
    /**
     * The cast throws ClassCastException if the audio manager's config is not a PlayerConfig.
     */
    fun getPlayerConfig2(): PlayerConfig = audioManager.getPlayerConfig() as PlayerConfig
    fun getCoverImageHelper(): GlidePlayerCoverProvider = coverProvider
    @JvmName("sleepTimerController") fun getSleepTimer(): SleepTimerController = sleepTimer
    fun sleepTimer(): SleepTimerController = sleepTimer
    fun skipIcons(): SkipIconPreferences = skipIcons
    /** The settings' option switch (off sets it); kept here and on the players. */
    var optionDisabled: Boolean = false
    val optionDisabledState = MutableLiveData(false)
    fun primaryPlayer(): app.cast.player.MediaControllerBase = audioManager.getCurrentPlayer()
    /** The cast player while one exists, else the current player. */
    fun secondaryPlayer(): app.cast.player.MediaControllerBase = audioManager.castPlayer ?: audioManager.getCurrentPlayer()
    fun currentItem(): LiveStationItem? = currentStationOrNull()
    fun playbackTime(): Long = getCurrentPosition()
    /**
     * True whenever the player is neither live nor near the live edge.
     */
    fun isTimeShifted(): Boolean = !isLiveOrNearLiveEdge()
    fun isPlaybackActive(): Boolean = isLiveOrNearLiveEdge()
    fun maxTimeshiftMs(station: Station?): Long = getMaxSeekTimeMillis(station)
    fun updateFabState() = updateFabState(false)
    /**
     * Goes through refreshPlayer, so it also stores the position as the seek target.
     */
    fun updateElement(position: Long) = refreshPlayer(position)
    @JvmStatic fun getMediaMeta(): Tracking.Media.Meta = buildMediaMeta()
    /**
     * Pauses with no source view in the tracking event.
     */
    fun pause() = pause(null)
    /** The sheet's refresh: speed and broadcast events follow the position; playback is not started. */
    fun resume() = restorePlayback()
    /**
     * These three names all release the player fully, as releasePlayer does.
     */
    @JvmStatic fun stop(sourceView: SourceView?) = releasePlayer(sourceView)
    fun stopForSource(sourceView: SourceView?) = releasePlayer(sourceView)
    fun stopFromSource(sourceView: SourceView?) = releasePlayer(sourceView)
    /**
     * Same parameters and defaults as startStation.
     */
    fun play(
        stream: Stream,
        station: Station,
        seekMillis: Long? = null,
        autoPlay: Boolean = false,
        sourceView: SourceView? = null,
        action: Tracking.MediaAction? = null
    ) = startStation(stream, station, seekMillis, autoPlay, sourceView, action)

    // The names the player sheet, its view model and its binding use.
    /** The player's live time, its position and the legal-blocking session, as the sheet reads them. */
    object PlaybackControls {
        fun player(): PlaybackControls = this
        // liveTime here, whereas isOutsideSeekWindow and getDayStartMillis use liveStartTime.
        fun liveTime(): Long = audioManager.getCurrentPlayer().liveTime
        // The audio manager's raw position, not the wall-clock time that getCurrentPosition
        // returns.
        fun currentPosition(): Long = audioManager.position.toLong()
        val session: Session get() = Session
    }
    /**
     * Checks the type of the current player only; it has no link to legal-blocking sessions.
     */
    object Session {
        /** True while playback runs on another device (a cast player). */
        fun isActive(): Boolean = audioManager.getCurrentPlayer() is remote.RemotePlayer
    }
    /** The broadcasts around the playback position. */
    object Playlist {
        /**
         * Null until the helper has loaded events.
         */
        val items: LiveData<ArrayList<BroadcastEventInfo>> get() = broadcastEventHelper.eventsLiveData
    }
    @JvmName("broadcastEventHelperOf") fun getBroadcastEventHelper(): BroadcastEventsHelper = broadcastEventHelper
    fun getPlaybackController(): PlaybackControls = PlaybackControls
    fun playlist(): Playlist = Playlist
    /** The player of the current item, null while the queue is empty. */
    fun audioPlayer(): app.cast.player.MediaControllerBase? =
        if (audioManager.playQueue.hasItems()) audioManager.getCurrentPlayer() else null
    /** True while an on-demand item plays rather than a livestream. */
    fun isPlayingBroadcast(): Boolean = audioManager.playQueue.hasItems() && !audioManager.isLive()
    /**
     * Same rules as getPositionForStation: session start, then the stored seek target, then 0 for
     * other stations.
     */
    fun playbackTimeFor(stationId: String?): Long = getPositionForStation(stationId)
    fun getPlaybackTime(): Long = getCurrentPosition()
    /** The player's live time; the server time while the player reports none. */
    fun liveEdgeTime(): Long = audioManager.getCurrentPlayer().liveTime.takeIf { it > 0L } ?: ServerTime.now()
    /**
     * Delegates directly to the audio manager's own live-edge check.
     */
    fun isAtLiveEdge(): Boolean = audioManager.isAtLiveEdge()
    fun isReplaying(): Boolean = isTimeShifted()
    /** Whether ranges include the legal-blocking connector's extra time, as in [seekTo]. */
    val isTodayAware: Boolean get() = legalBlockingConnector.extraTime
    /** Whether the playback position lies inside the station's seek window. */
    @get:JvmName("inPlayableWindow") val isInPlayableWindow: Boolean get() = isInPlayableWindow()
    /**
     * Measured from getCurrentPosition, so inside a session the session start is checked.
     */
    fun isInPlayableWindow(): Boolean = !isOutsideSeekWindow(getCurrentPosition())
    /** Whether [time] lies before the playback position of the current station. */
    fun isPositionBehindLive(time: Long): Boolean = time < getPositionForStation(getCurrentStationId())
    /**
     * Returns a non-null Long, exactly as getPositionForStation does.
     */
    fun getPositionForStationNullable(stationId: String?): Long = getPositionForStation(stationId)
    /** playingLiveData carries the live flag (see applyPlayerSpeed). */
    val liveStreamActive: LiveData<Boolean> get() = playingLiveData
    /**
     * Like liveStreamActive, this carries the live flag and not whether audio plays.
     */
    val isPlayingLiveData: LiveData<Boolean> get() = playingLiveData
    val sticky: LiveData<StickyPlayerState> get() = stickyPlayerStateLiveData
    val stationResource: LiveData<Resource<StationData>> get() = statusLiveData
    val fabState: MutableLiveData<PlaybackFabState> get() = playbackFabStateLiveData
    /** Set when a new cover is loaded, so the sheet fades the artwork in. */
    val artworkAnimation = MutableLiveData<Boolean?>(null)
    fun currentBroadcast(): BroadcastEventInfo? = getCurrentStationFromList()
    /** The broadcast at the playback position. */
    fun currentStation(): BroadcastEventInfo? = getCurrentStationFromList()
    /** Moves the broadcast window of the current station to [time]; the player keeps its position. */
    fun seekTo(time: Long) {
        // Without a current station id, this does nothing.
        getCurrentStationId()?.let { broadcastEventHelper.updateEvents(time, false, it) }
    }
    /** Seconds the next [scanForward] skips; negative skips back. */
    var seekingTime: Int = 0
    /**
     * The direction comes from the sign, e.g. −10 tracks a 10 s backward seek and moves by −10,000
     * ms. With 0 it tracks a backward seek of 0 s and moves by 0. Playback resumes afterwards.
     */
    fun scanForward() {
        val seconds = seekingTime
        seekBy(seconds > 0, seconds, null)
        audioManager.seekRelative(seconds * 1_000)
        resume(null)
    }
    fun skipIconStates(): SkipIconPreferences = skipIcons
    /** The playback speed, shown by the sheet's speed slider. */
    fun sliderValue(): MutableLiveData<Float> = currentPlayerSpeed
    /**
     * Computed on each read, following the station's start date or the current live hour.
     */
    @get:JvmName("dayStartMillisValue") val dayStartMillis: Long get() = getDayStartMillis()
    /**
     * Returns this object itself, for callers that expect a getInstance method.
     */
    @JvmStatic fun getInstance(): PlayerManager = this
}
