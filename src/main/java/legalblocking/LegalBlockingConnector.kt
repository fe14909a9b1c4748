package legalblocking

import android.content.Context
import app.di.Components
import app.audio.legal.LegalBlockingAudio
import de.br.radio.data.util.ExcludedTimeRange
import de.br.radio.audio.player.PlayerManager

/** A legal-blocking notice the player plays in place of a blocked time range. */
typealias PlaybackSession = LegalBlockingAudio

/** The blocked time range the notice stands for. */
val PlaybackSession.timeRange: ExcludedTimeRange get() = dataSource

/** A blocked range is identified by its start, the position the player returns to. */
val ExcludedTimeRange.id: Long get() = start

/**
 * Tells the player whether its position lies in a slot that may not be replayed: it keeps the
 * position the player was sent to (null at the live edge) and finds the notice now playing.
 */
class LegalBlockingConnector(
    /** The context notices are built with. */
    val dataSource: Context = Components.dataComponent.appContext,
) {
    /** The position of the last seek; null while playing live. */
    var position: Long? = null
        private set

    /**
     * Whether a range is widened by the time-shift offset; only while time-shifted, since the live
     * edge never reaches a range that has not ended.
     */
    val extraTime: Boolean get() = position != null

    fun updatePosition(position: Long?) {
        this.position = position
    }

    fun update(position: Long?) = updatePosition(position)

    /** The notice the player is playing, or null when it plays the stream. */
    fun currentSession(): PlaybackSession? =
        PlayerManager.getAudioPlayer().playQueue.getCurrent() as? PlaybackSession
}
