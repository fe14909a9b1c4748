package de.br.radio.ui.station

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.content.Intent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.binding.ExpandablePageBinding
import app.binding.StationActionBinding
import app.di.FragmentContract
import app.util4.AppUtils
import de.br.radio.R
import de.br.radio.ui.common.BackPressHandler
import de.br.radio.ui.common.BindingFragment
import de.br.radio.ui.common.ExpandablePageHost
import de.br.radio.data.interactor.ChannelInteractor
import de.br.radio.data.interactor.MetaDataInteractor
import de.br.radio.data.interactor.StationInteractor
import de.br.radio.audio.player.PlayerTracker
import de.br.radio.migration.BannerController
import de.br.radio.migration.MigrationBannerProvider
import de.br.radio.tracking.TrackingMeta.SourceView
import de.dradefen.audiothek.radio.migration.stories.app.StoryActivity
import de.br.radio.ui.station.children.contact.ContactViewModel
import de.br.radio.ui.station.children.highlight.HighlightViewModel
import de.br.radio.ui.station.children.liveradio.PlayNowViewModel
import de.br.radio.ui.station.children.program.ProgramViewModel
import me.saket.inboxrecyclerview.page.ExpandablePageLayout
import stationtype.StationTypes
import javax.inject.Inject

/**
 * The page of one station. It opens over the overview list, or in the second pane on extra large
 * screens. It shows a toolbar with the station's name and the tabs live, program, highlights and
 * contact in a pager. A program's detail page opens over the tabs. The arguments are id, name and
 * color (see [StationContainerFragmentArgs]).
 */
class StationContainerFragment : BindingFragment<ExpandablePageBinding>(), ExpandablePageHost, BackPressHandler, FragmentContract {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val highlightViewModel: HighlightViewModel by activityViewModels { viewModelFactory }
    private val playNowViewModel: PlayNowViewModel by activityViewModels { viewModelFactory }
    private val programViewModel: ProgramViewModel by activityViewModels { viewModelFactory }
    private val contactViewModel: ContactViewModel by activityViewModels { viewModelFactory }

    private val args: StationContainerFragmentArgs by lazy {
        StationContainerFragmentArgs.fromBundle(arguments ?: Bundle())
    }

    private var pageListener: StationPageListener? = null

    /** Pulling the page down closes it; these follow the pull and the page's opening. */
    private var pullListener: StationPullListener? = null
    private var pageCallbacks: StationPullCallbacks? = null
    private var detailCallbacks: StationPullCallbacks? = null
    private var offsetListener: StationOffsetListener? = null

    /** How far the header frame slides while the app bar collapses. */
    val headerSlideOffset: Lazy<Float> = lazy { resources.getDimension(R.dimen.station_header_offset) }

    /** The header image's elevation with the page at rest; a pull lowers it to 0. */
    val headerElevation: Lazy<Float> = lazy { binding?.image?.elevation ?: 0f }

    val tabIndicatorColor: Lazy<Int> = lazy { ContextCompat.getColor(requireContext(), R.color.station_tab_selected) }

    val navigationBackIcon: Lazy<Drawable?> = lazy { ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_back) }

    /** The station's colour: the colour of the toolbar and status bar while the page is at rest. */
    fun getToolbarInitialColor(): Int =
        StationTypes.stationTypeById(args.id)?.let { AppUtils.getStationColor(it) }
            ?: ContextCompat.getColor(requireContext(), R.color.colorPrimary)

    override fun getLayoutId(): Int = R.layout.fragment_station_container

    /** True when the app was opened from a station's shortcut or widget. */
    fun hasSenderShortcut(): Boolean =
        StationTypes.stationTypeById(activity?.intent?.extras?.getString("Sender-Shortcut")) != null

    override fun setUpModel() {
        super.setUpModel()
        highlightViewModel.stationId = args.id
        highlightViewModel.stationTypeId = StationTypes.stationTypeById(args.id)?.id
        // The tabs' view models are shared by the activity; each loads this station.
        (highlightViewModel.interactor as MetaDataInteractor).updateStationId(args.id)
        (playNowViewModel.interactor as MetaDataInteractor).updateStationId(args.id)
        (programViewModel.interactor as StationInteractor).stationId = args.id
        (contactViewModel.interactor as ChannelInteractor).stationId = args.id
        contactViewModel.stationSlug = args.id
        contactViewModel.stationName = args.name
        val binding = binding ?: return
        binding.toolbar.title = args.name
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.viewPager.adapter = StationPagerAdapter(childFragmentManager, highlightViewModel)
        binding.tabs.setupWithViewPager(binding.viewPager)
        StationPageListener(this).also {
            pageListener = it
            binding.viewPager.addOnPageChangeListener(it)
        }
        addPullListeners()
        showMigrationBanner(StationActionBinding.bind(binding.root.findViewById(R.id.page_toolbar)))
    }

    /** The overview's page that holds this one follows the pull; the detail page, the app bar. */
    private fun addPullListeners() {
        val binding = binding ?: return
        val page = (parentFragment as? ExpandablePageHost)?.pageLayout
        if (page != null && pullListener == null) {
            pullListener = StationPullListener(this).also { page.addOnPullListener(it) }
            pageCallbacks = StationPullCallbacks(this, 1).also { page.addStateChangeCallbacks(it) }
        }
        detailCallbacks = StationPullCallbacks(this, 0).also { binding.expandablePage.addStateChangeCallbacks(it) }
        offsetListener = StationOffsetListener(this).also { binding.appBar.addOnOffsetChangedListener(it) }
    }

    /**
     * The page's migration banner: the banner config's entry for this station, shown like the
     * overview's (later hides it until the reshow delay has passed, the button opens the stories).
     */
    private fun showMigrationBanner(banner: StationActionBinding) {
        val migrationBanner = MigrationBannerProvider(requireContext()).config?.migrationBanner ?: return
        val bannerData = migrationBanner.stations.firstOrNull { it.id == args.id } ?: return
        val bannerManager = BannerController(requireContext())
        banner.bannerText.text = bannerData.text
        banner.actionButton.text = bannerData.buttonText
        bannerManager.bindClickListeners(banner.bannerRoot, banner.closeButton, banner.actionButton, {
            bannerManager.prefs.edit().putLong("last_banner_dismissed_timestamp", System.currentTimeMillis()).apply()
        }, {
            startActivity(Intent(requireContext(), StoryActivity::class.java)
                .putExtra("de.dradefen.audiothek", bannerData.actionUrl))
            PlayerTracker.trackLayerOpened(SourceView.MigrationLayer)
        })
        if (bannerManager.shouldShowAgain(migrationBanner.reshowSeconds, bannerData.enabled)) {
            banner.root.visibility = View.VISIBLE
        }
        if (migrationBanner.reshowSeconds == 0) {
            banner.closeButton.visibility = View.GONE
        }
    }

    /** Detaches the listeners this page registered on its views. */
    fun removeListeners() {
        pageListener?.let { binding?.viewPager?.removeOnPageChangeListener(it) }
        pageListener = null
    }

    override fun onDestroyView() {
        removeListeners()
        (parentFragment as? ExpandablePageHost)?.pageLayout?.let { page ->
            pullListener?.let { page.removeOnPullListener(it) }
            pageCallbacks?.let { page.removeStateChangeCallbacks(it) }
        }
        detailCallbacks?.let { binding?.expandablePage?.removeStateChangeCallbacks(it) }
        offsetListener?.let { binding?.appBar?.removeOnOffsetChangedListener(it) }
        pullListener = null
        pageCallbacks = null
        detailCallbacks = null
        offsetListener = null
        super.onDestroyView()
    }

    /** The page a program's detail opens in. */
    override fun getPageLayout(): ExpandablePageLayout? = binding?.expandablePage

    /** Nothing is tinted here: the tabs' lists draw their own state while the detail page opens. */
    override fun applyPageState(pageState: Int, animate: Boolean) = Unit

    /**
     * An open detail page is closed first (the current tab closes it). The overview then closes
     * this page.
     */
    override fun consumeBackPress(): Boolean {
        if (binding?.expandablePage?.isExpandedOrExpanding != true) return false
        val current = binding?.viewPager?.currentItem ?: return false
        val tab = childFragmentManager.fragments.getOrNull(current) as? BackPressHandler
        return tab?.consumeBackPress() == true
    }
}
