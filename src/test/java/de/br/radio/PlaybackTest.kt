package de.br.radio

import android.app.Notification
import android.content.Intent
import android.os.Looper
import android.media.MediaMetadata
import android.media.session.MediaController
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import app.cast.player.ExoAudioPlayer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.br.audioplayer.AudioPlayerManager
import de.br.audioplayer.AudioPlayerService
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.util.ProgramUtils
import de.br.radio.tracking.TrackingMeta.SourceView
import fragment.BroadcastEventInfo
import de.br.radio.ui.common.views.PlaybackLiveFab
import de.br.radio.ui.overview.OverviewFragment
import de.br.radio.ui.player.PlayerSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** Jobs 10, 12, 13: a station plays from its overview card, with notification, session and sticky player, and stops. */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle(times: Int) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        Thread.sleep(100)
    }

    @Test
    fun theCardsPlayButtonPlaysTheChosenRegionalStreamWithNotificationSessionAndStickyPlayerAndStopEndsIt() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(40)
        val pages = ArrayList<Fragment>()
        collect(activity.supportFragmentManager, pages)
        val recycler = pages.filterIsInstance<OverviewFragment>().first().binding!!.recycler
        // the first card is Radio Pop (b1), which has two regional streams: the user picks Süd
        tap(activity, recycler.getChildAt(0).findViewById<View>(R.id.playback_fab)!!)
        idle(2)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        assertEquals(listOf("Radio Pop Nord", "Radio Pop Süd"), (0 until popup.menu.size()).map { popup.menu.getItem(it).title.toString() })
        popup.menu.performIdentifierAction(1, 0)
        idle(30)

        assertEquals("b1", PlayerManager.currentStationId)
        val manager = AudioPlayerManager.getInstance(app)
        // the live stream: the stand-in's live HLS playlist
        assertEquals("http://127.0.0.1:4000/live/pop-sued/master.m3u8", (manager.currentPlayer as ExoAudioPlayer).exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
        val session = manager.mediaSession.controller
        assertTrue(session.playbackState.state in listOf(PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_PLAYING))
        bridgeSessionMetadata(manager)
        val title = session.metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)

        // the sticky player shows the station and the broadcast the session names
        val texts = ArrayList<String>()
        texts(activity.findViewById(R.id.sticky_text_container), texts)
        // (while an element with an author runs, the sticky line adds " - author" to the session's title)
        assertTrue("$texts / $title", texts.last().isNotEmpty() && texts.last().startsWith(title.substringAfter(" | ")))
        assertEquals("b1", (activity.findViewById<ViewGroup>(R.id.sticky_frame)!!.getChildAt(1) as PlaybackLiveFab).stationId)
        assertEquals("Radio Pop", activity.getPlayerViewModel().station.value?.name)

        // the app started its player service: foreground with the notification
        val started = shadowOf(app).nextStartedService
        assertEquals(AudioPlayerService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(AudioPlayerService::class.java, started).create().startCommand(0, 1).get()
        assertEquals(42, shadowOf(service).lastForegroundNotificationId)
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("br_audio_player", notification.channelId)
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // playing at the live edge: no pause, fast forward or live button
        assertEquals(listOf("Rewind", "Stop"), notification.actions.map { it.title.toString() })
        // and its compact view shows Stop alone
        assertEquals(listOf("Stop"), notification.extras.getIntArray(Notification.EXTRA_COMPACT_ACTIONS)!!.map { notification.actions[it].title.toString() })

        // the stop key the notification's Stop action broadcasts (KEY_EVENT 86) returns a live stream to live, paused
        app.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON, null, app, AudioPlayerManager.RemoteControlReceiver::class.java).putExtra(Intent.EXTRA_KEY_EVENT, 86))
        idle(5)
        assertFalse(manager.currentPlayer.state.playWhenReady)
        // swiping the app away stops playback and the service
        service.onTaskRemoved(Intent())
        idle(5)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(AudioPlayerService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
        assertEquals(null, PlayerManager.currentStationId)
    }

    private fun texts(view: View?, into: MutableList<String>) {
        if (view is TextView) into.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
    }

    private fun collect(manager: FragmentManager, into: MutableList<Fragment>) {
        for (fragment in manager.fragments) {
            into.add(fragment)
            collect(fragment.childFragmentManager, into)
        }
    }
}

/**
 * Under Robolectric the framework MediaController keeps its own metadata (ShadowMediaController)
 * instead of reading the session's, as the system's session service would: hand it over.
 */
internal fun bridgeSessionMetadata(manager: AudioPlayerManager) {
    val impl = MediaSessionCompat::class.java.getDeclaredField("mImpl").apply { isAccessible = true }.get(manager.mediaSession)
    var type: Class<*> = impl.javaClass
    while (type.declaredFields.none { it.name == "mMetadata" }) type = type.superclass
    val metadata = type.getDeclaredField("mMetadata").apply { isAccessible = true }.get(impl) as MediaMetadataCompat?
    shadowOf(manager.mediaSession.controller.mediaController as MediaController).setMetadata(metadata?.mediaMetadata as MediaMetadata?)
}

/** Job 13: a tap on the sticky player opens the player sheet; collapsing it (back) closes it. */
@RunWith(RobolectricTestRunner::class)
class StickyPlayerSheetTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle(times: Int) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        Thread.sleep(100)
    }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun aTapOnTheStickyPlayerOpensTheSheetAndCollapsingClosesIt() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(40)
        fragments(activity.supportFragmentManager).filterIsInstance<OverviewFragment>().first().binding!!.recycler
            .getChildAt(0).findViewById<View>(R.id.playback_fab)!!.performClick()
        idle(2)
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(1, 0)
        idle(20)
        val behavior = BottomSheetBehavior.from(activity.stickyPlayerController.getSheetLayout()!!)
        val sheet = fragments(activity.supportFragmentManager).filterIsInstance<PlayerSheetFragment>().first()
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.state)

        activity.binding.stickyPlayerInclude.cardView.performClick()
        idle(20)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)
        assertTrue(sheet.visible)

        activity.onBackPressedDispatcher.onBackPressed()
        idle(20)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.state)
        assertFalse(sheet.visible)
    }
}

/** Job 12: a headset's double press moves to the next broadcast entry, a triple press to the previous one. */
class HeadsetPressTest : TimeShiftTestBase() {
    private fun press(times: Int) {
        repeat(times) {
            app.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON, null, app, AudioPlayerManager.RemoteControlReceiver::class.java)
                .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)))
            shadowOf(Looper.getMainLooper()).idle()
        }
        idle(30)
    }

    /** The starts of the broadcasts around the player's position, as the player's skips read them. */
    @Suppress("UNCHECKED_CAST")
    private fun starts() = (PlayerManager.broadcastEventHelper.eventsLiveData.value as List<BroadcastEventInfo>).map { ProgramUtils.getStartDateOfElement(it)!!.time }

    @Test
    fun aDoublePressMovesToTheNextBroadcastAndATriplePressToThePreviousOne() {
        // a seek window over a day, so the start of any broadcast of the last hours can be played
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("player_max_station_seek_hours", "{\"b1\": 30}").commit()
        playFromCard()
        // from an hour back, a minute before the latest broadcast that started more than a minute ago
        PlayerManager.seekTo(System.currentTimeMillis() - 3_600_000L, SourceView.BottomSheet, null)
        idle(20)
        val next = starts().last { it < System.currentTimeMillis() - 60_000 }
        PlayerManager.seekTo(next - 60_000, SourceView.BottomSheet, null)
        idle(20)
        press(2)
        assertTrue(manager.currentPlayer.state.playWhenReady)
        assertTrue("${PlayerManager.getCurrentPosition() - next}", PlayerManager.getCurrentPosition() - next in 0..10_000)
        // back to the broadcast before (the one that started at least 5 s before the position)
        val previous = starts().last { it <= PlayerManager.getCurrentPosition() - 5_000 }
        press(3)
        assertTrue(manager.currentPlayer.state.playWhenReady)
        assertTrue("${PlayerManager.getCurrentPosition() - previous}", PlayerManager.getCurrentPosition() - previous in 0..10_000)
    }
}
