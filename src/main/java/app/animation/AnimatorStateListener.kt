package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import de.br.radio.ui.player.StickyPlayerObserver

/**
 * Mode 2 is the sticky player's reveal; the snackbar modes 0 and 1 are in left-out/ (README). Every
 * mode casts target to StickyPlayerObserver, so a mismatched target throws ClassCastException.
 */
class AnimatorStateListener(
    val argument: Int,
    val mode: Int,
    val target: Any,
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            2 -> {
                // StickyPlayerObserver
                val observer = target as StickyPlayerObserver
                observer.binding?.liveFab?.apply {
                    lastLiveState = null
                    refreshState(true)
                }
                observer.panelFrame?.visibility = View.VISIBLE
                observer.setCardTint(observer.binding?.dragHandle, argument)
            }
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            else -> {
                // StickyPlayerObserver
                val observer = target as StickyPlayerObserver
                observer.stationImageView?.visibility = View.GONE
                observer.setCardTint(observer.playerContainer, argument)
                observer.animateBottomMargin(true)
            }
        }
    }
}
