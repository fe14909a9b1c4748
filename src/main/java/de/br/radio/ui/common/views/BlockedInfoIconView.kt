/*
 * Image icon that is visible only when a config flag is on, a station and an event are set, and
 * the event has neither a future start nor a recent start judged against the station's maximum
 * seek time. Setting either property re-checks this rule.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.util.ProgramUtils
import fragment.BroadcastEventInfo
import fragment.Station
import app.di.Components

class BlockedInfoIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    companion object {
        @Suppress("unused")
        const val defaultId = 0
    }

    /**
     * Resolved on first read, which already happens in init through updateVisibility.
     */
    private val apiConfigHolder = lazy { Components.dataComponent.apiConfig }
    private val apiConfig by apiConfigHolder

    init {
        // Runs before station and event are assigned, so the icon starts out GONE.
        updateVisibility()
        setOnClickListener(ViewClickDispatcher(this, 0))
    }

    var station: Station? = null
        set(value) {
            field = value
            updateVisibility()
        }

    var event: BroadcastEventInfo? = null
        set(value) {
            field = value
            updateVisibility()
        }

    fun updateVisibility() {
        // Hidden first, so any unmet condition below leaves it GONE.
        visibility = View.GONE
        val preferences = apiConfig.preferences
        val station = station
        // Missing preferences or a missing flag count as off.
        if (preferences?.getBoolean("player_program_show_legal_blocking_icon", false) == true && station != null) {
            val event = event
            if (event != null && !ProgramUtils.isInFuture(event) &&
                    !ProgramUtils.isRecentlyStarted(event, PlayerManager.getMaxSeekTimeMillis(station))) {
                visibility = View.VISIBLE
            }
        }
    }
}
