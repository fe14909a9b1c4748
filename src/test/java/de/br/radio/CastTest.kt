/*
 * Drives MainActivity under Robolectric through a full cast round trip. It starts a station from
 * the first overview card, opens the media route chooser from the player sheet's toolbar and picks
 * the first listed route. It then checks that AudioPlayerManager switched to a QueueCastPlayer
 * whose remote media client holds the stream URL, live type, title and a TrackUpdate message.
 * Media-button broadcasts pause and resume the receiver, and the controller dialog's button ends
 * the session, after which the ExoAudioPlayer holds the same URL with playWhenReady set. Each step
 * is followed by idle rounds, so background work must finish within those pauses.
 */
package de.br.radio

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.os.Looper
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.mediarouter.app.MediaRouteChooserDialog
import androidx.mediarouter.app.MediaRouteControllerDialog
import androidx.preference.PreferenceManager
import app.cast.player.ExoAudioPlayer
import app.cast.player.QueueCastPlayer
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import de.br.audioplayer.AudioPlayerManager
import de.br.audioplayer.cast.CustomMediaRouteButton
import de.br.radio.ui.overview.OverviewFragment
import de.br.radio.ui.player.PlayerSheetFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** Job 16: the player sheet's cast button hands the playing station to the cast device and stop casting brings it back. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CastTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common.GoogleApiAvailability"])
class CastTest {
    /** The device's part: Google Play services are installed and up to date. */
    @Implements(GoogleApiAvailability::class)
    class PlayServicesPresent {
        /**
         * Replaces the real check through the Config shadow, so every call answers SUCCESS
         * whatever context is passed.
         */
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    /**
     * A getter rather than a stored value, so each use reads the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Each round runs every task due on the main looper and then sleeps 100 ms of real time, so
     * work on other threads can post its results; idle(40) waits up to about four seconds.
     */
    private fun idle(times: Int) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
    }

    @Test
    fun theSheetsCastButtonMovesTheStationToTheCastDeviceAndStopCastingReturnsIt() {
        // commit writes synchronously, so the flag is stored before the activity is created on the
        // next line.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(40)
        // Searches nested child managers too, because the overview need not be a top-level
        // fragment; first() throws if none is found.
        val overview = fragments(activity.supportFragmentManager).filterIsInstance<OverviewFragment>().first()
        // The first card's playback button opens the popup menu that the next step reads.
        overview.binding!!.recycler.getChildAt(0).findViewById<android.view.View>(R.id.playback_fab)!!.performClick()
        idle(2)
        // Selects the popup item with id 1; the URL asserted below shows it is the pop-sued
        // stream.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(1, 0)
        idle(10)
        val manager = AudioPlayerManager.getInstance(app)
        val url = "http://127.0.0.1:4000/live/pop-sued/master.m3u8"
        // Baseline before casting, so the same assertion after stop casting shows the identical
        // stream came back.
        assertEquals(url, (manager.currentPlayer as ExoAudioPlayer).exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())

        // the sheet's cast button opens the chooser, which lists the cast device; the user picks it
        val sheet = fragments(activity.supportFragmentManager).filterIsInstance<PlayerSheetFragment>().first()
        // The item is taken from the sheet's toolbar menu; the cast to CustomMediaRouteButton
        // below fails with ClassCastException if the item carries another action view.
        val item = sheet.binding!!.toolbarLayout.toolbar!!.menu.findItem(R.id.media_route_menu_item)
        assertTrue(item.isVisible)
        val button = item.actionView as CustomMediaRouteButton
        button.performClick()
        idle(2)
        // getLatestDialog returns the dialog shown last; with no session yet, the button shows the
        // chooser.
        val chooser = ShadowDialog.getLatestDialog() as MediaRouteChooserDialog
        // find walks the decor view depth-first and returns the first ListView, which holds the
        // routes.
        val routes = find(chooser.window!!.decorView, ListView::class.java)!!
        assertEquals("a cast device on this machine", (routes.getChildAt(0) as TextView).text.toString())
        // Position 0 and id 0 select the first route, as a user tap would.
        routes.performItemClick(routes.getChildAt(0), 0, 0)
        idle(5)

        // the cast player loaded the station's stream on the receiver, live, with its metadata and the track message
        assertTrue(manager.currentPlayer is QueueCastPlayer)
        // Non-null only if selecting the route started a session; its remoteMediaClient carries
        // the receiver's state and media.
        val session = CastContext.getSharedInstance()!!.sessionManager.currentCastSession!!
        val client = session.remoteMediaClient
        // the receiver goes on playing after the hand-over
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, client.playerState)
        val title = manager.playQueue.current!!.title
        assertEquals(url, client.mediaInfo!!.contentId)
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, client.mediaInfo!!.streamType)
        assertEquals(title, client.mediaInfo!!.metadata!!.getString(MediaMetadata.KEY_TITLE))
        assertTrue(title!!.isNotEmpty())
        // Every sent message's second element is parsed as JSON, and the last TrackUpdate is
        // taken, so the newest title is compared; last throws if none was sent.
        val track = session.sentMessages.map { JSONObject(it.second) }.last { it.getString("messageType") == "TrackUpdate" }
        assertEquals(title, track.getString("title"))

        // pause and play (the keys the notification sends) reach the receiver
        key(KeyEvent.KEYCODE_MEDIA_PAUSE)
        assertEquals(MediaStatus.PLAYER_STATE_PAUSED, client.playerState)
        key(KeyEvent.KEYCODE_MEDIA_PLAY)
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, client.playerState)

        // the cast button now opens the controller; stop casting returns the stream to the local player
        button.performClick()
        // With a session active, the same button now shows the controller dialog.
        idle(2)
        val controller = ShadowDialog.getLatestDialog() as MediaRouteControllerDialog
        // Takes the first Button found; the text check guards against a different button being
        // picked.
        val stop = find(controller.window!!.decorView, Button::class.java)!!
        assertEquals("Stop casting", stop.text.toString())
        stop.performClick()
        idle(5)
        // Null here shows the session ended rather than only pausing.
        assertNull(CastContext.getSharedInstance()!!.sessionManager.currentCastSession)
        assertEquals(url, (manager.currentPlayer as ExoAudioPlayer).exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
        // and the local player plays the station again
        assertTrue((manager.currentPlayer as ExoAudioPlayer).exoPlayer.playWhenReady)
    }

    /**
     * Sends an explicit ACTION_MEDIA_BUTTON to RemoteControlReceiver with the bare key code as the
     * extra, then idles two rounds so the state assertions that follow see the result.
     */
    private fun key(code: Int) {
        app.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON, null, app, AudioPlayerManager.RemoteControlReceiver::class.java).putExtra(Intent.EXTRA_KEY_EVENT, code))
        idle(2)
    }

    /**
     * Pre-order search: the view itself if it matches, otherwise the first match among its
     * children in child order, or null; for a decor view holding a layout with a Button, the
     * Button is returned.
     */
    private fun <T> find(view: android.view.View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /**
     * Lists each fragment followed by all of its descendants, recursing through every child
     * manager.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
}
