/*
 * Preview body showing StyledText with German sample head and sub text. Modifier and all four
 * colour arguments are null, alignment is c_2.d, the changed flags are 14380464 and the default
 * mask is 1. Like the other preview bodies, it first calls X with its own key. Afterwards it
 * stores a successor built from the derived flags in the d field of the scope returned by r().
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.t0_2
import androidx.compose.runtime.u_2
import androidx.compose.ui.c_2

class PreviewStyledTextFieldsRecompose(
    private val changed: Int,
) : Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, flags: Int) {
        val changedFlags = u_2.J(changed or 0b1)
        composer as n_2
        composer.X(-426934243)
        if (changedFlags == 0 && composer.x()) {
            composer.P()
        } else {
            // The head text is three concatenated literals and includes a newline before the dash,
            // so it renders on at least two lines.
            StyledText(
                null,
                "Ob Live-Radio, Events oder " +
                    " Nachrichten aus Deiner Region \n" +
                    "– wir sind immer bei Dir.",
                null,
                null,
                "Klangbox bringt Dir die Stimmen & Geschichten, die Du liebst.",
                null,
                null,
                c_2.d,
                composer,
                14380464,
                1,
            )
        }
        // When r() returns null, nothing is stored and this method is not set up to run again
        // through a scope.
        val scope: t0_2? = composer.r()
        if (scope != null) {
            scope.d = PreviewStyledTextFieldsRecompose(
                changed = changedFlags,
            )
        }
    }
}
