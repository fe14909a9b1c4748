/*
 * Shows the station overview list and opens a chosen station, either as an expanding page over the
 * list on smaller screens or in the secondary pane of a split screen on extra-large screens. The
 * setup in setUpPageTracking registers view-model observers. Each itemList emission runs
 * setUpAdapter, which reorders stations by the stored order and builds the adapter with its click
 * handlers. It then picks a preselected station from the intent slug, the shortcut extra, the
 * fallback type or the stored id, and passes it to openStation. onResume and onStop add and remove
 * the forever observers and the auto-refresher stations as a pair. onConfigurationChanged rebuilds
 * list, selection and toolbars when the screen mode flips.
 */
package de.br.radio.ui.overview

import android.animation.AnimatorInflater
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.ObservableList
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import itembinders.ItemBinderRegistry as LayoutBindings
import com.google.android.material.appbar.AppBarLayout
import app.binding.AbstractPageBinding as FragmentOverviewBinding
import app.binding.ExpandablePageBinding as FragmentStationContainerBinding
import de.br.radio.R
import de.br.radio.audio.player.PlaybackController
import de.br.radio.audio.player.PlaybackStarter
import de.br.radio.audio.player.PlayerTracker
import de.br.radio.auto.browser.OrderComparator
import de.br.radio.data.prefs.SettingsPreferences as StationPrefs
import de.br.radio.data.util.StationUtils
import de.br.radio.migration.BannerController as MigrationBannerManager
import de.br.radio.migration.MigrationBannerProvider
import de.dradefen.audiothek.radio.migration.stories.app.StoryActivity
import de.br.radio.tracking.TrackingMeta.SourceView
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.ui.common.BackPressHandler
import de.br.radio.ui.common.BindingFragment
import de.br.radio.ui.common.ExpandablePageHost
import de.br.radio.ui.common.expand.ExpandTintPainter
import de.br.radio.ui.common.recycler.adapter.RecyclerAnimationAdapter as DelegatingAdapter
import de.br.radio.ui.common.recycler.adapter.ScaleRecyclerAnimationAdapter as WrappingAdapter
import de.br.radio.ui.help.HelpItemFilter as ColumnSpanStrategy
import de.br.radio.ui.split.SplitScreenFragment
import de.br.radio.ui.split.SplitNavigable as SplitScreenHost
import de.br.radio.ui.station.StationContainerFragment
import de.br.radio.ui.station.children.highlight.DataComponentProvider
import de.br.radio.ui.station.children.program.ProgramViewModel
import de.br.radio.util.AppUtils as IntentUtils
import app.di.FragmentContract as Injectable
import fragment.Station
import javax.inject.Inject
import com.google.common.collect.ImmutableList as Lists
import me.saket.inboxrecyclerview.page.ExpandablePageLayout
import app.inbox.visibility.HideCallbacks as ExpandCallback
import app.inbox.visibility.ParentAccessibilityHider as ExpandCollapseHelper
import tracker.PageTracker
import app.ui.error.ErrorDialogHandle as PlaceholderItem
import model.ItemBinder as LayoutBinding
import scrollhelper.RecyclerScrollHelper
import stationtype.StationTypes
import styling.ToolbarStyler
import app.ui.UiUtils as AppUtils

/**
 * Serves as host for the expanding station page, as hide callback for that page and as back-press
 * handler, and shares its list and mode state with the activity-scoped OverviewViewModel.
 */
class OverviewFragment :
    BindingFragment<FragmentOverviewBinding>(),
    ExpandablePageHost,
    ExpandCallback,
    BackPressHandler, Injectable {

    companion object {
        /**
         * Undoes the hiding done at the end of setUpPageTracking, where the list and app bar are
         * hidden while a preselected station is shown.
         */
        @JvmStatic
        fun showContentViews(fragment: OverviewFragment) {
            fragment.binding?.recycler?.visibility = View.VISIBLE
            fragment.binding?.toolbarLayout?.appbar?.visibility = View.VISIBLE
        }

        /**
         * True only for a LiveData whose current value is a Station, so error placeholders and
         * LiveData still holding null or another type are not treated as stations.
         */
        @JvmStatic
        fun isStationItem(what: Any?): Boolean {
            return what is LiveData<*> && what.value is Station
        }
    }

    /**
     * Not injected but assigned in setUpPageTracking, so updateMigrationBanner and the banner
     * setup must run after that point or the lateinit read throws.
     */
    lateinit var bannerProvider: MigrationBannerProvider

    /**
     * Both view-model delegates below read this factory lazily, so it must be injected before
     * either view model is first accessed.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so the same instance is shared with other fragments of that activity
     * and outlives a recreation of this fragment.
     */
    val overviewViewModel: OverviewViewModel by activityViewModels { viewModelFactory }
    private val programViewModel: ProgramViewModel by activityViewModels { viewModelFactory }

    /**
     * Holds the list last passed to setUpAdapter. It is used for placeholder checks, position
     * lookup and the rebuild after a mode change.
     */
    @JvmField
    var items: List<Any?> = ArrayList()
    /**
     * Last known extra-large-screen state, so onConfigurationChanged reacts only when that state
     * actually flips.
     */
    private var isSplitScreen = false
    private lateinit var bannerManager: MigrationBannerManager
    /**
     * Home toolbar for extra-large screens, inflated once and re-parented into the app bar on each
     * updateToolbar call.
     */
    private var stickyToolbarView: View? = null
    /**
     * Kept so the previous helper can be detached before a new one is attached, leaving at most
     * one helper on the recycler.
     */
    private var recyclerScrollHelper: RecyclerScrollHelper? = null
    private var expandPageListener: OverviewPageListener? = null
    private var expandCollapseHelper: ExpandCollapseHelper? = null
    /**
     * The most recently created station container, read by getTransitionTarget for its views and
     * cleared in onDestroy.
     */
    @JvmField var stationFragment: StationContainerFragment? = null
    /**
     * Created on first use from the app context held by DataComponentProvider rather than from the
     * fragment's own context.
     */
    private val stationPrefs by lazy {
        StationPrefs(DataComponentProvider.dataComponent.appContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_overview
    }

    override fun getPageTracker(): PageTracker {
        return overviewViewModel
    }

    /**
     * Replaces the recycler adapter for the given items. It runs on every itemList emission, on
     * errors, after a mode change, and with an empty list during setup and refreshIfEmpty.
     */
    fun setUpAdapter(items: List<Any?>) {
        // Only lists made up entirely of stations are sorted
        if (items.all(::isStationItem)) {
            // The reorder happens in place on the observable list: copy, sort, clear, addAll. The
            // view model's own list therefore ends up in stored order. An empty list passes all()
            // and stays empty.
            if (items is ObservableList<*>) {
                val newSorted = ArrayList<LiveData<Station>>()
                for (item in items) {
                    @Suppress("UNCHECKED_CAST")
                    newSorted.add(item as LiveData<Station>)
                }
                val sortingMap = overviewViewModel.overviewPreferences.loadStorageOverview()
                // Sorting is skipped when no stored order exists or when there are fewer than two
                // stations.
                if (sortingMap != null && newSorted.size > 1) {
                    newSorted.sortWith(OrderComparator(sortingMap, 2))
                }
                @Suppress("UNCHECKED_CAST")
                val observableItems = items as ObservableList<Any?>
                // Clearing and re-adding fires a removal followed by an insertion to any callbacks
                // registered on the ObservableList.
                observableItems.clear()
                observableItems.addAll(newSorted)
            }
        }
        // Assigned after the reorder so this field matches the order the adapter shows.
        this.items = items

        // Maps item classes to cell layouts: any LiveData goes to the station cell and a
        // PlaceholderItem to the error message cell.
        val bindingsMap = arrayOf(
            LayoutBinding(LiveData::class.java, 19, R.layout.cell_station_overview),
            LayoutBinding(PlaceholderItem::class.java, 11, R.layout.cell_error_message)
        )

        val dispatchingHandler = LayoutBindings(bindingsMap, 29)

        val adapter = OverviewAdapter(dispatchingHandler, items, viewLifecycleOwner)

        // Passed to the playback helpers so every visible cell is rebound once playback state
        // changes.
        val refreshCellAction: () -> Unit = { binding?.recycler?.adapter?.notifyDataSetChanged() }

        // A station row opens that station with tracking but without selecting it in the list. The
        // error placeholder row reloads the data instead.
        adapter.onItemClick = { item, _, _ ->
            if (isStationItem(item)) {
                val station = (item as LiveData<*>).value as Station
                openStation(station, shouldSendTracking = true, setSelected = false)
            } else if (item is PlaceholderItem) {
                overviewViewModel.reload()
            }
        }
        // The view id selector returns the same id for every item, so this play toggle applies to
        // all cells.
        adapter.addClickListener({ 2131362202 }) { item, _, v ->
            onPlayClicked(item, v, refreshCellAction)
        }
        // The view id is chosen per item and returned only for a playable station. Other items get
        // null here, and the handler still checks the item type before starting playback.
        adapter.addClickListener({ item ->
            val station = (item as? LiveData<*>)?.value as? Station
            if (station != null && StationUtils.isPlayable(station)) 2131362671 else null
        }) { item, _, v ->
            if (isStationItem(item)) {
                val station = (item as LiveData<*>).value as Station
                PlaybackStarter.play(
                    station,
                    null,
                    v,
                    SourceView.StationOverview,
                    Tracking.MediaAction.PlayButton, refreshCellAction
                ) {
                    // The small station art is looked up among the clicked view's siblings.
                    // Without a parent it is null, and the sticky player is shown without it.
                    val viewStationArt = (v.parent as ViewGroup?)?.findViewById<View>(R.id.iv_station_art_small)
                    mainActivity?.showStickyPlayer(station, viewStationArt, false)
                }
            }
        }

        // The helper is attached only for a non-empty list whose last item is not the error
        // placeholder. For example, the single-item error list from showError gets no helper,
        // while the old one, if any, stays attached.
        if (this.items.isNotEmpty() && this.items.lastOrNull() !is PlaceholderItem) {
            // Detaches the previous helper before a new one is created, so only one helper is ever
            // attached.
            recyclerScrollHelper?.attach(null)
            recyclerScrollHelper = RecyclerScrollHelper(OverviewTouchCallback(adapter, this, 0))
                .also {
                    it.attach(binding?.recycler)
                }
        }
        // Stable ids are set on the wrapper before it is handed to the recycler, because
        // RecyclerView.Adapter rejects this change once observers are registered.
        val concatAdapter: DelegatingAdapter = WrappingAdapter(adapter, 2)
        concatAdapter.setHasStableIds(true)
        binding?.recycler?.adapter = concatAdapter
        // The sticky player state is rebound whenever the adapter is replaced.
        binding?.setPlayerViewModel(mainActivity?.stickyPlayerState)
    }

    /**
     * With no loaded items, the list becomes a single error item, and nothing changes if errorItem
     * returns null. With items already loaded, they stay and the message is shown over the
     * recycler.
     */
    fun showError(exception: Exception) {
        if (overviewViewModel.items.isEmpty()) {
            overviewViewModel.errorItem(context)?.let { list ->
                setUpAdapter(Lists.of(list))
            }
        } else {
            binding?.recycler?.let { placeholderView ->
                overviewViewModel.showErrorMessage(placeholderView, exception)
            }
        }
    }

    /**
     * Hides the banner on extra-large screens. Otherwise, if any of config, migrationBanner or
     * overview is missing, it returns and leaves visibility as it was. Visibility is written only
     * when it actually changes.
     */
    fun updateMigrationBanner() {
        binding?.banner?.let { bannerViewBinding ->
            if (AppUtils.isExtraLargeScreen(requireActivity())) {
                bannerViewBinding.root.visibility = View.GONE
            } else {
                val config = bannerProvider.config ?: return
                val migrationBanner = config.migrationBanner ?: return
                val bannerData = migrationBanner.overview ?: return
                val shouldShow = bannerManager.shouldShowAgain(migrationBanner.reshowSeconds, bannerData.enabled)
                if (shouldShow) {
                    if (bannerViewBinding.root.visibility != View.VISIBLE) {
                        bannerViewBinding.root.visibility = View.VISIBLE
                    }
                } else {
                    if (bannerViewBinding.root.visibility == View.VISIBLE) {
                        bannerViewBinding.root.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Swaps toolbars by screen mode and adjusts the recycler's top padding to the height of
     * whichever toolbar is shown. It is called during setup and after each mode flip.
     */
    fun updateToolbar() {
        val appBarLayout = binding?.toolbarLayout ?: return
        if (AppUtils.isExtraLargeScreen(requireActivity())) {
            binding?.recycler?.let { placeholder ->
                placeholder.setPadding(
                    placeholder.paddingLeft,
                    resources.getDimensionPixelSize(R.dimen.expanded_toolbar_height),
                    placeholder.paddingRight,
                    placeholder.paddingBottom
                )
            }

            // Hide the top toolbar
            AppUtils.hide(appBarLayout.toolbar)

            // Inflate the home toolbar once
            if (stickyToolbarView == null) {
                // Inflated without attaching, so the steps below control when it enters the app
                // bar. The menu listener is created only on this first inflation.
                stickyToolbarView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.home_toolbar, appBarLayout.appbar, false)
                stickyToolbarView?.findViewById<Toolbar?>(R.id.home_toolbar)?.let { toolbar ->
                    toolbar.setOnMenuItemClickListener(ToolbarMenuListener(toolbar, 0))
                }
            }

            // Remove from App bar layout
            appBarLayout.appbar.removeView(stickyToolbarView)

            // Remove from View parent
            if (stickyToolbarView?.parent != null) {
                (stickyToolbarView?.parent as? ViewGroup)?.removeView(stickyToolbarView)
            }

            // Add back to App Bar Layout
            appBarLayout.appbar.addView(stickyToolbarView)

            // Hide migration banner
            binding?.banner?.let { bannerViewBinding ->
                bannerViewBinding.root.visibility = View.GONE
            }
        } else {
            // Phone mode restores the collapsed toolbar padding and takes the home toolbar out
            // again, if it was ever added.
            binding?.recycler?.let { placeholder ->
                placeholder.setPadding(
                    placeholder.paddingLeft,
                    resources.getDimensionPixelSize(R.dimen.toolbar_collapsed_height),
                    placeholder.paddingRight,
                    placeholder.paddingBottom
                )
            }

            // Show the top toolbar
            AppUtils.show(appBarLayout.toolbar)

            // Remove the home toolbar
            appBarLayout.appbar.removeView(stickyToolbarView)
        }
    }

    /**
     * Only on non-extra-large screens does the open page offer a target. It is the station image
     * when the shortcut extra names a known station type, and otherwise the navigation button of
     * the station toolbar. In split mode, or without a context, it is null.
     */
    override fun getTransitionTarget(): View? {
        context?.let { context ->
            if (!AppUtils.isExtraLargeScreen(context)) {
                return if (StationTypes.stationTypeById(activity?.intent?.extras?.getString("Sender-Shortcut")) != null) {
                    (stationFragment?.binding as FragmentStationContainerBinding?)?.stationImage
                } else {
                    val toolbar = (stationFragment?.binding as FragmentStationContainerBinding?)?.toolbar
                    toolbar?.let(AppUtils::findNavigationButton)
                }
            }
        }
        return null
    }

    override fun getPageLayout(): ExpandablePageLayout? {
        return binding?.expandLayout
    }

    /**
     * The alpha is overridden after the color, because setting a Paint's color also replaces its
     * alpha with the color's own alpha.
     */
    override fun applyPageState(color: Int, disableTintAlpha: Boolean) {
        val tintPainter = binding?.recycler?.tintPainter as? ExpandTintPainter
        if (tintPainter != null) {
            val paint = tintPainter.stateCallback.paint
            paint.color = color

            if (disableTintAlpha) {
                paint.alpha = 0
            }
        }
    }

    override fun getToolbar(): View? {
        return binding?.toolbarLayout?.toolbar
    }

    /**
     * Refreshes the banner first, then gives the child station fragment the first chance to handle
     * the press. If it does not, an expanded or expanding page is collapsed. Returning false lets
     * the host handle the press.
     */
    override fun consumeBackPress(): Boolean {
        updateMigrationBanner()
        @Suppress("RedundantIf")
        return if ((childFragmentManager.findFragmentById(R.id.fragment_container) as? BackPressHandler)?.consumeBackPress() == true) {
            true
        } else if (binding?.expandLayout?.isExpandedOrExpanding == true) {
            binding?.recycler?.collapse()
            true
        } else {
            false
        }
    }

    /**
     * Acts only when the extra-large state flips. A rotation that keeps the same mode does nothing
     * here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isSplitScreen != AppUtils.isExtraLargeScreen(requireActivity())) {
            isSplitScreen = AppUtils.isExtraLargeScreen(requireActivity())
            // Entering split mode collapses any open page and unregisters the hide callbacks,
            // which are used only in phone mode. Leaving it registers them again.
            if (AppUtils.isExtraLargeScreen(requireActivity())) {
                binding?.recycler?.collapse()
                expandCollapseHelper?.let {
                    it.reset()
                    it.pageLayout.get()?.removeStateChangeCallbacks(it)
                }
            } else {
                expandCollapseHelper?.let {
                    it.pageLayout.get()?.addStateChangeCallbacks(it)
                }
            }
            // The new mode is published, then the adapter is rebuilt from the current items and
            // the initial station is reselected without scrolling.
            overviewViewModel.splitScreenMode.postValue(isSplitScreen)
            setUpAdapter(items)
            selectInitialStation(scrollToSelectedStation = false)
            // Update toolbars (add/remove)
            updateToolbar()
        }
    }

    /**
     * Removes the same listener and helper instances registered in setUpPageTracking, then drops
     * the references.
     */
    override fun onDestroy() {
        expandPageListener?.let {
            binding?.expandLayout?.removeStateChangeCallbacks(it)
        }
        expandCollapseHelper?.let {
            it.reset()
            it.pageLayout.get()?.removeStateChangeCallbacks(it)
        }
        stationFragment = null
        expandPageListener = null
        expandCollapseHelper = null
        super.onDestroy()
    }

    /**
     * observeForever ignores lifecycle, so each registration made here is removed in onStop. The
     * view model's host is set for the same span.
     */
    override fun onResume() {
        super.onResume()
        overviewViewModel.host = this

        overviewViewModel.run {
            itemList.observeForever(itemsObserver)
            val list = items as ObservableList<*>?
            if (list != null) {
                // Registers the current station LiveData objects with autoRefresher. onStop
                // removes the same list.
                @Suppress("UNCHECKED_CAST") autoRefresher.addStations(list as List<MutableLiveData<Station?>>)
            }
            autoRefresher.errorLiveData.observeForever(refreshObserver)
        }
    }

    /**
     * Re-checked each time the fragment starts, since shouldShowAgain takes the reshow interval
     * into account.
     */
    override fun onStart() {
        super.onStart()
        updateMigrationBanner()
    }

    /**
     * Reverses onResume: removes the item observer, takes this list's stations out of
     * autoRefresher, then runs removeEmptyCallbacks and updateScheduling in that order, and
     * finally clears the error observer and host.
     */
    override fun onStop() {
        super.onStop()

        overviewViewModel.run {
            itemList.removeObserver(itemsObserver)
            val list = items as ObservableList<*>?
            if (list != null) {
                autoRefresher.stationListLiveDatas.removeAll(list)
                autoRefresher.removeEmptyCallbacks()
                autoRefresher.updateScheduling()
            }
            autoRefresher.errorLiveData.removeObserver(refreshObserver)
            host = null
        }
    }

    override fun getAppBarView(): View? {
        return binding?.toolbarLayout?.toolbar
    }

    /**
     * Main view setup. isSplitScreen is seeded here so that later configuration changes can be
     * compared against it, and stationSelected is reset so the itemList observer may open a
     * preselected station.
     */
    override fun setUpPageTracking() {
        super.setUpPageTracking()

        bannerManager = MigrationBannerManager(requireContext())
        bannerProvider = MigrationBannerProvider(requireContext())

        isSplitScreen = AppUtils.isExtraLargeScreen(requireActivity())
        overviewViewModel.splitScreenMode.postValue(isSplitScreen)
        overviewViewModel.stationSelected.value = false
        updateToolbar()
        binding?.toolbarLayout?.toolbar?.let { toolbar ->
            ToolbarStyler.style(toolbar)
            toolbar.setTitle(R.string.app_name)
            // The phone layout's toolbar gets the home toolbar's items (Settings, Help), handled the same way.
            toolbar.inflateMenu(R.menu.home_toolbar)
            // The phone toolbar's listener is built with a different mode argument than the home
            // toolbar's listener in updateToolbar.
            toolbar.setOnMenuItemClickListener(ToolbarMenuListener(toolbar, 1))
        }

        // On API levels below 26, the app bar's state list animator is loaded explicitly from the
        // station_toolbar resource.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            binding?.toolbarLayout?.appbar?.stateListAnimator =
                AnimatorInflater.loadStateListAnimator(requireContext(), R.animator.station_toolbar)
        }

        binding?.refreshLayout?.apply {
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.brRed))
            setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(), R.color.appBackgroundPrimary))
            // Pull-to-refresh delegates to the view model's refresh.
            setOnRefreshListener { overviewViewModel.refresh() }
        }

        binding?.setPlayerViewModel(mainActivity?.stickyPlayerState)

        binding?.let { overviewBinding ->
            overviewBinding.recycler?.let { rv ->
                rv.setExpandablePage(overviewBinding.expandLayout)
                rv.setSpanSizeStrategy(ColumnSpanStrategy(this, 1))
            }
        }
        // Kept in a field so onDestroy can remove the same instance.
        val pageListener = OverviewPageListener(this)
        expandPageListener = pageListener
        binding?.expandLayout?.addStateChangeCallbacks(pageListener)

        binding?.setViewModel(overviewViewModel)
        binding?.lifecycleOwner = viewLifecycleOwner

        // These observers follow viewLifecycleOwner, unlike the forever observers added in
        // onResume.
        overviewViewModel.run {
            error.observe(viewLifecycleOwner) { exception ->
                exception?.let { this@OverviewFragment.showError(it) }
            }
            itemList.observe(viewLifecycleOwner) { list ->
                setUpAdapter(list!!)

                // In split mode a station is always selected and scrolled to. On smaller screens
                // one is opened only under the conditions below.
                if (AppUtils.isExtraLargeScreen(requireActivity())) {
                    selectInitialStation(scrollToSelectedStation = true)
                } else {
                    val isStationSelected = stationSelected.value ?: false
                    // True when no station is selected yet and a station type exists from the
                    // shortcut extra or the fallback. It is also true when nothing is selected and
                    // the activity intent is a view intent. For example, with no shortcut extra, a
                    // non-null fallback type and stationSelected false, it is true.
                    val shouldOpenStation = (
                        !isStationSelected && (
                            StationTypes.stationTypeById(mainActivity?.intent?.extras?.getString("Sender-Shortcut"))
                                ?: StationTypes.fallbackStationType()
                            ) != null
                        ) || (stationSelected.value != true && IntentUtils.isViewIntent(mainActivity?.intent))
                    if (!shouldOpenStation) {
                        showContentViews(fragment = this@OverviewFragment)
                    } else {
                        // select station when in station item is in items
                        val selectedStationItem = findSelectedStationItem()
                        (selectedStationItem?.value as Station?)?.let { selectedStation ->
                            if (mainActivity?.intent?.let(IntentUtils::isViewIntent) == true) {
                                binding?.toolbarLayout?.appbar?.visibility = View.GONE
                                openStation(selectedStation, shouldSendTracking = false, setSelected = true)
                                mainActivity?.intent?.data?.pathSegments?.getOrNull(4)?.let { date ->
                                    IntentUtils.dateFormat.parse(date)?.time?.let { timeStamp ->
                                        programViewModel.selectDate(timeStamp)
                                    }
                                }
                            } else {
                                binding?.toolbarLayout?.appbar?.visibility = View.GONE
                                openStation(selectedStation, shouldSendTracking = true, setSelected = true)
                            }
                        }
                    }
                }
            }

            // Each change in loading runs refreshIfEmpty, which also calls load.
            loading.observe(viewLifecycleOwner) {
                refreshIfEmpty()
            }

            // Starts loading and then refreshes the data source.
            load()

            dataSource.refresh()
        }

        // Sets an empty adapter immediately so the recycler has one before the first emission. A
        // plain ArrayList is neither sorted nor given a scroll helper.
        setUpAdapter(ArrayList())

        // Receives the recycler and toolbar, the page layout and this fragment as callback. Its
        // state callbacks are registered below only outside split mode, matching
        // onConfigurationChanged.
        binding?.let { binding ->
            expandCollapseHelper = ExpandCollapseHelper(
                listOf<ViewGroup>(binding.recycler, binding.toolbarLayout.toolbar),
                binding.expandLayout,
                this
            )
        }

        if (!AppUtils.isExtraLargeScreen(requireContext())) {
            expandCollapseHelper?.let {
                it.pageLayout.get()?.addStateChangeCallbacks(it)
            }
        }

        // Migration Banner
        binding?.banner?.let { bannerViewBinding ->
            val hasTappedBannerSetter = bannerViewBinding.bannerRoot
            val hasSeenBannerSetter = bannerViewBinding.closeButton
            val bannerHintAction = bannerViewBinding.actionButton

            // Each early return leaves only the banner block, so the rest of setup still runs.
            val config = bannerProvider.config ?: return@let
            val migrationBanner = config.migrationBanner ?: return@let
            val bannerData = migrationBanner.overview ?: return@let
            val shouldShow = bannerManager.shouldShowAgain(migrationBanner.reshowSeconds, bannerData.enabled)

            bannerViewBinding.bannerText.text = bannerData.text
            bannerHintAction.text = bannerData.buttonText
            bannerManager.bindClickListeners(
                hasTappedBannerSetter,
                hasSeenBannerSetter,
                bannerHintAction,
                {
                    // Stores the current time under last_banner_dismissed_timestamp in the banner
                    // manager's preferences.
                    val editor = bannerManager.prefs.edit()
                    editor.putLong("last_banner_dismissed_timestamp", System.currentTimeMillis())
                    editor.apply()
                },
                {
                    // Opens StoryActivity with the banner's action URL as an extra and tracks that
                    // the migration layer was opened.
                    requireContext().let { context ->
                        context.startActivity(Intent(context, StoryActivity::class.java).apply {
                            putExtra("de.dradefen.audiothek", bannerData.actionUrl)
                        })
                        PlayerTracker.trackLayerOpened(SourceView.MigrationLayer)
                    }
                }
            )

            // This block only ever makes the banner visible. Hiding it is left to
            // updateMigrationBanner.
            if (shouldShow) {
                bannerViewBinding.root.visibility = View.VISIBLE
            }

            // Hide the close button when the banner has no reshow delay
            if (migrationBanner.reshowSeconds == 0) {
                hasSeenBannerSetter.visibility = View.GONE
            }
        }

        // Hide the overview while a preselected station is shown on small screens
        if (findSelectedStationItem() != null && !AppUtils.isExtraLargeScreen(requireActivity())) {
            binding?.recycler?.visibility = View.GONE
            binding?.toolbarLayout?.appbar?.visibility = View.GONE
        }
    }

    /**
     * The slug match takes priority, then the shortcut type, then the fallback type matched by id.
     * Every item is cast to MutableLiveData, so the items must all be stations. The result is null
     * when no type, no id or no matching item exists.
     */
    fun findSelectedStationItem(): MutableLiveData<*>? {
        return findStationBySlug() ?: (
            StationTypes.stationTypeById(
                mainActivity?.intent?.extras?.getString("Sender-Shortcut"),
            ) ?: StationTypes.fallbackStationType()
            )?.let { stationType ->
            stationType.id?.let { id ->
                overviewViewModel.items.firstOrNull { item ->
                    val station = (item as MutableLiveData<*>).value as Station?
                    id == station?.id
                } as MutableLiveData<*>?
            }
        }
    }

    /**
     * Try get station from intent.
     */
    fun findStationBySlug(): MutableLiveData<*>? {
        // A missing or blank Slug extra yields null. Otherwise the first item whose station slug
        // equals it is returned.
        var selectedStationItem: MutableLiveData<*>? = null
        mainActivity?.intent?.extras?.getString("Slug")?.takeIf { slug -> slug.isNotBlank() }?.let { stationSlug ->
            selectedStationItem = overviewViewModel.items.firstOrNull { item ->
                val selectedStation = (item as MutableLiveData<*>).value as Station?
                stationSlug == selectedStation?.slug
            } as MutableLiveData<*>?
        }
        return selectedStationItem
    }

    /**
     * While the error placeholder is showing and loading is in progress, the list is cleared so
     * the error cell disappears. load runs in every case.
     */
    fun refreshIfEmpty() {
        if (items.lastOrNull() is PlaceholderItem && overviewViewModel.loading.value == true) {
            setUpAdapter(ArrayList<Any?>())
        }
        overviewViewModel.load()
    }

    /**
     * Toggles playback for a station item. The callback shows the sticky player when playback
     * started and closes it otherwise, passing the small art view in both cases.
     */
    private fun onPlayClicked(item: Any, v: View, refreshCellAction: () -> Unit) {
        if (isStationItem(item)) {
            val station = (item as LiveData<*>).value as Station
            PlaybackController.togglePlayback(station, v, SourceView.StationOverview, refreshCellAction) { isPlaying ->
                val viewStationArt = (v.parent as ViewGroup?)?.findViewById<View>(R.id.iv_station_art_small)
                if (isPlaying) {
                    mainActivity?.showStickyPlayer(station, viewStationArt, false)
                } else {
                    mainActivity?.onStickyPlayerClose(viewStationArt)
                }
            }
        }
    }

    /**
     * Priority order is slug, shortcut type, fallback type, and then the id stored by openStation.
     * Whenever the fallback type is non-null, the stored id is never consulted.
     */
    fun selectInitialStation(scrollToSelectedStation: Boolean) {
        // Station from the intent, the shortcut or the last stored station
        val selectedStationItem = findStationBySlug() ?: run {
            var id = (
                StationTypes.stationTypeById(mainActivity?.intent?.extras?.getString("Sender-Shortcut"))
                    ?: StationTypes.fallbackStationType()
                )?.id
            if (id == null) {
                id = stationPrefs.preferences.getString("storage_station_prefs", null)
            }
            id?.let { stationId ->
                overviewViewModel.items.firstOrNull { item ->
                    val station = (item as MutableLiveData<*>).value as Station?
                    stationId == station?.id
                } as MutableLiveData<*>?
            }
        }
        (selectedStationItem)?.let {
            val station = it.value as Station?
            station?.let { it1 ->
                openStation(it1, shouldSendTracking = false, setSelected = scrollToSelectedStation)

                // Looks for the station's index by id. For example, a match at index 3 scrolls
                // with offset 0 so that row sits at the top. At -1, nothing scrolls and the
                // toolbar flags stay as they are.
                if (AppUtils.isExtraLargeScreen(requireActivity())) {
                    var positionOfSelectedItem = -1
                    for ((index, item) in items.withIndex()) {
                        val selectedStation = (item as? LiveData<*>)
                            ?.value as? Station
                        if (selectedStation?.id == station.id) {
                            positionOfSelectedItem = index
                            break
                        }
                    }
                    if (positionOfSelectedItem > -1) {
                        (binding?.recycler?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                            positionOfSelectedItem,
                            0
                        )
                        // Let the home toolbar scroll with the list
                        (stickyToolbarView?.layoutParams as? AppBarLayout.LayoutParams)
                            ?.apply {
                                // The home toolbar scrolls away with the list, comes back on any
                                // downward scroll, and snaps fully shown or hidden when scrolling
                                // stops.
                                scrollFlags =
                                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                            }
                        (binding?.toolbarLayout?.appbar?.layoutParams as? CoordinatorLayout.LayoutParams)?.apply {
                            // A fresh AppBarLayout.Behavior is set on the app bar after the
                            // scroll.
                            behavior = AppBarLayout.Behavior()
                        }
                    }
                }
            }
        }
    }

    /**
     * Persists the station id for selectInitialStation, marks a station as selected and creates a
     * new container carrying id, name and colors. A new fragment instance is built on every call.
     */
    fun openStation(
        station: Station,
        shouldSendTracking: Boolean,
        setSelected: Boolean,
    ) {
        if (shouldSendTracking) {
            mainActivity?.apply {
                trackingState = 0
            }
        }

        stationPrefs.preferences.edit().putString("storage_station_prefs", station.id).apply()

        overviewViewModel.stationSelected.value = true

        stationFragment = StationContainerFragment().apply {
            arguments = bundleOf(
                "id" to station.id,
                "name" to station.name,
                "color" to station.colors,
            )
        }

        if (AppUtils.isExtraLargeScreen(requireActivity())) {
            val fragment = stationFragment!!
            // Only a parent that is a SplitScreenHost gets the station. That parent is then also
            // cast to SplitScreenFragment, and without such a parent nothing is shown.
            val splitScreenHost = parentFragment as? SplitScreenHost
            if (splitScreenHost != null) {
                val splitScreenFragment = splitScreenHost as SplitScreenFragment
                val splitViewModel = splitScreenFragment.splitViewModel
                // Hides the split-screen placeholder before the station replaces the secondary
                // pane.
                splitViewModel.showPlaceholder = false
                @Suppress("UNCHECKED_CAST")
                (splitViewModel.placeholderVisibility as MutableLiveData<Int>).value = View.GONE
                splitScreenFragment.childFragmentManager.beginTransaction()
                    .replace(R.id.secondaryFragment, fragment, null)
                    .commitAllowingStateLoss()
            }
        } else {
            // commitNow attaches the child synchronously, so the station page content exists
            // before the recycler expands it.
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, stationFragment!!, null)
                .commitNow()
            binding?.recycler?.let { recycler ->
                recycler.post { recycler.expandItem(station.id.hashCode().toLong(), setSelected) }
            }
        }
    }
}
