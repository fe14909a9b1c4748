/*
 * Draws a station-colored progress bar that follows the player rather than the wall clock. When
 * the given station is the one playing, the player's position for it picks the broadcast event and
 * also serves as the current time. Any other station uses position 0, so the fraction falls back
 * to server time. setBroadcast stores the station and rebuilds the bar, and redraw recomputes it
 * from the stored station.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.util.AttributeSet
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.util.ProgramUtils
import de.br.radio.data.util.ServerTime
import drawable.ColorBarDrawable
import fragment.Station

class AutoBroadcastProgressRedrawView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoRedrawView(context, attrs, defStyleAttr) {
    private var broadcast: Station? = null

    private fun setBroadcastProgress(broadcast: Station?) {
        // Only the station that is currently playing takes its position from the player; every
        // other station gets 0.
        val pos = if (PlayerManager.getCurrentStationId() == broadcast?.id) {
            PlayerManager.getPositionForStation(broadcast?.id)
        } else {
            0L
        }

        this.setBackground(null)

        if (broadcast != null) {
            val cbd =
                ColorBarDrawable(
                    ProgramUtils.adjustColorForNightMode(
                        this.context,
                        ProgramUtils.getStationColor(broadcast)
                    )
                )

            // The event list comes from the player's broadcast event helper. When it is null, the
            // bar is still installed but no fraction is set on it.
            val events = PlayerManager.getBroadcastEventHelper().events.value
            if (events != null) {
                val currentProgramData = ProgramUtils.findLastElementBefore(events, pos)
                var fraction = 0.0f

                if (currentProgramData != null) {
                    val startDate = ProgramUtils.getStartDateOfElement(currentProgramData)
                    val endDate = ProgramUtils.getEndDate(currentProgramData)

                    if (startDate != null && endDate != null) {
                        val startTime = startDate.time
                        val endTime = endDate.time

                        if (startTime > 0 && endTime > 0) {
                            // A position of 0 or less means there is no player position, so server
                            // time is used instead. Example: an event from 14:00 to 15:00 with a
                            // position at 14:30 gives 30 / 60 = 0.5.
                            val nowFixed = if (pos > 0) { pos } else { ServerTime.now() }
                            fraction = ((nowFixed - startTime)).toFloat() / (endTime - startTime)
                        }
                    }
                }

                cbd.fraction = fraction
            }

            this.setBackground(cbd)
        }
    }

    override fun redraw() {
        this.setBroadcastProgress(this.broadcast)
    }
    fun setBroadcast(broadcast: Station?) {
        this.broadcast = broadcast
        setBroadcastProgress(broadcast)
    }

    /** The name the row bindings use for [setBroadcast]. */
    fun setStation(station: Station?) = setBroadcast(station)
}
