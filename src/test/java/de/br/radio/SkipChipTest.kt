/*
 * Plays a station from a card through the base class, finds the first player sheet among all
 * nested fragments, clicks one of its skip chips, and checks that playback lands at the station's
 * last news time, is time-shifted, and has that hour's relive URL first in the queue.
 */
package de.br.radio

import android.view.View
import androidx.fragment.app.Fragment
import de.br.radio.audio.player.PlayerManager
import de.br.radio.ui.player.PlayerSheetFragment
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The player sheet's news chip seeks to the station's last news and plays its relive hour. */
class SkipChipTest : TimeShiftTestBase() {
    @Test
    fun theNewsChipSeeksToTheLastNews() {
        playFromCard()
        val sheet = ArrayList<Fragment>().also { collect(activity.supportFragmentManager, it) }.filterIsInstance<PlayerSheetFragment>().first()
        val group = sheet.binding!!.skipChipGroup
        val news: View = (0 until group.childCount).map { group.getChildAt(it) }
            .first { chip -> ArrayList<String>().also { texts(chip, it) }.contains(activity.getString(R.string.player_button_label_weather)) }
        val lastNews = de.br.radio.data.util.getLastUpdateDate(activity.getPlayerViewModel().station.value)!!.time
        news.performClick()
        idle(30)
        // The position may trail the news start by up to 10 s; the failure message shows the
        // difference.
        assertTrue("${PlayerManager.getCurrentPosition() - lastNews}", PlayerManager.getCurrentPosition() - lastNews in 0..10_000)
        assertTrue(PlayerManager.isTimeShifted())
        // Truncating in Berlin time picks the hour that holds the news, e.g. news at 14:03 gives
        // the 14:00 relive.
        val hour = Instant.ofEpochMilli(lastNews).atZone(berlin).truncatedTo(ChronoUnit.HOURS)
        assertEquals(reliveUrl(hour), queued().first())
    }
}
