/*
 * Builds a VIEW link whose last two path segments are today's date in Berlin and a show id for
 * 09:00 that day, starts MainActivity on it with the Slug extra, and drains the main looper for
 * about four seconds. It then gathers every fragment, nested ones included, and expects exactly
 * one programme detail whose "time" argument is 09:00 of that day in Berlin, as epoch millis.
 */
package de.br.radio

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import de.br.radio.ui.station.children.program.detail.ProgramDetailContainerFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** Job 3: a link with a day and a show id (segments 4 and 5) opens that programme of the Slug's station. */
@RunWith(RobolectricTestRunner::class)
class ProgrammeLinkTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aLinkWithDateAndShowIdOpensThatProgramme() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        val berlin = ZoneId.of("Europe/Berlin")
        val day = LocalDate.now(berlin)
        // BASIC_ISO_DATE gives yyyyMMdd with no separators, so the id reads
        // klassik-<yyyyMMdd>-0900, while the link's day segment uses LocalDate's hyphenated ISO
        // form.
        val showId = "klassik-" + day.format(DateTimeFormatter.BASIC_ISO_DATE) + "-0900"
        val link = Uri.parse("https://radio.example/radio/klassik/programmkalender/sendung/$day/$showId")
        val intent = Intent(Intent.ACTION_VIEW, link, app, MainActivity::class.java).putExtra("Slug", "klassik")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Each round runs the queued main-thread work, then sleeps 100 ms of real time so work on
        // other threads can post back; 40 rounds wait about four seconds.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val pages = ArrayList<Fragment>()
        collect(activity.supportFragmentManager, pages)
        // single() fails the test on zero detail fragments or on more than one.
        val detail = pages.filterIsInstance<ProgramDetailContainerFragment>().single()
        assertEquals(day.atTime(LocalTime.of(9, 0)).atZone(berlin).toInstant().toEpochMilli(), detail.requireArguments().getLong("time"))
    }

    /**
     * Walks depth-first, each fragment before its children, so fragments hosted inside other
     * fragments are found too.
     */
    private fun collect(manager: FragmentManager, into: MutableList<Fragment>) {
        for (fragment in manager.fragments) {
            into.add(fragment)
            collect(fragment.childFragmentManager, into)
        }
    }
}
