/*
 * A play/stop floating button for one live station that takes its icon, state and spoken
 * description both from the shared player and from its own state. Once measured it refreshes a
 * single time. refreshState either hands off to the PlaybackFab base class or, when the player has
 * no active playback on this button's station and the local state isn't STOPPED, sets the pause
 * state and remote-stop description itself.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import de.br.radio.R
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.player.state.PlaybackFabState
import extensions.afterMeasured

open class PlaybackLiveFab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    PlaybackFab(context, attrs, defStyle) {

    /**
     * Compared with the player's current station id; a null id is compared as an empty string.
     */
    var stationId: String? = null
    override val idContentDescriptionStop = R.string.player_description_stop_live
    /**
     * Every player query in this class reads this reference, so reassigning it changes which
     * player the button follows.
     */
    var playerManager: PlayerManager = PlayerManager

    init {

        afterMeasured {
            lastLiveState = null // force a refresh
            // A buffering button only gets a forced refresh; in every other state the refresh is
            // unforced and the icon is set directly from drawableForCurrentState.
            if (state?.value == PlaybackFabState.BUFFERING) {
                refreshState(true)
            } else {
                refreshState(false)
                setImageDrawable(
                        AppCompatResources.getDrawable(context, drawableForCurrentState)
                )
            }
        }
    }

    override val buffToStateIcon: Int
        get() = R.drawable.drawable_live_to_buff_to_pause
    override val playToStateIcon: Int
        get() = R.drawable.drawable_live_to_play_to_pause
    override val stateToBuffIcon: Int
        get() = R.drawable.drawable_live_pause_to_buff
    override val stateToPlayIcon: Int
        get() = R.drawable.drawable_live_pause_to_play

    /**
     * Icon for current FAB state.
     * Get current state from current station fab data.
     *
     * @return [Int] drawableID
     */
    private val drawableForCurrentState: Int
        get() {
            val state = state?.value
            // Example: STOPPED gives pause-to-live; a non-STOPPED state with no active playback
            // and this station current also gives pause-to-live; another current station gives
            // pause-to-stop.
            return if (state == PlaybackFabState.STOPPED
                    || (!playerManager.isPlaybackActive() && playerManager.getCurrentStationId() == stationId.orEmpty())) {
                // It never was playing or was manually stopped.
                R.drawable.drawable_pause_to_live
            } else {
                // Currently playing or buffering.
                R.drawable.drawable_live_pause_to_stop
            }
        }

    private fun setTintColorWhite(tint: Boolean) {
        when {
            tint -> {
                setColorFilter(Color.WHITE)
            }
            else -> {
                colorFilter = null // clear tint
            }
        }
    }

    /**
     * Returns the base class result in the first branch and true in the second.
     */
    final override fun refreshState(force: Boolean): Boolean {
        val localStopped = state?.value == PlaybackFabState.STOPPED
        val hasHoverColor: Boolean

        // The second branch runs only when all three checks fail: no active playback, the player's
        // current station is this one, and the local state isn't STOPPED.
        if (playerManager.isPlaybackActive() ||
                playerManager.getCurrentStationId() != stationId.orEmpty()
                || localStopped) {
            // Playback active, another station playing, or local playback stopped
            hasHoverColor = super.refreshState(force)
        } else {
            // Playing same station locally
            this.animatePlayIcon(playIcon = false, animate = true)
            hasHoverColor = true

            // drawable state attributes of the stop state
            stateValue = intArrayOf(R.attr.state_pause, -R.attr.state_invisible, -R.attr.state_buffering)
            applyStateColor(force, buffering = true, invisible = true)

            setTintColorWhite(false)

            contentDescription = String.format(
                    resources.getString(
                            R.string.player_description_stop_remote
                    ),
                    additionalContentDescription
            )

            // The second argument merges this state into the view's own drawable state.
            setImageState(stateValue, true)

            invalidate()
        }

        return (hasHoverColor)
    }
}
