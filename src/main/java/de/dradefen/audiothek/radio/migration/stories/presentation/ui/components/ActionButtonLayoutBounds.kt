/*
 * Turns a layout's placement into a Rect in root coordinates and passes it to setButtonBounds. It
 * fits any callback that receives LayoutCoordinates.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

internal class ActionButtonLayoutBounds(
    private val setButtonBounds: (Rect) -> Unit
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        // The root-relative top-left corner plus the size gives the rect. For example, origin (40,
        // 300) with size 200×56 gives Rect(40, 300, 240, 356).
        val bounds = layoutCoordinates.localToRoot(Offset.Zero)
        val size = layoutCoordinates.size.toSize()
        setButtonBounds(
            Rect(
                left = bounds.x,
                top = bounds.y,
                right = bounds.x.plus(size.width),
                bottom = bounds.y.plus(size.height)
            )
        )
    }
}
