/*
 * A frame that sizes its first ImageView child to 40% of the shorter screen side and lets the user
 * drag it anywhere over the frame. On release, spring animations pull it back to its layout
 * position, starting from the measured fling velocity. Setup runs after inflation, whenever the
 * frame becomes visible and on configuration changes while visible, and any hiding removes the
 * touch handling. The touch offsets, velocity tracker and the two springs are shared across
 * gestures.
 */
package de.br.radio.ui.common.views

import android.content.res.Configuration
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.dynamicanimation.animation.SpringAnimation
import kotlin.LazyThreadSafetyMode
import kotlin.math.min
import app.ui.UiUtils

/**
 * Handles touch events of the radio animation and dispatches moving/flicking the radio to the [ImageView]
 */
class RadioAnimationLoadingViewContainer @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    // first child that is an ImageView
    private val imageView: ImageView? by lazy(LazyThreadSafetyMode.NONE) {
        // Looked up once, on first use; children added later are not searched. With no ImageView
        // it stays null and updateImageLayout does nothing.
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child is ImageView) return@lazy child
        }
        null
    }
    private val velocityTracker: VelocityTracker by lazy(LazyThreadSafetyMode.NONE) { VelocityTracker.obtain() }
    /**
     * Finger position at ACTION_DOWN. Example: down at (100, 200) then a move to (130, 180) sets
     * translation to (30, -20), measured from the layout position and not from where a cancelled
     * spring stopped.
     */
    private var touchOffsetX = 0.0f
    private var touchOffsetY = 0.0f
    private var springX: SpringAnimation? = null
    private var springY: SpringAnimation? = null
    /**
     * A damping ratio below 1 makes the spring overshoot and oscillate before settling at zero.
     */
    private val stiffness: Float
        get() = 70.0f

    private val damping: Float
        get() = 0.35f

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (visibility == View.VISIBLE) {
            updateImageLayout()
        }
    }

    /**
     * INVISIBLE and GONE both remove the listener, while VISIBLE rebuilds the size and listener
     * each time.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        when (visibility) {
            View.VISIBLE -> {
                updateImageLayout()
            }
            else -> {
                setOnTouchListener(null)
            }
        }
    }

    private fun updateImageLayout() {
        val screenSize = UiUtils.getScreenSize(context)
        // Example: 1080 by 1920 gives 1080, so each side is 432.
        val minScreenSize = min(screenSize.x, screenSize.y)
        val sideLength = (minScreenSize * 0.4).toInt()
        imageView?.let { view ->
            view.layoutParams?.apply {
                width = sideLength
                view.layoutParams = this
            }
            view.layoutParams?.apply {
                height = sideLength
                view.layoutParams = this
            }
            view.visibility = View.VISIBLE
            // The listener sits on the frame, so a touch anywhere in it moves the image.
            setOnTouchListener { _, event ->
                when (event.action) {
                    // Cancels running springs so that they don't fight the new drag.
                    MotionEvent.ACTION_DOWN -> {
                        springX?.cancel()
                        springY?.cancel()
                        touchOffsetX = event.x
                        touchOffsetY = event.y
                        velocityTracker.addMovement(event)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        view.apply {
                            translationX = event.x - touchOffsetX
                            translationY = event.y - touchOffsetY
                        }
                        velocityTracker.addMovement(event)
                    }
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        // 1000 gives pixels per second, the unit setStartVelocity expects.
                        velocityTracker.computeCurrentVelocity(1000)
                        view.apply {
                            // Only an axis that was moved gets a spring; a zero translation needs
                            // none.
                            if (translationX != 0.0f) {
                                springX =
                                        SpringAnimation(this, SpringAnimation.TRANSLATION_X, 0.0f).apply {
                                            spring?.stiffness = stiffness
                                            spring?.dampingRatio = damping
                                        }
                                springX?.setStartVelocity(velocityTracker.xVelocity)
                                springX?.start()
                            }
                            if (translationY != 0.0f) {
                                springY =
                                        SpringAnimation(this, SpringAnimation.TRANSLATION_Y, 0.0f).apply {
                                            spring?.stiffness = stiffness
                                            spring?.dampingRatio = damping
                                        }
                                springY?.setStartVelocity(velocityTracker.yVelocity)
                                springY?.start()
                            }
                        }
                        // Clears the tracker so the next gesture's velocity is not mixed with this
                        // one.
                        velocityTracker.clear()
                    }
                    else -> return@setOnTouchListener false
                }
                // Consuming ACTION_DOWN is what brings the later move and up events here.
                true
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (visibility == View.VISIBLE) {
            updateImageLayout()
        }
    }
}
