/*
 * Image view that plays an animated vector drawable named by an XML attribute, only while
 * attached. Attaching takes the context as LifecycleOwner, and playAnimation needs that owner.
 * Detaching clears the owner and stops the current animation.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import de.br.radio.R

class LoopingImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): AppCompatImageView(context, attrs) {

    private val animationCallback by lazy { LoopingImageCallback(this) }
    private var lifecycleOwner: LifecycleOwner? = null
    private var animationResId: Int? = null

    companion object {

        const val NO_FLAGS = 0
    }

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.LoopingImageView)
            // Reads the first attribute of the LoopingImageView styleable. A value of 0 means
            // there is no drawable; it is still stored, and playAnimation rejects it.
            val drawableResId = a.getResourceId(0, 0)
            animationResId = drawableResId
            a.recycle()

            if (drawableResId != NO_FLAGS) {
                setImageDrawable(AnimatedVectorDrawableCompat.create(context, drawableResId))
            }
        }
    }

    // Has no effect
    fun setAnimationStarted(started: Boolean) {}

    /**
     * Creates a fresh drawable on each call, so a running animation restarts from the beginning;
     * before attach it does nothing.
     */
    fun playAnimation() {
        val animationResId = animationResId

        if (animationResId != null && animationResId != NO_FLAGS && lifecycleOwner != null) {
            val animation = AnimatedVectorDrawableCompat.create(context, animationResId)
            setImageDrawable(animation)
            animation?.start()
            animation?.registerAnimationCallback(animationCallback)
        }
    }

    private fun stopAnimation() {
        // Does nothing when the current image is not an animated vector drawable.
        if (drawable is AnimatedVectorDrawableCompat) {
            val animation = drawable as AnimatedVectorDrawableCompat
            animation.stop()
            animation.unregisterAnimationCallback(animationCallback)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The context itself must implement LifecycleOwner; otherwise attaching throws
        // RuntimeException.
        lifecycleOwner = context as? LifecycleOwner
            ?: throw RuntimeException("there is no lifecycleOwner for " + LoopingImageView::class.java.canonicalName)
        playAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleOwner = null
        stopAnimation()
    }
}
