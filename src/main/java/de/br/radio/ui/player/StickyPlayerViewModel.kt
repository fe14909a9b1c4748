/*
 * Holds the sticky player's and full-screen sheet's display state and actions. Most LiveData
 * fields are maps of PlayerManager.stationStatusLiveData: a status change only triggers them, and
 * they recompute from the player's current position, time-shift flag and broadcast events. The
 * private helpers getMetaTitle, getEpgTitle, buildDateLabel and resolvePlaybackPosition combine
 * those reads. Many later members are aliases of earlier ones for bindings and the sheet. Sheet
 * actions go through sheetFragment, which the fragment must set; until then they do nothing or
 * return empty lists.
 */
package de.br.radio.ui.player

import android.content.Context
import android.text.format.DateUtils
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.preference.PreferenceManager
import app.analytics.AnalyticsTracker
import de.br.radio.R
import de.br.radio.audio.player.PlaybackStarter
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.player.SkipIcons
import de.br.radio.audio.player.SleepTimer
import de.br.radio.audio.player.state.StickyPlayerState
import de.br.radio.data.api.Resource
import de.br.radio.data.autorefresh.StationRefreshManager
import de.br.radio.data.graphql.queries.StationNodeData
import de.br.radio.data.interactor.MetaDataInteractor
import de.br.radio.data.util.DateFormatUtils
import de.br.radio.data.util.ProgramUtils
import de.br.radio.data.util.ServerTime
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.viewmodel.BaseViewModel
import coachmark.CoachmarkState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

// ── StickyPlayerViewModel.kt ──────────────────────────────────────────

class StickyPlayerViewModel(
    interactor: MetaDataInteractor,
    val context: Context,
    playerManager: PlayerManager,
    val analyticsTracker: AnalyticsTracker,
) : BaseViewModel(interactor, playerManager, analyticsTracker) {

    var pendingAction: (() -> Unit?)? = null
    /**
     * The same field is read and written through dataAutoRefresher.
     */
    var autoRefresher: StationRefreshManager? = null
    /**
     * getState reads this, so it must be assigned first, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coachmarkManager: CoachmarkState

    /** The coachmark flags the player controls coachmark binding reads. */
    fun getState(): CoachmarkState = coachmarkManager
    var stationId: String? = null
    /**
     * Shared with sheetHost. Null means collapseSheet, the loaders and the click handlers do
     * nothing.
     */
    var sheetFragment: PlayerSheetFragment? = null

    /**
     * The same LiveData that PlayerSheetCallback writes, so the sheet's drag state is visible
     * here.
     */
    val playerState = PlayerManager.stickyPlayerStateLiveData
    /**
     * A null status gives a null station. Several fields below read station.value, which only
     * updates while this map is observed.
     */
    @JvmField
    val station = PlayerManager.stationStatusLiveData.map { resource ->
        resource?.let { ProgramUtils.getStation(it) }
    }
    /**
     * VISIBLE only while a station status exists and playback is not time-shifted. The other play
     * button visibilities and buildDateLabel read this value.
     */
    @JvmField
    val livePlayFabStickyPlayerVisibility = PlayerManager.stationStatusLiveData.map { resource ->
        if (resource != null && !playerManager.isTimeShifted()) View.VISIBLE else View.GONE
    }
    /**
     * The status value is ignored; each emission recomputes the title at the sticky position.
     */
    @JvmField
    val metaTitleInFullScreenPlayer = PlayerManager.stationStatusLiveData.map {
        getMetaTitle(getCurrentPlaybackPosition())
    }
    @JvmField
    val metaTitleInStickyPlayer = PlayerManager.stationStatusLiveData.map {
        getMetaTitle(getCurrentPlaybackPosition())
    }
    val sheetExpanded = MutableLiveData(false)
    @JvmField
    val kickerInStickyPlayer = PlayerManager.stationStatusLiveData.map {
        buildDateLabel()
    }
    /**
     * Exact float comparison, so only a speed of exactly 1.0 counts as default.
     */
    val isDefaultPlaybackSpeed = playerManager.playbackSpeedLiveData.map { speed ->
        speed == 1.0f
    }
    /**
     * INVISIBLE rather than GONE, so the reset button keeps its layout space at normal speed.
     */
    val resetBtnVisibility = playerManager.playbackSpeedLiveData.map { speed ->
        if (speed == 1.0f) View.INVISIBLE else View.VISIBLE
    }
    /**
     * Takes station.value instead of mapping the status, so it holds whatever station last
     * computed.
     */
    @JvmField
    val favoriteLivestreamStation = PlayerManager.stationStatusLiveData.map {
        station.value
    }
    val currentEpgKickerInFullScreenPlayer = PlayerManager.stationStatusLiveData.map {
        buildDateLabel()
    }
    /**
     * Uses resolvePlaybackPosition, so a live stream shows the title at server time rather than at
     * the stored position.
     */
    val currentEpgTitleInFullScreenPlayer = PlayerManager.stationStatusLiveData.map { resource ->
        resource?.let { getEpgTitle(it, resolvePlaybackPosition()) }
    }
    /**
     * The second map turns the live flag into the indicator text, or an empty string while
     * time-shifted.
     */
    @JvmField
    val liveIndicatorInStickyPlayer = PlayerManager.stationStatusLiveData.map {
        !playerManager.isTimeShifted()
    }.map { live -> if (live) context.getString(R.string.live_indicator) else "" }
    val timelineLiveButtonVisibility = PlayerManager.stationStatusLiveData.map {
        if (playerManager.isTimeShifted()) View.VISIBLE else View.GONE
    }
    /**
     * The opposite of the live button. A null live button value, before it is first computed, also
     * gives VISIBLE.
     */
    @JvmField
    val playFabStickyPlayerVisibility = PlayerManager.stationStatusLiveData.map {
        if (livePlayFabStickyPlayerVisibility.value == View.VISIBLE) View.GONE else View.VISIBLE
    }
    /**
     * Copies the live button's sticky visibility, defaulting to GONE before it is computed.
     */
    val livePlayFabFullScreenVisibility = PlayerManager.stationStatusLiveData.map {
        livePlayFabStickyPlayerVisibility.value ?: View.GONE
    }
    val playFabFullScreenVisibility = PlayerManager.stationStatusLiveData.map {
        if (livePlayFabStickyPlayerVisibility.value == View.VISIBLE) View.GONE else View.VISIBLE
    }
    /**
     * Based on the live edge rather than the time-shift flag used by liveIndicatorInStickyPlayer,
     * so the two can disagree.
     */
    @JvmField
    val liveIndicatorContentDescription = PlayerManager.stationStatusLiveData.map {
        if (PlayerManager.isAtLiveEdge()) {
            context.getString(R.string.accessibility_mode_live)
        } else context.getString(R.string.accessibility_mode_not_live)
    }
    val sleepTimerContentDescription =
        PlayerManager.getSleepTimer().stateLiveData.map { state ->
            formatSleepTimer(state)
        }
    /**
     * Same as the meta titles, but at resolvePlaybackPosition, which uses server time while live.
     */
    val currentBroadcast = PlayerManager.stationStatusLiveData.map {
        getMetaTitle(resolvePlaybackPosition())
    }
    val headerInfoVisible = MutableLiveData(true)
    /**
     * Hidden when the title is null or blank, or when there are no broadcast events.
     */
    val isHeaderInfoTextVisible =
        currentEpgTitleInFullScreenPlayer.map { title ->
            !title.isNullOrBlank() && !hasNoStation()
        }
    /**
     * An unchecked cast: it throws ClassCastException if the interactor's LiveData is not mutable.
     */
    val stationQueryResult: MutableLiveData<Resource<StationNodeData>?> =
        interactor.liveData as MutableLiveData<Resource<StationNodeData>?>

    /**
     * A status that is not a Resource gives null. distinctUntilChanged drops emissions equal to
     * the last one, so unchanged page data is not re-emitted.
     */
    private val trackingPageData = PlayerManager.stationStatusLiveData.map { resource ->
        @Suppress("UNCHECKED_CAST") (resource as? Resource<StationNodeData>)?.let(TrackingPageDataLambda)
    }.distinctUntilChanged()

    override fun getTrackingPageData() = trackingPageData

    // Title of the current item, replaced by the live title while a livestream is selected
    private fun getMetaTitle(position: Long): String? {
        val items = getStationData().value
        // Starts with the item's actual title and falls back to its display text when that is
        // blank. With no broadcast events the title stays null.
        var title = if (items != null) ProgramUtils.getActualTitle(items, position) else null
        if (items != null) {
            if (ProgramUtils.getActualTitle(items, position).isNullOrBlank()) {
                title = ProgramUtils.getDisplayText(items, position)
            }
        }
        // An active, non-replaying livestream replaces the title with the station's live title at
        // offset 0, unless that is blank.
        if (PlayerManager.liveStreamActive.value == true) {
            if (!PlayerManager.isReplaying()) {
                val liveTitle = ProgramUtils.getLiveTitle(station.value, 0L)
                if (!liveTitle.isBlank()) {
                    title = liveTitle
                }
            }
        }
        return title
    }

    private fun getEpgTitle(resource: Resource<*>, position: Long): String? {
        val items = getStationData().value
        // The status resource is consulted only when there are no broadcast events.
        return if (items != null && items.isNotEmpty()) {
            ProgramUtils.getDisplayText(items, position)
        } else {
            ProgramUtils.getStationDisplayText(ProgramUtils.getStation(resource), position)
        }
    }

    fun buildDateLabel(): String {
        // The checks run in order: an active session wins over everything, then the time label,
        // then the live label.
        val isSessionActive = PlayerManager.getPlaybackController().session.isActive()
        if (isSessionActive) {
            return context.getString(R.string.epg_kicker_alternative)
        }
        // Away from the live edge, a time is shown when time-shifted or when the live button is
        // not visible.
        if (!PlayerManager.isAtLiveEdge() &&
            (playerManager.isTimeShifted() || livePlayFabStickyPlayerVisibility.value != View.VISIBLE)
        ) {
            val timeLabel = context.getString(
                R.string.epg_kicker_time,
                DateFormatUtils.formatTime(Date(playerManager.getPlaybackTime())),
            )
            if (DateUtils.isToday(playerManager.getPlaybackTime())) {
                return timeLabel
            }
            // Outside today, the abbreviated weekday in the default locale is prefixed with any
            // dots removed, giving "<day>, <time label>".
            val day = SimpleDateFormat("EE", Locale.getDefault()).format(Date(playerManager.getPlaybackTime()))
            return "${day.replace(".", "")}, $timeLabel"
        }
        return context.getString(R.string.epg_kicker_live)
    }

    private fun resolvePlaybackPosition(): Long {
        // Live playback, meaning not time-shifted with the live button visible, uses server time.
        // Everything else asks the player for the station's position, with a null id when there is
        // no station.
        if (!playerManager.isTimeShifted()) {
            if (livePlayFabStickyPlayerVisibility.value == View.VISIBLE) {
                return ServerTime.now()
            }
        }
        return playerManager.getPositionForStation(station.value?.id)
    }

    fun formatSleepTimer(timerState: SleepTimer.State?): String {
        // The minutes the user selected. They are null when no selection is stored.
        val savedMinutes = PlayerManager.getSleepTimer().selectedState
        val minutes = savedMinutes?.minutes
        return when (timerState) {
            // With no running timer, the label shows the selected minutes if the preference is on,
            // else the disabled label.
            null -> if (isSleepTimerEnabled()) {
                String.format(
                    context.getString(R.string.bottomsheet_label_sleep_timer),
                    minutes,
                )
            } else {
                context.getString(R.string.bottomsheet_disabled_label_sleep_timer)
            }

            else -> {
                // A missing remaining time counts as 0, which leads to the started labels below.
                val remaining =
                    PlayerManager.getSleepTimer().remainingTimeLiveData.value ?: 0L

                // Minutes include the full hours, seconds are the rest of the current minute
                val hours = TimeUnit.MILLISECONDS.toHours(remaining)
                // For example, 3,725,000 ms is 1 h 2 min 5 s: hours = 1, minutes = 60 + 2 = 62,
                // seconds = 5. This is shown as 62 and 5.
                val minutes = 60 * hours + TimeUnit.MILLISECONDS.toMinutes(remaining - TimeUnit.HOURS.toMillis(hours))
                val seconds = TimeUnit.MILLISECONDS.toSeconds(remaining - TimeUnit.MINUTES.toMillis(minutes))

                // With the preference on, the label includes the selected minutes when they exist.
                // With it off, only the count is shown.
                if (isSleepTimerEnabled()) {
                    if (minutes == 0L && seconds == 0L) {
                        if (savedMinutes == null) {
                            context.getString(R.string.bottomsheet_label_started_sleep_timer)
                        } else {
                            String.format(
                                context.getString(R.string.bottomsheet_label_sleep_timer_started),
                                savedMinutes.minutes,
                            )
                        }
                    } else {
                        if (savedMinutes == null) {
                            String.format(
                                context.getString(R.string.bottomsheet_label_sleep_timer_counting_2_values),
                                minutes,
                                seconds,
                            )
                        } else {
                            String.format(
                                context.getString(R.string.bottomsheet_label_sleep_timer_counting),
                                minutes,
                                seconds,
                                savedMinutes.minutes,
                            )
                        }
                    }
                } else if (minutes == 0L && seconds == 0L) {
                    context.getString(R.string.bottomsheet_label_started_sleep_timer)
                } else {
                    String.format(
                        context.getString(R.string.bottomsheet_label_sleep_timer_counting_2_values),
                        minutes,
                        seconds,
                    )
                }
            }
        }
    }

    fun showSkipPopupMenu(view: View, reverse: Boolean) {
        // Each skip type becomes one item whose id is its index into types, which the click
        // listener uses to find it again.
        val popup = PopupMenu(view.context, view)
        val types = SkipIcons.Types.values()
        types.forEachIndexed { index, type ->
            popup.menu.add(0, index, 0, type.formatSeconds(view.context))
        }
        popup.setOnMenuItemClickListener { menuItem ->
            val selectedType = types[menuItem.itemId]
            // Backward skips store negative seconds in both places. scanForward runs for either
            // direction, so only the sign tells them apart.
            SkipIcons.currentSkipSeconds = if (reverse) -selectedType.seconds else selectedType.seconds
            playerManager.seekingTime = if (reverse) -selectedType.seconds else selectedType.seconds
            playerManager.scanForward()
            true
        }
        popup.show()
    }

    fun hasNoStation(): Boolean{
        val value = getStationData().value
        // True when the broadcast events are not loaded yet (null) or are empty.
        return value == null || value.isEmpty()
    }

    /**
     * Returns true exactly when the shared sticky state is EXPANDED.
     */
    override fun isPlayerNotExpanded(): Boolean = playerState.value == StickyPlayerState.EXPANDED

    fun getStationData() = PlayerManager.getBroadcastEventHelper().eventsLiveData

    /**
     * Unlike resolvePlaybackPosition, this has no server time shortcut for live playback.
     */
    fun getCurrentPlaybackPosition() = playerManager.getPositionForStation(station.value?.id)

    /**
     * The preference is read on each call, so a change is picked up without a restart. A missing
     * key counts as off.
     */
    fun isSleepTimerEnabled(): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val key = context.resources.getString(R.string.preference_key_sleep_timer_status)
        return preferences.getBoolean(key, false)
    }

    fun onPlayFabClicked(view: View) {
        // Nothing starts without a status or station, but collapseSheet still runs.
        val resource = PlayerManager.stationStatusLiveData.value
        if (resource != null) {
            val station = ProgramUtils.getStation(resource)
            if (station != null) {
                // The sticky player's button reports the StickyPlayer source. Any other view
                // reports the BottomSheet source.
                PlaybackStarter.startStation(
                    station,
                    view,
                    if (view.id == R.id.bottomsheet_play_fab)
                        TrackingMeta.SourceView.StickyPlayer else TrackingMeta.SourceView.BottomSheet,
                    null,
                    null,
                )
            }
        }
        collapseSheet()
    }

    /**
     * Only asks the fragment to scroll, first scrollToTimeline(false) and then to the playback
     * position. The sheet's state is not changed here.
     */
    fun collapseSheet() {
        sheetFragment?.let {
            it.scrollToTimeline(false)
            it.scrollToPlaybackPosition()
        }

    }

    /** [playerManager] under the name the skip chips' click listener uses. */
    val player: PlayerManager get() = playerManager

    /** [autoRefresher] under the name the sticky player uses. */
    var dataAutoRefresher: StationRefreshManager?
        get() = autoRefresher
        set(value) {
            // Writes through to autoRefresher; both names share one field.
            autoRefresher = value
        }

    /** The station of the sheet; the same as [station]. */
    val currentStation = station

    /** 0 while a livestream plays, 1 while an on-demand item plays. */
    val streamType = PlayerManager.stationStatusLiveData.map { if (playerManager.isPlayingBroadcast()) 1 else 0 }

    /** The text list follows the playback position until the user scrolls it. */
    val autoScrollEnabled = MutableLiveData(true)

    /** Runs when the full-screen play button starts the live stream. */
    var onLivePlayStopFullScreen: (() -> Unit)? = null

    /** Whether the sheet's page is shown, so its page view is tracked. */
    var isPageVisible = false

    /**
     * Delegates to the base class's trackPage.
     */
    fun trackPageView() = trackPage()

    fun loadData() = interactor.executeQuery()

    /** The broadcasts around the playback position, for the gallery. */
    fun currentBroadcasts() = getStationData()

    /**
     * The same text as sleepTimerContentDescription's LiveData, computed for an explicit state.
     */
    fun sleepTimerContentDescription(state: SleepTimer.State?): String = formatSleepTimer(state)

    /** The rows of the text list: a header per broadcast and a row per element. */
    suspend fun loadTextItems(): List<Any> {
        // Without a sheet fragment the list is empty. The result is copied, so later changes to
        // the fragment's list do not affect it.
        val host = sheetHost ?: return emptyList()
        // ReloadTextItems builds them off the main thread and hands them to the list's differ.
        host.reloadTextItems()
        return ArrayList(host.textItems)
    }

    /** The timeline from [startTime] to [liveTime], built by [ReloadTimelineItems]. */
    suspend fun loadTimelineItems(startTime: Long, liveTime: Long): List<Any> {
        // Same as loadTextItems: empty without a fragment, otherwise a copy of the timeline rows
        // after the reload runs.
        val host = sheetHost ?: return emptyList()
        ReloadTimelineItems(host, startTime, liveTime).invoke()
        return ArrayList(host.timelineItems)
    }

    fun onTimelineItemClicked(item: Any) {
        val host = sheetHost ?: return
        // indexOf gives -1 for an item not in the timeline. Nothing happens if the fragment has no
        // view.
        host.view?.let { TimelineClickHandler(host).invoke(item, host.timelineItems.indexOf(item), it) }
    }

    fun onGalleryItemClicked(item: Any) {
        val host = sheetHost ?: return
        // The gallery always passes -1 as the position.
        host.view?.let { GalleryItemClickHandler(host).invoke(item, -1, it) }
    }

    // The names the view model's title and kicker lambdas read.

    val appContext: Context get() = context

    /**
     * Renamed for the JVM, because the default getter getStationData() would clash with the
     * function of that name.
     */
    @get:JvmName("stationDataLiveData")
    val stationData get() = getStationData()

    /** The position the full-screen player shows. */
    val playbackPosition: Long get() = resolvePlaybackPosition()

    /** The position the sticky player shows. */
    val stickyPlaybackPosition: Long get() = getCurrentPlaybackPosition()

    /**
     * The property getter is getHasNoStation on the JVM, so it can sit next to the function of the
     * same name.
     */
    val hasNoStation: Boolean get() = hasNoStation()

    fun resolveTitle(position: Long): String? = getMetaTitle(position)

    /** The EPG title at [position], from the broadcasts or else from the station in [response]. */
    fun fallbackTitle(response: Resource<*>?, position: Long): String? = response?.let { getEpgTitle(it, position) }

    /** The sheet fragment under the name the sheet uses. */
    var sheetHost: PlayerSheetFragment?
        get() = sheetFragment
        set(value) {
            // Writes through to sheetFragment; both names share one field.
            sheetFragment = value
        }

    /**
     * Sends the event directly, without the tracking page data.
     */
    fun trackContextual(event: Tracking) = analyticsTracker.track(event)

    /**
     * Renamed for the JVM, because the default getter isSleepTimerEnabled() would clash with the
     * function.
     */
    @get:JvmName("sleepTimerEnabled")
    val isSleepTimerEnabled: Boolean get() = isSleepTimerEnabled()

    // The names the sheet's binding reads.

    val liveTitle get() = metaTitleInFullScreenPlayer

    /**
     * This and the next two properties return the same LiveData instances as the fields they name,
     * not copies.
     */
    val liveFabVisibility get() = livePlayFabFullScreenVisibility

    val playFabVisibility get() = playFabFullScreenVisibility

    val sleepTimerDescription get() = sleepTimerContentDescription

    /**
     * GONE rather than INVISIBLE, so the header gives up its space when there is no title.
     */
    val headerVisibility = isHeaderInfoTextVisible.map { visible -> if (visible) View.VISIBLE else View.GONE }

    /** The speed reset icon shows while the speed differs from 1. */
    val optionIconVisibility get() = resetBtnVisibility

    /** The speed text is highlighted while the speed differs from 1. */
    val highlightProgressText = isDefaultPlaybackSpeed.map { isDefault -> !isDefault }

    /** The play button keeps its inactive colour. */
    val ignoreInactiveColor = MutableLiveData(false)

    // The names the sticky player cell's binding reads.

    val epgKicker: MutableLiveData<String> = mirror(kickerInStickyPlayer)

    /**
     * Bindings may write this, but the next title from the source overwrites any written value.
     */
    val epgTitle: MutableLiveData<String?> = mirror(currentEpgTitleInFullScreenPlayer)

    /** Whether the player plays (playingData carries the live flag instead). */
    val isPlaying: MutableLiveData<Boolean> = mirror(PlayerManager.playerStateLive.map { it.isPlaying })

    /** Toggled by the cell's header; the same as [headerInfoVisible]. */
    val isHeaderInfoVisible: MutableLiveData<Boolean> get() = headerInfoVisible

    /** The broadcast at the playback position. */
    val currentBroadcastEvent = PlayerManager.stationStatusLiveData.map { PlayerManager.currentBroadcast() }

    /**
     * Wraps source in a MediatorLiveData that copies each value. It only forwards while the mirror
     * itself has an active observer.
     */
    private fun <T> mirror(source: LiveData<T>): MutableLiveData<T> =
        MediatorLiveData<T>().apply { addSource(source) { value = it } }

    /**
     * Static entry points, so bindings can call the sheet action with the view model as an
     * argument.
     */
    companion object {
        @JvmStatic
        fun collapseSheet(viewModel: StickyPlayerViewModel) = viewModel.collapseSheet()

        /** After a skip chip's seek the sheet scrolls to the playback position, as after a gallery seek. */
        @JvmStatic
        fun onSkipSelected(viewModel: StickyPlayerViewModel) = viewModel.collapseSheet()
    }
}
