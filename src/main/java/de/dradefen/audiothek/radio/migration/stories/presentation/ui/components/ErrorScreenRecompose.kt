/*
 * Holds the arguments of one ErrorScreen call and replays them with a supplied composer. It passes
 * u_2.J of changed with bit 0 forced on, keeps the same defaultMask, and ignores flags.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import androidx.compose.runtime.j_2
import androidx.compose.runtime.u_2
import androidx.compose.ui.q_2

class ErrorScreenRecompose(
    private val modifier: q_2?,
    private val onCloseButtonClick: () -> Unit,
    private val changed: Int,
    private val defaultMask: Int,
) : Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, flags: Int) {
        ErrorScreen(
            modifier,
            onCloseButtonClick,
            composer,
            u_2.J(changed or 0b1),
            defaultMask,
        )
    }
}
