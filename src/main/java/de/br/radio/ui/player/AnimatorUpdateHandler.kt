/*
 * Passes each animation frame's value to one of two targets, chosen by kind.
 */
package de.br.radio.ui.player

import android.animation.ValueAnimator

/**
 * Animator listener; [kind] selects which target receives the animated value.
 */
class AnimatorUpdateHandler(val target: Any?, val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Kind 0 casts the value to Int for the dimensions view model. Any other kind casts it to
        // Float for the container elevation, so the animator's value type must match the kind.
        when (kind) {
            0 -> (target as PlayerDimensionsViewModel).setValue(animation.animatedValue as Int)
            else -> (target as StickyPlayerObserver).playerContainer?.elevation = animation.animatedValue as Float
        }
    }
}
