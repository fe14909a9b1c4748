/*
 * Shows one broadcast event and its elements in a grid list, with the event picked from
 * ProgramViewModel's broadcastEvents by the "time" argument. The chosen event is held in a
 * MutableLiveData that is itself the first list item, so the header binds to it directly.
 * buildItems turns the event into the header, element rows and an optional program link.
 * setUpModel observes broadcastEvents, re-resolves the event and diffs the old items against the
 * new ones, while setUpRecycler builds the adapter and its click handling, which either starts
 * playback at a start time through PlaybackController or shows a toast or dialog. While the
 * fragment is resumed, a main-thread handler re-emits the event every 1500 ms.
 */
package de.br.radio.ui.station.children.program.detail

import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.AdapterListUpdateCallback
import contract.StationItemFragmentContract
import app.binding.AutoFitGridBinding
import de.br.radio.R
import de.br.radio.audio.player.PlaybackController
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.util.cleanedTitle
import de.br.radio.data.util.findElementAtTime
import de.br.radio.data.util.findElementByDate
import de.br.radio.data.util.firstBroadcastTime
import de.br.radio.data.util.getDescriptionText
import de.br.radio.data.util.getElementsWithFake
import de.br.radio.data.util.getFirstProgramItem
import de.br.radio.data.util.getMetaOf
import de.br.radio.data.util.getStartDateOfElement
import de.br.radio.data.util.getStartTimeOfElement
import de.br.radio.data.util.isUpcoming
import de.br.radio.data.util.getTextColorAdjusted
import de.br.radio.data.util.isCurrentlyLive
import de.br.radio.data.util.isElementInRange
import de.br.radio.data.util.isInFuture
import de.br.radio.data.util.isInPast
import de.br.radio.data.util.isRecentlyEnded
import de.br.radio.data.util.isRecentlyStarted
import de.br.radio.data.util.removeDuplicates
import de.br.radio.tracking.TrackingMeta.SourceView
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.ui.common.BindingFragment
import de.br.radio.ui.common.recycler.adapter.ScaleRecyclerAnimationAdapter
import de.br.radio.ui.station.children.contact.StationItemAdapter
import de.br.radio.ui.station.children.liveradio.ItemDiffAdapter
import de.br.radio.ui.station.children.liveradio.PlayNowViewModel
import de.br.radio.ui.station.children.program.ProgramViewModel
import de.br.radio.ui.station.children.program.ProgramViews
import app.legal.dialog.LegalDialogs
import diff.DiffCalculator
import fragment.BroadcastEventInfo
import fragment.Element
import launcher.ActionLauncher
import listitem.BroadcastListItem
import model.FixedSizeModel
import page.PageTracker
import playback.isNotMusicOrBlocked
import screen.isLargeScreen
import screen.isMediumOrLarger
import app.util.DispatchingHandler

class ProgramDetailFragment :
    BindingFragment<AutoFitGridBinding>(), StationItemFragmentContract, ProgramViews {
    /**
     * Must be assigned before any view model is first read, which happens in setUpModel or
     * onStart. Otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val programViewModel: ProgramViewModel by activityViewModels { viewModelFactory }
    val liveRadioViewModel: PlayNowViewModel by activityViewModels { viewModelFactory }
    /**
     * Null when the fragment has no arguments; with arguments but no "time" key, Bundle.getLong
     * yields 0L.
     */
    private val publicationTime by lazy { arguments?.getLong("time") }
    /**
     * Created once, with the element matching publicationTime from whatever broadcastEvents holds
     * at first access. The same instance is added as the header item and is re-set by the observer
     * in setUpModel.
     */
    private val broadcastEvent by lazy {
        MutableLiveData(
            programViewModel.broadcastEvents.value?.findElementByDate(publicationTime)
        )
    }

    // periodically re-emits the broadcast event so that bound views are refreshed
    private val uiRefreshHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Each run re-sets the unchanged value so observers fire again and time-dependent bindings
     * refresh. It then drops any pending copy of itself before re-posting, so only one loop is
     * ever queued.
     */
    private val uiRefreshRunnable: Runnable by lazy {
        Runnable {
            broadcastEvent.setValue(broadcastEvent.value)
            uiRefreshHandler.removeCallbacks(uiRefreshRunnable)
            uiRefreshHandler.postDelayed(uiRefreshRunnable, 1500L)
        }
    }
    /**
     * The list handed to the adapter in setUpRecycler. That method replaces the reference, whereas
     * the observer in setUpModel edits it in place after dispatching a diff.
     */
    var items = arrayListOf<Any>()

    /**
     * Selects a cell layout by item class: the MutableLiveData header, BroadcastListItem rows and
     * ProgramDetailLink rows.
     */
    val layoutsPhone = DispatchingHandler(
        arrayOf(
            FixedSizeModel(MutableLiveData::class.java, 10, R.layout.cell_broadcast_header),
            FixedSizeModel(BroadcastListItem::class.java, 10, R.layout.cell_player_list_item),
            FixedSizeModel(ProgramDetailLink::class.java, 10, R.layout.cell_program_link_item),
        ),
        29
    )

    /**
     * Identical to layoutsPhone except for the header layout.
     */
    val layoutsTablet = DispatchingHandler(
        arrayOf(
            FixedSizeModel(MutableLiveData::class.java, 10, R.layout.cell_broadcast_tablet_header),
            FixedSizeModel(BroadcastListItem::class.java, 10, R.layout.cell_player_list_item),
            FixedSizeModel(ProgramDetailLink::class.java, 10, R.layout.cell_program_link_item),
        ),
        29
    )

    /**
     * Rebuilding the adapter re-evaluates isLargeScreen, so the matching header layout is used
     * after a rotation or resize.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setUpRecycler()
    }

    /**
     * Stops the refresh loop so no view updates are posted while the fragment is not visible.
     */
    override fun onPause() {
        uiRefreshHandler.removeCallbacks(uiRefreshRunnable)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Clearing first keeps a second resume from starting a parallel loop; the first refresh
        // comes 1500 ms later.
        uiRefreshHandler.removeCallbacks(uiRefreshRunnable)
        uiRefreshHandler.postDelayed(uiRefreshRunnable, 1500L)
    }

    override fun onStart() {
        super.onStart()
        // Only medium or larger screens rebuild the list on every start; phones rely on
        // setUpModel.
        if (requireContext().isMediumOrLarger) {
            setUpRecycler()
        }
        // Reset on each start.
        programViewModel.dateChosen = false
    }

    override fun getPageTracker(): PageTracker = programViewModel
    override fun getRecyclerView(): RecyclerView? = binding?.rv

    override fun setUpModel() {
        super.setUpModel()
        // The sticky player state is bound before the lifecycle owner is set and before
        // observation starts.
        binding?.setStickyPlayerState(mainActivity?.stickyPlayerState)
        binding?.apply { lifecycleOwner = viewLifecycleOwner }
        // The event is resolved by publicationTime first and falls back to the element at the
        // current time when that yields null. For example, if no event matches the stored time,
        // the one airing now becomes the header.
        programViewModel.broadcastEvents.observe(viewLifecycleOwner) {
            broadcastEvent.setValue(programViewModel.broadcastEvents.value?.let {
                it.findElementByDate(publicationTime)
            } ?: programViewModel.broadcastEvents.value?.let {
                findElementAtTime(System.currentTimeMillis(), it)
            }
            )
            // The diff runs only when an adapter already exists; otherwise setUpRecycler builds
            // the list from scratch.
            binding?.rv?.let { recycler ->
                recycler.adapter?.let { willBeApplied ->
                    val newItems = buildItems()
                    // Both lists are copied so that clearing and refilling items afterwards cannot
                    // change what the diff compares.
                    DiffCalculator.calculate(ItemDiffAdapter(ArrayList<Any?>(items), ArrayList<Any?>(newItems), 1))
                        .dispatchUpdatesTo(AdapterListUpdateCallback(willBeApplied))
                    // items is updated only after the updates are dispatched, so the adapter's
                    // list matches the notifications it has just received.
                    items.clear()
                    items.addAll(newItems)
                }
            }
        }
        // Any old error snackbar is removed before loading; results come back through the
        // broadcastEvents observer above.
        programViewModel.apply {
            dismissErrorSnackbar()
            interactor.load()
        }
        setUpRecycler()
    }

    /**
     * Recreates the item list and the adapter each time, which discards any previous diff state.
     */
    private fun setUpRecycler() {
        binding?.let {
            it.rv?.apply {
                items = buildItems()
                val layouts = if (requireContext().isLargeScreen) layoutsTablet else layoutsPhone
                val base = StationItemAdapter(
                    layouts,
                    this@ProgramDetailFragment,
                    items,
                    viewLifecycleOwner
                )
                adapter = ScaleRecyclerAnimationAdapter(base, 2)
                // ProgramDetailLink clicks do nothing here; that item carries its own onClick.
                // Every other item that is not a BroadcastListItem is treated as the header.
                base.lambdaHolder = { item, _, itemView ->
                    when (item) {
                        is ProgramDetailLink -> {}
                        is BroadcastListItem -> {
                            // start playback at the start of the element
                            val maxSeek = PlayerManager.getMaxSeekTimeMillis(
                                liveRadioViewModel.station.value
                            )
                            // The element is playable only if it ended recently enough to lie
                            // within maxSeek of the station and is not the element currently in
                            // range of the live position.
                            val content = item.element
                            if (isRecentlyEnded(content, maxSeek) &&
                                !isElementInRange(
                                    broadcastEvent.value, content, programViewModel.getFirstBroadcastMillis(),
                                    PlayerManager.liveModeActive
                                )
                            ) {
                                // A playable element starts at its own start date unless
                                // isNotMusicOrBlocked is false, in which case the seek-blocked
                                // dialog appears instead.
                                if (content.isNotMusicOrBlocked(liveRadioViewModel.station.value)) {
                                    startPlayerAtPosition(this@ProgramDetailFragment,
                                        content.getStartDateOfElement()?.time,
                                        itemView.findViewById(R.id.imageViewPlay) ?: itemView)
                                } else {
                                    this@ProgramDetailFragment.context?.let { ctx ->
                                        LegalDialogs.showSeekBlockedDialog(ctx, liveRadioViewModel.station.value.getTextColorAdjusted(ctx))
                                    }
                                }
                            } else {
                                // An element that has not started gets the unavailable toast, as
                                // a future event does in the header; any other gets the limited dialog.
                                showFeedback(this@ProgramDetailFragment, isUpcoming(content))
                            }
                        }
                        else -> {
                            // start playback at the start of the broadcast event
                            val maxSeek = PlayerManager.getMaxSeekTimeMillis(
                                liveRadioViewModel.station.value
                            )
                            // The header plays from the event's start only if the event started
                            // within maxSeek and is not currently live; otherwise the feedback
                            // depends on whether the event lies in the future.
                            if (broadcastEvent.value.isRecentlyStarted(maxSeek) &&
                                !broadcastEvent.value.isCurrentlyLive(
                                    programViewModel.getFirstBroadcastMillis(),
                                    PlayerManager.liveModeActive
                                )
                            ) {
                                startPlayerAtPosition(this@ProgramDetailFragment,
                                    broadcastEvent.value?.getStartTimeOfElement()?.time,
                                    itemView.findViewById(R.id.imageViewPlayLive) ?: itemView)
                            } else {
                                showFeedback(this@ProgramDetailFragment, isInFuture(broadcastEvent.value))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * creates a list of items representing the [Element]s of the current [BroadcastEventInfo].
     * index 0 always holds the broadcast event itself, followed by the last past element,
     * the upcoming elements and, if available, the program detail link.
     */
    private fun buildItems(): ArrayList<Any> {
        // Index 0 is always the LiveData, even when its value is null, so the header cell is
        // present in every case.
        val newItems = arrayListOf<Any>()

        // the broadcast event itself comes first
        newItems.add(broadcastEvent)
        broadcastEvent.value?.let { event ->
            event.getElementsWithFake()?.toList()?.let { elements ->
                val mimList = elements.filter {
                    !it.isInPast()
                }.toMutableList()
                elements.findLast { it.isInPast() }
                    ?.run { mimList.add(0, this) }
                // After removeDuplicates, each element becomes a row with its start date,
                // description, title and an isAtTime flag that marks the element currently in
                // range.
                newItems.addAll(
                    removeDuplicates(mimList, false).toList().map {
                        val isAtTime = isElementInRange(
                            event,
                            it,
                            programViewModel.getFirstBroadcastMillis(),
                            PlayerManager.liveModeActive
                        )
                        val date = it.getStartDateOfElement()
                        val description = it.getDescriptionText()
                        val title = it.title
                        BroadcastListItem(date, title, description, it, isAtTime)
                    }
                )
            }
        }

        // The link is appended only when the event is replayable and its meta has a program item.
        return if (isLinkAvailable) {
            newItems.apply { createProgramDetailLink(true)?.let { this.add(it) } }
        } else {
            newItems
        }
    }

    /**
     * This uses the same condition as header playback, except that the first broadcast time comes
     * from the station rather than from ProgramViewModel.
     */
    private val isLinkAvailable: Boolean get() =
        broadcastEvent.value.isRecentlyStarted(
            PlayerManager.getMaxSeekTimeMillis(liveRadioViewModel.station.value))
                &&
        !broadcastEvent.value.isCurrentlyLive(
            liveRadioViewModel.station.value.firstBroadcastTime(), PlayerManager.liveModeActive
        )

    /** [isLinkAvailable] for the list adapter. */
    @JvmName("linkAvailable")
    fun isLinkAvailable(): Boolean = isLinkAvailable

    /**
     * Returns null when the event, its meta or the first program item is missing. The link's url
     * field holds the item's cleanedTitle, and a click opens the item's url through
     * ActionLauncher. getString requires the fragment to be attached.
     */
    fun createProgramDetailLink(isDetail: Boolean): ProgramDetailLink? {
        val meta = broadcastEvent.value?.getMetaOf()
        return if (meta?.getFirstProgramItem() != null) {
            val programLink = meta.getFirstProgramItem()
            ProgramDetailLink(
                title = getString(R.string.program_detail),
                url = programLink?.cleanedTitle,
                isDetail = isDetail,
                onClick = {
                    ActionLauncher.openLink(context, programLink?.url, null)
                }
            )
        } else {
            null
        }
    }

    override fun getLayoutId(): Int
        = R.layout.fragment_program_detail

    /**
     * Returns null, so no separate content view is reported.
     */
    override fun getContentView(): View?
        = null

    /** The page shows no placeholder of its own. */
    override fun getPlaceholderView(): View? = null

    companion object {

        /**
         * A future or not-yet-started item gets a short toast. Anything else gets the limited
         * dialog with the station's maximum seek time, and nothing appears when the context or
         * station is null.
         */
        fun showFeedback(fragment: ProgramDetailFragment, unavailable: Boolean) {
            if (unavailable) {
                Toast.makeText(fragment.context, fragment.getString(R.string.program_unavailable), Toast.LENGTH_SHORT).show()
            } else {
                fragment.context
                    ?.let { ctx ->
                        fragment.liveRadioViewModel.station.value?.let {
                            LegalDialogs.showLimitedDialog(ctx, PlayerManager.getMaxSeekTimeMillis(it), it)
                        }
                    }
            }
        }

        /**
         * Does nothing when the station is null; a null time becomes 0L. Once playback is
         * requested, the callback passes the station and the tapped button on to the main
         * activity's onStationClick with true.
         */
        fun startPlayerAtPosition(
            fragment: ProgramDetailFragment,
            time: Long?,
            button: View
        ) {
            val station = fragment.liveRadioViewModel.station.value
            station?.let {
                PlaybackController.playStation(
                    time ?: 0L,
                    station,
                    SourceView.ProgramDetail,
                    Tracking.MediaAction.PlayButton,
                    button) { _ ->
                    fragment.mainActivity?.onStationClick(it, button, true)
                }
            }
        }
    }
}
