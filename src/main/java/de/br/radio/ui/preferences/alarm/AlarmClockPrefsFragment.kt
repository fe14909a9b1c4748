/*
 * Settings screen for an alarm that is not active. Tapping the image or the title toggles the
 * alarm, and the button opens a 24-hour time picker whose confirmation starts the alarm at the
 * chosen time. A spinner lists the enabled station types, writes the selected one into the alarm
 * clock and preselects the type stored under "alarm_pref". When the clock reports itself active,
 * the screen pops and moves to the active screen, and an open picker is recreated on configuration
 * changes.
 */
package de.br.radio.ui.preferences.alarm

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import preferences.DefaultPrefs
import bindings.AlarmClockPrefsBinding as AlarmBindingBase
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import de.br.radio.R
import de.br.radio.audio.alarmclock.AlarmClockManager
import de.br.radio.ui.common.BindingFragment
import de.br.radio.ui.station.children.highlight.DataComponentProvider
import app.di.FragmentContract
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import app.ui.UiUtils.Companion.setItemTransition
import tracking.PageTracker
import app.util4.AppUtils

class AlarmClockPrefsFragment : BindingFragment<AlarmBindingBase>(), FragmentContract {
    override fun getLayoutId(): Int
        = R.layout.fragment_alarm_clock_prefs
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    val prefsViewModel: AlarmClockPrefsViewModel by activityViewModels { viewModelFactory }

    @Inject
    lateinit var alarmClock: AlarmClockManager

    override fun getPageTracker(): PageTracker?
        = prefsViewModel

    override fun setUpPageTracking() {
        super.setUpPageTracking()

        // Initialises the shared view model once a binding is present
        viewBinding?.let { prefsViewModel }
        viewBinding?.run {
            lifecycleOwner = this@AlarmClockPrefsFragment.viewLifecycleOwner
        }
        viewBinding?.imageView?.run {
            setOnClickListener {
                // Both the image and the title call the same toggle.
                prefsViewModel.alarmClock.toggleAlarm()
            }
        }
        viewBinding?.titleView?.setOnClickListener {
            prefsViewModel.alarmClock.toggleAlarm()
        }
        viewBinding?.let { viewBinding ->
            viewBinding.button?.setOnClickListener {
                showTimePicker()
            }
        }
        viewBinding?.let { viewBinding ->
            viewBinding.spinner?.run {
                // The adapter and the listener index the same enabledStationTypes list, so
                // position 2 in the spinner always means element 2 of that list.
                adapter = StationTypeAdapter(
                    context, this@AlarmClockPrefsFragment, prefsViewModel.enabledStationTypes
                )
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // The setSelection call below can also reach this listener, which writes
                        // the stored type back unchanged.
                        prefsViewModel.alarmClock.stationType =
                            prefsViewModel.enabledStationTypes[position]
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {

                    }
                }
                val prefs = prefsViewModel.alarmClock.context
                    .run {
                        getSharedPreferences(
                            DefaultPrefs.sharedPreferencesName(this),
                            Context.MODE_PRIVATE
                        )
                    }
                val STATION_TYPE_ID_KEY = "alarm_pref"
                AppUtils
                    .stationTypeById(
                        prefs.getString(STATION_TYPE_ID_KEY, null)
                    )
                    ?.also {
                        // indexOf gives -1 when the stored type is not among the enabled types.
                        setSelection(
                            (prefsViewModel.enabledStationTypes)
                                .indexOf(it)
                        )
                    }
            }
        }

        // This is the reverse of the active screen's observer. Once isActive is true, this screen
        // is popped and setItemTransition is called with alarm_settings_active.
        alarmClock.stateLiveData.observe(viewLifecycleOwner) {
            when (alarmClock.isActive) {
                true -> {
                    DataComponentProvider.findNavController(this).popBackStack()
                    DataComponentProvider.findNavController(this)
                        .setItemTransition(R.id.alarm_settings_active)
                }
                else -> {}
            }
        }

        viewBinding?.toolbar?.run {
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            setNavigationContentDescription(R.string.a11y_alarm_button_close)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // An open time picker is removed and shown again
        childFragmentManager.findFragmentByTag(MaterialTimePicker::class.java.name)?.also {
            // The picker is found by the class-name tag that showTimePicker passes to show.
            // allowStateLoss lets this commit run even after the state has been saved.
            childFragmentManager.commit(allowStateLoss = true) {
                remove(it)
                showTimePicker()
            }
        }
    }

    /**
     * The picker opens on the alarm clock's current hour and minute in 24-hour format. Confirming
     * calls start with the current stationType, and if that makes isActive true, the state
     * observer moves to the active screen.
     */
    fun showTimePicker() {
        getContext()?.run {
            Calendar.getInstance().apply { setTime(Date(System.currentTimeMillis())) }
            MaterialTimePicker
            .Builder()
            .setTheme(2132083123)
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .setHour(prefsViewModel.alarmClock.hour)
            .setMinute(prefsViewModel.alarmClock.minute)
            .build()
            .also { picker ->
                picker.show(childFragmentManager, MaterialTimePicker::class.java.name)
                picker.addOnPositiveButtonClickListener {
                    prefsViewModel.alarmClock.run {
                        start(stationType, picker.hour, picker.minute)
                    }
                }
            }
        }
    }
}
