/*
 * Wraps a bounds-setting function as a class, so each StoryPageEvent it receives is forwarded to
 * that function unchanged.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import geometry.StoryPageEvent

internal class ButtonBoundsListener(
    private val setButtonBounds: (StoryPageEvent) -> Unit
) : (StoryPageEvent) -> Unit {
    override fun invoke(event: StoryPageEvent) {
        setButtonBounds(event)
    }
}
