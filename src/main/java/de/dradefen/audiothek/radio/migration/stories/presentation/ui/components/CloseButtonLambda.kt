/*
 * Singleton composable body taking the composer and a changed-flags integer. When the mask test on
 * changed and the composer's x() check both pass, it only calls P() on the composer and draws
 * nothing. Otherwise it builds a modifier with x.v and passes it to c1_2.b with the icon from
 * ViewHelper.getCloseIcon() and the label "Close".
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import androidx.compose.material3.c1_2
import androidx.compose.runtime.j_2
import androidx.compose.ui.graphics.r_2
import androidx.compose.ui.graphics.x
import app.dispatch2.ViewHelper

object CloseButtonLambda : Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0b1011) == 0b0010 && (composer as androidx.compose.runtime.n_2).x()) {
            (composer as androidx.compose.runtime.n_2).P()
        } else {
            // Worked mask: changed = 2 gives 2 and 0b1011 = 2, so the composer check runs. changed
            // = 3 gives 3, and changed = 0 gives 0, so both always reach this drawing branch.
            val modifier = x.v(
                androidx.compose.ui.n_2.c,
                1.5f,
                1.5f,
                0.0f,
                0.0f,
                0.0f,
                null,
                false,
                131068
            )
            // The description "Close" is a fixed English literal, not a localized resource like
            // the error button text.
            c1_2.b(
                ViewHelper.getCloseIcon(),
                "Close",
                modifier,
                r_2.c,
                composer,
                3504,
                0
            )
        }
    }
}
