/*
 * Shows a station's highlight teasers in a pull-to-refresh grid, fed by a HighlightViewModel
 * shared at activity scope. setUpPageTracking binds the view model and the player state into the
 * layout and sets up the refresh gesture. It then builds the list once, and builds it again each
 * time isRefreshing turns false. setUpList turns the view model's teasers into row items, picks a
 * layout table by screen size and installs a new adapter. Taps on error rows ask the view model to
 * retry, and taps on a short teaser's content run its action.
 */
package de.br.radio.ui.station.children.highlight

import android.graphics.Color
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.binding.RefreshableGridBinding
import compat.ContextColors
import de.br.radio.R
import de.br.radio.audio.prefs.StationType
import de.br.radio.ui.common.BindingFragment
import de.br.radio.ui.common.ScreenCallbacks
import de.br.radio.ui.common.recycler.adapter.ScaleRecyclerAnimationAdapter
import de.br.radio.ui.station.children.contact.StationItemAdapter
import app.ui.error.ErrorDialogHandle
import app.util.DispatchingHandler
import launcher.ActionLauncher
import model.FixedSizeModel
import app.di.FragmentContract
import tracker.PageTracker
import utils.isLargeScreen

class HighlightFragment :
    BindingFragment<RefreshableGridBinding>(),
    FragmentContract,
    ScreenCallbacks {

    /**
     * Must be assigned before viewModelDelegate is first read, because the factory lambda reads it
     * only then.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * activityViewModels scopes the view model to the host activity, so other fragments of that
     * activity share this instance and its refresh state.
     */
    private val viewModelDelegate = activityViewModels<HighlightViewModel> { viewModelFactory }

    /**
     * The adapter gets this same list, so setUpList clears and refills it on each rebuild instead
     * of replacing it.
     */
    private var items = ArrayList<Any>()
    val expandableItemState by lazy { HighlightList().apply { items = ArrayList<Any>() } }
    override fun getLayoutId() = R.layout.fragment_highlight

    override fun getPageTracker(): PageTracker = highlightViewModel

    override fun onShow() = Unit

    override fun onHide() = Unit

    override fun setUpPageTracking() {
        super.setUpPageTracking()

        // With a lifecycle owner set, LiveData bound in the layout updates only while the view
        // exists.
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.player = mainActivity?.stickyPlayerState
        binding?.highlight = highlightViewModel

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. Each
        // switch to not-refreshing stops the spinner and rebuilds the rows from the latest
        // highlights.
        highlightViewModel.isRefreshing.observe(viewLifecycleOwner) { refreshing ->
            if (!refreshing) {
                binding?.refreshLayout?.isRefreshing = false
                setUpList()
            }
        }

        // Falls back to black when the view model has no color.
        binding?.refreshLayout?.setColorSchemeColors(highlightViewModel.color ?: Color.BLACK)
        binding?.refreshLayout?.setProgressBackgroundColorSchemeColor(
            ContextColors.getColor(requireContext(), R.color.background)
        )
        // The pull gesture only starts the refresh; the result comes back through the isRefreshing
        // observer above.
        binding?.refreshLayout?.setOnRefreshListener { highlightViewModel.refresh() }

        // The first build uses whatever highlights are already loaded, before any refresh
        // finishes.
        setUpList()
    }

    private fun setUpList() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        items.clear()
        if (highlightViewModel.stationTypeId == StationType.BR24.id) {
            items.addAll(
                highlightViewModel.highlights()?.teasers?.map {
                    HighlightTeaser(it.title, it.description) {
                        // A teaser without a url does nothing when its action runs.
                        it.url?.let { url ->
                            ActionLauncher.launchUrl(context, url, highlightViewModel.color)
                        }
                    }
                } ?: emptyList()
            )
            // Added after the teasers every time, even when there are none.
            items.add(
                HighlightAction(getString(R.string.br24_more)) {
                    ActionLauncher.launchUrl(context, "https://www.news.example", highlightViewModel.color)
                }
            )
        } else {
            items.addAll(
                highlightViewModel.highlights()?.teasers?.map {
                    // Full teasers carry topline and image url, which the short teasers in the
                    // other branch leave out.
                    HighlightTeaserFull(it.topline, it.title, it.description, it.image?.url) {
                        it.url?.let { url ->
                            ActionLauncher.launchUrl(context, url, highlightViewModel.color)
                        }
                    }
                } ?: emptyList()
            )
        }

        expandableItemState.items.clear()

        // Large screens show the full teasers with a different layout
        val handler = if (requireContext().isLargeScreen) {
            // The two tables map the same classes to the same sizes. Only HighlightTeaserFull gets
            // a different layout: the tablet cell here, the regular cell below.
            DispatchingHandler(
                FixedSizeModel(ErrorDialogHandle::class.java, 11, R.layout.cell_error_message),
                FixedSizeModel(HighlightTeaserFull::class.java, 12, R.layout.cell_highlight_item_tablet),
                FixedSizeModel(HighlightTeaser::class.java, 12, R.layout.cell_highlight_expandable_item),
                FixedSizeModel(ExpandableList::class.java, 12, R.layout.cell_highlight_text_item),
                FixedSizeModel(HighlightAction::class.java, 12, R.layout.cell_highlight_link_item)
            )
        } else {
            DispatchingHandler(
                FixedSizeModel(ErrorDialogHandle::class.java, 11, R.layout.cell_error_message),
                FixedSizeModel(HighlightTeaser::class.java, 12, R.layout.cell_highlight_expandable_item),
                FixedSizeModel(HighlightTeaserFull::class.java, 12, R.layout.cell_highlight_item),
                FixedSizeModel(ExpandableList::class.java, 12, R.layout.cell_highlight_text_item),
                FixedSizeModel(HighlightAction::class.java, 12, R.layout.cell_highlight_link_item)
            )
        }
        // A new adapter is built on each call, wrapped in a scale animation adapter.
        binding?.recyclerView?.adapter =
            ScaleRecyclerAnimationAdapter(
                StationItemAdapter(
                    handler,
                    this,
                    items,
                    viewLifecycleOwner
                ).apply {
                    // Only ErrorDialogHandle rows react to this handler; clicks on any other item
                    // type fall through the when and do nothing.
                    lambdaHolder = { item, _, _ ->
                        when (item) {
                            is ErrorDialogHandle -> {
                                highlightViewModel.retry()
                            }
                        }
                    }
                    // The opened text of a BR24 teaser runs its action, which opens its link.
                    addViewIdClickHandler({ if (it is HighlightTeaser) R.id.content_layout else null }) { item, _, _ ->
                        (item as HighlightTeaser).action()
                    }
                }
            )
    }

    /**
     * Each read resolves the delegate; the first read creates the view model and needs
     * viewModelFactory to be set.
     */
    private val highlightViewModel: HighlightViewModel
        get() = viewModelDelegate.value
}
