/*
 * Collapses the banner on click: its height animates from its measured height to zero over 500 ms,
 * it turns GONE at the end, and the given action runs at once.
 */
package de.br.radio.migration

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

class BannerClickHandler(
    private val bannerView: ViewGroup,
    private val bannerController: BannerController,
    private val onFurhterInfoAction: () -> Unit
) : View.OnClickListener{
    override fun onClick(currentFragment: View) {
        val bannerView = this.bannerView
        val animator = ValueAnimator.ofInt(bannerView.measuredHeight, 0)
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            val layoutParams = bannerView.layoutParams
            layoutParams.height = value
            // Reassigning the params makes the view request a new layout; setting the height field
            // alone would not resize it.
            bannerView.layoutParams = layoutParams
        }

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                bannerView.visibility = View.GONE
            }
        })

        animator.duration = 500
        animator.start()
        // Runs right after start(), while the banner is still collapsing.
        onFurhterInfoAction()
    }
}
