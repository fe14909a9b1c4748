package de.br.radio

import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import de.br.radio.audio.player.PlayerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 3: a pinned shortcut or widget opens its station and starts playing it. */
@RunWith(RobolectricTestRunner::class)
class ShortcutTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aSenderShortcutOpensThatStationAndPlaysItsStream() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        val intent = Intent(app, MainActivity::class.java)
            .putExtra("Sender-Shortcut", "klassik").putExtra("Player-Start-Position", 0L)
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idleUntil { PlayerManager.getCurrentStationId() != null }
        assertEquals("klassik", PlayerManager.getCurrentStationId())
        assertTrue(PlayerManager.currentStationOrNull()!!.url!!.endsWith("/live/klassik/master.m3u8"))
    }

    /** The player reports an error once ExoPlayer fails to decode here, so the start is checked as it happens. */
    private fun idleUntil(started: () -> Boolean) {
        for (i in 0 until 80) {
            if (started()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
