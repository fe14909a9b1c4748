package animation

import android.view.animation.Interpolator
import kotlin.math.pow

/**
 * Eases a sheet or card into its resting place. Kind 1 decelerates (the view settles after a
 * throw), kind 2 accelerates and then decelerates (the view moves from rest to rest), any other
 * kind is linear.
 */
class SettleInterpolator(private val kind: Int) : Interpolator {

    override fun getInterpolation(input: Float): Float =
        when (kind) {
            1 -> 1f - (1f - input).pow(3)
            2 -> if (input < 0.5f) 4f * input.pow(3) else 1f - (-2f * input + 2f).pow(3) / 2f
            else -> input
        }
}
