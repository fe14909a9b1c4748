package de.br.radio

import android.media.AudioTrack
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.audio.legal.LegalBlockingAudio
import app.audio.util.AudioUtils
import app.cast.player.ExoAudioPlayer
import app.di.Components
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.br.audioplayer.AudioPlayerManager
import de.br.radio.audio.player.LiveStationItem
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import de.br.radio.data.util.ProgramUtils
import de.br.radio.data.util.flattenBroadcasts
import de.br.radio.data.util.getEndDate
import de.br.radio.data.util.getEventAt
import de.br.radio.data.util.getEventTitle
import de.br.radio.data.util.getStartDate
import de.br.radio.data.util.getTitle
import de.br.radio.tracking.TrackingMeta.SourceView
import de.br.radio.ui.overview.OverviewFragment
import de.br.radio.ui.player.PlayerSheetFragment
import de.br.radio.ui.player.SeekSliderChangeListener
import fragment.BroadcastEventInfo
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowPopupMenu
import timeline.TimelineEntry

/**
 * Jobs 10, 11 and 13 against the stand-in's streams: a card plays live, a seek back plays the hourly
 * relive URLs and shows that time, skips and seeks are clamped to the seek window, live and news return, a
 * blocked slot plays the legal-blocking notice. One class a test: the player's singletons keep
 * their station and ExoPlayer from one test to the next (surefire forks a JVM per class).
 */
@RunWith(RobolectricTestRunner::class)
abstract class TimeShiftTestBase {
    val app get() = RuntimeEnvironment.getApplication()
    val berlin = ZoneId.of("Europe/Berlin")
    lateinit var activity: MainActivity
    val manager get() = AudioPlayerManager.getInstance(app)

    fun idle(times: Int) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(100)
    }

    /** MainActivity, then Radio Pop Süd from its overview card, as PlaybackTest starts it. */
    fun playFromCard() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(40)
        val pages = ArrayList<Fragment>().also { collect(activity.supportFragmentManager, it) }
        tap(activity, pages.filterIsInstance<OverviewFragment>().first().binding!!.recycler
            .getChildAt(0).findViewById<View>(R.id.playback_fab)!!)
        idle(2)
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(1, 0)
        idle(20)
    }

    fun queued(): List<String> {
        val exo = (manager.currentPlayer as ExoAudioPlayer).exoPlayer!!
        return (0 until exo.mediaItemCount).map { exo.getMediaItemAt(it).localConfiguration!!.uri.toString() }
    }

    fun reliveUrl(hour: ZonedDateTime) =
        "http://127.0.0.1:4000/relive/pop-sued/${DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmssxx").format(hour)}.m3u8"

    fun texts(view: View?, into: MutableList<String>) {
        if (view is TextView) into.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
    }

    fun collect(manager: FragmentManager, into: MutableList<Fragment>) {
        for (fragment in manager.fragments) {
            into.add(fragment)
            collect(fragment.childFragmentManager, into)
        }
    }

    fun stickyTexts(): List<String> = ArrayList<String>().also { texts(activity.findViewById(R.id.sticky_text_container), it) }

}

class LivePlayTest : TimeShiftTestBase() {
    @Test
    fun theCardPlaysLiveAndTheStickyPlayerShowsTheCurrentBroadcast() {
        playFromCard()
        assertEquals(listOf("http://127.0.0.1:4000/live/pop-sued/master.m3u8"), queued())
        assertFalse(PlayerManager.isTimeShifted())
        assertTrue(Math.abs(PlayerManager.getCurrentPosition() - System.currentTimeMillis()) < 60_000)
        val sticky = stickyTexts()
        assertEquals("Live", sticky.first())
        assertEquals(activity.getPlayerViewModel().metaTitleInStickyPlayer.value, sticky.last())
        assertTrue(sticky.last().isNotEmpty())
    }

}

class SheetWhileLiveTest : TimeShiftTestBase() {
    @Test
    fun openingTheSheetWhileLiveStaysLiveAndTheSessionNamesTheBroadcastOnAir() {
        playFromCard()
        val before = PlayerManager.getCurrentPosition()
        activity.stickyPlayerController.setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED)
        idle(10)
        // still the live stream, not moved back (opening the sheet seeks nowhere)
        assertEquals(listOf("http://127.0.0.1:4000/live/pop-sued/master.m3u8"), queued())
        assertTrue("${PlayerManager.getCurrentPosition() - before}", PlayerManager.getCurrentPosition() - before in -1_000..5_000)
        // the session and the sticky player name the broadcast on air now in the stand-in's schedule
        val now = System.currentTimeMillis()
        val onAir = flattenBroadcasts((Components.dataComponent.gateway as BRRadioGraphQlGateway).scheduleCache["b1"])
            .single { getStartDate(it)!!.time <= now && now < getEndDate(it)!!.time }
        bridgeSessionMetadata(manager)
        val title = manager.mediaSession.controller.metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
        // the events the session is named from hold it (not another day's), and its element on air, such as the news, where one runs
        @Suppress("UNCHECKED_CAST") val events = PlayerManager.broadcastEventHelper.eventsLiveData.value as List<BroadcastEventInfo>?
        assertEquals(getTitle(onAir), getTitle(events.getEventAt(now)))
        val expected = events.getEventTitle(now)
        assertTrue("$title / $expected", title.endsWith(" | $expected"))
        assertTrue(stickyTexts().last().startsWith(expected!!))
    }
}

class TimelineTapTest : TimeShiftTestBase() {
    @Test
    fun aTapOnATimelineBarSeeksToItsTime() {
        playFromCard()
        // back to just after the last element (not music) that started, so the sheet's timeline holds its bar
        val station = activity.getPlayerViewModel().station.value
        val start = PlayerSheetFragment.playerQueue!!.flatMap { ProgramUtils.getDisplayElements(it) }
            .filter { AudioUtils.isNotMusicOrBlocked(it, station) }
            .mapNotNull { ProgramUtils.getStartDateOfElement(it)?.time }.filter { it < System.currentTimeMillis() - 60_000 }.max()
        PlayerManager.seekTo(start + 60_000, SourceView.BottomSheet, null)
        idle(30)
        activity.stickyPlayerController.setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED)
        idle(10)
        val sheet = ArrayList<Fragment>().also { collect(activity.supportFragmentManager, it) }.filterIsInstance<PlayerSheetFragment>().first()
        // the timeline shows once the controls sheet is opened by its handle
        sheet.binding!!.sheetHandle!!.performClick()
        idle(10)
        assertTrue(sheet.binding!!.timelineRecycler!!.isShown)
        val bar = sheet.timelineItems.filterIsInstance<TimelineEntry>().last { it.hasElement && AudioUtils.isNotMusicOrBlocked(it.element, station) }
        val timeline = sheet.binding!!.timelineRecycler!!
        (timeline.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(sheet.timelineItems.indexOf(bar), 0)
        idle(2)
        timeline.children.first { it.tag === bar }.performClick()
        idle(20)
        assertTrue(PlayerManager.isTimeShifted())
        assertTrue("${PlayerManager.getCurrentPosition() - bar.time}", PlayerManager.getCurrentPosition() - bar.time in 0..10_000)
    }
}

/** On a phone-sized screen, where the sheet's gallery shows whole. */
@Config(qualifiers = "w411dp-h891dp")
class GalleryTapTest : TimeShiftTestBase() {
    @Test
    fun aGalleryTapWithTheSheetOpenStaysWhereItLandedAndTheSeekSliderShowsIt() {
        playFromCard()
        // the card stopped and played again: its sheet is replaced, and the new sheet takes the taps
        val fab = ArrayList<Fragment>().also { collect(activity.supportFragmentManager, it) }.filterIsInstance<OverviewFragment>().first().binding!!.recycler
            .getChildAt(0).findViewById<View>(R.id.playback_fab)!!
        tap(activity, fab)
        tap(activity, fab)
        idle(20)
        tap(activity, activity.binding.stickyPlayerInclude.cardView)
        idle(20)
        val sheet = ArrayList<Fragment>().also { collect(activity.supportFragmentManager, it) }.filterIsInstance<PlayerSheetFragment>().first()
        assertTrue(sheet.visible)
        // the earliest broadcast of the gallery that can still be played, brought into view and tapped
        val window = PlayerManager.getMaxSeekTimeMillis(activity.getPlayerViewModel().station.value)
        val gallery = sheet.binding!!.galleryRecycler!!
        val target = sheet.viewModel.currentBroadcasts().value!!.first { ProgramUtils.isRecentlyStarted(it, window) }
        val start = getStartDate(target)!!.time
        gallery.stopScroll()
        (gallery.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(sheet.viewModel.currentBroadcasts().value!!.indexOf(target) + 1, 0)
        gallery.measure(View.MeasureSpec.makeMeasureSpec(gallery.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(gallery.height, View.MeasureSpec.EXACTLY))
        gallery.layout(gallery.left, gallery.top, gallery.right, gallery.bottom)
        tap(activity, gallery.children.first { getStartDate(it.tag as? BroadcastEventInfo)?.time == start })
        idle(30)
        // the sheet's own scrolls to that broadcast seek no more: playback stays where the tap put it
        assertTrue(PlayerManager.isTimeShifted())
        assertTrue("${PlayerManager.getCurrentPosition() - start}", PlayerManager.getCurrentPosition() - start in 0..10_000)
        val slider = sheet.binding!!.seekSlider!!
        assertEquals(1f - (PlayerManager.liveEdgeTime() - PlayerManager.getCurrentPosition()) / window.toFloat(), slider.value, 0.01f)
        assertEquals(1f, PlayerManager.currentPlayerSpeed.value)
    }
}

/** On a phone-sized screen: a speed dragged on the sheet's slider while time-shifted stays the player's speed. */
@Config(qualifiers = "w411dp-h891dp")
class SheetSpeedTest : TimeShiftTestBase() {
    @Test
    fun aSpeedDraggedOnTheSheetWhileShiftedLasts() {
        playFromCard()
        PlayerManager.seekTo(System.currentTimeMillis() - 3_600_000L, SourceView.BottomSheet, null)
        idle(30)
        tap(activity, activity.binding.stickyPlayerInclude.cardView)
        val sheet = ArrayList<Fragment>().also { collect(activity.supportFragmentManager, it) }.filterIsInstance<PlayerSheetFragment>().first()
        tap(activity, sheet.binding!!.sheetHandle!!)
        // a finger drag on the speed slider from 1 to 1.5, aimed where the slider lay when it began
        val slider = sheet.binding!!.progressSlider
        val at = IntArray(2).also { slider.getLocationInWindow(it) }
        fun x(speed: Float) = at[0] + slider.trackSidePadding + (speed - slider.valueFrom) / (slider.valueTo - slider.valueFrom) * slider.trackWidth
        val y = at[1] + slider.height / 2f
        val down = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x(1f), y, 0))
        for (i in 1..10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x(1f + 0.05f * i), y, 0))
        }
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x(1.5f), y, 0))
        // the slider stayed under the finger, and 10 s later the player still plays at that speed
        assertEquals(1.5f, slider.value, 0.05f)
        idle(100)
        assertEquals(1.5f, (manager.currentPlayer as ExoAudioPlayer).exoPlayer!!.playbackParameters.speed, 0.05f)
    }
}

class TimeShiftSeekTest : TimeShiftTestBase() {
    @Test
    fun aSeekBackPlaysTheReliveHoursSkipsAreClampedAndLiveAndNewsReturn() {
        playFromCard()
        val target = System.currentTimeMillis() - 3_600_000L
        PlayerManager.seekTo(target, SourceView.BottomSheet, null)
        idle(30)
        val hour = Instant.ofEpochMilli(target).atZone(berlin).truncatedTo(ChronoUnit.HOURS)
        assertEquals(listOf(reliveUrl(hour), reliveUrl(hour.plusHours(1))), queued())
        assertTrue(PlayerManager.isTimeShifted())
        val shown = PlayerManager.getCurrentPosition()
        assertTrue("${shown - target}", shown - target in 0..10_000)
        assertNotEquals("Live", stickyTexts().first())
        assertTrue(stickyTexts().first().endsWith("Uhr"))

        // skip back moves from the shown time; near the window's start it stops 10 s inside it
        PlayerManager.skip(false, SourceView.BottomSheet)
        idle(10)
        assertTrue("${PlayerManager.getCurrentPosition() - shown}", PlayerManager.getCurrentPosition() - shown in -16_000..-10_000)
        val windowStart = System.currentTimeMillis() - PlayerManager.getMaxSeekTimeMillis(activity.getPlayerViewModel().station.value)
        PlayerManager.seekTo(windowStart + 5_000, SourceView.BottomSheet, null)
        idle(10)
        PlayerManager.skip(false, SourceView.BottomSheet)
        idle(10)
        assertTrue("${PlayerManager.getCurrentPosition() - windowStart}", PlayerManager.getCurrentPosition() - windowStart in 0..30_000)

        // the session's LIVE action returns to the live URL, no longer time-shifted
        manager.onCustomAction("LIVE", null)
        idle(20)
        assertEquals(listOf("http://127.0.0.1:4000/live/pop-sued/master.m3u8"), queued())
        assertFalse(PlayerManager.isTimeShifted())
        assertEquals("Live", stickyTexts().first())

        // from live, a seek past the window's start plays from 10 s inside the window (it does not fall back to live)
        PlayerManager.seekTo(System.currentTimeMillis() - 6 * 3_600_000L, SourceView.BottomSheet, null)
        idle(20)
        assertTrue(PlayerManager.isTimeShifted())
        assertTrue(PlayerManager.getCurrentPosition() - (System.currentTimeMillis() - PlayerManager.getMaxSeekTimeMillis(activity.getPlayerViewModel().station.value)) in 0..15_000)

        // NEWS seeks to the station's last news
        val lastNews = de.br.radio.data.util.getLastUpdateDate(activity.getPlayerViewModel().station.value)!!.time
        manager.onCustomAction("NEWS", null)
        idle(20)
        assertTrue("${PlayerManager.getCurrentPosition() - lastNews}", PlayerManager.getCurrentPosition() - lastNews in 0..10_000)

        // with the sheet open and the player paused, a slider seek ends and plays from there
        val sheet = ArrayList<Fragment>().also { collect(activity.supportFragmentManager, it) }.filterIsInstance<PlayerSheetFragment>().first()
        sheet.visible = true
        PlayerManager.pause(SourceView.BottomSheet)
        idle(5)
        val slider = sheet.binding!!.seekSlider!!
        SeekSliderChangeListener(sheet).onValueChange(slider, slider.valueTo - (slider.valueTo - slider.valueFrom) / 5, true)
        idle(10)
        assertTrue(PlayerManager.isPlaying())
        assertTrue(PlayerManager.isTimeShifted())
        // its left end (the window's edge) plays from 10 s inside the window, so the window check keeps it time-shifted
        SeekSliderChangeListener(sheet).onValueChange(slider, slider.valueFrom, true)
        idle(20)
        val edge = System.currentTimeMillis() - PlayerManager.getMaxSeekTimeMillis(activity.getPlayerViewModel().station.value)
        assertTrue("${PlayerManager.getCurrentPosition() - edge}", PlayerManager.getCurrentPosition() - edge in 5_000..15_000)
    }

}

/**
 * The device's part: an audio track plays its frames at the clock's pace (Robolectric's counts each frame
 * written as played, so a sound that loads slowly, as a raw resource does the first time, ends once loaded).
 */
@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {
    @RealObject lateinit var track: AudioTrack
    private var since = -1L
    @Implementation override fun play() { super.play(); if (since < 0) since = SystemClock.uptimeMillis() }
    @Implementation override fun getPlaybackHeadPosition(): Int {
        val elapsed = if (since < 0) 0L else (SystemClock.uptimeMillis() - since) * track.sampleRate / 1000
        return minOf(super.getPlaybackHeadPosition().toLong(), elapsed).toInt()
    }
}

@Config(shadows = [PacedAudioTrack::class])
class LegalBlockingTest : TimeShiftTestBase() {
    @Test
    fun aSeekIntoABlockedSlotPlaysTheLegalBlockingNoticeAndLeavingItPlaysTheStream() {
        // Radio Pop blocks 07:00-07:05 (Berlin) of its morning show: the last one that is not the current show
        val now = ZonedDateTime.now(berlin)
        val blocked = now.toLocalDate().atTime(7, 2).atZone(berlin).let { if (now.hour < 9) it.minusDays(1) else it }
        // the remote-config setting of the station's seek window reaches back to it
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("player_max_station_seek_hours", "{\"b1\": 30}").commit()
        playFromCard()
        PlayerManager.seekTo(blocked.toInstant().toEpochMilli(), SourceView.BottomSheet, null)
        idle(40)
        assertTrue(manager.playQueue.getCurrent() is LegalBlockingAudio)
        assertEquals(listOf("rawresource:///${de.br.radio.audio.R.raw.legal_blocking}"), queued())
        // the notice plays at once, the first time the slot is entered
        val exo = (manager.currentPlayer as ExoAudioPlayer).exoPlayer!!
        assertTrue(exo.playWhenReady && exo.playbackState == androidx.media3.common.Player.STATE_READY)

        val target = System.currentTimeMillis() - 3_600_000L
        PlayerManager.seekTo(target, SourceView.BottomSheet, null)
        idle(20)
        assertTrue(manager.playQueue.getCurrent() is LiveStationItem)
        assertEquals(reliveUrl(Instant.ofEpochMilli(target).atZone(berlin).truncatedTo(ChronoUnit.HOURS)), queued().first())
    }
}
