package de.br.radio.ui.station.children.program

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.binding.ExpandablePageBinding
import app.binding.PlaylistBaseBinding
import app.binding.ProgramBindingBase
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.google.android.material.tabs.TabLayout
import de.br.radio.MainActivity
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.api.Resource
import de.br.radio.data.graphql.queries.NodeData
import de.br.radio.ui.common.BindingFragment
import de.br.radio.ui.common.recycler.adapter.BindingRecyclerViewAdapter
import de.br.radio.ui.common.recycler.view.AutoFitInboxRecyclerView
import de.br.radio.ui.common.views.NestableCoordinatorLayout
import de.br.radio.ui.player.PlayerDimensionsViewModel
import de.br.radio.ui.station.children.highlight.DataComponentProvider
import fragment.BroadcastEventInfo
import fragment.Station

/*
 * Names the program screen uses for members that exist under other names (bindings, view model,
 * adapter, player); each one forwards to the real member.
 */

/** The day-picker button opens [DatePickerClickListener]. */
typealias ShowDatePickerClickListener = DatePickerClickListener

/** Called with the picked day (UTC midnight, ms) when the picker's OK button is pressed. */
typealias DatePickerSelectionListener = MaterialPickerOnPositiveButtonClickListener<Long>

/** Observer registered once the list is measured: opens the show given by the launching link. */
typealias ProgramListObserver = ProgramSelectionObserver

// fragment_program binding
val PlaylistBaseBinding.programList: AutoFitInboxRecyclerView get() = recyclerView
val PlaylistBaseBinding.header: ProgramBindingBase get() = appBar
val PlaylistBaseBinding.coordinatorLayout: NestableCoordinatorLayout get() = rootLayout
fun PlaylistBaseBinding.setMainViewModel(model: PlayerDimensionsViewModel?) = setPlayerViewModel(model)
fun PlaylistBaseBinding.setViewModel(model: ProgramViewModel?) = setProgramViewModel(model)

// include_program_filters: the first chip opens the date picker, the current-day chip shows the day
val ProgramBindingBase.dateButton: View get() = chipFirst
val ProgramBindingBase.dateText: TextView get() = chipSecond

// fragment_station_container binding
val ExpandablePageBinding.appBarLayout: AppBarLayout get() = appBar
val ExpandablePageBinding.tabLayout: TabLayout get() = tabs

fun BindingFragment<*>.getMainActivity(): MainActivity? = mainActivity

/** Seek window of [station] in ms: how far back a broadcast can still be played. */
fun PlayerManager.mediaId(station: Station?): Long = getMaxSeekTimeMillis(station)

/** Two program rows are the same broadcast when both are null or they have the same id. */
fun DataComponentProvider.isSame(first: BroadcastEventInfo?, second: BroadcastEventInfo?): Boolean {
  if (first == second) return true
  val id = first?.fragments?.broadcastEventMetaData?.broadcastEvent?.id ?: return false
  return id == second?.fragments?.broadcastEventMetaData?.broadcastEvent?.id
}

/** Row click: item, adapter, row view. */
var BindingRecyclerViewAdapter.onItemClick: ((Any, BindingRecyclerViewAdapter, View) -> Unit)?
  get() = itemHandler?.let { handler -> { item, _, view -> handler(item, view) } }
  set(value) {
    itemHandler = value?.let { handler -> { item, view -> handler(item, this, view) } }
  }

/** Click on the child view [idGetter] names in a row: item, adapter, row view. */
fun BindingRecyclerViewAdapter.setOnViewClickListener(
  idGetter: (Any) -> Int?,
  handler: (Any, BindingRecyclerViewAdapter, View) -> Unit,
) = addViewIdClickHandler(idGetter) { item, view -> handler(item, this, view) }

// Periodic updates of the program list (ProgramViewModel has no updater of its own)
val ProgramViewModel.updater: ProgramUpdater get() = ProgramUpdater(this)

/**
 * Periodic reload of the day's program: registers the program resource with the view model's
 * auto refresher, which re-queries it on its interval and when a broadcast ends.
 */
class ProgramUpdater(private val viewModel: ProgramViewModel) {
  @Suppress("UNCHECKED_CAST")
  private val resource get() = viewModel.programResource as MutableLiveData<Resource<NodeData>?>

  fun start() {
    val refresher = viewModel.dataAutoRefresher
    if (!refresher.programResources.contains(resource)) refresher.programResources.add(resource)
    refresher.scheduleStationRefresh()
  }

  fun stop() {
    viewModel.dataAutoRefresher.programResources.remove(resource)
  }
}

/** Jumps the program list back to its top when the day label shows another day. */
class DayTextWatcher(private val fragment: ProgramFragment) : TextWatcher {
  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

  override fun afterTextChanged(s: Editable?) {
    fragment.binding?.programList?.scrollToPosition(0)
  }
}
