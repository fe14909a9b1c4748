package de.br.radio.ui.station.children.program

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import accessibility.AccessibilityAnnouncer as MotionUtils

import app.analytics.AnalyticsTracker

import de.br.radio.data.util.DayUtils

import de.br.radio.R
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.api.Resource
import de.br.radio.data.autorefresh.StationRefreshManager
import de.br.radio.data.graphql.queries.NodeData
import de.br.radio.data.interactor.StationInteractor as ProgramInteractor
import de.br.radio.data.util.ProgramUtils
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.ui.station.children.highlight.DataComponentProvider
import de.br.radio.viewmodel.BaseViewModel

import fragment.BroadcastEventInfo as BroadcastEvent

import java.util.Calendar
import java.util.Date

class ProgramViewModel(
        interactor: ProgramInteractor,
        analyticsTracker: AnalyticsTracker,
        playerManager: PlayerManager,
        val dataAutoRefresher: StationRefreshManager
) : BaseViewModel(interactor, playerManager, analyticsTracker) {

    /**
     * Set by onDatePicked; the loading announcements are spoken only after it is set.
     */
    var dateChosen = false

    var visible = false

    /** Set by onDatePicked and by a click on a day label. */
    var datePicked = false

    /** Set when a day label switched the day, so the list starts at the top of the new day. */
    var dayChanged = false

    /** Where the program list was scrolled to; a day change starts it over. */
    val scrollState = ScrollState()

    class ScrollState {
        var position = 0
        var offset = 0

        fun reset() {
            position = 0
            offset = 0
        }
    }

    /** Empties the list while another day loads. */
    fun clearPrograms() {
        broadcastEvents.value = null
    }

    var pickedDay: Int? = null

    var lastLabel: String? = null

    @Suppress("UNCHECKED_CAST")
    val programResource: MutableLiveData<Resource<NodeData>> =
            interactor.liveData as MutableLiveData<Resource<NodeData>>

    /**
     * Every assignment is passed on to the interactor, but loading that day still needs a separate
     * refresh.
     */
    var selectedDate: Date = DayUtils.today()
        set(value) {
            (interactor as ProgramInteractor).setDate(value)
            field = value
        }

    val broadcastEvents: MediatorLiveData<List<BroadcastEvent>?> = MediatorLiveData()

    /**
     * Starts at offsets -1, 0 and 1, with only the middle label highlighted.
     */
    @JvmField
    val previousDay: MutableLiveData<DayLabel> = MutableLiveData(DayLabel(-1, false))

    @JvmField
    val currentDay: MutableLiveData<DayLabel> = MutableLiveData(DayLabel(0, true))

    /** Background colour of the current day chip: the station colour, set by the program fragment. */
    @JvmField
    var currentDayColor: Int = 0

    @JvmField
    val nextDay: MutableLiveData<DayLabel> = MutableLiveData(DayLabel(1, false))

    /**
     * Null until a broadcast is picked; a non-null value switches tracking to the show page.
     */
    val pickedDateMillis: MutableLiveData<BroadcastEvent?> = MutableLiveData(null)

    init {
        // Resource data that is missing gives null events, while present data gives its elements
        // or an empty list, so null and empty mean different things.
        val resource = programResource.value
        if (resource != null) {
            val data = resource.data
            broadcastEvents.value = if (data != null) ProgramUtils.getElementsOrEmpty(data) else null
        }
        broadcastEvents.addSource(programResource) { program ->
            val data = program.data
            broadcastEvents.value = if (data != null) ProgramUtils.getElementsOrEmpty(data) else null
        }
    }

    /**
     * Recomputed when the program, the picked broadcast or the current day changes; the day value
     * itself is not used.
     */
    private val trackingPage = ProgramUtils.combineLiveData(programResource, pickedDateMillis, currentDay) {
            program: Resource<NodeData>?, broadcast: BroadcastEvent?, _: DayLabel? ->
        val data = program?.data

        if (data != null) {
            val isPicked = pickedDateMillis.value != null
            val page = if (isPicked) TrackingMeta.Page.StationShow else TrackingMeta.Page.StationProgram
            val node = data.node
            val service = node?.asMangoBroadcastService

            val elements = ProgramUtils.getElementsOrEmpty(data)
            val startDate = broadcast?.let { ProgramUtils.getStartDateOfElement(it) }?.time
            val event = ProgramUtils.findLastElementBefore(elements, startDate)
            val eventBroadcast = ProgramUtils.getMetaOf(event)?.broadcastEvent

            val slug = TrackingMeta.Page.withPageName(page, service?.slug)

            // A pick is titled by the id of the event found for the picked broadcast's start;
            // otherwise by the event id of the first current EPG entry.
            val title = if (isPicked) eventBroadcast?.id else service?.currentEpg?.firstOrNull()?.broadcastEvent?.id

            Tracking.Page(slug, title, service?.name)
        } else {
            // Without program data there is no page to track.
            null
        }
    }

    override fun getTrackingPageData(): LiveData<*> {
        return trackingPage
    }

    /**
     * Stops updates from the program resource; broadcastEvents keeps whatever value it last held.
     */
    override fun detachSource() {
        broadcastEvents.removeSource(programResource)
    }

    override fun onDataLoaded() {
        // Announcements are spoken only after a user date pick and while the screen is visible.
        if (visible && dateChosen) {
            DataComponentProvider.dataComponent.appContext.run {
                val text = resources.getString(R.string.descDateLoaded)
                MotionUtils.sendAccessibilityAnnouncement(this, text, false)
            }
        }
    }

    override fun onLoadingStarted() {
        if (visible && dateChosen) {
            DataComponentProvider.dataComponent.appContext.run {
                val text = resources.getString(R.string.descDateLoading)
                MotionUtils.sendAccessibilityAnnouncement(this, text, false)
            }
        }
    }

    /** The day's broadcasts under the name the program list observes; the same as [broadcastEvents]. */
    val programItems: LiveData<List<BroadcastEvent>?> get() = broadcastEvents

    /** The interactor's current exception; the same as [error]. */
    val errorState: LiveData<Exception?> get() = error

    /** Loading with nothing to show yet; the same as [isGlobalLoading]. */
    val loading: LiveData<Boolean> get() = isGlobalLoading

    /** The day shown, as the detail pages compare it; the same as [selectedDate]. */
    val viewModelDate: Date get() = selectedDate

    /** Whether the Program tab is shown; the loading announcements are spoken only then. */
    var isPageVisible: Boolean
        get() = visible
        set(value) { visible = value }

    var isMenuVisible = false

    /** The broadcast the detail pager shows, null when none is selected; the same as [pickedDateMillis]. */
    val selectedProgram: MutableLiveData<BroadcastEvent?> get() = pickedDateMillis

    /** Set together with each change of [selectedProgram]. */
    var programChanged = false

    /** The error entry of the list, null without an error; see [buildErrorMessage]. */
    fun errorItem(context: Context?) = buildErrorMessage(context)

    /** Loads the selected day unless it is loaded already (a failed load is tried again). */
    fun load() = interactor.refresh()

    /** Loads the selected day's broadcasts again when they are missing or stale. */
    fun refreshBroadcastEvents() = interactor.refresh()

    /** Selects the day of [date] (ms), as picked in the date picker or given by a link. */
    fun selectDate(date: Long) = onDatePicked(date)

    fun onDatePicked(pickedDate: Long?) {
        // A null pickedDate throws here, before any state is changed.
        val diff = DayUtils.daysBetween(DayUtils.today().time, pickedDate!!)

        dateChosen = true
        dismissErrorSnackbar()

        val calendar = Calendar.getInstance()
        calendar.time = DayUtils.today()
        calendar.add(Calendar.DAY_OF_YEAR, diff)
        // The date must be set before refresh so the interactor loads the newly chosen day.
        selectedDate = calendar.time
        interactor.refresh()

        datePicked = true

        updateDayNavigation(diff)
    }

    /**
     * Null when there are no events or no matching element.
     */
    fun getFirstBroadcastMillis(): Long? {
        return broadcastEvents.value
                ?.let { ProgramUtils.findLastElementBefore(it, null) }
                ?.let { ProgramUtils.getStartDateOfElement(it) }
                ?.time
    }

    /**
     * The given offset becomes the middle label; an offset of 3 gives labels for offsets 2, 3 and
     * 4.
     */
    fun updateDayNavigation(dayOffset: Int) {
        previousDay.value = DayLabel(dayOffset - 1, false)
        currentDay.value = DayLabel(dayOffset, true)
        nextDay.value = DayLabel(dayOffset + 1, false)
    }
}
