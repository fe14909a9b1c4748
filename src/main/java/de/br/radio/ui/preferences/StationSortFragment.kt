/*
 * Builds the station order screen in setUpPageTracking. It loads the saved order, sorts the
 * station types by it and shows them in a RecyclerView with draggable rows. CableTouchListener
 * starts a drag through the public itemTouchHelper, the adapter's moveItem reorders the list, and
 * storeOrder writes the ids back. Until setUpPageTracking runs, itemTouchHelper is null and drag
 * touches do nothing.
 */
package de.br.radio.ui.preferences

import androidx.databinding.ObservableArrayList
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import app.binding.StationListBinding
import app.di.FragmentContract
import app.tracking.PageTracker
import de.br.radio.BR
import de.br.radio.R
import de.br.radio.audio.prefs.OverviewPreferences
import de.br.radio.audio.prefs.StationType
import de.br.radio.auto.browser.OrderComparator
import de.br.radio.ui.common.BindingFragment
import de.br.radio.ui.common.recycler.adapter.ScaleRecyclerAnimationAdapter
import de.br.radio.ui.overview.OverviewTouchCallback
import javax.inject.Inject
import model.FixedSizeModel

class StationSortFragment : BindingFragment<StationListBinding>(), FragmentContract {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model is scoped to the activity, and viewModelFactory must be injected before its
     * first access.
     */
    private val viewModel: PrefsStationSortViewModel by activityViewModels { viewModelFactory }

    override fun getPageTracker(): PageTracker = viewModel

    override fun getLayoutId(): Int = R.layout.fragment_station_sort

    override fun setUpPageTracking() {
        super.setUpPageTracking()

        //setting toolbar title, navigation icon and click listener
        binding?.includedToolbar?.toolbar?.let { toolbar ->
            toolbar.setTitle(R.string.settings_title_stations_order)
            toolbar.setNavigationIcon(R.drawable.btn_back)
            // Kind 2 falls to the else branch of NavigationClickListener, which sends a back press
            // through the activity's dispatcher.
            toolbar.setNavigationOnClickListener(NavigationClickListener(this, 2))
            toolbar.setNavigationContentDescription(R.string.accessibility_back)
        }

        //associate the player values to the view
        binding?.setViewModel(mainActivity?.getStickyPlayerState())

        //init list and order the station types
        val types = StationType.values().toMutableList()
        // With no saved order, or only one type, the list keeps the declaration order of
        // StationType.values().
        val storageOverview = overviewPreferences.loadStorageOverview()
        if (storageOverview != null && types.size > 1) {
            types.sortWith(OrderComparator(storageOverview, 3))
        }
        // The adapter holds this same list, so moveItem reads the moved item from it and
        // storeOrder saves it.
        val stationList = ObservableArrayList<StationType>()
        stationList.addAll(types)

        //setup the recyclerView
        val itemBinder = FixedSizeModel(
            StationType::class.java,
            BR.item,
            R.layout.cell_station_sort
        )
        val stationSortAdapter =
            StationSortAdapter(stationList, this, itemBinder, viewLifecycleOwner)

        //set up the touch actions for the adapter
        itemTouchHelper =
            ItemTouchHelper((OverviewTouchCallback(stationSortAdapter, this, 1)))
        itemTouchHelper?.attachToRecyclerView(binding?.recyclerView)

        //add the adapter with animation
        val scaleAnimationAdapter = ScaleRecyclerAnimationAdapter(stationSortAdapter, 2)
        // This must be set before the adapter goes on the RecyclerView, because RecyclerView
        // rejects the change once observers are registered.
        scaleAnimationAdapter.setHasStableIds(true)

        binding?.recyclerView?.adapter = scaleAnimationAdapter
    }


    /**
     * The preferences are created lazily because requireContext only works once the fragment is
     * attached.
     */
    private val overviewPreferences by lazy {
        OverviewPreferences(requireContext())
    }
    var itemTouchHelper: ItemTouchHelper? = null

    /** Stores [types] as the station order that the overview and this screen sort by. */
    fun storeOrder(types: List<StationType>) {
        // Only the ids are saved, in the order of the list.
        overviewPreferences.storeStorageOverview(types.map { it.id })
    }
}
