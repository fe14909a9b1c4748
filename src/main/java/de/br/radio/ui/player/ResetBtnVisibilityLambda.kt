package de.br.radio.ui.player

import android.view.View

/**
 * Hides the speed reset button while the default speed of 1.0 is set.
 */
internal object ResetBtnVisibilityLambda : (Float?) -> Int {

    /**
     * INVISIBLE keeps the button's layout space; a null speed shows it.
     */
    override fun invoke(speed: Float?): Int = if (speed == 1f) View.INVISIBLE else View.VISIBLE
}
