/*
 * Forwards each Rect unchanged to the wrapped callback; StoryScreen hands it to StoryTopBar as
 * setButtonCoords.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import androidx.compose.ui.geometry.Rect

internal class StoryScreenCloseBoundsCallback(
    private val closeButtonBounds: (Rect) -> Unit,
) : (Rect) -> Unit {

    override fun invoke(bounds: Rect) {
        closeButtonBounds(bounds)
    }
}
