// Stand-in for net.cachapa.expandablelayout.ExpandableLayout (not served by any registry). Written from the
// app's calls only: a FrameLayout that shows its content at full height when expanded and at zero height when
// collapsed, animating the height when asked.
package net.cachapa.expandablelayout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Shown share of the content height, from 0 (collapsed) to 1 (expanded). */
    private var expansion = 0f
    private var animator: ValueAnimator? = null

    var isExpanded: Boolean = false
        private set

    init {
        if (!isInEditMode) visibility = GONE
    }

    fun setExpanded(expand: Boolean, animate: Boolean) {
        if (expand == isExpanded && animator == null) return
        isExpanded = expand
        animator?.cancel()
        animator = null
        val target = if (expand) 1f else 0f
        if (!animate) {
            setExpansion(target)
            return
        }
        animator = ValueAnimator.ofFloat(expansion, target).apply {
            duration = 300L
            addUpdateListener { setExpansion(it.animatedValue as Float) }
            doOnEnd { if (animator === this) animator = null }
            start()
        }
    }

    private fun ValueAnimator.doOnEnd(action: () -> Unit) {
        addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) = action()
        })
    }

    private fun setExpansion(value: Float) {
        expansion = value
        visibility = if (value == 0f) GONE else VISIBLE
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, Math.round(measuredHeight * expansion))
    }
}
