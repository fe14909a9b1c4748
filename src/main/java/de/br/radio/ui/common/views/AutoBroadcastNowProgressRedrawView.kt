/*
 * Paints a station-colored ColorBarDrawable as the view background, showing how far the station's
 * current broadcast has run at server time. setBroadcast stores the station and rebuilds the bar,
 * and redraw rebuilds it from the stored station so the bar can advance. The fraction comes from
 * the start and end dates in the station's meta info.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.util.AttributeSet
import de.br.radio.data.util.ProgramUtils
import de.br.radio.data.util.ServerTime
import drawable.ColorBarDrawable
import fragment.Station
import java.util.Date

class AutoBroadcastNowProgressRedrawView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoRedrawView(context, attrs, defStyleAttr) {
    private var broadcast: Station? = null

    private fun setBroadcastProgress(broadcast: Station?) {
        // The background is cleared first, so a null station leaves the view with no bar.
        this.setBackground(null)

        if (broadcast != null) {
            val cbd =
                ColorBarDrawable(
                    ProgramUtils.adjustColorForNightMode(
                        this.context,
                        ProgramUtils.getStationColor(broadcast)
                    )
                )

            // The fraction stays 0 when the meta info, either date, or a positive timestamp is
            // missing, so the bar then shows empty.
            var fraction = 0.0f
            val pairDate = ProgramUtils.getMetaInfo(broadcast)

            if (pairDate != null) {
                val startDate = pairDate.start
                val endDate = pairDate.end

                if (startDate is Date && endDate is Date) {
                    val startTime = startDate.time
                    val endTime = endDate.time

                    if (startTime > 0 && endTime > 0) {
                        // Example: a start of 10:00, an end of 11:00 and a server time of 10:15
                        // give 15 / 60 = 0.25. The value is not clamped, so before the start or
                        // after the end it falls outside 0..1.
                        fraction = ((ServerTime.now() - startTime)).toFloat() / (endTime - startTime)
                    }
                }
            }

            cbd.fraction = fraction

            this.setBackground(cbd)
        }
    }

    override fun redraw() {
        this.setBroadcast(this.broadcast)
    }
    /** The name the row bindings use for [setBroadcast]. */
    fun setStation(station: Station?) = setBroadcast(station)

    fun setBroadcast(broadcast: Station?) {
        this.broadcast = broadcast
        setBroadcastProgress(broadcast)
    }
}
