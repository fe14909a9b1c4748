/*
 * Owns the overlay paint and its alpha animation. Callbacks b and d fade the alpha to maxAlpha or
 * to zero over the given time, while other classes read and write its threshold fields and call
 * animateAlpha directly.
 */
package de.br.radio.ui.common.expand

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Paint
import androidx.annotation.ColorInt
import me.saket.inboxrecyclerview.InboxRecyclerView
import me.saket.inboxrecyclerview.page.ExpandablePageLayout
import me.saket.inboxrecyclerview.page.e_2

class ExpandStateCallback(
    val recyclerView: InboxRecyclerView,
    val page: ExpandablePageLayout,
    @ColorInt color: Int) : e_2 {

    var thresholdReached = false
    var lastTranslationY = 0f

    /**
     * 255 × 0.55 = 140.25, truncated to 140.
     */
    val maxAlpha: Int = (255 * .55f).toInt()

    var animator: ValueAnimator = ObjectAnimator()
    val paint: Paint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        this.color = color
        alpha = 0
    }

    override fun a() {}

    override fun b(progress: Long) {
        animator.cancel()
        animateAlpha(maxAlpha, progress)
    }

    override fun c() {}

    override fun d(progress: Long) {
        animator.cancel()
        animateAlpha(0, progress)
    }

    fun animateAlpha(alpha: Int, duration: Long) {
        animator.cancel()
        // Starts from the paint's current alpha, so an interrupted fade continues from where it
        // stopped instead of jumping.
        animator = ValueAnimator.ofInt(paint.alpha, alpha)
        animator.duration = duration
        animator.interpolator = page.animationInterpolator
        animator.addUpdateListener {
            // apply the animated alpha and redraw the overlay
            paint.alpha = it.animatedValue as Int
            // Invalidating the recycler view makes it redraw the overlay with the new alpha.
            recyclerView.invalidate()
        }
        animator.start()
    }

}
