/*
 * Runs the player bottom sheet: a horizontal timeline, a vertical list of broadcast rows and
 * section headers, a horizontal broadcast gallery, and the time stamp, seek slider, sleep timer
 * and skip controls. onBindingReady wires the binding, registers LiveData observers that call the
 * update and scroll methods, builds the recyclers and attaches the sheet callback. onResume
 * rebuilds or reloads the lists and posts a delayed timeline refresh, which onPause cancels. The
 * playbackTime property is the shared clock for loading, scrolling and the time display, and
 * useBroadcastTime switches it to the timeline item under the marker. timelineItems and textItems
 * are filled in place by coroutines and shown through adapters that hold the same list objects.
 */
package de.br.radio.ui.player

import android.animation.LayoutTransition
import android.content.res.Configuration
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import broadcastlist.BroadcastListAnimationAdapter
import broadcastlist.BroadcastListItem
import broadcastlist.BroadcastListTouchListener
import broadcastlist.SectionHeaderItem
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import compat.ContextColors
import app.di.FragmentContract
import app.binding.PlayerBinding
import de.br.radio.R
import de.br.radio.audio.DurationFormatter
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.player.state.StickyPlayerState
import de.br.radio.data.interactor.MetaDataInteractor
import de.br.radio.data.util.DateFormatUtils
import de.br.radio.data.util.FunctionObserverAdapter
import de.br.radio.data.util.ServerTime
import de.br.radio.data.util.getDisplayElements
import de.br.radio.data.util.isInRange
import de.br.radio.data.util.isOutsideSeekWindow
import de.br.radio.data.util.isPlayable
import de.br.radio.data.util.metaData
import de.br.radio.data.util.seekWindowMessage
import de.br.radio.data.util.startDate
import de.br.radio.data.util.stationOf
import de.br.radio.ui.common.BindingFragment
import de.br.radio.ui.common.recycler.adapter.RecyclerAnimationAdapter
import de.br.radio.ui.common.recycler.adapter.ScaleRecyclerAnimationAdapter
import de.br.radio.ui.common.recycler.layout.WrapContentLinearLayoutManager
import de.br.radio.ui.common.views.AutoRedrawPlayerItemLayout
import de.br.radio.ui.player.gallery.CustomLinearLayoutManager
import app.legal.dialog.LegalDialogs
import drawable.AnimatedIcon
import fragment.BroadcastEventInfo
import fragment.Element
import helper.ActivityHelper
import model.ItemBinder
import itembinders.ItemBinderRegistry
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import recyclerhelper.GallerySnapHelper
import scroll.ScrollRunnable
import timeline.DynamicWidthModel
import timeline.EdgeItem
import timeline.OnDemandTimelineItem
import timeline.TimelineBroadcastItem
import updates.AdapterUpdateCallback
import de.br.radio.viewmodel.BaseViewModel

/**
 * Hands its activity-scoped view model out through baseViewModel and registers itself as the view
 * model's sheetHost while its view exists.
 */
class PlayerSheetFragment : BindingFragment<PlayerBinding>(), FragmentContract {

    var currentDate: Date? = null
    var liveFlag: Boolean? = null

    /**
     * Must be assigned before viewModel is first read; the activityViewModels delegate reads this
     * factory on that first access, and an unassigned lateinit throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * While true, playbackTime follows the timeline item under the marker instead of the player,
     * and refreshPlayback and scrollToCurrentItem leave the timeline and gallery where they are.
     */
    var useBroadcastTime = false

    /**
     * Gates resuming playback and starting the time stamp updates in refreshPlayback and onResume;
     * timelineClickable mirrors it.
     */
    var visible = false

    /**
     * Scoped to the activity, so every fragment of that activity asking for StickyPlayerViewModel
     * gets this same instance.
     */
    val viewModel: StickyPlayerViewModel by activityViewModels { viewModelFactory }

    override fun baseViewModel(): BaseViewModel = viewModel

    /**
     * Reads the "id" argument once, falling back to an empty id when there are no arguments or no
     * such key.
     */
    private val stationIdLazy = lazy { arguments?.getString("id", "") ?: "" }

    /**
     * The same list object is handed to PlayerTimelineAdapter; it is cleared and refilled, never
     * replaced, so the adapter keeps seeing its contents.
     */
    val timelineItems = arrayListOf<Any>()
    /**
     * Shared with PlayerListAdapter in the same way; positions here equal adapter positions,
     * headers included.
     */
    val textItems = arrayListOf<Any>()
    /**
     * Start at true and are recomputed by updateSheetLayout; the binding observes them through
     * setIsTablet and setIsWideLayout.
     */
    private val isTablet = MutableLiveData(true)
    private val isWideLayout = MutableLiveData(true)
    /**
     * The live-edge state last drawn in liveToggleIcon; updateTimeDisplay swaps and animates the
     * icon only when this changes.
     */
    private var isPlayingIcon = true

    /**
     * Holds the last formatted time stamp so refreshTimestamp can show it again without formatting
     * anew.
     */
    val timestampLiveData = MutableLiveData<String>()

    /**
     * Added to the seek slider at the end of onBindingReady and removed in onDestroy.
     */
    private val sliderChangeListener = SeekSliderChangeListener(this)

    /**
     * Lazy single instances let removeOnScrollListener find the exact listener added earlier, so a
     * repeated setup never stacks a second copy.
     */
    private val galleryScrollListenerLazy = lazy { PlayerScrollListener(this) }

    /**
     * One instance so removeCallbacks can cancel it; run does not repost itself, so each
     * startTimestampUpdates call gives one update after 500 ms.
     */
    private val timestampUpdaterLazy =
        lazy {
            object : Runnable {
                override fun run() {
                    updateTimeDisplay()
                }
            }
        }

    /**
     * Posted 500 ms after each onResume and removed in onPause; running it calls setUpRecyclers,
     * which reloads both lists once adapters exist.
     */
    val timelineUpdaterLazy =
        lazy {
            object : Runnable {
                override fun run() {
                    setUpRecyclers()
                }
            }
        }

    private val timelineScrollListenerLazy = lazy { TimelineScrollListener(this) }

    /**
     * Bound to the layout through setCollapseClickListener; the Boolean from collapseSheet is
     * ignored here.
     */
    private val collapseClickListenerLazy =
        lazy {
            View.OnClickListener {
                collapseSheet()
            }
        }

    /**
     * Created on first use so the same callback is added in onBindingReady, reset in onSlideOffset
     * and removed in onDestroy.
     */
    private val sheetCallbackLazy = lazy { PlayerBottomSheetCallback(this) }

    val sheetCallback: PlayerBottomSheetCallback
        get() = sheetCallbackLazy.value

    // Whether the current playback time lies between the first and last visible text item
    fun isPlaybackTimeInTextItemsRange(): Boolean {
        // The station's own playback time, not the playbackTime property, so useBroadcastTime has
        // no effect here.
        val currentTime = PlayerManager.playbackTimeFor(viewModel.stationId)
        val firstVisible =
            ((binding?.textItemsRecycler?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0) - 1
        val lastVisible =
            (binding?.textItemsRecycler?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
        var inRange = false
        // Compares the current time against the start of the item at firstVisible and the end
        // (start plus duration) of the item at lastVisible + 1; a position outside the list or a
        // non-BroadcastListItem row counts as time 0.
        if (firstVisible != -1 && lastVisible != -1) {
            val firstItem = textItems.getOrNull(firstVisible) as? BroadcastListItem
            val start = firstItem?.start?.time ?: 0L
            val lastItem = textItems.getOrNull(lastVisible + 1) as? BroadcastListItem
            val end = lastItem?.start?.time ?: 0L
            val duration = lastItem?.duration ?: 0
            if (start <= currentTime && currentTime <= end + duration) {
                inRange = true
            }
        }
        return inRange
    }

    /**
     * A null layout is a no-op; cloning the layout's own constraints first means only the
     * horizontal centering of the two views changes when the set is applied.
     */
    fun updateConstraints(layout: ConstraintLayout?, isCompactLandscape: Boolean) {
        if (layout != null) {
            // 0 is the parent id
            val anchorId = if (isCompactLandscape) 2131362273 else 0
            val constraintSet = ConstraintSet()
            constraintSet.clone(layout)
            constraintSet.centerHorizontally(2131362197, anchorId)
            constraintSet.centerHorizontally(2131362620, anchorId)
            constraintSet.applyTo(layout)
        }
    }

    /**
     * Brackets the list with a start EdgeItem(true) and an end EdgeItem(false), e.g. 3 broadcasts
     * become 5 items, so the real items sit one position later; scrollToCurrentItem adds 1 for
     * that reason.
     */
    fun withEdgeItems(items: List<*>): ArrayList<Any?> {
        val result = ArrayList<Any?>()
        result.add(EdgeItem(true))
        result.addAll(items)
        result.add(EdgeItem(false))
        return result
    }

    /**
     * The playlist LiveData's current value, which is null until one is set.
     */
    fun currentPlaylistItems() = PlayerManager.playlist().items.value

    val playbackTime: Long
        get() {
            val model = viewModel
            // When no broadcast is playing and streamType holds 0, the time is 15000 ms behind
            // server time, e.g. server time 12:00:30 gives 12:00:15.
            if (!model.playerManager.isPlayingBroadcast() && model.streamType.value == 0) {
                return ServerTime.now() - 15000
            }
            // With useBroadcastTime the time of the item under the timeline marker is used; a null
            // time or no item falls back to the player's time via the elvis.
            return if (useBroadcastTime) {
                findCurrentBroadcast()?.time
            } else {
                PlayerManager.playbackTime()
            } ?: PlayerManager.playbackTime()
        }

    fun setUpRecyclers() {
        // An empty list means no adapter yet: the load is launched first, the adapter is built on
        // the still-empty list, and the coroutine fills it and notifies later.
        if (timelineItems.isEmpty()) {
            reloadTimelineItems()

            // Each item class is bound to its own cell layout, so edge spacers and on-demand items
            // draw differently from broadcast bars.
            val timelineAdapter =
                PlayerTimelineAdapter(
                    ItemBinderRegistry(
                        arrayOf(
                            ItemBinder(TimelineBroadcastItem::class.java, 10, R.layout.cell_player_timeline_bar),
                            ItemBinder(EdgeItem::class.java, 17, R.layout.cell_player_timeline_space),
                            ItemBinder(OnDemandTimelineItem::class.java, 10, 2131558479)
                        ),
                        29
                    ),
                    viewLifecycleOwner,
                    this,
                    timelineItems
                )
            val timelineAnimationAdapter = ScaleRecyclerAnimationAdapter(timelineAdapter, 0)
            timelineAnimationAdapter.animateOnce = false
            // A timeline tap is passed to the view model unchanged.
            timelineAdapter.onItemClick = { item ->
                viewModel.onTimelineItemClicked(item)
            }
            binding?.timelineRecycler?.apply {
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // The timeline ends at the live edge: laid out from its end, it shows the live edge
                // under the marker (over the end spacer, at no time) until scrolled elsewhere.
                (layoutManager as LinearLayoutManager).stackFromEnd = true
                adapter = timelineAnimationAdapter
                // Removing before adding keeps exactly one scroll listener even when this branch
                // runs again after the list emptied.
                removeOnScrollListener(timelineScrollListenerLazy.value)
                addOnScrollListener(timelineScrollListenerLazy.value)
                // The list can still be empty here because the load runs asynchronously; then no
                // item matches and the timeline is not moved.
                scrollToPlaybackPosition()
            }
        } else {
            reloadTimelineItems()
        }

        // Same pattern as the timeline: an empty list triggers a load plus a new adapter,
        // otherwise only a reload.
        if (textItems.isEmpty()) {
            reloadTextItems()
            val textAdapter =
                PlayerListAdapter(
                    ItemBinderRegistry(
                        arrayOf(
                            ItemBinder(BroadcastListItem::class.java, 10, R.layout.cell_player_list_item),
                            ItemBinder(SectionHeaderItem::class.java, 6, R.layout.cell_element_header)
                        ),
                        29
                    ),
                    viewLifecycleOwner,
                    this,
                    textItems
                )
            binding?.textItemsRecycler?.apply {
                // The animation adapter receives the autoScrollEnabled LiveData itself, so it can
                // follow later changes of the flag.
                val textAnimationAdapter = BroadcastListAnimationAdapter(textAdapter, viewModel.autoScrollEnabled)
                textAnimationAdapter.animateOnce = false
                textAdapter.onItemClick = { item ->
                    // A row seeks to its start; a music row, or one not to be replayed, explains why not.
                    view?.let { TextItemClickHandler(this@PlayerSheetFragment).invoke(item, -1, it) }
                }
                // Any touch on the list turns autoScrollEnabled off; onSlideOffset turns it back
                // on once the sheet is almost collapsed.
                addOnItemTouchListener(
                    BroadcastListTouchListener(
                        {
                            viewModel.autoScrollEnabled.value = false
                        },
                        0
                    )
                )
                layoutManager = WrapContentLinearLayoutManager(
                    context,
                    RecyclerView.VERTICAL,
                    false
                )
                adapter = textAnimationAdapter
                // Posted so the action runs later on the main thread, after the adapter and layout
                // manager set here are in place.
                post(PlayerDelayedAction(this@PlayerSheetFragment, 4))
            }
            binding?.closeTextItemsButton?.setOnClickListener(PlayerSheetClickListener(this, 2))
        } else {
            reloadTextItems()
        }
    }

    private fun reloadTextItems() {
        // Launched in the view lifecycle scope, so the load is cancelled with the view; the list
        // is replaced in full and notifyDataSetChanged redraws every row.
        viewLifecycleOwner.lifecycleScope.launch {
            val items = viewModel.loadTextItems()
            textItems.clear()
            textItems.addAll(items)
            binding?.textItemsRecycler?.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Only a visible sheet resumes the player and, unless useBroadcastTime is set, scrolls the
     * timeline; the time display is updated in every case.
     */
    fun refreshPlayback() {
        if (visible) {
            PlayerManager.resume()
            if (!useBroadcastTime) {
                scrollToPlaybackPosition()
            }
        }
        updateTimeDisplay()
    }

    fun updateSheetLayout() {
        // Resets the sheet callback's anchor before the sizes are recomputed for the current
        // screen.
        sheetCallback.anchorTop = 0
        context?.let { context ->
            isTablet.value =
                if (ActivityHelper.isMediumOrLarger(context)) {
                    ActivityHelper.getScreenSize(context).y >= context.resources.getDimensionPixelSize(R.dimen.rg_header_list_max_width)
                } else {
                    ActivityHelper.getScreenSize(context).y >= context.resources.getDimensionPixelSize(R.dimen.tablet_bottom_sheet_horizontal_layout_max_width)
                }
            isWideLayout.value = ActivityHelper.isExtraLargeScreen(context)
        }
        binding?.controlsSheet?.let { layout ->
            val behavior = BottomSheetBehavior.from(layout)
            val isCompactLandscape = ActivityHelper.isCompactLandscape(requireContext())
            // Compact landscape gets the shorter collapsed peek height, every other layout the
            // full-size one.
            behavior.peekHeight = layout.context.resources.getDimensionPixelSize(
                if (isCompactLandscape) {
                    R.dimen.player_sheet_height_collapsed
                } else {
                    R.dimen.player_sheet_height_collapsed_full_size
                }
            )
            layout.post(PlayerDelayedAction(this, 6))
        }
    }

    /**
     * The offset doubles as alpha and as margin fraction, so values between 0 and 1 fade the list
     * and toolbar and push the controls down proportionally.
     */
    fun onSlideOffset(offset: Float) {
        binding?.textItemsRecycler?.alpha = offset
        binding?.toolbarLayout?.root?.alpha = offset

        binding?.controlsContainer?.let { container ->
            val requiredMargin =
                ((ActivityHelper.getScreenSize(requireContext()).y - container.resources.getDimensionPixelSize(R.dimen.fab_bottom_margin)) * offset).toInt()
            ActivityHelper.setMarginsOrKeep(container, top = requiredMargin)
        }

        binding?.toolbarLayout?.root?.apply {
            // Below 0.1 the toolbar is removed and unclickable, and automatic list scrolling is
            // switched back on.
            if (offset < 0.1f) {
                visibility = View.GONE
                isClickable = false
                viewModel.autoScrollEnabled.value = true
            } else {
                visibility = View.VISIBLE
                isClickable = true
            }
        }

        // The layout transition and dragging are enabled only at exactly 1f, so any partial offset
        // keeps the sheet non-draggable.
        binding?.toolbarLayout?.layout?.layoutTransition = if (offset == 1f) LayoutTransition() else null

        binding?.controlsSheet?.let { layout ->
            BottomSheetBehavior.from(layout).isDraggable = offset == 1f
        }

        // At full expansion the callback is reset, the scrim cleared and the gallery brought up to
        // date; every other offset asks collapseSheet, which only acts on an expanded sheet.
        if (offset == 1f) {
            sheetCallback.reset()
            sheetCallback.setScrimAlpha(0f)
            updateGallery()
        } else {
            collapseSheet()
        }
    }

    fun reloadTimelineItems() {
        // Both window ends are taken at call time: from playbackTime to the player's live time, or
        // to the device clock when the live time is 0 or less.
        val startTime = playbackTime
        val liveTime = PlayerManager.playerController().player().liveTime()
        val endTime = if (liveTime <= 0L) System.currentTimeMillis() else liveTime
        viewLifecycleOwner.lifecycleScope.launch {
            val items = viewModel.loadTimelineItems(startTime, endTime)
            timelineItems.clear()
            timelineItems.addAll(items)
            binding?.timelineRecycler?.adapter?.notifyDataSetChanged()
        }
    }

    fun scrollToNowPlaying() {
        // Rows that are not BroadcastListItem map to null but keep their place, so the index found
        // is an adapter position.
        if (textItems.isNotEmpty()) {
            val events = textItems.map { it as? BroadcastListItem }
            var index = -1
            if (events.isNotEmpty() && events.filterNotNull().isNotEmpty()) {
                val now = ServerTime.now()
                val lastIndex = events.size - 1
                val lastStart = (events[lastIndex]?.start as? Date)?.time ?: 0L
                // If the last row starts at or after now, the last row that started before now is
                // chosen, else the last row; e.g. starts 10:00, 11:00, 12:00 at 11:30 give index
                // 1. Rows without a start count as time 0, so they count as started.
                index =
                    if (lastStart >= now) {
                        events.indexOfLast { now > ((it?.start as? Date)?.time ?: 0L) }
                    } else {
                        lastIndex
                    }
            }
            binding?.textItemsRecycler?.let { view ->
                view.post(ScrollRunnable(index, 2, view))
            }
        }
    }

    fun setUpGalleryRecycler() {
        // Nothing happens until the view model has a broadcast list; each call builds a new
        // adapter and layout manager.
        val broadcasts = viewModel.currentBroadcasts().value
        if (broadcasts != null) {
            val items = withEdgeItems(broadcasts)
            val galleryAdapter =
                PlayerGridAdapter(
                    ItemBinderRegistry(
                        arrayOf(
                            ItemBinder(EdgeItem::class.java, 17, 2131558476),
                            ItemBinder(BroadcastEventInfo::class.java, 10, 2131558475)
                        ),
                        29
                    ),
                    viewLifecycleOwner,
                    this,
                    items
                )
            galleryAdapter.onItemClick = { item ->
                viewModel.onGalleryItemClicked(item)
            }
            binding?.galleryRecycler?.let { recycler ->
                recycler.layoutManager = CustomLinearLayoutManager(recycler.context, LinearLayoutManager.HORIZONTAL, false)
                // Like the timeline, the gallery scrolls sideways: the sheet takes the text list as its scrolling child.
                recycler.isNestedScrollingEnabled = false
                val galleryAnimationAdapter = ScaleRecyclerAnimationAdapter(galleryAdapter, 0)
                galleryAnimationAdapter.animateOnce = false
                recycler.adapter = galleryAnimationAdapter
                recycler.removeOnScrollListener(galleryScrollListenerLazy.value)
                recycler.addOnScrollListener(galleryScrollListenerLazy.value)
                // Any fling listener from an earlier call is cleared before a new snap helper is
                // attached to the recycler.
                recycler.onFlingListener = null
                GallerySnapHelper(0).attachToRecyclerView(recycler)
                // The flag is fresh on a new adapter, so this first submit always runs, and the
                // same edge-bracketed list is also the adapter's backing items.
                if (!galleryAdapter.submitted) {
                    galleryAdapter.submitted = true
                    galleryAdapter.differ?.submitList(items, AdapterUpdateCallback(galleryAdapter, 19))
                }
                recycler.post(PlayerDelayedAction(this, 5))
            }
        }
    }

    fun onBroadcastClicked(event: BroadcastEventInfo?) {
        // A null event does nothing; an event outside the station's seek window shows the seek
        // window dialog, and one inside it that is not playable shows the limited dialog, which
        // needs a known station.
        if (event != null) {
            val station = viewModel.station.value
            if (isOutsideSeekWindow(event, PlayerManager.getMaxSeekTimeMillis(station))) {
                context?.let { context ->
                    LegalDialogs.showSeekWindowDialog(context, seekWindowMessage(station, context))
                }
            } else if (!isPlayable(event)) {
                val context = context
                if (context != null && station != null) {
                    LegalDialogs.showLimitedDialog(context, PlayerManager.getMaxSeekTimeMillis(station), station)
                }
            }
        }
    }

    /** The same for a tapped element: the broadcast it belongs to is checked. */
    fun onBroadcastClicked(element: Element?) {
        // A null element or a null queue yields no broadcast, and the call below then does
        // nothing.
        val broadcast = playerQueue?.firstOrNull { element != null && element in it.getDisplayElements() }
        onBroadcastClicked(broadcast)
    }

    /**
     * Cancelling first keeps at most one pending update queued on the root view.
     */
    fun startTimestampUpdates() {
        stopTimestampUpdates()
        binding?.root?.postDelayed(timestampUpdaterLazy.value, 500L)
    }

    fun stopTimestampUpdates() {
        binding?.root?.removeCallbacks(timestampUpdaterLazy.value)
    }

    fun scrollToCurrentItem() {
        // A move of the gallery the user began is not overridden until it stops.
        if (useBroadcastTime) return
        binding?.galleryRecycler?.let { recyclerView ->
            val model = viewModel
            // The gallery's own broadcasts: it keeps the list it was set up with.
            val broadcasts = ((recyclerView.adapter as? RecyclerAnimationAdapter)?.adapter as? PlayerGridAdapter)?.differ?.currentList?.filterIsInstance<BroadcastEventInfo>()
            // The last gallery broadcast starting at or before the player's time; -1 when none has
            // started, and a missing adapter or list gives null, which skips the scroll.
            val currentIndex =
                broadcasts?.indexOfLast { broadcast ->
                    (startDate(broadcast)?.time ?: 0L) <= model.playerManager.playbackTime()
                }
            if (currentIndex != null) {
                // With three or fewer children the gallery scrolls smoothly to the item, one
                // position later for the leading edge item; a -1 index lands on position 0, the
                // edge item.
                if (recyclerView.childCount <= 3) {
                    recyclerView.smoothScrollToPosition(currentIndex + 1)
                } else {
                    val manager = recyclerView.layoutManager as? LinearLayoutManager
                    val firstView = manager?.let { it.findViewByPosition(it.findFirstCompletelyVisibleItemPosition()) }
                    if (currentIndex > -1 && firstView != null) {
                        // Offsets the item so it sits centered: e.g. recycler 1080 px, first
                        // visible child 600 px, margin 40 px give 540 - 300 - 40 = 200 px from the
                        // start.
                        manager?.scrollToPositionWithOffset(
                            currentIndex + 1,
                            (recyclerView.width / 2f - firstView.width / 2f -
                                recyclerView.resources.getDimensionPixelSize(R.dimen.player_list_margin)).toInt()
                        )
                    }
                }
            }
        }
    }

    fun updateSleepTimerUi() {
        val sleepTimer = PlayerManager.sleepTimer()
        // A null state shows the "off" texts; otherwise the remaining time is shown only once
        // timeLeft has a value, and the icon description is updated with it.
        if (sleepTimer.state.value == null) {
            binding?.sleepTimerButton?.apply {
                defaultText = R.string.sleep_timer_off
                shortText = R.string.short_sleep_timer_off
            }
        } else {
            sleepTimer.timeLeft.value?.let { timeLeft ->
                binding?.sleepTimerButton?.text = DurationFormatter.format(timeLeft)
                binding?.sleepTimerIcon?.let { icon ->
                    val model = viewModel
                    icon.contentDescription =
                        model.sleepTimerContentDescription(model.playerManager.sleepTimer().state.value)
                }
            }
        }
    }

    fun scrollToTimeline(animated: Boolean) {
        // The last broadcast row that started before playbackTime; section headers are skipped.
        val activeTextItem =
            textItems
                .filterIsInstance<BroadcastListItem>()
                .lastOrNull { (it.start?.time ?: 0L) < playbackTime }
        if (activeTextItem != null) {
            val index = textItems.indexOf(activeTextItem)
            // Once the user has touched the list (auto scroll off), it stays where they scrolled it.
            if (index > 0 && viewModel.autoScrollEnabled.value != false) {
                binding?.textItemsRecycler?.let { recycler ->
                    val manager = recycler.layoutManager as? LinearLayoutManager
                    // The midpoint of the visible rows decides the scroll: e.g. visible 10..20
                    // gives middle 15, so row 18 scrolls to 18 and row 12 scrolls to 9, keeping
                    // three rows above it.
                    val middle =
                        ((manager?.findFirstVisibleItemPosition() ?: 0) + (manager?.findLastVisibleItemPosition() ?: 0)) / 2
                    if (index > middle) {
                        recycler.scrollToPosition(index)
                    } else if (index < middle) {
                        recycler.scrollToPosition(index - 3)
                    }
                }
            }
        }
        // Without a started row the list falls back to the server-time search in
        // scrollToNowPlaying.
        if (activeTextItem == null) {
            scrollToNowPlaying()
        }
        redrawVisibleItems()
        // Calls from the position observer pass true, so the gallery is only re-centered by
        // callers that pass false.
        if (!animated) {
            scrollToCurrentItem()
        }
    }

    fun scrollToPlaybackPosition() {
        if (context != null) {
            var time = playbackTime
            // A time of 1 or less is treated as unset and replaced by server time.
            if (time <= 1L) {
                time = ServerTime.now()
            }
            val currentBroadcast = PlayerManager.currentBroadcast()
            // With no current broadcast, or one not covering this time, and no active playback,
            // the timeline is placed by its time markers; otherwise by the on-demand item that is
            // playing.
            if ((currentBroadcast == null ||
                    !isInRange(currentBroadcast, PlayerManager.getStationStartTimeMillis(), time, PlayerManager.isTodayAware)) &&
                !PlayerManager.isPlaybackActive()
            ) {
                val marker =
                    timelineItems
                        .filterIsInstance<DynamicWidthModel>()
                        .lastOrNull { (it.time ?: time) < time }
                if (marker != null) {
                    val position = timelineItems.indexOf(marker) + 1
                    if (position > -1) {
                        val itemWidth = resources.getDimensionPixelSize(R.dimen.player_timeline_item_width)
                        // Shifts by the part of a 5-second slot already passed: e.g. item width 40
                        // px, 2500 ms into the slot and screen 1080 px give padding 20 and offset
                        // 20 + 540 - 20 = 540 px.
                        val padding = time % 5000L / 5000f * itemWidth
                        val offset =
                            itemWidth * 0.5 + (ActivityHelper.getScreenWidth(requireContext()) / 2f).toInt() - padding
                        (binding?.timelineRecycler?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                            position,
                            offset.toInt()
                        )
                    }
                }
                return
            }
            val player = PlayerManager.audioPlayer()
            if (player != null) {
                val playingItem =
                    timelineItems
                        .filterIsInstance<OnDemandTimelineItem>()
                        .firstOrNull { PlayerManager.playbackTime() in it.item.start until it.item.end }
                if (playingItem != null) {
                    val index = timelineItems.indexOf(playingItem)
                    if (index > -1) {
                        val fullWidth = resources.getDimensionPixelSize(R.dimen.player_width)
                        // e.g. position 30000, duration 120 and width 800 px give 30000 / 120000 *
                        // 800 = 200 px, so the offset is 540 - 200 = 340 px on a 1080 px screen.
                        val padding =
                            PlayerManager.playerController().currentPosition() / (player.duration * 1000f) * fullWidth
                        val centerAfterPadding = (ActivityHelper.getScreenWidth(requireContext()) / 2f).toInt() - padding
                        (binding?.timelineRecycler?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                            index,
                            centerAfterPadding.toInt()
                        )
                    }
                }
            }
        }
    }

    fun updateGallery() {
        val animationAdapter = binding?.galleryRecycler?.adapter as? RecyclerAnimationAdapter
        // A missing animation adapter or an empty grid adapter means a full setup; otherwise only
        // the pending first submit runs.
        val needsSetUp =
            if (animationAdapter != null) {
                ((animationAdapter.adapter as? PlayerGridAdapter)?.itemCount ?: 0) <= 0
            } else {
                true
            }
        if (needsSetUp) {
            setUpGalleryRecycler()
        } else {
            val broadcasts = viewModel.currentBroadcasts().value
            if (broadcasts != null) {
                val currentAdapter = binding?.galleryRecycler?.adapter as? RecyclerAnimationAdapter
                val galleryAdapter = currentAdapter?.adapter as? PlayerGridAdapter
                if (galleryAdapter != null) {
                    val items = withEdgeItems(broadcasts)
                    // Once an adapter has had its list submitted, later calls here leave its
                    // contents as they are.
                    if (!galleryAdapter.submitted) {
                        galleryAdapter.submitted = true
                        galleryAdapter.differ?.submitList(items, AdapterUpdateCallback(galleryAdapter, 19))
                    }
                }
            }
        }
    }

    fun updateSkipIcons() {
        // Each button is changed only when its direction's LiveData holds a value; nothing changes
        // without a context.
        context?.let { context ->
            val skipIcons = PlayerManager.skipIcons()
            skipIcons.forward.value?.let {
                binding?.skipForwardButton?.setImageDrawable(ContextColors.getDrawable(context, it.drawableForward))
            }

            skipIcons.backward.value?.let {
                binding?.skipBackwardButton?.setImageDrawable(ContextColors.getDrawable(context, it.drawableBackward))
            }
        }
    }

    fun updateTimeDisplay() {
        val displayedTime = playbackTime
        val timeStamp =
            if (DateFormatUtils.is24HourFormat()) {
                SimpleDateFormat("H:mm:ss", Locale.getDefault()).format(displayedTime)
            } else {
                SimpleDateFormat("h:mm:ss a", Locale.getDefault()).format(displayedTime)
            }
        timestampLiveData.value = timeStamp
        binding?.timestampText?.text = timeStamp

        // Weekday and date are shown only when the displayed time is not today, the date in the
        // locale's best day-month order.
        if (DateUtils.isToday(displayedTime)) {
            binding?.weekdayText?.visibility = View.GONE
            binding?.dateText?.visibility = View.GONE
        } else {
            binding?.weekdayText?.visibility = View.VISIBLE
            binding?.dateText?.visibility = View.VISIBLE
            binding?.weekdayText?.text = SimpleDateFormat("EE", Locale.getDefault()).format(Date(displayedTime))
            binding?.dateText?.let { dateText ->
                val locale = Locale.getDefault()
                dateText.text =
                    SimpleDateFormat(
                        DateFormat.getBestDateTimePattern(locale, "d.M."),
                        locale
                    ).format(Date(displayedTime))
            }
        }

        // The seek slider shows the time within the station's seek window, its end at the live edge.
        binding?.seekSlider?.let { slider ->
            val window = PlayerManager.getMaxSeekTimeMillis(viewModel.station.value).toFloat()
            // Time behind the live edge, clamped to the seek window; e.g. a 2 h window and 30 min
            // behind give 0.25, so a 0..100 slider shows 75.
            val behindLive = (PlayerManager.liveEdgeTime() - displayedTime).coerceIn(0L, window.toLong())
            slider.value = slider.valueTo - behindLive / window * (slider.valueTo - slider.valueFrom)
        }

        PlayerManager.seekTo(displayedTime)
        val broadcast = PlayerManager.currentStation()
        binding?.broadcastInfo?.tag = broadcast
        binding?.broadcastStartText?.let { startText ->
            startText.text =
                if (broadcast != null) {
                    DateFormatUtils.formatTimeShort(startDate(broadcast)?.time)
                } else {
                    null
                }
        }
        // Within 1000 ms of the live edge counts as live; playbackTime is read again here, not
        // displayedTime.
        val atLiveEdge = playbackTime >= PlayerManager.liveEdgeTime() - 1000
        if (isPlayingIcon != atLiveEdge) {
            isPlayingIcon = atLiveEdge
            val iconRes =
                if (atLiveEdge) {
                    R.drawable.sheet_anim_toggle_forward
                } else {
                    R.drawable.sheet_anim_toggle_pause
                }
            context?.let { context ->
                val icon = AnimatedIcon.create(context, iconRes)
                binding?.liveToggleIcon?.setImageDrawable(icon)
                icon?.start()
            }
        }
    }

    /**
     * Asks each visible row's layout with id ll to refresh; with no rows both positions are -1 and
     * the single lookup finds no view.
     */
    fun redrawVisibleItems() {
        val layoutManager = binding?.textItemsRecycler?.layoutManager as? LinearLayoutManager
        if (layoutManager != null) {
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            for (position in first..last) {
                layoutManager.findViewByPosition(position)
                    ?.findViewById<AutoRedrawPlayerItemLayout>(R.id.ll)
                    ?.refreshViews()
            }
        }
    }

    /**
     * Unlike onBindingReady, constraints are applied for both orientations here, and the gallery
     * is rebuilt with a new adapter.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSheetLayout()
        val isCompactLandscape = ActivityHelper.isCompactLandscape(requireContext())
        binding?.setIsCompactLandscape(isCompactLandscape)
        updateConstraints(binding?.controlsLayout, isCompactLandscape)
        setUpGalleryRecycler()
        val activity = mainActivity
        // With an expanded sheet and an active widget, the top margin is set to the same value
        // onSlideOffset gives at offset 1.
        if (activity != null &&
            activity.activeWidget != null &&
            PlayerManager.sticky.value == StickyPlayerState.EXPANDED
        ) {
            binding?.controlsContainer?.let { container ->
                val requiredMargin =
                    ActivityHelper.getScreenSize(requireContext()).y - container.resources.getDimensionPixelSize(R.dimen.fab_bottom_margin)
                ActivityHelper.setMarginsOrKeep(container, top = requiredMargin)
            }
        }
    }

    override fun onDestroy() {
        binding?.seekSlider?.removeOnChangeListener(sliderChangeListener)
        // Cleared only if it still points to this fragment, so a newer fragment's registration
        // stays in place.
        if (viewModel.sheetHost === this) viewModel.sheetHost = null
        binding?.timelineRecycler?.removeOnScrollListener(timelineScrollListenerLazy.value)
        binding?.controlsSheet?.let { layout ->
            BottomSheetBehavior.from(layout).removeBottomSheetCallback(sheetCallback)
        }
        binding?.galleryRecycler?.removeOnScrollListener(galleryScrollListenerLazy.value)
        super.onDestroy()
    }

    override fun onDestroyView() {
        binding?.sleepTimerIcon?.removeObservers()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Both runnables are cancelled, so neither fires while the fragment is paused.
        stopTimestampUpdates()
        binding?.root?.removeCallbacks(timelineUpdaterLazy.value)
    }

    override fun onResume() {
        super.onResume()
        if (visible) {
            refreshPlayback()
            startTimestampUpdates()
        }
        // Reloads both lists, then reposts the timeline updater after removing any pending copy,
        // so only one is queued.
        setUpRecyclers()
        binding?.root?.removeCallbacks(timelineUpdaterLazy.value)
        binding?.root?.postDelayed(timelineUpdaterLazy.value, 500L)

        // With a known station, the view model gets a pending action and a callback that shows the
        // limited dialog for that station's seek window.
        PlayerManager.stationResource.value?.let { resource ->
            stationOf(resource)?.let { station ->
                viewModel.pendingAction = LivePlayStopFullScreenAction(this, station)
                viewModel.onLivePlayStopFullScreen = {
                    context?.let { context ->
                        LegalDialogs.showLimitedDialog(context, PlayerManager.getMaxSeekTimeMillis(station), station)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int
        = R.layout.player_bottom_sheet

    override fun onBindingReady() {
        super.onBindingReady()
        val model = viewModel
        val stationId = stationIdLazy.value
        // The id is set on the view model and its interactor before anything loads; the cast
        // throws if the interactor is some other type.
        model.stationId = stationId
        (model.interactor as MetaDataInteractor).updateStationId(stationId)
        viewModel.sheetHost = this
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.setViewModel(viewModel)
        // The header's title, broadcast and time left follow the live flag.
        binding?.setPlayingState(PlayerManager.playingData)
        binding?.setIsTablet(isTablet)
        binding?.setIsWideLayout(isWideLayout)
        binding?.setCollapseClickListener(collapseClickListenerLazy.value)
        val isCompactLandscape = ActivityHelper.isCompactLandscape(requireContext())
        binding?.setIsCompactLandscape(isCompactLandscape)
        if (isCompactLandscape) {
            updateConstraints(binding?.controlsLayout, isCompactLandscape)
        }
        // The toolbar starts hidden and unclickable, matching a sheet at offset 0.
        binding?.toolbarLayout?.root?.apply {
            visibility = View.GONE
            isClickable = false
            setOnClickListener(PlayerSheetClickListener(this@PlayerSheetFragment, 1))
        }
        updateSheetLayout()
        binding?.toolbarLayout?.root?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it, ToolbarInsetsListener(it, 0))
        }
        // The broadcast list, playing state and FAB state each have two observers here, so one
        // change runs both handlers.
        viewModel.currentBroadcasts()
            .observe(viewLifecycleOwner, FunctionObserverAdapter(4) { updateGallery() })
        viewModel.playerManager.isPlayingLiveData
            .observe(viewLifecycleOwner, FunctionObserverAdapter(4) { refreshPlayback() })
        viewModel.playerManager.positionLiveData
            .observe(viewLifecycleOwner, FunctionObserverAdapter(4) { scrollToTimeline(true) })
        viewModel.playerManager.playbackFabStateLiveData
            .observe(viewLifecycleOwner, FunctionObserverAdapter(4) { updateTimeDisplay() })
        PlayerManager.sleepTimer().timeLeft
            .observe(viewLifecycleOwner, FunctionObserverAdapter(4) { updateSleepTimerUi() })
        PlayerManager.sleepTimer().state
            .observe(viewLifecycleOwner, FunctionObserverAdapter(4) { updateSleepTimerUi() })
        PlayerManager.skipIcons().backward
            .observe(viewLifecycleOwner, FunctionObserverAdapter(4) { updateSkipIcons() })
        PlayerManager.skipIcons().forward
            .observe(viewLifecycleOwner, FunctionObserverAdapter(4) { updateSkipIcons() })
        // The text list and gallery follow a new broadcast list or a change between live and
        // time-shifted play, and the time stamp runs while something plays.
        viewModel.currentBroadcasts()
            .observe(viewLifecycleOwner, FunctionObserverAdapter(4, ObserveFiveCurrentBroadcastEvents(this)))
        viewModel.playerManager.isPlayingLiveData
            .observe(viewLifecycleOwner, FunctionObserverAdapter(4, ObserveCurrentPlayerLiveState(this)))
        viewModel.playerManager.playbackFabStateLiveData
            .observe(viewLifecycleOwner, FunctionObserverAdapter(4, ObservePlaybackFabState(this)))

        updateSkipIcons()
        setUpRecyclers()

        // The callback is added before the initial offset 0 is applied; dragging stays off until
        // onSlideOffset sees full expansion, while the handle and the sheet toggle it by click.
        binding?.controlsSheet?.let { layout ->
            val behavior = BottomSheetBehavior.from(layout)
            behavior.addBottomSheetCallback(sheetCallback)
            sheetCallback.applySlideOffset(0f, layout)
            behavior.isDraggable = false

            binding?.sheetHandle?.setOnClickListener(BottomSheetToggleListener(behavior, 0))

            binding?.controlsSheet?.setOnClickListener(BottomSheetToggleListener(behavior, 1))
        }
        binding?.toolbarLayout?.toolbar?.let { toolbar ->
            CastButtonFactory.setUpMediaRouteButton(
                toolbar.context,
                toolbar.menu,
                R.id.media_route_menu_item
            )
        }

        // Loaded only after every observer is registered, so the first results reach all handlers.
        viewModel.loadData()

        binding?.seekSlider?.addOnChangeListener(sliderChangeListener)
    }

    /**
     * True only when an expanded sheet was switched to collapsed; any other state or a missing
     * binding gives false.
     */
    fun collapseSheet(): Boolean {
        binding?.controlsSheet?.let { layout ->
            val behavior = BottomSheetBehavior.from(layout)
            if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                return true
            }
        }
        return false
    }

    fun findCurrentBroadcast(): DynamicWidthModel? {
        var centeredView: View? = null
        // Keeps the last child in layout order whose left edge is at or left of the marker's left
        // edge, i.e. the item under the marker.
        binding?.timelineRecycler?.let { recycler ->
            for (child in recycler.children) {
                if (child.left <= (binding?.timelineMarker?.left ?: 0)) {
                    centeredView = child
                }
            }
        }
        var current = centeredView?.tag as? DynamicWidthModel
        if (current == null) {
            // No child under the marker: fall back to the first or last time marker
            val firstPosition =
                (binding?.timelineRecycler?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
            // Scrolled to the very start, the first marker is used; anywhere else, the last one.
            current =
                if (firstPosition == 0) {
                    timelineItems.filterIsInstance<DynamicWidthModel>().firstOrNull()
                } else {
                    timelineItems.filterIsInstance<DynamicWidthModel>().lastOrNull()
                }
        }
        return current
    }

    /** Timeline taps are handled only while the sheet is shown. */
    val timelineClickable: Boolean
        get() = visible

    /** True while an on-demand broadcast plays rather than a livestream. */
    val isPlayingBroadcast: Boolean
        get() = viewModel.playerManager.isPlayingBroadcast()

    /**
     * Reads the companion's queue, which is the same for every instance.
     */
    fun getPlayerQueue(): List<BroadcastEventInfo>? = playerQueue

    fun refreshGalleryItems() = updateGallery()

    /** Shows the last computed time stamp again, e.g. after the text view was recreated. */
    fun refreshTimestamp() {
        binding?.timestampText?.text = timestampLiveData.value
    }

    fun updateTimestamp() = updateTimeDisplay()

    /**
     * Read from PlayerManager's event helper, not from fragment state; null until that LiveData
     * has a value.
     */
    companion object {
        /** The broadcasts of the playing station, for the timeline and the text list. */
        val playerQueue: List<BroadcastEventInfo>?
            get() = PlayerManager.getBroadcastEventHelper().eventsLiveData.value
    }
}
