/*
 * Hosts a two-pane layout in which the primary pane always holds an overview fragment and the
 * secondary pane is shown only on extra-large screens. setUpModel connects the activity-scoped
 * SplitViewModel to the overview's response LiveData, installs its three retry callbacks, decides
 * from a stored preference whether the placeholder may appear, binds the view model to the layout,
 * and then sizes the panes. updateSplitLayout runs again on every configuration change, so a
 * resize can hide the secondary pane and drop its fragment. Back presses go to the primary pane
 * first, and on destroy the station source is detached from the shared view model.
 */
package de.br.radio.ui.split

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import app.binding.LoadingBinding
import de.br.radio.R
import de.br.radio.ViewStateObserver
import de.br.radio.data.prefs.SettingsPreferences
import de.br.radio.ui.common.BackPressHandler
import de.br.radio.ui.common.BindingFragment
import de.br.radio.ui.overview.OverviewFragment
import de.br.radio.ui.overview.OverviewViewModel
import de.br.radio.ui.station.children.highlight.DataComponentProvider
import app.di.FragmentContract
import javax.inject.Inject
import util.isExtraLargeScreen
import util.isLargeScreen

class SplitScreenFragment : BindingFragment<LoadingBinding>(), SplitNavigable, BackPressHandler, FragmentContract {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Both view models are scoped to the activity, so they are shared with other fragments of that
     * activity and outlive this fragment.
     */
    private val viewModelOverview: OverviewViewModel by activityViewModels { viewModelFactory }
    private val viewModelSplit: SplitViewModel by activityViewModels { viewModelFactory }

    /** The split state, for the overview that opens stations in the second pane. */
    val splitViewModel: SplitViewModel get() = viewModelSplit

    private val stationPrefs: SettingsPreferences by lazy {
        SettingsPreferences(DataComponentProvider.dataComponent.appContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_split
    }

    /**
     * The primary pane gets the first chance; the secondary pane is asked only if the primary does
     * not consume the press, and false results when neither pane holds a BackPressHandler.
     */
    override fun consumeBackPress(): Boolean {
        if ((childFragmentManager.findFragmentById(R.id.primaryFragment) as? BackPressHandler)?.consumeBackPress() == true) {
            return true
        }

        return ((childFragmentManager.findFragmentById(R.id.secondaryFragment) as? BackPressHandler)?.consumeBackPress() == true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSplitLayout()
    }

    /**
     * The activity-scoped view model would otherwise keep observing the overview's LiveData after
     * this fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModelSplit.setStationSource(null)
    }

    override fun setUpModel() {
        super.setUpModel()

        // The view model throws if an errored response is processed while any retry callback is
        // null, so all three are assigned here before the binding below starts observing it.
        viewModelSplit.setStationSource(viewModelOverview.responseLiveData)

        viewModelSplit.retryPrimary = {
            viewModelOverview.refresh()
        }

        // Navigates the activity's nav host to the station destination; nothing happens if the
        // fragment has no context or the context is not an Activity.
        viewModelSplit.retrySecondary = {
            context?.also {
                viewModelOverview
                (it as? Activity)?.also { activity ->
                    Navigation.findNavController(activity, R.id.player_about_fragment_nav_host).navigate(R.id.stationFragment)
                }
            }
        }

        viewModelSplit.retryTertiary = {
            context?.also {
                viewModelOverview
                (it as? Activity)?.also { activity ->
                    Navigation.findNavController(activity, R.id.player_about_fragment_nav_host).navigate(R.id.playerFragment)
                }
            }
        }

        // isLoading carries whether the screen is extra large, and updateSplitLayout posts the
        // same value again.
        viewModelSplit.isLoading.postValue(requireActivity().isExtraLargeScreen)
        // The placeholder is only shown while no station has been stored yet
        viewModelSplit.showPlaceholder =
            stationPrefs.preferences.getString("storage_station_prefs", null) == null
        if (!viewModelSplit.showPlaceholder) {
            viewModelSplit.placeholderVisibility.value = View.GONE
        }
        viewModelSplit.placeholderVisibility.observe(viewLifecycleOwner, ViewStateObserver(this, 1))

        binding?.also {
            it.loadingState = viewModelSplit
            it.lifecycleOwner = viewLifecycleOwner
        }

        updateSplitLayout()

        // A recreated fragment already has its restored child in this container, so the overview
        // is added only when the container is empty.
        if (childFragmentManager.findFragmentById(R.id.primaryFragment) == null) {
            childFragmentManager.commit(true) {
                replace(R.id.primaryFragment, OverviewFragment())
            }
        }
    }

    /**
     * Width fraction of the primary pane: extra-large and large gives 0.33, extra-large only gives
     * 0.38, and anything else gives 1 so the primary pane fills the width.
     */
    private fun updateSplitLayout() {
        val isXLarge = requireActivity().isExtraLargeScreen
        viewModelSplit.isLoading.postValue(isXLarge)

        val primarySplit = binding?.primarySplit
        val primaryParams = primarySplit?.layoutParams
        val constraintParams = primaryParams as? ConstraintLayout.LayoutParams
        constraintParams?.matchConstraintPercentWidth = if (isXLarge) {
            if (requireActivity().isLargeScreen) {
                0.33F
            } else {
                0.38F
            }
        } else {
            1F
        }

        binding?.splitScreenSecondary?.also {
            if (isXLarge) {
                it.visibility = View.VISIBLE
            } else {
                // When the secondary pane is hidden, its fragment is removed so it does not stay
                // attached inside a gone container.
                val detail = childFragmentManager.findFragmentById(R.id.secondaryFragment)
                if (detail != null) {
                    childFragmentManager.commit(true) {
                        remove(detail)
                    }
                }

                it.visibility = View.GONE
            }
        }

        // Reassigning layoutParams requests a new layout, so the changed percentage takes effect.
        binding?.primarySplit?.layoutParams = constraintParams
    }
}
