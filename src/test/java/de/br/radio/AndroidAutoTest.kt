package de.br.radio

import android.os.Looper
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.session.MediaSessionCompat
import androidx.media.CarHostResult
import de.br.radio.audio.player.PlayerManager
import de.br.radio.auto.service.AutomotiveBrowserService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 20: the car host browses stations and their streams, plays one and asks for "B fünf". */
@RunWith(RobolectricTestRunner::class)
class AndroidAutoTest {
    private fun idle(times: Int) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
    }

    /** The player reports an error once ExoPlayer fails to decode here, so the start is checked as it happens. */
    private fun idleUntil(started: () -> Boolean) {
        for (i in 0 until 60) {
            if (started()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun children(service: AutomotiveBrowserService, parentId: String): List<MediaItem> {
        val result = CarHostResult<MutableList<MediaItem>>()
        service.onLoadChildren(parentId, result)
        return result.sent!!
    }

    @Test
    fun theCarBrowsesAStationsStreamsPlaysOneAndFollowsASpokenSearch() {
        val service = Robolectric.buildService(AutomotiveBrowserService::class.java).create().get()
        val root = service.onGetRoot("com.google.android.projection.gearhead", 1000, null)!!
        idle(20)
        val stations = children(service, root.rootId)
        val klassik = stations.single { it.description.title == "Radio Klassik" }
        assertTrue(klassik.isBrowsable)

        val streams = children(service, klassik.mediaId!!)
        val live = streams.first()
        assertTrue(live.isPlayable)
        // The session of the token the service gave: Robolectric's MediaSession does not carry a
        // controller's transport calls over, so the car's calls go to the session's callback.
        val session = PlayerManager.getAudioPlayer().createMediaSession()
        assertEquals(session.sessionToken, service.sessionToken)
        val controls = PlayerManager.getAudioPlayer()
        controls.onPlayFromMediaId(live.mediaId, live.description.extras)
        idleUntil { PlayerManager.getCurrentStationId() != null }
        assertEquals("klassik", PlayerManager.getCurrentStationId())
        assertEquals(streams.map { it.mediaId }, PlayerManager.getAudioPlayer().queueItems.map { (it as MediaSessionCompat.QueueItem).description.mediaId })

        controls.onPlayFromSearch("B fünf", null)
        idleUntil { PlayerManager.getCurrentStationId() == "br24" }
        assertEquals("br24", PlayerManager.getCurrentStationId())
    }
}
