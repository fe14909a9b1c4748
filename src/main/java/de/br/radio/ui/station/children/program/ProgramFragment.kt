/*
 * Shows a station's broadcast program as a list with a date header, pull-to-refresh and a detail
 * page that opens over a tapped broadcast. setUpPageTracking binds the activity-scoped view
 * models, observes program items and errors, starts loading and the updater, and attaches the
 * refresh, date header and accessibility helpers. Each new program list either rebuilds the rows
 * through populateItems and setUpAdapter, or, when the first broadcast is unchanged, dispatches a
 * diff to the current adapter and refills the row list in place. Row taps open the detail, retry
 * after an error, or start, refuse or explain playback. The companion turns a local time into
 * midnight UTC of its calendar day for the date picker.
 */
package de.br.radio.ui.station.children.program

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PlaylistBaseBinding
import diff.dispatchTo
import app.di.FragmentContract
import de.br.radio.R
import de.br.radio.audio.player.PlaybackController
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.util.FunctionObserverAdapter
import de.br.radio.data.util.ProgramUtils
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.ui.common.BackPressHandler
import de.br.radio.ui.common.BindingFragment
import de.br.radio.ui.common.ExpandablePageHost
import de.br.radio.ui.common.ScreenCallbacks
import de.br.radio.ui.common.recycler.adapter.ScaleRecyclerAnimationAdapter
import de.br.radio.ui.station.StationContainerFragment
import de.br.radio.ui.station.children.contact.StationItemAdapter
import de.br.radio.ui.station.children.highlight.DataComponentProvider
import de.br.radio.ui.station.children.liveradio.ItemDiffAdapter
import de.br.radio.ui.station.children.liveradio.PlayNowViewModel
import de.br.radio.ui.station.children.program.detail.ProgramDetailContainerFragment
import app.legal.dialog.LegalDialogs
import diff.DiffCalculator
import app.util.DispatchingHandler
import app.ui.error.ErrorDialogHandle
import app.ui.error.TimedState
import extensions.afterMeasured
import extensions.findNavigationButton
import extensions.getScreenSize
import fragment.BroadcastEventInfo
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone
import javax.inject.Inject
import listeners.TabLayoutListener
import model.FixedSizeModel
import refresh.SwipeRefreshListener
import app.inbox.visibility.HideCallbacks
import app.inbox.visibility.ParentAccessibilityHider

class ProgramFragment : BindingFragment<PlaylistBaseBinding>(), FragmentContract, BackPressHandler, HideCallbacks, ScreenCallbacks {
  override fun getLayoutId(): Int = R.layout.fragment_program

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  /**
   * Set only when the parent hosts an expandable page; onDestroyView unregisters it from that
   * page's state callbacks.
   */
  private var expandablePageHelper: ParentAccessibilityHider? = null
  /**
   * Detail page added by showProgramDetail; it is cleared in both onDestroyView and onDestroy.
   */
  private var detailFragment: ProgramDetailContainerFragment? = null

  /**
   * Both view models are activity-scoped, so other fragments of the activity share these instances
   * and they outlive this fragment's view.
   */
  val programViewModel: ProgramViewModel by activityViewModels { viewModelFactory }

  val playNowViewModel: PlayNowViewModel by activityViewModels { viewModelFactory }

  /**
   * Rows handed to the adapter: broadcasts, or a single error or empty-day row. populateItems
   * swaps in a new list, so setUpAdapter must follow it; the diff path instead clears and refills
   * this list in place.
   */
  private var items: ArrayList<Any> = ArrayList()

  /**
   * One watcher instance is kept so onDestroyView can remove the same object that
   * setUpPageTracking added.
   */
  private val searchTextWatcher: TextWatcher =
    DayTextWatcher(this)

  /**
   * Returns the parent station container's toolbar navigation button, or null when the parent is
   * another fragment or has no binding.
   */
  override fun getNavigationButton(): View? {
    (parentFragment as? StationContainerFragment)?.binding?.toolbar?.let { toolbar ->
      return toolbar.findNavigationButton()
    }
    return null
  }

  override fun onShow() {
  }

  /**
   * Back is consumed only while the host's page is expanded or expanding: the list collapses its
   * open item instead. Otherwise false lets normal back handling run.
   */
  override fun consumeBackPress(): Boolean {
    ((parentFragment as? ExpandablePageHost))?.pageLayout?.let { pageLayout ->
      if (pageLayout.isExpandedOrExpanding) {
        binding?.programList?.collapse()
        return true
      }
    }
    return false
  }

  override fun onHide() = Unit

  /**
   * Same lookup as getNavigationButton, but on the detail page's toolbar; null until
   * showProgramDetail has run.
   */
  override fun getDetailNavigationButton(): View? {
    detailFragment?.binding?.toolbar?.let { toolbar ->
      return toolbar.findNavigationButton()
    }
    return null
  }

  /**
   * Maps each row model class to a view type number and its cell layout for the adapter.
   */
  private val adapterBuilder = DispatchingHandler(
                                                  arrayOf(
                                                    FixedSizeModel(BroadcastEventInfo::class.java, 10, R.layout.cell_broadcast_selectable),
                                                    FixedSizeModel(ErrorDialogHandle::class.java, 11, R.layout.cell_error_message),
                                                    FixedSizeModel(TimedState::class.java, 11, R.layout.cell_empty_message),
                                                  ),
                                                  29,
  )

  override fun onDestroy() {
    detailFragment = null
    super.onDestroy()
  }

  /**
   * Detaches the text watcher and page-state callback that setUpPageTracking attached, before the
   * view goes away.
   */
  override fun onDestroyView() {
    detailFragment = null
    binding?.header?.dateText?.removeTextChangedListener(searchTextWatcher)

    expandablePageHelper?.let { helper ->
      helper.onOpenStart()
      helper.expandLayoutRef.get()?.removeStateChangeCallbacks(helper)
    }
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, bundle: Bundle?) {
    super.onViewCreated(view, bundle)

    // observe the program list once the view has been measured
    view.afterMeasured {
      programViewModel.programItems.observe(viewLifecycleOwner, ProgramListObserver(this@ProgramFragment))
    }
  }

  override fun getPageTracker() = programViewModel

  /**
   * Order here: bind view models, register the error and items observers, start loading and the
   * updater, then set up refresh, date header and accessibility.
   */
  override fun setUpPageTracking() {
    super.setUpPageTracking()
    binding?.setMainViewModel(getMainActivity()?.mainViewModel)
    // The day tint follows the station held by the play-now model.
    programViewModel.currentDayColor = ProgramUtils.tintColor(playNowViewModel.station.value)
    binding?.setViewModel(programViewModel)
    binding?.lifecycleOwner = viewLifecycleOwner

    programViewModel.errorState.observe(viewLifecycleOwner, FunctionObserverAdapter<Exception?, Unit>(7) { exception ->
      exception?.let {
        // show the error item only if the current list is empty
        if (items.isEmpty()) {
          // errorItem may return null; the adapter is then rebuilt over an empty list.
          programViewModel.errorItem(context)?.let(items::add)
          setUpAdapter()
        } else {
          // With rows already shown, they stay and the error is shown over the list instead.
          programViewModel.showError(binding?.programList, it)
        }
      }
    })

    programViewModel.programItems.observe(viewLifecycleOwner, FunctionObserverAdapter<List<Any>?, Unit>(7) {
      // The value is cast unchecked to broadcasts; a null value counts as empty.
      val latestitems = (programViewModel.programItems.value ?: emptyList()) as List<BroadcastEventInfo>

      // without items the adapter is removed
      if (latestitems.isEmpty()) {
        binding?.programList?.adapter = null
      }

      // if the first items are not equal then rebuild the full
      // list
      val refreshAll = if (items.isNotEmpty() && latestitems.isNotEmpty()) {
        val item1 = items.first() as? BroadcastEventInfo
        val item2 = latestitems.first()
        // Example: rows [A, B] and new [A, B, C] with A the same keep refreshAll false, so only
        // C's insertion is dispatched; a new first item or either list empty rebuilds everything.
        !DataComponentProvider.isSame(item1, item2)
      } else {
        true
      }

      // build a new list to replace the current one
      if (refreshAll) {
        populateItems()
      } else {
        // The diff needs an adapter already set; without one the rows are left unchanged.
        val adapter = binding?.programList?.adapter
        if (adapter != null) {
          val latestItems = (programViewModel.programItems.value ?: emptyList()) as List<BroadcastEventInfo>
          // The old side keeps only broadcast rows, so an error or empty-day row is left out of
          // the comparison.
          val diffAdapter = ItemDiffAdapter(items.filterIsInstanceTo<BroadcastEventInfo, ArrayList<Any?>>(ArrayList()), latestItems)
          // apply the diff
          DiffCalculator.calculate(diffAdapter).dispatchTo(adapter)

          // update the internal item list
          items.clear()
          items.addAll(latestItems)
        }
      }
    })
    programViewModel.load()
    programViewModel.updater.start()

    binding?.swipeRefreshLayout?.let { refreshLayout ->
      refreshLayout.setColorSchemeColors(ProgramUtils.stationColor(playNowViewModel.station.value, refreshLayout.context))
      refreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(refreshLayout.context, R.color.colorSurface))
      refreshLayout.setProgressViewOffset(false, 0, refreshLayout.resources.getDimensionPixelSize(R.dimen.swipe_refresh_margin))
      // A pull-down hands the refresh to the program view model.
      refreshLayout.setOnRefreshListener(SwipeRefreshListener(programViewModel))
    }

    // rebuild the list if items were already loaded
    if (items.isNotEmpty()) populateItems()

    binding?.header?.dateButton?.setOnClickListener(ShowDatePickerClickListener(this))

    //check if we're displayed inside an expandable page
    (parentFragment as? ExpandablePageHost)?.pageLayout?.let { pageLayout ->
      val views = mutableListOf(
        binding?.coordinatorLayout as ViewGroup,
        getMainActivity()?.findViewById<ViewGroup>(R.id.expandable_page_layout) as ViewGroup
      )
      (parentFragment as? StationContainerFragment)?.let { parent ->
        try {
          views.add(parent.binding?.appBarLayout as ViewGroup)
          views.add(parent.binding?.toolbar as ViewGroup)
        } catch (e: Exception) {
        }
      }
      // The hider gets the coordinator, the activity's expandable page layout and, when reachable,
      // the parent's app bar and toolbar; it then listens to the page's state changes.
      val helper = ParentAccessibilityHider(views, pageLayout, this)
      expandablePageHelper = helper
      helper.expandLayoutRef.get()?.addStateChangeCallbacks(helper)
    }
    (parentFragment as? StationContainerFragment)?.let { parent ->
      val tabLayout = parent.binding?.tabLayout
      binding?.header?.chipGroup?.let { chipGroup ->
        ViewCompat.setAccessibilityDelegate(chipGroup, TabLayoutListener(tabLayout))
      }
    }
    binding?.header?.dateText?.addTextChangedListener(searchTextWatcher)
  }

  /**
   * This can run before injection; reading a view model then would throw, since the lazy factory
   * lookup reads the uninitialized lateinit field.
   */
  override fun setMenuVisibility(menuVisible: Boolean) {
    super.setMenuVisibility(menuVisible)
    if (::viewModelFactory.isInitialized) {
      programViewModel.isPageVisible = menuVisible
      programViewModel.isMenuVisible = menuVisible
    }
  }

  /**
   * The start time goes into the arguments as "time", omitted when unknown.
   * commitNowAllowingStateLoss adds the detail synchronously, before the list expands the item
   * keyed by that start time, or 0 for a null broadcast.
   */
  fun showProgramDetail(g: BroadcastEventInfo?) {
    val bundle = Bundle()
    ProgramUtils.startDate(g)?.let { date -> bundle.putLong("time", date.time) }
    detailFragment = ProgramDetailContainerFragment()
    detailFragment?.arguments = bundle
    parentFragmentManager.beginTransaction().add(R.id.program_detail_container, detailFragment!!, null).commitNowAllowingStateLoss()
    binding?.programList?.expandItem(g?.let { ProgramUtils.startDate(it) }?.time ?: 0L, false)
  }

  /**
   * Builds a fresh adapter over the current row list each time; the scale wrapper set on the list
   * also gets stable ids.
   */
  fun setUpAdapter() {
    val adapter = StationItemAdapter(

                                     this@ProgramFragment,

                                     adapterBuilder,
                                     items,
                                     viewLifecycleOwner,
    ).apply {
      setHasStableIds(true)

      // Row taps open the detail for a broadcast or retry loading for the error row; any other row
      // is ignored.
      onItemClick = { item, _, _ ->
        if (item is BroadcastEventInfo) {
          showProgramDetail(item)
        } else if (item is ErrorDialogHandle) {
          programViewModel.retry()
        }
      }

      this@ProgramFragment.let { fragment ->
        setOnViewClickListener({ R.id.programListRoot }) { item, _, view ->
          if (item is BroadcastEventInfo) {
            // Branches are tried in order: a playable broadcast starts playback at its playback
            // time (0 when unknown), an unavailable one shows a short message, else, with a
            // context, the station's legal dialog opens.
            when {
              ProgramUtils.canPlay(item, PlayerManager.mediaId(playNowViewModel.station.value)) -> {
                val time = ProgramUtils.playbackDate(item)?.time

                val rootView = view.findViewById<View>(R.id.programListRoot) ?: view
                playNowViewModel.station.value?.let { station ->
                  PlaybackController.startPlayback(
                    time ?: 0L, station, TrackingMeta.SourceView.Program, Tracking.MediaAction.PlayButton, rootView) {
                    getMainActivity()?.startPlayer(station, rootView, true)
                  }
                }
              }
              ProgramUtils.isUnavailable(item) -> Toast.makeText(fragment.context, fragment.getString(R.string.infogutOndemandProMessageListnode), Toast.LENGTH_SHORT).show()
              // The !! relies on this branch's own context check.
              fragment.context != null -> playNowViewModel.station.value?.let { station -> LegalDialogs.show(fragment.context!!, PlayerManager.mediaId(station), station) }
            }
          }
        }

      }
    }
    val scaleAdapter = ScaleRecyclerAnimationAdapter(adapter, 2).apply {
      setHasStableIds(true)
    }

    binding?.programList?.adapter = scaleAdapter
  }

  /**
   * Replaces the row list, then rebuilds the adapter and reattaches the expandable page.
   */
  fun populateItems() {
    items = ArrayList<Any>()

    ((programViewModel.programItems.value ?: emptyList()) as List<BroadcastEventInfo>).let { collection ->
      when {
        collection.isNotEmpty() -> items.addAll(collection)
        // The let adds the error row and yields non-null only then, which ends the when here; with
        // no error row, an empty-day row for the selected date is added only once loading is false
        // and a list exists.
        programViewModel.errorItem(context)?.let(items::add) != null -> Unit
        programViewModel.loading.value == false && programViewModel.programItems.value != null -> items.add(TimedState(programViewModel.selectedDate.time))
      }
    }

    setUpAdapter()

    binding?.programList?.setExpandablePage((parentFragment as? ExpandablePageHost)?.pageLayout)

    // scroll to the current date

    binding?.programList?.let { recyclerView ->
      val indexOfCurrentDate = items.indexOfFirst { ProgramUtils.isCurrent(it as? BroadcastEventInfo) }
      // Index 0 needs no scroll and -1 means no current broadcast. Example: on a 2000 px tall
      // screen, the current item at index 12 lands 400 px below the top.
      if (indexOfCurrentDate > 0 && recyclerView.layoutManager != null) {
        // offset by a fifth of the screen height
        (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(indexOfCurrentDate, recyclerView.context.getScreenSize().y/5)
      }
    }
  }

  companion object {
    /** The picker's selection for [localMillis]: see [toUtcDate]. */
    fun toPickerSelection(localMillis: Long): Long = toUtcDate(localMillis)

    // Midnight UTC of the local calendar day of [localMillis].
    fun toUtcDate(localMillis: Long): Long = Calendar.getInstance().apply {
      // Year, month and day are read in the device's default time zone. Example: 00:30 local in
      // UTC+2 is 22:30 UTC the previous day, yet yields midnight UTC of the local day.
      timeInMillis = localMillis
    }.run {
      Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        // clear() zeroes hour, minute, second and millisecond before the date is set.
        clear()
        set(this@run.get(Calendar.YEAR), this@run.get(Calendar.MONTH), this@run.get(Calendar.DATE))
      }.timeInMillis
    }
  }
}
