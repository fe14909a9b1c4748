/*
 * Shows the time left in a broadcast as formatted text; updateText stores the station so each
 * later redraw recomputes from it. In player mode the end of the event around the player position,
 * from the player's event list, is compared with that position or the server time; otherwise the
 * station's own remaining time is formatted.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.util.AttributeSet
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.util.DateFormatUtils
import de.br.radio.data.util.ProgramUtils
import de.br.radio.data.util.ServerTime
import fragment.BroadcastEventInfo
import fragment.Station

class AutoRemainingDurationRedrawView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoRedrawTextView(context, attrs, defStyleAttr) {

    /**
     * Last station passed to updateText or setStation; redraw reuses it.
     */
    private var station: Station? = null
    /**
     * Chooses between player-position mode and station-schedule mode for every later update.
     */
    var usePlayerTime = false

    override fun redraw() {
        updateText(station)
    }

    /** The name the row bindings use for [updateText]. */
    fun setStation(station: Station?) = updateText(station)

    fun updateText(station: Station?) {
        this.station = station

        var remainingMillis: Long = 0

        if (usePlayerTime) {
            val stationId = PlayerManager.getCurrentStationId()

            // The position is used only when this station is the one playing; otherwise now is 0,
            // which falls back to server time below.
            var now = if (stationId == station?.id) {
                PlayerManager.getPositionForStationNullable(station?.id)
            } else {
                0L
            }

            @Suppress("UNCHECKED_CAST")
            val broadcastEvents = PlayerManager.getBroadcastEventHelper().events.value
                    as List<BroadcastEventInfo>?

            if (broadcastEvents != null) {
                // The event is looked up with the raw position, before any server-time fallback is
                // applied.
                val event = ProgramUtils.findLastElementBefore(broadcastEvents, now)
                val endTime = event?.let { ProgramUtils.getEndDate(it) }?.time

                if (endTime != null) {
                    if (now <= 0) {
                        // without a player position the current server time is used
                        now = ServerTime.now()
                    }
                    // Example: end 10 000 and now 4 000 give 6 000 ms; an end already passed
                    // leaves 0.
                    if (now < endTime) {
                        remainingMillis = endTime - now
                    }
                }

                text = DateFormatUtils.formatRemainingTime(context, remainingMillis)
            } else {
                // No event list yet clears the text instead of showing a zero duration.
                text = ""
            }
        } else {
            if (station != null) {
                remainingMillis = ProgramUtils.getRemainingMillis(station)
                text = DateFormatUtils.formatRemainingTime(context, remainingMillis)
            } else {
                text = ""
            }
        }
    }
}
