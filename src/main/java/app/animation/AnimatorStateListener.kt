package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import de.br.radio.ui.player.StickyPlayerObserver

/**
 * mode picks the target type. On end, 0 and 1 cast target to SnackbarController and every other
 * mode casts it to StickyPlayerObserver, so a mismatched target throws ClassCastException.
 */
class AnimatorStateListener(
    val argument: Int,
    val mode: Int,
    val target: Any,
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            1 -> {
                // SnackbarController
                val controller = target as SnackbarController
                // Resetting alpha to 1 makes the fade start fully opaque even if an earlier
                // animation left the view partly faded.
                controller.contentLayout.messageView.alpha = 1f
                controller.contentLayout.messageView.animate()
                    .alpha(0f)
                    .setDuration(controller.fadeDuration.toLong())
                    .setInterpolator(controller.contentLayout.contentInterpolator)
                    .setStartDelay(0)
                    .start()
                if (controller.contentLayout.actionView.visibility == View.VISIBLE) {
                    controller.contentLayout.actionView.alpha = 1f
                    controller.contentLayout.actionView.animate()
                        .alpha(0f)
                        .setDuration(controller.fadeDuration.toLong())
                        .setInterpolator(controller.contentLayout.contentInterpolator)
                        .setStartDelay(0)
                        .start()
                }
            }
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

    /**
     * Mode 0 does nothing on start but still hides the snackbar here.
     */
    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0, 1 -> {
                // SnackbarController
                val controller = target as SnackbarController
                controller.onViewHidden(argument)
            }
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
