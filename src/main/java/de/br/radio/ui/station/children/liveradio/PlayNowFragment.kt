/*
 * Shows one station's live tab as a refreshable list and starts playback from it. Each station
 * emission from the activity-scoped view model rebuilds the list. setUpRecycler calls
 * buildItemList and picks the phone or tablet cell set. A tap on the header goes to playItem for
 * live playback. A tap on an element row either seeks to the element's start through
 * startPlayerAtPosition or explains why it cannot. A shortcut intent carrying a start position
 * starts playback once, when the station it names has loaded.
 */
package de.br.radio.ui.station.children.liveradio

import app.util.DispatchingHandler
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.binding.PlayerListBindingBase
import compat.ContextColors
import app.di.FragmentContract
import de.br.radio.R
import de.br.radio.audio.player.PlaybackController
import de.br.radio.audio.player.PlayerManager as PlayerDataSource
import de.br.radio.data.util.getCleanedTitle
import de.br.radio.data.util.getDescriptionText
import de.br.radio.data.util.getElements
import de.br.radio.data.util.getFirstProgramItem
import de.br.radio.data.util.getIsRecentlyEnded
import de.br.radio.data.util.getLinkDataItem
import de.br.radio.data.util.getStartDateOfElement
import de.br.radio.data.util.getTextColorAdjusted
import de.br.radio.data.util.isInPast
import de.br.radio.tracking.TrackingMeta.SourceView
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.ui.common.BindingFragment
import de.br.radio.ui.common.ScreenCallbacks
import de.br.radio.ui.common.recycler.adapter.ScaleRecyclerAnimationAdapter
import de.br.radio.ui.station.children.contact.StationItemAdapter
import de.br.radio.ui.station.children.program.detail.ProgramDetailLink
import deeplink.openDetailsDeeplink
import dialogs.showLimitedDialog
import dialogs.showSeekBlockedDialog
import fragment.Station
import items.ElementItem
import javax.inject.Inject
import model.FixedSizeModel
import screen.isLargeScreen
import screen.isMediumOrLarger
import seek.getIsNotMusicOrBlocked
import app.util4.AppUtils
import tracker.PageTracker

class PlayNowFragment : BindingFragment<PlayerListBindingBase>(), FragmentContract, ScreenCallbacks {

    /**
     * Must be injected before playNowViewModel is first read, since the lazy delegate needs this
     * factory to create the view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * station, error and refresh state.
     */
    private val playNowViewModel: PlayNowViewModel by activityViewModels { viewModelFactory }

    override fun getPageTracker(): PageTracker = playNowViewModel

    /** The live tab's view model under the name its observer and row adapter read. */
    val viewModel: PlayNowViewModel
        get() = playNowViewModel

    /**
     * The list from the last setUpRecycler run; setUpPageTracking only rebuilds the recycler early
     * when this is non-empty.
     */
    var items: ArrayList<Any> = arrayListOf()
    /**
     * Maps item classes to cells: the header row is the station LiveData object itself. The two
     * sets differ only in the header layout.
     */
    private val phoneLayout = DispatchingHandler(
        FixedSizeModel(LiveData::class.java, 19, R.layout.cell_play_now_header),
        FixedSizeModel(ElementItem::class.java, 10, R.layout.cell_element_audio),
        FixedSizeModel(ProgramDetailLink::class.java, 10, R.layout.cell_program_link_item)
    )
    private val tabletLayout = DispatchingHandler(
        FixedSizeModel(LiveData::class.java, 19, R.layout.cell_play_now_tablet_header),
        FixedSizeModel(ElementItem::class.java, 10, R.layout.cell_element_audio),
        FixedSizeModel(ProgramDetailLink::class.java, 10, R.layout.cell_program_link_item)
    )

    override fun getLayoutId(): Int = R.layout.fragment_play_now

    /**
     * Acts only on the LiveData header row holding a Station; any other item, such as the detail
     * link, is ignored. If the lookup by id finds nothing, the tapped view itself is passed to the
     * player.
     */
    private fun playItem(item: Any, v: View) {
        if (item is LiveData<*>) {
            val station = item.value as? Station ?: return
            val placeholder: View = v.findViewById(2131362514) ?: v

            PlaybackController.playStationWithDefaults(station, placeholder, SourceView.StationLive) { play ->
                val anotherView = (placeholder.parent as ViewGroup?)?.findViewById<View>(R.id.stationListRecyclerView)
                // The callback gets true when playback started, which opens the station, and false
                // otherwise, which closes the sticky player. Both are handed the station list
                // recycler found in the placeholder's parent.
                mainActivity?.let {
                    if (play) {
                        it.onStationClick(station, anotherView, false)
                    } else {
                        it.onStickyPlayerClose(anotherView)
                    }
                }
            }
        }
    }

    override fun setUpPageTracking() {
        super.setUpPageTracking()
        binding?.player = mainActivity?.stickyPlayerState
        binding?.lifecycleOwner = viewLifecycleOwner
        // Triggers a load before the observers below attach; their results arrive through these
        // LiveData streams.
        playNowViewModel.refresh()
        // An error is shown only when the recycler exists to anchor it and the value is a non-null
        // exception.
        playNowViewModel.error.observe(viewLifecycleOwner, Observer {
            val view = binding?.recyclerView
            val error = it as Exception?
            if (view != null && error != null) {
                playNowViewModel.showError(view, error)
            }
        })

        // Every station emission rebuilds the whole list, so header, elements and detail link
        // follow the latest data.
        playNowViewModel.station.observe(viewLifecycleOwner, Observer {
            setUpRecycler()

        // handle deeplink / shortcuts, once the shortcut's station has loaded
        mainActivity?.let { activity ->
            if (AppUtils.stationTypeById(activity.intent?.extras?.getString("Sender-Shortcut"))?.id == (it as Station?)?.id && activity.intent?.extras?.containsKey("Player-Start-Position") == true) {
                val positionInStream = mainActivity?.intent?.extras?.getLong("Player-Start-Position")
                if (positionInStream != null) {
                    // clean intent, avoid repeated playback
                    mainActivity?.let { current ->
                        current.intent?.extras?.remove("Player-Start-Position")
                        // Replacing all extras also drops the shortcut id, so later station
                        // emissions no longer match the check above.
                        current.intent?.replaceExtras(Bundle())
                    }
                    mainActivity?.clearShortcutExtra()

                    binding?.let { binding ->
                        binding.root?.let { playerArea ->
                            if (positionInStream > 0) {
                                startPlayerAtPosition(positionInStream, playerArea)
                            } else {
                                val station = playNowViewModel.station.value as Station?
                                if (station != null) {
                                    PlaybackController.playStationWithDefaults(station, playerArea, SourceView.StationLive) { play ->
                                        val anotherView = (playerArea.parent as ViewGroup?)?.findViewById<View>(R.id.stationListRecyclerView)
                                        mainActivity?.let {
                                            if (play) {
                                                it.onStationClick(station, anotherView, false)
                                            } else {
                                                it.onStickyPlayerClose(anotherView)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        })

        playNowViewModel.isRefreshing.observe(viewLifecycleOwner, Observer {
            // A null refreshing value counts as not refreshing.
            binding?.refreshLayout?.isRefreshing = it == true
        })

        binding?.refreshLayout?.apply {
            // The spinner color uses the station present when this runs; with none loaded yet it
            // stays white.
            val currentStation = playNowViewModel.station.value as Station?
            val textColor = if (currentStation != null) currentStation.getTextColorAdjusted(context) else Color.WHITE
            setColorSchemeColors(textColor)
            setProgressBackgroundColorSchemeColor(ContextColors.getColor(requireContext(), R.color.ogBackgroundElevation))
            setOnRefreshListener { playNowViewModel.refresh() }
        }

        // A non-empty list means a recycler was built before this binding existed, so it is
        // rebuilt here rather than waiting for a station emission.
        if (items.isNotEmpty()) {
            setUpRecycler()
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        // Skipped until injection, because reading the view model would need the factory. A
        // pending error is shown again when the tab becomes visible and dismissed when it is
        // hidden.
        if (this::viewModelFactory.isInitialized) {
            if (menuVisible) {
                playNowViewModel.run {
                    binding?.recyclerView?.let { view ->
                        (error.value as Exception?)?.let { showError(view, it) }
                    }
                }
            } else {
                playNowViewModel.dismissErrorSnackbar()
            }
        }
    }

    override fun onShow() {
    }

    override fun onHide() {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilding re-reads the screen size, so the phone or tablet cell set follows the new
        // configuration.
        setUpRecycler()
    }

    override fun onStart() {
        super.onStart()
        val context = requireContext()
        // On medium or larger screens the list is also rebuilt at every start.
        if (context.isMediumOrLarger()) setUpRecycler()
    }

    /**
     * Order is the station LiveData as header, one ElementItem per station element, then an
     * optional detail link. For example, three elements plus a linked program give five items;
     * with no station only the header remains.
     */
    fun buildItemList(): ArrayList<Any> =
        arrayListOf<Any>(playNowViewModel.station)
            .apply {
                val station = playNowViewModel.station.value as Station?
                val list = station?.getElements()?.map { element ->
                    val start = element.getStartDateOfElement()
                    ElementItem(start, element.title, element.getDescriptionText(), element, false)
                } ?: arrayListOf()
                addAll(list)

                val programItem = (playNowViewModel.station.value as Station?).getFirstProgramItem()
                val detailLink: ProgramDetailLink?
                detailLink = if (programItem?.getLinkDataItem() != null) {
                    val linkDataItem = programItem.getLinkDataItem()
                    val detailLinkText = getString(R.string.detail)
                    val detailLinkTitle = linkDataItem?.getCleanedTitle()
                    ProgramDetailLink(detailLinkText, detailLinkTitle, true) {
                        openDetailsDeeplink(context, linkDataItem?.url, null)
                    }
                } else null
                detailLink?.let { add(it) } // add the element link afterwards
            }

    /**
     * Does nothing without a bound recyclerView. Otherwise it replaces items and installs a new
     * adapter, so earlier adapters are dropped.
     */
    fun setUpRecycler() {
        binding?.recyclerView?.let { recyclerView ->
            items = buildItemList()
            val layoutToUse = if (recyclerView.context?.isLargeScreen() == true) tabletLayout else phoneLayout

            val itemAdapter = StationItemAdapter(
                layoutToUse,
                this,
                items,
                viewLifecycleOwner
            )
            // Subscribe-button taps on any row go to playItem, which reacts only on the header.
            itemAdapter.addViewIdClickHandler(idProducer = {
                R.id.subscribe_button
            }) { item: Any, _: View, view: View ->
                playItem(item, view)
            }
            itemAdapter.lambdaHolder = { item: Any, _: Int, view: View ->
                if (item is ElementItem) {

                    // The station's maximum seek window, used to decide whether a finished element
                    // can still be replayed.
                    val max = PlayerDataSource.getMaxSeekTimeMillis(playNowViewModel.station.value as Station?)

                    // An element that ended within that window is played from its start time in
                    // milliseconds if the check allows seeking. Otherwise a dialog in the
                    // station's text color says seeking is blocked.
                    if (item.element.getIsRecentlyEnded(max)) {
                        if (item.element.getIsNotMusicOrBlocked(playNowViewModel.station.value as Station?)) {
                            val pos = item.element.getStartDateOfElement()?.time
                            val placeholder: View = view.findViewById(2131362038) ?: view
                            startPlayerAtPosition(pos, placeholder)
                        } else {
                            context?.let {
                                it.showSeekBlockedDialog((playNowViewModel.station.value as Station?).getTextColorAdjusted(it))
                            }
                        }

                    } else {
                        // Older elements get a toast. An element not yet in the past gets a dialog
                        // stating the seek limit for the station.
                        if (item.element.isInPast()) {
                            Toast.makeText(context, getString(R.string.zu_lange_her_steht), Toast.LENGTH_SHORT).show()
                        } else {
                            context?.let { context ->
                                val station = playNowViewModel.station.value as Station?
                                if (station != null) {
                                    context.showLimitedDialog(PlayerDataSource.getMaxSeekTimeMillis(station), station)
                                }
                            }
                        }
                    }
                } else {
                    // Header and link rows reach playItem, where only the header starts playback.
                    playItem(item, view)
                }
            }

            // The animation adapter wraps the station adapter and leaves its items and click
            // handlers as they are.
            recyclerView.adapter = ScaleRecyclerAnimationAdapter(itemAdapter)
        }
    }

    private fun startPlayerAtPosition(
        pos: Long?,
        placeholder: View
    ) {
        // Does nothing until a station has loaded. A null position starts at 0, and on completion
        // the station is opened with the placeholder view and true.
        val station = playNowViewModel.station.value as Station?
        if (station != null) {
            PlaybackController.playStation(
                streamPosition = pos ?: 0L,
                item = station,
                sourceView = SourceView.StationLive,
                action = Tracking.MediaAction.PlayButton,
                playerView = placeholder
            ) {
                mainActivity?.onStationClick(station, placeholder, true)
            }
        }
    }
}
