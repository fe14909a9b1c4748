/*
 * Preview body that renders ErrorScreen with a null modifier, a null close callback, zero flags
 * and default mask 3. First it calls X on the composer with a fixed key. Afterwards, if r() yields
 * a scope, it stores a fresh instance built from the derived flags in that scope's d.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.t0_2
import androidx.compose.runtime.u_2

class PreviewErrorScreenRecompose(
    private val changed: Int,
) : Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, flags: Int) {
        val changedFlags = u_2.J(changed or 0b1)
        // The cast throws ClassCastException if the composer is not an n_2, and every later call
        // depends on it.
        composer as n_2
        composer.X(1648748356)
        // Since changedFlags comes from u_2.J with bit 0 set on changed, composer.x() is consulted
        // only when that result is 0.
        if (changedFlags == 0 && composer.x()) {
            composer.P()
        } else {
            ErrorScreen(
                null,
                null,
                composer,
                0,
                3,
            )
        }
        // The new instance carries changedFlags, not the original changed value, so the next
        // invoke ORs bit 0 onto the already derived flags.
        val scope: t0_2? = composer.r()
        if (scope != null) {
            scope.d = PreviewErrorScreenRecompose(
                changed = changedFlags,
            )
        }
    }
}
