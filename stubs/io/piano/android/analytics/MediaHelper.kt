// Stand-in for Piano Analytics' AV media helper (see PianoAnalytics.kt): builds the av.* events of
// one media session and records them through PianoAnalytics.sendEvents. Heartbeats are not
// timed; extraProps are what each heartbeat would carry.
package io.piano.android.analytics

import android.util.SparseLongArray
import io.piano.android.analytics.model.Event
import io.piano.android.analytics.model.Property
import io.piano.android.analytics.model.PropertyName

class MediaHelper(val contentId: String, val sessionId: String, private val analytics: PianoAnalytics) {
    init {
        require(contentId.isNotEmpty()) { "Content id can't be empty" }
        require(sessionId.isNotEmpty()) { "Media session id can't be empty" }
    }

    /** Heartbeat interval (seconds) by minute index (not named heartbeatValues: the tracker passes its own from inside apply). */
    val heartbeats = SparseLongArray()

    var extraProps: Array<Property> = emptyArray()

    var cursorPosition: Int = 0
        private set

    fun setHeartbeat(values: SparseLongArray) {
        require(values.size() > 0) { "Can't set empty heartbeat values" }
        heartbeats.clear()
        for (index in 0 until values.size()) heartbeats.put(values.keyAt(index), values.valueAt(index).coerceAtLeast(5L))
        if (heartbeats.indexOfKey(0) < 0) heartbeats.put(0, 5L)
    }

    fun play(cursorPosition: Int, vararg properties: Property) = cursor("av.play", cursorPosition, properties)

    fun playbackStart(cursorPosition: Int, vararg properties: Property) = cursor("av.start", cursorPosition, properties)

    fun playbackPaused(cursorPosition: Int, vararg properties: Property) = cursor("av.pause", cursorPosition, properties)

    fun playbackResumed(cursorPosition: Int, vararg properties: Property) = cursor("av.resume", cursorPosition, properties)

    fun playbackStopped(cursorPosition: Int, vararg properties: Property) = cursor("av.stop", cursorPosition, properties)

    /** A seek: [name] is av.forward or av.backward. */
    fun seek(name: String, oldCursorPosition: Int, newCursorPosition: Int, vararg properties: Property) {
        this.cursorPosition = newCursorPosition
        track(name, prop("av_previous_position", oldCursorPosition), prop("av_position", newCursorPosition), *properties)
    }

    /** Any other av event (av.speed, av.error ...). */
    fun track(name: String, vararg properties: Property) {
        analytics.sendEvents(Event(name, setOf(prop("av_content_id", contentId), prop("av_session_id", sessionId)) + properties))
    }

    private fun cursor(name: String, cursorPosition: Int, properties: Array<out Property>) {
        this.cursorPosition = cursorPosition
        track(name, prop("av_position", cursorPosition), *properties)
    }

    private fun prop(key: String, value: Any) = Property(PropertyName(key), value)
}
