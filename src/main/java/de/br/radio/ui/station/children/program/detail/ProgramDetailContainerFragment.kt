/*
 * Hosts a pager of program detail pages built from the broadcast events of the activity-scoped
 * ProgramViewModel, under a toolbar with back navigation, a cast button and a share action.
 * updatePager does most of the work: it rebuilds the adapter, picks a page, passes that page's
 * event to setProgram, tints the tab indicator and reattaches the single page listener. onStart
 * and onStop register and unregister with the view model's refresh manager, onResume reloads today
 * when the list is missing or stale, and onDestroy clears the selection.
 */
package de.br.radio.ui.station.children.program.detail

import android.graphics.Color
import android.text.format.DateUtils
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.UiUtils
import app.binding.MainTabBinding
import colors.ColorMixer
import com.google.android.gms.cast.framework.CastButtonFactory
import compat.ContextColors
import de.br.radio.R
import de.br.radio.data.autorefresh.StationRefreshManager
import de.br.radio.data.util.DateFormats
import de.br.radio.data.util.ProgramUtils
import de.br.radio.ui.common.BindingFragment
import de.br.radio.ui.station.StationPagerAdapter
import de.br.radio.ui.station.children.program.ProgramViewModel
import de.br.radio.ui.station.children.program.ProgramViews
import app.di.FragmentContract
import fragment.BroadcastEventInfo
import helper.ToolbarHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import app.util4.AppUtils

class ProgramDetailContainerFragment : BindingFragment<MainTabBinding>(), FragmentContract, ProgramViews {

    /**
     * The activityViewModels delegate reads this the first time programViewModel is accessed, so
     * it must be set before then or that access throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Kept so that updatePager can detach the listener it attached last time.
     */
    private var pageListener: ProgramDetailPageListener? = null

    /**
     * The view model belongs to the activity, so its state outlives this fragment; for that reason
     * onDestroy resets the selection.
     */
    val programViewModel: ProgramViewModel by activityViewModels { viewModelFactory }

    override fun getLayoutId(): Int
        = R.layout.fragment_program_detail_container

    override fun getContentView(): View?
        = binding?.container

    override fun getPlaceholderView(): View?
        {
            val pager = binding?.pager
            val adapter = pager?.adapter
            // Missing binding, pager or adapter gives null, as does a current page object that
            // does not implement ProgramViews.
            val child = if (binding == null || pager == null || adapter == null) {
                null
            } else {
                adapter.instantiateItem(
                    pager,
                    pager.currentItem
                )
            }
            return (child as? ProgramViews)?.placeholderView
        }

    override fun onDestroy() {
        //Clear the selected program
        programViewModel.let {
            // The flag is set first so it is already true when setValue notifies active observers
            // of the null value.
            it.programChanged = true
            it.selectedProgram.setValue(null)
        }

        super.onDestroy()
    }

    override fun onResume() {
        //Ensure epg in ProgramViewModel gets refreshed when we resume the activity
        if (programViewModel.broadcastEvents.value == null) {
            // Requests today once via onDatePicked while broadcastEvents holds no value.
            runBlocking {
                //Request the epg once; the observer updates the pager when it arrives
                if (programViewModel.broadcastEvents.value == null) {
                    programViewModel.onDatePicked(System.currentTimeMillis())
                }

                // This shows whatever broadcastEvents holds now, which may still be null and so
                // give an empty adapter.
                updatePager()
            }
        }

        //Reload the current day if today is selected but the loaded list does not start today
        val currentDate =
            DateFormats.UtcIsoFormat.let { dateFormat: SimpleDateFormat ->
                // The Berlin day, as DayUtils.today() gives the view model's date.
                Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin")).apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }.time
            }

        // This is an exact millisecond match, so the staleness check runs only when the view
        // model's date is today's Berlin midnight.
        if (programViewModel.viewModelDate.time == currentDate?.time) {
            val dateOfListFirstItem = ProgramUtils.getStartDateOfElement(
                programViewModel.broadcastEvents.value?.getOrNull(
                    0
                )
            )
            // A missing first event gives a null start, which becomes 0, the epoch, and is not
            // today, so an empty or missing list also reloads today.
            if (!DateUtils.isToday(dateOfListFirstItem?.time ?: 0)) {
                programViewModel.onDatePicked(System.currentTimeMillis())
            }
        }

        updatePager()

        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        //Register for automatic refreshes and refresh once right away
        val viewModel = programViewModel
        val refreshManager = viewModel.refreshManager
        refreshManager.liveDataList.add(viewModel.refreshLiveData)
        val delay = refreshManager.refreshDelay()
        // The periodic task is scheduled with the manager's own delay, and run() then calls the
        // runnable directly so one refresh happens without waiting for that delay.
        StationRefreshManager.schedule(refreshManager.scheduler, refreshManager.scheduledTask, delay)
        refreshManager.start()
        refreshManager.refreshRunnable.run()
    }

    override fun onStop() {
        super.onStop()
        val viewModel = programViewModel
        val refreshManager = viewModel.refreshManager
        // This mirrors onStart, so each start/stop cycle adds and removes this entry once.
        refreshManager.liveDataList.remove(viewModel.refreshLiveData)
        refreshManager.stop()
    }

    override fun getAppBarView(): View? {
        return binding?.toolbar
    }

    override fun setUpPageTracking() {
        super.setUpPageTracking()

        binding?.setLifecycleOwner(viewLifecycleOwner)

        binding?.run {
            container?.setBackgroundColor(
                programViewModel.pickedDay ?: Color.BLACK
            )
        }

        binding?.toolbar?.run {
            ToolbarHelper.setUp(this)
            navigationIcon =
                ContextColors.getDrawable(requireContext(), de.br.radio.R.drawable.ic_ab_back)
            setNavigationContentDescription(getString(R.string.abc_action_bar_up_description))
            setNavigationOnClickListener(NavigationClickListener(this@ProgramDetailContainerFragment))
            // With no current day the title is an empty string.
            title =
                programViewModel.currentDay.value?.formatLabel(requireContext()).orEmpty()
        }

        // Initially fill pager
        updatePager()

        //Select currently running elements in list when new ones are downloaded
        if ((binding?.pager?.adapter?.count ?: 0) == 0) {
            // The observer is registered only when the pager starts empty. The inner check
            // rebuilds the pager only while it is still empty, so a filled pager keeps its page
            // when later events arrive.
            programViewModel.broadcastEvents.observe(viewLifecycleOwner) {
                if ((binding?.pager?.adapter?.count ?: 0) == 0) {
                    updatePager()
                }
            }
            programViewModel.refreshBroadcastEvents()
        }
    }

    /**
     * A null program leaves both the toolbar menu and the selected program untouched.
     */
    fun setProgram(program: BroadcastEventInfo?) {
        if (program != null) {
            binding?.toolbar?.run {
                val details = ProgramUtils.getDetailsOf(program)
                // This is null when the program has no details or no canonical URL, and then the
                // share item is hidden.
                val canonicalUrl = details?.asMangoProgramme?.canonicalUrl
                val stationType = AppUtils.stationTypeById(programViewModel.lastLabel)
                // The menu is cleared before inflating so that repeated calls do not stack
                // duplicate items.
                menu.clear()
                inflateMenu(de.br.radio.R.menu.toolbar_detail_menu)
                CastButtonFactory.setUpMediaRouteButton(
                    getContext(),
                    getMenu(),
                    de.br.radio.R.id.media_route_menu_item
                )
                menu.findItem(de.br.radio.R.id.menu_share)?.isVisible = canonicalUrl != null
                // Only the share item is consumed with true; every other item returns false.
                setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        de.br.radio.R.id.menu_share -> {
                            UiUtils.openShareDialog(
                                this,
                                stationType,
                                de.br.radio.R.string.text_share_subject,
                                canonicalUrl
                            )
                            true
                        }

                        else -> false
                    }
                }
            }
            programViewModel.programChanged = true
            programViewModel.selectedProgram.setValue(program)
        }
    }

    fun updatePager() {
        val eventList = programViewModel.broadcastEvents.value
        binding?.pager?.adapter = StationPagerAdapter(childFragmentManager, eventList)

        // A missing "time" key gives 0L, and a null arguments bundle gives null, which matches the
        // first event whose start date is null.
        val selectedTime = arguments?.getLong("time")

        val selectedPosition = eventList?.indexOfFirst {
            ProgramUtils.getStartDateOfElement(it)?.time == selectedTime
        }?.run {
            //Notfound = -1
            if (this == -1) {
                //Check for current element
                // Otherwise use the first element
                val currentTime = System.currentTimeMillis()
                // If no event starts at that time, the event running now is used, with both bounds
                // inclusive. With events 10:00–11:00 and 11:00–12:00, this gives 1 at 11:30 and 0
                // at exactly 11:00. If no event is running, the result stays -1.
                return@run eventList.orEmpty().indexOfFirst {
                    (ProgramUtils.getStartDateOfElement(it)?.time ?: 0L) <= currentTime
                            && (ProgramUtils.getEndDate(it)?.time ?: 0L) >= currentTime
                }
            } else {
                return@run this
            }
        }

        // This is null only when the list itself is null; a -1 is still passed to the pager.
        if (selectedPosition != null) {
            binding?.pager?.currentItem = selectedPosition
        }

        //Make sure the toolbar menu and the selected program match the selected page
        setProgram(selectedPosition?.let {
            // getOrNull turns -1 into null, so setProgram then changes nothing.
            eventList?.getOrNull(
                it
            )
        })

        binding?.tabs?.run {
            setViewPager(binding?.pager)
            // The indicator is a brighter version of the picked day's color. An HSV value of 0.5
            // becomes 0.55. A value of exactly 0 cannot be brightened by scaling, and exactly 1
            // would go past 1, so those two are mixed with white through ColorMixer with 0.2
            // instead.
            val selectedColorArray = programViewModel.pickedDay ?: Color.BLACK
            val hsvPickedDayColor = FloatArray(3)
            Color.colorToHSV(selectedColorArray, hsvPickedDayColor)
            val pickedDayValue = hsvPickedDayColor[2]
            val selectedColor =
                if (pickedDayValue == 1F || pickedDayValue == 0F) {
                    ColorMixer.mix(
                        selectedColorArray,
                        0.2f,
                        Color.WHITE
                    )
                } else {
                    hsvPickedDayColor[2] = pickedDayValue * 1.1F
                    Color.HSVToColor(hsvPickedDayColor)
                }
            setSelectedIndicatorColors(selectedColor)
        }

        // Removing the old listener keeps exactly one ProgramDetailPageListener on the pager,
        // however often this method runs.
        pageListener?.let { binding?.pager?.removeOnPageChangeListener(it) }
        val listener = ProgramDetailPageListener(this)
        pageListener = listener
        binding?.pager?.addOnPageChangeListener(listener)
    }
}
