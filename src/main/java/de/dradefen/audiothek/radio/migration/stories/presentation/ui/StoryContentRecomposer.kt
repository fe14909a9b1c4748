/*
 * Captures the arguments of one StoryContent call so that the same call can be replayed with a
 * fresh Composer each time this function object is invoked.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel
import app.story.Story

private class StoryContentRecomposer(
    private val viewModel: StoryViewModel,
    private val story: Story,
    private val isVisible: Boolean,
    private val isLastPage: Boolean,
    private val page: Int,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The incoming flags are ignored; the stored changed value, with its lowest bit set, goes
        // through updateChangedFlags instead.
        StoryContent(
            viewModel,
            story,
            isVisible,
            isLastPage,
            page,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
