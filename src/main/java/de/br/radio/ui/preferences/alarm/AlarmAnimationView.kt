/*
 * Shows a bell animated vector and keeps its animation running while the view is attached.
 * setupAnimation puts the lazily created bell drawable in place when the current drawable is not
 * an animated vector, then posts a step that moves the view's single callback from the current
 * drawable onto the bell and starts it. setupAnimation runs from init and again on each attach,
 * and detaching stops the drawable and removes the callback. registerCallbackAndStart repeats the
 * posted step for a given view.
 */
package de.br.radio.ui.preferences.alarm

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import de.br.radio.R

class AlarmAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): AppCompatImageView(context, attrs) {
    /**
     * This must stay declared above the init block, because properties and init run in textual
     * order and setupAnimation reads it during construction. The drawable is created once and
     * reused across attaches, and create may return null, hence the safe calls.
     */
    private val initAnimationDrawable = lazy {
        AnimatedVectorDrawableCompat.create(context, R.drawable.bell)
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Swaps the view's animation callback onto the bell drawable and starts it; posted by
         * setupAnimation (ActionRunnable kind 2) so it runs once the view is attached.
         */
        fun registerCallbackAndStart(view: AlarmAnimationView) {
            try {
                (view.drawable as? AnimatedVectorDrawableCompat)
                    ?.unregisterAnimationCallback(view.animationCallback.value)
                view.initAnimationDrawable.value?.registerAnimationCallback(view.animationCallback.value)
                view.initAnimationDrawable.value?.start()
            } catch (e: Exception) {
                // Failures while starting the animation are ignored, as in setupAnimation.
            }
        }
    }

    /**
     * One lazily created instance, so the object unregistered is the same one registered.
     */
    private val animationCallback = lazy { AlarmDrawableCallback(this) }

    init {
        setupAnimation()
    }

    fun setupAnimation() {
        if (context == null) return

        val drawable = this.drawable
        // An animated vector that is already set is kept, and only a missing or static drawable is
        // replaced by the bell.
        if (drawable == null || drawable !is AnimatedVectorDrawableCompat) {
            setImageDrawable(initAnimationDrawable.value)
        }

        // Unregistering before registering means the double call from init and the first attach
        // leaves the callback registered once.
        this.post {
            try {
                (getDrawable() as? AnimatedVectorDrawableCompat)
                ?.unregisterAnimationCallback(animationCallback.value)
                initAnimationDrawable.value
                ?.registerAnimationCallback(animationCallback.value)
                initAnimationDrawable.value
                ?.start()
            } catch (e: Exception) {
                // Failures while starting the animation are ignored
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching stops the animation, so it is restarted here.
        setupAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        (drawable as? AnimatedVectorDrawableCompat)?.run {
            // Stops before unregistering, so the callback is removed after the stop.
            stop()
            unregisterAnimationCallback(animationCallback.value)
        }
    }
}
