/*
 * StoryTopBar attaches this to CloseButton through onGloballyPositioned, so setButtonCoords gets a
 * fresh Rect each time layout positions the button.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates

internal class StoryTopBarButtonBoundsCallback(
    private val setButtonCoords: (Rect) -> Unit,
) : (LayoutCoordinates) -> Unit {

    // Reports the clipped bounds of the button in root coordinates
    override fun invoke(coordinates: LayoutCoordinates) {
        // Passing true clips the box to the bounds of the ancestors.
        setButtonCoords(coordinates.findRootCoordinates().localBoundingBoxOf(coordinates, true))
    }
}
