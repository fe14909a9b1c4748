/*
 * Lets the user drag the first ImageView child around the container and turns its offset from the
 * centre into two scale factors passed to changeListener. Touches reach onSpeederTouch through a
 * ViewTouchDispatcher that is set on the container when it is inflated, reconfigured or made
 * visible, and removed when it is hidden. initImageView sizes the icon to 18% of the shorter
 * screen side and puts it back in the centre, which reports the neutral scales 1 and 1.
 */
package de.br.radio.ui.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import app.ui.UiUtils
import kotlin.LazyThreadSafetyMode
import kotlin.math.max
import kotlin.math.min

class RadioAnimationSpeederViewContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var changeListener: ((Float, Float) -> Unit)? = null

    private val scaleUp = 1f
    private val scaleDown = 0.5f

    /**
     * Searched only on first access, so children added later are never found; the result is null
     * when there is no ImageView child.
     */
    private val imageViewLazy = lazy(LazyThreadSafetyMode.NONE) {
        (0 until childCount).map(::getChildAt).firstOrNull { it is ImageView } as? ImageView
    }
    private val imageView: ImageView? get() = imageViewLazy.value

    internal fun onSpeederTouch(event: MotionEvent): Boolean = when (event.action) {
        // DOWN and MOVE are consumed; UP and every other action return false and leave the icon
        // where it was.
        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
            val centerY = height.div(2)
            val y = event.y - centerY

            val centerX = width.div(2)
            val x = event.x - centerX
            imageView?.apply {
                translationX = x
                // Inside apply, height is the icon's own height, so the icon sits a third of its
                // height above the finger.
                translationY = y - height.div(3)
                notifyPositionChanged(this)
            }
            true
        }

        else -> false
    }

    internal fun notifyPositionChanged(imageView: ImageView) {
        // The X range is half the container width minus half the icon width, while the Y range
        // subtracts the whole icon height. The Y tilt is negated so that dragging up gives a
        // positive value.
        val xRange = (width.times(0.5) - imageView.width.div(2)).toFloat()
        val yRange = (height.times(0.5) - imageView.height).toFloat()
        val tiltX = imageView.translationX.div(xRange)
        val tiltY = -imageView.translationY.div(yRange)

        val maxTiltX = min(max(-1f, tiltX), 1f)
        val maxTiltY = min(max(-1f, tiltY), 1f)

        // Positive tilt maps 0..1 to scales 1..2 and negative tilt maps to 1..0.5; tilt 0.3 gives
        // 1.3, tilt -0.4 gives 1 - 0.4 × 0.5 = 0.8.
        val finalScales = Pair(
            maxTiltX.let {
                if (it > 0) {
                    scaleUp.plus(it)
                } else {
                    scaleUp.minus((-it).times(scaleDown))
                }
            },
            maxTiltY.let {
                if (it > 0) {
                    scaleUp.plus(it)
                } else {
                    scaleUp.minus((-it).times(scaleDown))
                }
            }
        )

        changeListener?.invoke(finalScales.first, finalScales.second)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initImageView() {
        val screenSize = UiUtils.getScreenSize(context)
        val min = min(screenSize.x, screenSize.y)
        val iconSize = min.times(0.18).toInt()
        imageView?.apply {
            // Assigning layoutParams back is what applies the new size to the view.
            layoutParams?.apply {
                width = iconSize
            }?.let { layoutParams = it }
            layoutParams?.apply {
                height = iconSize
            }?.let { layoutParams = it }
            isVisible = true
            // The listener goes on the container, not on the icon, so touches anywhere inside it
            // move the icon.
            this@RadioAnimationSpeederViewContainer.setOnTouchListener(ViewTouchDispatcher(this@RadioAnimationSpeederViewContainer, 2))
        }
        resetPosition()
    }

    fun resetPosition() {
        val imageView = imageView ?: return
        imageView.translationX = 0f
        imageView.translationY = 0f
        notifyPositionChanged(imageView)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isVisible) {
            initImageView()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isVisible) {
            initImageView()
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Every change to VISIBLE resizes and recentres the icon; any other state removes the
        // touch listener.
        when (visibility) {
            VISIBLE -> initImageView()
            else -> setOnTouchListener(null)
        }
    }
}
