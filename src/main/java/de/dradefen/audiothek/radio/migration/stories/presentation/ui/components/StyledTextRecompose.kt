/*
 * Keeps every argument of one StyledText call and repeats that call against the composer it is
 * given. It passes u_2.J of changed with bit 0 set and the unchanged defaultMask, and ignores
 * flags.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import androidx.compose.runtime.j_2
import androidx.compose.runtime.u_2
import androidx.compose.ui.q_2

/**
 * All text and colour fields are nullable and are handed to StyledText exactly as captured, so
 * null handling is StyledText's concern.
 */
class StyledTextRecompose(
    private val modifier: q_2?,
    private val headText: String?,
    private val headTextColor: String?,
    private val headTextBackgroundColor: String?,
    private val subText: String?,
    private val subTextColor: String?,
    private val subTextBackgroundColor: String?,
    private val textAlignment: androidx.compose.ui.f_2?,
    private val changed: Int,
    private val defaultMask: Int,
) : Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, flags: Int) {
        StyledText(
            modifier,
            headText,
            headTextColor,
            headTextBackgroundColor,
            subText,
            subTextColor,
            subTextBackgroundColor,
            textAlignment,
            composer,
            u_2.J(changed or 0b1),
            defaultMask,
        )
    }
}
