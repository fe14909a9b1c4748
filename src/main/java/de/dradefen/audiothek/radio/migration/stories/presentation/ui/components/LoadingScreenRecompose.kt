/*
 * Stores one LoadingScreen call's modifier, changed flags and defaultMask, and re-runs that call
 * on invoke. It sets bit 0 of changed before u_2.J and ignores the incoming flags.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import androidx.compose.runtime.j_2
import androidx.compose.runtime.u_2
import androidx.compose.ui.q_2

class LoadingScreenRecompose(
    private val modifier: q_2?,
    private val changed: Int,
    private val defaultMask: Int,
) : Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, flags: Int) {
        LoadingScreen(
            modifier,
            composer,
            u_2.J(changed or 0b1),
            defaultMask,
        )
    }
}
