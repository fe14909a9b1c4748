package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates

/**
 * Turns layout coordinates into a Rect relative to the root layout, not the parent, before
 * reporting it.
 */
internal class StoryScreenErrorBoundsCallback(
    private val errorButtonBounds: (Rect) -> Unit,
) : (LayoutCoordinates) -> Unit {

    // Reports the clipped bounds of the positioned element in root coordinates
    override fun invoke(coordinates: LayoutCoordinates) {
        errorButtonBounds(coordinates.findRootCoordinates().localBoundingBoxOf(coordinates, true))
    }
}
