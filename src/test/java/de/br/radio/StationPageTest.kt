package de.br.radio

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import app.binding.ExpandablePageBinding
import de.br.radio.audio.player.PlayerManager
import de.br.radio.ui.common.ExpandablePageHost
import de.br.radio.ui.overview.OverviewFragment
import de.br.radio.ui.station.StationContainerFragment
import de.br.radio.ui.station.children.contact.ContactFragment
import de.br.radio.ui.station.children.contact.ContactLinkEntry
import de.br.radio.ui.station.children.program.ProgramFragment
import de.br.radio.ui.station.children.program.detail.ProgramDetailContainerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Job 6: before anything plays, a tap on an overview card (its logo) opens that station's page.
 * Job 7: a station's page loads its day's programme and its contact tab dials the station's hotline.
 * Job 8: a programme row opens the detail pager on that broadcast.
 */
@RunWith(RobolectricTestRunner::class)
class StationPageTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun openStationPage(): MainActivity {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        val intent = Intent(app, MainActivity::class.java).setAction(Intent.ACTION_VIEW).putExtra("Slug", "klassik")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle(50)
        return activity
    }

    private fun settle(times: Int) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
    }

    private fun fragments(activity: MainActivity) = ArrayList<Fragment>().also { collect(activity.supportFragmentManager, it) }

    @Test
    fun beforeAnyPlaybackATapOnACardOpensItsStationPage() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(40)
        val recycler = fragments(activity).filterIsInstance<OverviewFragment>().single().binding!!.recycler
        // the lowest card whose logo shows, where the hidden player sheet would lie over it
        val card = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .last { val logo = it.findViewById<View>(R.id.iv_station_art_small)!!; it.top + logo.bottom < recycler.height }
        tapInWindow(card.findViewById(R.id.iv_station_art_small)!!)
        settle(20)
        assertEquals(1, fragments(activity).filterIsInstance<StationContainerFragment>().size)
        assertEquals(null, PlayerManager.currentStationId)
    }

    @Test
    fun aProgrammeRowOpensTheDetailPagerOnThatBroadcast() {
        val activity = openStationPage()
        val program = fragments(activity).filterIsInstance<ProgramFragment>().single()
        val broadcasts = program.programViewModel.broadcastEvents.value!!
        program.showProgramDetail(broadcasts[1])
        settle(10)
        val detail = fragments(activity).filterIsInstance<ProgramDetailContainerFragment>().single()
        val pager = detail.binding!!.viewPager
        assertEquals(broadcasts.size, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun theStationPageShowsTheDaysProgrammeAndDialsTheHotline() {
        val activity = openStationPage()
        val fragments = fragments(activity)

        val program = fragments.filterIsInstance<ProgramFragment>().single()
        assertTrue(program.programViewModel.programItems.value!!.isNotEmpty())

        // the user opens the contact tab
        val page = fragments.filterIsInstance<StationContainerFragment>().single()
        (page.binding as ExpandablePageBinding).tabs.getTabAt(3)!!.select()
        settle(30)
        val contact = fragments(activity).filterIsInstance<ContactFragment>().single()
        contact.items.filterIsInstance<ContactLinkEntry>().first().action!!()
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel", dial.data!!.scheme)
        assertEquals("+49 000 0000201", dial.data!!.schemeSpecificPart)
    }

    @Test
    fun pullingTheStationPageDownClosesIt() {
        val activity = openStationPage()
        val station = fragments(activity).filterIsInstance<StationContainerFragment>().single()
        val page = (station.parentFragment as ExpandablePageHost).pageLayout!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(page.isExpanded)

        // the user pulls the page down by its header and lets go
        val x = page.width / 2f
        val y = 10f
        val pull = page.pullToCollapseThresholdDistance * 2f
        val now = SystemClock.uptimeMillis()
        for ((action, dy) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to pull / 2, MotionEvent.ACTION_MOVE to pull, MotionEvent.ACTION_UP to pull)) {
            page.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y + dy, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(page.isExpandedOrExpanding)
    }

    private fun collect(manager: FragmentManager, into: MutableList<Fragment>) {
        for (fragment in manager.fragments) {
            into.add(fragment)
            collect(fragment.childFragmentManager, into)
        }
    }
}

/** A finger's tap on [view]: down and up at its centre, sent to its window. */
internal fun tapInWindow(view: View) {
    val location = IntArray(2).also { view.getLocationInWindow(it) }
    val x = location[0] + view.width / 2f
    val y = location[1] + view.height / 2f
    val now = SystemClock.uptimeMillis()
    view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
    view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
}
