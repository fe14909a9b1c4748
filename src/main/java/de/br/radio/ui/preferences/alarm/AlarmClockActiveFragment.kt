/*
 * Screen shown while an alarm is set. setUpPageTracking binds the view model, which is shared
 * across the activity, and fades and slides several views in. It scales the icon up from nothing
 * and observes the alarm clock's state. When the clock is inactive it pops this screen, and when
 * the clock is ringing it swaps the content for the animation view. It also takes the icon and
 * button tint from the station type stored in shared preferences.
 */
package de.br.radio.ui.preferences.alarm

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import preferences.DefaultPrefs
import app.binding.AlarmSettingsBinding
import de.br.radio.R
import de.br.radio.audio.alarmclock.AlarmClockManager
import de.br.radio.audio.alarmclock.RadioAlarmClockState
import de.br.radio.ui.common.BindingFragment
import de.br.radio.ui.station.children.highlight.DataComponentProvider
import app.di.FragmentContract
import javax.inject.Inject
import app.ui.UiUtils.Companion.setItemTransition
import tracking.PageTracker
import app.util4.AppUtils

class AlarmClockActiveFragment : BindingFragment<AlarmSettingsBinding>(), FragmentContract {
    override fun getLayoutId(): Int
        = R.layout.fragment_alarm_clock_active
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so the prefs fragment gets the same instance.
     */
    private val viewModel: AlarmClockPrefsViewModel by activityViewModels { viewModelFactory }
    @Inject
    lateinit var alarmClock: AlarmClockManager

    /**
     * The view model also serves as this page's tracker.
     */
    override fun getPageTracker(): PageTracker?
        = viewModel

    override fun setUpPageTracking() {
        super.setUpPageTracking()

        viewBinding?.run {
            lifecycleOwner = this@AlarmClockActiveFragment.viewLifecycleOwner
            setAlarm(viewModel)
        }
        // Each view starts transparent and 50 px low, then fades in while sliding back to its
        // place over 1500 ms.
        viewBinding?.iconView.animateViewIn()
        viewBinding?.snoozeButton.animateViewIn()
        viewBinding?.labelText.animateViewIn()
        viewBinding?.minuteText.animateViewIn()
        viewBinding?.hourText.animateViewIn()

        viewBinding?.iconView?.apply {
            // The updates below overwrite this scale from the first frame, so the icon grows from
            // 0 to 1. With the default interpolator it is at half size after 750 ms.
            scaleX = 2F
            scaleY = 2F
            animate()
        }
        ValueAnimator.ofFloat(0F, 1F)
            .apply {
                duration = CIRCULAR_REVEAL_DURATION
                addUpdateListener {
                    // A missing or non-Float value falls back to full size.
                    val value = it.animatedValue as? Float
                    viewBinding?.iconView?.scaleX = value ?: 1F
                    viewBinding?.iconView?.scaleY = value ?: 1F
                }
            }
            .start()

        // This runs on every state emission for the view's lifetime. Once the clock is inactive,
        // the screen pops and setItemTransition is called with alarm_settings, which mirrors the
        // prefs fragment.
        alarmClock.stateLiveData.observe(viewLifecycleOwner) {
            if (!alarmClock.isActive) {
                DataComponentProvider.findNavController(this).popBackStack()
                DataComponentProvider.findNavController(this).setItemTransition(R.id.alarm_settings)
            }
            when (it) {
                // Ringing shows the animation and hides the container. Other states leave the
                // visibility unchanged, so the animation stays visible.
                RadioAlarmClockState.RINGING -> {
                    val context = this.context
                    if (context != null) {
                        viewBinding?.animationView?.isVisible = true
                        viewBinding?.container?.isVisible = false

                    }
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

        // Uses the same preferences file and "alarm_pref" key as the prefs screen's spinner. When
        // stationTypeById yields null, the icon and tint keep their layout values.
        val prefs = viewModel.alarmClock.context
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
            ?.also { stationType ->
                getContext()?.also { context ->
                    viewBinding?.iconView?.setImageDrawable(
                        ContextCompat.getDrawable(context, stationType.icon)
                    )
                    viewBinding?.snoozeButton?.backgroundTintList =
                        ColorStateList.valueOf(AppUtils.getStationColor(stationType))
                }
            }
    }

    companion object {
        private const val CIRCULAR_REVEAL_DURATION = 1500L

        /**
         * Animating to translationYBy(-50) from 50 returns the view to 0. The duration applies to
         * both the fade and the slide.
         */
        fun View?.animateViewIn() {
            this?.alpha = 0F
            this?.translationY = 50F
            this?.animate()
                ?.alpha(1F)
                ?.translationYBy(-50F)
                ?.apply { duration = CIRCULAR_REVEAL_DURATION }
        }
    }
}
