/*
 * Colors a PlaybackFab by whether the stored event starts soon, judged against PlayerManager's
 * current position. When it does, the icon is white on the station's color; otherwise the icon has
 * no filter and sits on the surface-variant color. Both setters rerun this check, but only while
 * an event is set.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import de.br.radio.R
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.util.ProgramUtils
import fragment.BroadcastEventInfo
import fragment.Station

class PlaybackEventFab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PlaybackFab(context, attrs, defStyle) {

    private var station: Station? = null

    private var event: BroadcastEventInfo? = null

    fun setEvent(event: BroadcastEventInfo? = null) {
        this.event = event

        // A null event leaves the current colors in place.
        event?.let {
            if (ProgramUtils.isStartingSoon(it, PlayerManager.getCurrentPosition())) {
                setTintColorWhite(true)
                setStationColorBg(true)
            } else {
                setTintColorWhite(false)
                setStationColorBg(false)
            }
        }
    }

    fun setStation(station: Station? = null) {
        this.station = station

        // Rerunning the check here lets a station supplied after setEvent still color the
        // background.
        event?.let {
            if (ProgramUtils.isStartingSoon(it, PlayerManager.getCurrentPosition())) {
                setTintColorWhite(true)
                setStationColorBg(true)
            } else {
                setTintColorWhite(false)
                setStationColorBg(false)
            }
        }
    }

    private fun setStationColorBg(isStartingSoon: Boolean) {
        if (isStartingSoon)
            // When the event starts soon but station is null, the background tint is left
            // unchanged.
            station?.let { backgroundTintList = ColorStateList.valueOf(ProgramUtils.getStationColor(it)) } else

            backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSurfaceVariant))
    }

    private fun setTintColorWhite(isStartingSoon: Boolean) {
        if (isStartingSoon) setColorFilter(Color.WHITE)
        else colorFilter = null
    }
}
