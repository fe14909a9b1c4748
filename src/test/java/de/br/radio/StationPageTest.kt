package de.br.radio

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ExpandablePageBinding
import app.cast.player.ExoAudioPlayer
import broadcastlist.BroadcastListItem
import de.br.audioplayer.AudioPlayerManager
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.util.getStartDate
import de.br.radio.data.util.getTitle
import de.br.radio.tracking.TrackingMeta
import de.br.radio.ui.common.ExpandablePageHost
import de.br.radio.ui.overview.OverviewFragment
import de.br.radio.ui.station.StationContainerFragment
import de.br.radio.ui.station.children.contact.ContactFragment
import de.br.radio.ui.station.children.contact.ContactLinkEntry
import de.br.radio.ui.station.children.program.ProgramFragment
import de.br.radio.ui.station.children.program.detail.ProgramDetailContainerFragment
import io.piano.android.analytics.PianoAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Job 6: before anything plays, a tap on an overview card (its logo) opens that station's page.
 * Job 7: a station's page loads its day's programme and its contact tab dials the station's hotline;
 * a day chip shows that day's programme; a station's Programm tab opened after another's shows only its own broadcasts.
 * Job 8: a programme row opens the detail pager on that broadcast, tracked as that show's page; back closes it.
 */
@RunWith(RobolectricTestRunner::class)
class StationPageTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun openStationPage(): MainActivity = openStationPage("klassik")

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
        tap(activity, card.findViewById(R.id.iv_station_art_small)!!)
        assertEquals(1, fragments(activity).filterIsInstance<StationContainerFragment>().size)
        assertEquals(null, PlayerManager.currentStationId)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aDayChipShowsThatDaysProgramme() {
        val activity = openStationPage()
        val program = fragments(activity).filterIsInstance<ProgramFragment>().single()
        tap(activity, shownText(activity, "Programm"))
        tap(activity, shownText(activity, "Gestern"))
        settle(20)
        // yesterday's broadcasts (days of Europe/Berlin, as the stand-in's schedule) are loaded and listed
        val berlin = ZoneId.of("Europe/Berlin")
        val days = program.programViewModel.programItems.value!!.map { Instant.ofEpochMilli(getStartDate(it)!!.time).atZone(berlin).toLocalDate() }
        assertEquals(listOf(LocalDate.now(berlin).minusDays(1)), days.distinct())
        assertTrue(program.binding!!.recyclerView.adapter!!.itemCount >= days.size)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aSecondStationsProgrammeShowsOnlyItsOwnBroadcasts() {
        val activity = openStationPage("info")
        tap(activity, shownText(activity, "Programm"))
        val infoTitles = fragments(activity).filterIsInstance<ProgramFragment>().single().programViewModel.programItems.value!!.map { getTitle(it) }
        // back to the overview, then Radio Pop's Programm tab: rows that start when Infokanal's do show Radio Pop's broadcasts
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        settle(20)
        tap(activity, shownText(activity, "Radio Pop"))
        tap(activity, shownText(activity, "Programm"))
        // each row scrolled into view in turn
        val list = fragments(activity).filterIsInstance<ProgramFragment>().single().binding!!.recyclerView
        val rows = ArrayList<String>().also { rows -> for (i in 0 until list.adapter!!.itemCount) { list.scrollToPosition(i); frames(activity); texts(list, rows) } }
        assertTrue(rows.isNotEmpty())
        assertTrue(rows.none { it in infoTitles })
    }

    @Test
    fun aProgrammeRowOpensTheDetailPagerOnThatBroadcast() {
        val activity = openStationPage()
        tap(activity, shownText(activity, "Programm"))
        val program = fragments(activity).filterIsInstance<ProgramFragment>().single()
        val broadcasts = program.programViewModel.broadcastEvents.value!!
        program.showProgramDetail(broadcasts[1])
        settle(10)
        val detail = fragments(activity).filterIsInstance<ProgramDetailContainerFragment>().single()
        val pager = detail.binding!!.viewPager
        assertEquals(broadcasts.size, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        // the page view is now the picked show's
        val page = PianoAnalytics.getInstance().sentEvents.last { it.name == "page.display" }.properties.first { it.name.key == "broadcast_slug" }
        assertEquals(TrackingMeta.Page.withPageName(TrackingMeta.Page.StationShow, "klassik"), page.value)
        // back closes the detail, and the programme's page view follows
        frames(activity)
        activity.onBackPressedDispatcher.onBackPressed()
        frames(activity)
        assertTrue(fragments(activity).none { it is ProgramDetailContainerFragment })
        val back = PianoAnalytics.getInstance().sentEvents.last { it.name == "page.display" }.properties.first { it.name.key == "broadcast_slug" }
        assertEquals(TrackingMeta.Page.withPageName(TrackingMeta.Page.StationProgram, "klassik"), back.value)
    }

    @Test
    fun theStationPageShowsTheDaysProgrammeAndDialsTheHotline() {
        val activity = openStationPage()
        val fragments = fragments(activity)

        val program = fragments.filterIsInstance<ProgramFragment>().single()
        assertTrue(program.programViewModel.programItems.value!!.isNotEmpty())
        // the live tab's page view is named with the station's slug
        val slugs = PianoAnalytics.getInstance().sentEvents.filter { it.name == "page.display" }
            .flatMap { event -> event.properties.filter { it.name.key == "broadcast_slug" }.map { it.value } }
        assertTrue(TrackingMeta.Page.withPageName(TrackingMeta.Page.StationLive, "klassik") in slugs)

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

    private fun texts(view: View, into: MutableList<String>) {
        if (view is TextView && view.isShown) into.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
    }

    private fun collect(manager: FragmentManager, into: MutableList<Fragment>) {
        for (fragment in manager.fragments) {
            into.add(fragment)
            collect(fragment.childFragmentManager, into)
        }
    }
}

/** Job 8, in a class of its own as it plays (the player's singletons outlive a test): an element row plays from its start. */
@RunWith(RobolectricTestRunner::class)
class ProgrammeElementPlayTest {
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun anElementRowOfTheProgrammeDetailPlaysFromTheElementsStart() {
        // Radio Info's seek window reaches back over yesterday
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("player_max_station_seek_hours", "{\"br24\": 50}").commit()
        val activity = openStationPage("info")
        tap(activity, shownText(activity, "Programm"))
        tap(activity, shownText(activity, "Gestern"))
        // each text in its own list: while today's "Das Thema" is on air, the header and the live page show it too
        fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        val programme = fragments(activity.supportFragmentManager).filterIsInstance<ProgramFragment>().first { it.isVisible }.requireView()
        tap(activity, shownText(activity, "Das Thema", programme))
        // the detail of a past broadcast lists its last element, the interview after the news and the weather
        val detail = fragments(activity.supportFragmentManager).filterIsInstance<ProgramDetailContainerFragment>().first { it.isVisible }.requireView()
        val title = shownText(activity, "Fragen an die Expertin", detail)
        var row: View = title
        while (row.parent !is RecyclerView) row = row.parent as View
        val start = (row.tag as BroadcastListItem).start!!.time
        tap(activity, title)
        settle(20)
        // that hour's relive playlist plays from the element's start, not the broadcast's
        val exo = (AudioPlayerManager.getInstance(activity).currentPlayer as ExoAudioPlayer).exoPlayer!!
        val hour = Instant.ofEpochMilli(start).atZone(ZoneId.of("Europe/Berlin")).withMinute(0).withSecond(0)
        assertEquals("http://127.0.0.1:4000/relive/info/${DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmssxx").format(hour)}.m3u8",
            exo.getMediaItemAt(0).localConfiguration!!.uri.toString())
        assertTrue("${PlayerManager.getCurrentPosition() - start}", PlayerManager.getCurrentPosition() - start in 0..10_000)
    }
}

/** MainActivity on the station page of slug, as a link with the Slug extra opens it. */
internal fun openStationPage(slug: String): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
    val intent = Intent(app, MainActivity::class.java).setAction(Intent.ACTION_VIEW).putExtra("Slug", slug)
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    settle(50)
    return activity
}

internal fun settle(times: Int) = repeat(times) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(100)
}

/** Lets the window draw a second of frames (a pager's scroll to its tab moves as it draws). */
internal fun frames(activity: MainActivity) = Bitmap.createBitmap(activity.window.decorView.width, activity.window.decorView.height, Bitmap.Config.ARGB_8888).let { bitmap ->
    repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); activity.window.decorView.draw(Canvas(bitmap)) }
}

/** The shown text view reading text within [root]; one in a list is scrolled to the list's top first, as the user would. */
internal fun shownText(activity: MainActivity, text: String, root: View = activity.window.decorView): TextView {
    fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
    val found = views(root).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }
    var list: View = found
    while (list !is RecyclerView && list.parent is View) list = list.parent as View
    if (list is RecyclerView) {
        list.scrollBy(0, IntArray(2).also { found.getLocationInWindow(it) }[1] - IntArray(2).also { list.getLocationInWindow(it) }[1] - 8)
        frames(activity)
    }
    return found
}

/** A tap as a finger gives it: down and up at the view's place (near its start), dispatched to the window. */
internal fun tap(activity: MainActivity, view: View) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val x = at[0] + minOf(view.width / 2f, 24f)
    val y = at[1] + view.height / 2f
    val now = SystemClock.uptimeMillis()
    activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
    activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    settle(20)
    frames(activity)
}
