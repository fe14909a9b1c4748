package de.br.radio.ui.station.children.program

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import app.motion.MotionUtils

import app.analytics.AnalyticsTracker

import com.bumptech.glide.d_2

import de.br.radio.R
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.api.Resource
import de.br.radio.data.autorefresh.StationRefreshManager
import de.br.radio.data.graphql.queries.ProgramQuery
import de.br.radio.data.interactor.ProgramInteractor
import de.br.radio.data.util.ProgramUtils
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.ui.station.children.highlight.DataComponentProvider
import de.br.radio.viewmodel.BaseViewModel

import fragment.BroadcastEvent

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
    val programResource: MutableLiveData<Resource<ProgramQuery.Data>> =
            interactor.liveData as MutableLiveData<Resource<ProgramQuery.Data>>

    /**
     * Every assignment is passed on to the interactor, but loading that day still needs a separate
     * refresh.
     */
    var selectedDate: Date = d_2.v()
        set(value) {
            (interactor as ProgramInteractor).setDate(value)
            field = value
        }

    val broadcastEvents: MediatorLiveData<List<BroadcastEvent>?> = MediatorLiveData()

    /**
     * Starts at offsets -1, 0 and 1, with only the middle label highlighted.
     */
    val previousDay: MutableLiveData<DayLabel> = MutableLiveData(DayLabel(-1, false))

    val currentDay: MutableLiveData<DayLabel> = MutableLiveData(DayLabel(0, true))

    val nextDay: MutableLiveData<DayLabel> = MutableLiveData(DayLabel(1, false))

    /**
     * Null until a broadcast is picked; a non-null value switches tracking to the show page.
     */
    val pickedDateMillis: MutableLiveData<BroadcastEvent?> = MutableLiveData(null)

    init {
        // Resource data that is missing gives null events, while present data gives its elements
        // or an empty list, so null and empty mean different things.
        val resource = programResource.d()
        if (resource != null) {
            val data = resource.data
            broadcastEvents.j(if (data != null) ProgramUtils.getElementsOrEmpty(data) else null)
        }
        broadcastEvents.addSource(programResource) { program ->
            val data = program.data
            broadcastEvents.j(if (data != null) ProgramUtils.getElementsOrEmpty(data) else null)
        }
    }

    /**
     * Recomputed when the program, the picked broadcast or the current day changes; the day value
     * itself is not used.
     */
    private val trackingPage = ProgramUtils.combineLiveData(programResource, pickedDateMillis, currentDay) {
            program: Resource<ProgramQuery.Data>?, broadcast: BroadcastEvent?, _: DayLabel? ->
        val data = program?.data

        if (data != null) {
            val isPicked = pickedDateMillis.d() != null
            val page = if (isPicked) TrackingMeta.Page.StationShow else TrackingMeta.Page.StationProgram
            val node = data.node
            val service = node?.asMangoBroadcastService

            val elements = ProgramUtils.getElementsOrEmpty(data)
            val startDate = broadcast?.let { ProgramUtils.getStartDateOfElement(it) }?.time
            val event = ProgramUtils.findLastElementBefore(elements, startDate)
            val eventBroadcast = event?.details?.broadcast

            val slug = TrackingMeta.Page.withPageName(page, service?.slug)

            // A pick is titled by the show id of the event found for the picked broadcast's start;
            // otherwise by the event id of the first current EPG entry.
            val title = if (isPicked) eventBroadcast?.show?.id else service?.currentEpg?.firstOrNull()?.broadcastEvent?.id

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

    /** Selects the day of [date] (ms), as picked in the date picker or given by a link. */
    fun selectDate(date: Long) = onDatePicked(date)

    fun onDatePicked(pickedDate: Long?) {
        // A null pickedDate throws here, before any state is changed.
        val diff = d_2.r(d_2.v().time, pickedDate!!)

        dateChosen = true
        dismissErrorSnackbar()

        val calendar = Calendar.getInstance()
        calendar.time = d_2.v()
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
        return broadcastEvents.d()
                ?.let { ProgramUtils.findLastElementBefore(it, null) }
                ?.let { ProgramUtils.getStartDateOfElement(it) }
                ?.time
    }

    /**
     * The given offset becomes the middle label; an offset of 3 gives labels for offsets 2, 3 and
     * 4.
     */
    fun updateDayNavigation(dayOffset: Int) {
        previousDay.j(DayLabel(dayOffset - 1, false))
        currentDay.j(DayLabel(dayOffset, true))
        nextDay.j(DayLabel(dayOffset + 1, false))
    }
}
