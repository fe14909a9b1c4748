/*
 * Starts klassik through the shortcut extras, waits until PlayerManager reports that station, then
 * turns the sleep timer on from the settings list and picks the dialog's first choice. After
 * checking the fifteen-minute state and its remaining time, it moves the timer's end into the past
 * and idles so the timer's tick runs. It then expects the state cleared, at least one more
 * av.pause event, and the count of live ExoPlayer:Playback threads back to its earlier value.
 */
package de.br.radio

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.player.SleepTimer
import de.br.radio.ui.preferences.PrefsFragment
import de.br.radio.ui.preferences.PrefsFragmentContainer
import io.piano.android.analytics.PianoAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

/** Job 15: the sleep timer set in the settings counts down, then pauses playback. */
@RunWith(RobolectricTestRunner::class)
class SleepTimerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Drains the main looper, then sleeps 100 ms of real time, the given number of times.
     */
    private fun idle(times: Int) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
    }

    /** The player reports an error once ExoPlayer fails to decode here, so the start is checked as it happens. */
    private fun idleUntil(started: () -> Boolean) {
        // Runs at most 80 rounds of 50 ms, about four seconds; on timeout it returns quietly, and
        // the assertion that follows fails instead.
        for (i in 0 until 80) {
            if (started()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun aFifteenMinuteTimerCountsDownAndPausesPlaybackAtItsEnd() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        val intent = Intent(app, MainActivity::class.java)
            .putExtra("Sender-Shortcut", "klassik").putExtra("Player-Start-Position", 0L)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idleUntil { PlayerManager.getCurrentStationId() != null }
        assertEquals("klassik", PlayerManager.getCurrentStationId())

        val host = activity.supportFragmentManager.findFragmentById(R.id.player_about_fragment_nav_host) as NavHostFragment
        host.navController.navigate(R.id.settingsFragment)
        idle(2)
        val container = host.childFragmentManager.primaryNavigationFragment as PrefsFragmentContainer
        val prefs = container.childFragmentManager.fragments.filterIsInstance<PrefsFragment>().single()
        // Calling the switch's listener with true brings up the choice dialog, which is read
        // through ShadowDialog as the latest one shown.
        prefs.findPreference<SwitchPreferenceCompat>(app.getString(R.string.pref_key_sleep_timer_active))!!.callChangeListener(true)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Item 0 is the choice the FIFTEEN state check below expects; the positive button confirms
        // it.
        dialog.listView.performItemClick(null, 0, 0)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        val timer = PlayerManager.sleepTimer()
        assertEquals(SleepTimer.State.FIFTEEN, timer.state.value)
        // The remaining time must lie between 840000 and 900000 ms, which allows for the time
        // spent since the timer was set.
        assertTrue(timer.timeLeft.value!! in TimeUnit.MINUTES.toMillis(14)..TimeUnit.MINUTES.toMillis(15))

        // the timer's own tick, run once its end time has passed
        val pauses = { PianoAnalytics.getInstance().sentEvents.count { it.name == "av.pause" } }
        val pausedBefore = pauses()
        val playbackThreads = { Thread.getAllStackTraces().keys.count { it.name == "ExoPlayer:Playback" && it.isAlive } }
        // Thread and pause counts are taken before the end, so only what the timer's end adds is
        // compared.
        val threadsBefore = playbackThreads()
        // An end time 1 ms in the past makes the next tick act as if the fifteen minutes have run
        // out.
        timer.sleepEndMillis = System.currentTimeMillis() - 1
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertNull(timer.state.value)
        assertTrue(pauses() > pausedBefore)
        // the end sound's player is released once it has played
        for (i in 0 until 80) {
            // Waits up to 80 rounds, each of 100 ms of looper time plus 50 ms of real sleep.
            if (playbackThreads() == threadsBefore) break
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        assertEquals(threadsBefore, playbackThreads())
    }
}
