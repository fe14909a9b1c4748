/*
 * The test runs the alarm clock end to end under Robolectric. It clears the first-run flag, starts
 * MainActivity, idles while the station list loads, and navigates the nav host to the alarm
 * preferences. Clicking the button opens a MaterialTimePicker, and confirming it must leave
 * exactly one alarm whose pending intent carries the alarm-fired action, set for the picker's hour
 * and minute. Sending that pending intent must start AlarmClockService with the same action. The
 * active fragment's snooze button must then remove every such alarm.
 */
package de.br.radio

import android.app.AlarmManager
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import com.google.android.material.timepicker.MaterialTimePicker
import de.br.radio.audio.alarmclock.AlarmClockService
import de.br.radio.ui.preferences.alarm.AlarmClockActiveFragment
import de.br.radio.ui.preferences.alarm.AlarmClockPrefsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** Job 17: the alarm clock is set through its time picker, fires into its service and is switched off. */
@RunWith(RobolectricTestRunner::class)
class AlarmClockTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aPickedTimeSchedulesTheAlarmWhichStartsTheServiceAndCanBeSwitchedOff() {
        // With the flag unset, MainActivity finishes and starts IntroActivity instead
        // (AppStartTest checks this), so there would be no nav host to drive.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the overview loads the station list, which gives the alarm its stations
        repeat(40) {
            // Idling the looper together with a real sleep lets background loads post their
            // results; 40 rounds of 100 ms allow about 4 s.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val host = activity.supportFragmentManager.findFragmentById(R.id.player_about_fragment_nav_host) as NavHostFragment
        host.navController.navigate(R.id.prefsAlarmClockFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val prefs = host.childFragmentManager.primaryNavigationFragment as AlarmClockPrefsFragment

        prefs.binding!!.root.findViewById<android.view.View>(R.id.button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The time picker is looked up by its class name used as the fragment tag.
        val picker = prefs.childFragmentManager.findFragmentByTag(MaterialTimePicker::class.java.name) as MaterialTimePicker
        picker.requireView().findViewById<android.view.View>(com.google.android.material.R.id.material_timepicker_ok_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val alarmManager = app.getSystemService(AlarmManager::class.java)
        // A lambda so the list is read again after the snooze click; filtering by action leaves
        // out other alarms, such as the repeating one the application schedules on start.
        val alarmClockAlarms = {
            shadowOf(alarmManager).scheduledAlarms.filter { shadowOf(it.operation).savedIntent.action == "de.br.radio.audio.alarmclock.ALARM_FIRED" }
        }
        val alarm = alarmClockAlarms().single()
        // The trigger time is read in the default time zone, the same one the picker's hour and
        // minute are compared in.
        val rings = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(picker.hour, rings.get(Calendar.HOUR_OF_DAY))
        assertEquals(picker.minute, rings.get(Calendar.MINUTE))
        // The alarm must lie ahead of now, so a picked time that is already past today has to ring
        // on a later day.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())
        val active = host.childFragmentManager.primaryNavigationFragment
        assertTrue(active is AlarmClockActiveFragment)

        // Sending the stored pending intent stands for the alarm going off.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val service = shadowOf(app).nextStartedService
        assertEquals(AlarmClockService::class.java.name, service.component!!.className)
        assertEquals("de.br.radio.audio.alarmclock.ALARM_FIRED", service.action)

        (active as AlarmClockActiveFragment).viewBinding!!.snoozeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After snoozing, no alarm with the alarm-fired action may remain scheduled.
        assertTrue(alarmClockAlarms().isEmpty())
    }
}
