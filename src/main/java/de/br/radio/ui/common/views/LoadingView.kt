/*
 * Image view that plays an animated loading drawable. It starts on construction and on attach, and
 * it stops on detach.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import de.br.radio.R

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): AppCompatImageView(context, attrs) {

    private val initAnimationDrawable by lazy { AnimatedVectorDrawableCompat.create(context, R.drawable.animation_loading) }
    private val animationCallback by lazy { LoadingViewCallback(this) }

    companion object {

        const val NO_FLAGS = 0

        /**
         * Unregistering from the current drawable first keeps the callback from being registered
         * twice when that drawable is the lazy one. Exceptions are swallowed.
         */
        fun restartAnimation(view: LoadingView) {
            try {
                (view.drawable as? AnimatedVectorDrawableCompat)?.unregisterAnimationCallback(view.animationCallback)
                view.initAnimationDrawable?.let { it.registerAnimationCallback(view.animationCallback); it.start() }
            } catch (e: Exception) {
                // Animation failures are ignored
            }
        }
    }

    init {
        startLoading()
    }

    fun startLoading() {
        if (context == null)return

        // Another animated vector drawable already set is kept, but restartAnimation still starts
        // only the lazy one.
        if (drawable == null || drawable !is AnimatedVectorDrawableCompat)
            setImageDrawable(initAnimationDrawable)

        // Posting defers the start to the view's message queue, so it does not run during
        // construction.
        post { restartAnimation(this) }
    }

    /*
    Lifecycle
    */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoading()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (drawable as? AnimatedVectorDrawableCompat)?.let { it.stop(); it.unregisterAnimationCallback(animationCallback) }
    }
}
