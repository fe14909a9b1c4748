/*
 * Handles the player bottom sheet's slide and state callbacks. While sliding, it fades the sticky
 * player and passes a rescaled offset to the host. State changes are written to PlayerManager's
 * shared sticky player state, which also drives expand and collapse tracking. wasExpanded carries
 * over between calls, so a collapse is tracked only after an expand.
 */
package de.br.radio.ui.player

import android.view.View
import app.analytics.AnalyticsTracker as AnalyticsTrackerImpl
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.br.radio.R
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.player.state.StickyPlayerState
import de.br.radio.tracking.domain.entity.Tracking
import kotlin.math.abs

// ── PlayerSheetCallback.kt ────────────────────────────────────────────

class PlayerSheetCallback(
    val host: StickyPlayerObserver
) : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * Set to true by an EXPANDED state and set back to false once the collapse that follows it has
     * been tracked.
     */
    var wasExpanded = false

    override fun onSlide(view: View, slideOffset: Float) {
        val behavior = BottomSheetBehavior.from(view)

        // A negative offset means the sheet is between collapsed and hidden, so the sticky
        // player's alpha grows with that distance; for example, -0.4 gives an alpha of 0.4.
        if (slideOffset < 0) {
            host.setPlayerAlpha(abs(slideOffset))
        } else {
            if (slideOffset == 0f) {
                host.playerAttached = true
            }
            host.setPlayerAlpha(0f)

            // This is the share of the panel above the sheet's top edge. Below the half-expanded
            // ratio it is stretched so that min, the status bar's share, maps to 0. For example,
            // with a ratio of 0.5 and min of 0.05, an offset of 0.275 becomes 0.225 / 0.45 * 0.5 =
            // 0.25.
            var offset = (1 - (view.top / host.getPanelHeight()).toFloat())
            if (offset < behavior.halfExpandedRatio) {
                host.setSheetActive(true)
                val min = host.getDimensionPixels(R.dimen.statusbar) / host.getPanelHeight().toFloat()
                offset =
                    (offset - min) / (behavior.halfExpandedRatio - min) * behavior.halfExpandedRatio
            }
            if (slideOffset == 0f) {
                offset = 0f
            }
            if (host.binding?.titleMarquee?.isBindingEnabled == true) {
                host.onSheetSlide(offset, behavior.halfExpandedRatio)
            }
        }
    }

    override fun onStateChanged(view: View, newState: Int) {
        val state = when (newState) {
            BottomSheetBehavior.STATE_DRAGGING -> StickyPlayerState.DRAGGING
            BottomSheetBehavior.STATE_COLLAPSED -> StickyPlayerState.COLLAPSED
            BottomSheetBehavior.STATE_EXPANDED -> StickyPlayerState.EXPANDED
            BottomSheetBehavior.STATE_HIDDEN -> StickyPlayerState.CLOSED
            BottomSheetBehavior.STATE_HALF_EXPANDED -> StickyPlayerState.ANCHORED
            else -> null
        }
        state?.let {
            val stickyPlayerState = PlayerManager.stickyPlayerStateLiveData
            // Writing only on a change keeps observers of the shared state from being notified
            // again with the same value.
            if (stickyPlayerState.value != it) {
                stickyPlayerState.value = it
            }
        }

        // Track expanding the sticky player and collapsing it again afterwards
        wasExpanded = wasExpanded || state == StickyPlayerState.EXPANDED
        // The value was set to EXPANDED just above, so isPlayerNotExpanded, which compares that
        // value with EXPANDED, is true here. parentFragment must be set, or !! throws.
        if (state == StickyPlayerState.EXPANDED) {
            val viewModel = host.parentFragment!!.activity.stickyPlayerViewModel
            (viewModel.analyticsTracker as AnalyticsTrackerImpl).track(Tracking.Page.StickyPlayer.Expand)
            if (viewModel.isPlayerNotExpanded()) {
                viewModel.isPageVisible = true
                viewModel.trackPageView()
            }
        }
        if (state == StickyPlayerState.COLLAPSED && wasExpanded) {
            val viewModel = host.parentFragment!!.activity.stickyPlayerViewModel
            (viewModel.analyticsTracker as AnalyticsTrackerImpl).track(Tracking.Page.StickyPlayer.Collapse)
            wasExpanded = false
        }
    }
}
