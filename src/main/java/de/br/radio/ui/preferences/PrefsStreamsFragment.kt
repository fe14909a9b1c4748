/*
 * Settings screen that shows stations with more than one stream as a grid of groups. The setup
 * happens in setUpPageTracking. It binds the sticky player state and sets up the toolbar as the
 * container fragment does. It then reads station ids and their stream ids from the injected
 * StreamBackendPreferences. Composite stations with a known StationType become StationTypeGroups,
 * fed to a HelpAdapter inside a ScaleRecyclerAnimationAdapter. The shared PrefsStreamsViewModel is
 * the page tracker.
 */
package de.br.radio.ui.preferences

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.binding.StationGridBinding
import de.br.radio.R
import de.br.radio.data.prefs.StreamBackendPreferences
import de.br.radio.ui.common.BindingFragment
import de.br.radio.ui.common.recycler.adapter.ScaleRecyclerAnimationAdapter
import de.br.radio.ui.help.HelpAdapter
import app.di.FragmentContract
import androidx.core.content.ContextCompat
import javax.inject.Inject
import model.FixedSizeModel
import tracker.PageTracker
import app.util4.AppUtils

class PrefsStreamsFragment : BindingFragment<StationGridBinding>(), FragmentContract {

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  @Inject
  lateinit var backendData: StreamBackendPreferences

  private val viewModel: PrefsStreamsViewModel by activityViewModels { viewModelFactory }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    context?.let { c ->
      notifyMainActivity(color = ContextCompat.getColor(c, R.color.colorPrimary))
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_stream_preferences
  }

  override fun getAppBarView(): View? {
    return binding?.includedToolbar?.toolbar
  }

  override fun getPageTracker(): PageTracker? {
    return viewModel
  }

  override fun setUpPageTracking() {
    super.setUpPageTracking()

    binding?.setViewModel(mainActivity?.getStickyPlayerState())

    //setUp toolbar
    binding?.includedToolbar?.toolbar?.let { toolbar ->
      toolbar.setTitle(R.string.settings_widget_streams)
      toolbar.setNavigationIcon(2131231191)
      toolbar.setNavigationContentDescription(getString(2132017350))

      //setUp navigation click listener
      toolbar.setNavigationOnClickListener {
        // Uses the activity's back dispatcher so registered back callbacks get the navigation
        // click first.
        requireActivity().onBackPressedDispatcher.onBackPressed()
      }
    }

    //setUp recycler view
    val gridSize = 10
    // Each group is drawn with the stream settings cell layout, with gridSize handed to
    // FixedSizeModel.
    val groupItemModel = FixedSizeModel(StationTypeGroup::class.java, gridSize, R.layout.cell_stream_settings)

    val groupList = arrayListOf<StationTypeGroup>()
    //show only stations with multiple streams
    backendData.getStationIds().forEach { id ->
      val streamIds = backendData.getStreamIds(id)
      // Example: stream ids [a, b] keep the station. A single id [a], an empty list or null drops
      // it.
      val isCompositeStation = streamIds?.isNotEmpty() == true && streamIds.size > 1
      if (isCompositeStation) {
        // Ids with no StationType are skipped, so the grid can have fewer groups than there are
        // composite stations.
        AppUtils.stationTypeById(id)?.apply {
          groupList.add(StationTypeGroup(this, streamIds))
        }
      }
    }

    // Groups appear in stored station id order.
    val groupAdapter = HelpAdapter(groupItemModel, groupList, viewLifecycleOwner, 1)

    binding?.recyclerView?.apply {
      adapter = ScaleRecyclerAnimationAdapter(groupAdapter, 1)
    }

  }

}
