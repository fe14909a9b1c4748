/*
 * Preview body that calls X with a fixed key, then renders LoadingScreen with a null modifier,
 * zero flags and default mask 1. After rendering, it hands a new instance holding the derived
 * flags to the d field of the scope returned by r(), when one exists.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.t0_2
import androidx.compose.runtime.u_2

class PreviewLoadingSpinnerRecompose(
    private val changed: Int,
) : Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, flags: Int) {
        val changedFlags = u_2.J(changed or 0b1)
        composer as n_2
        composer.X(1861238317)
        // The composer's x() check runs only if changedFlags is exactly 0. Any nonzero result
        // forces the LoadingScreen call below.
        if (changedFlags == 0 && composer.x()) {
            composer.P()
        } else {
            LoadingScreen(null, composer, 0, 1)
        }
        val scope: t0_2? = composer.r()
        if (scope != null) {
            scope.d = PreviewLoadingSpinnerRecompose(
                changed = changedFlags,
            )
        }
    }
}
