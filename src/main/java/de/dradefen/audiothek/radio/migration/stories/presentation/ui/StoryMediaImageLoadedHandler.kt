/*
 * Lets a media update for one story be used wherever a function taking a Coil painter Loading
 * state is expected.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import coil.compose.AsyncImagePainter.State.Loading as g_2
import de.dradefen.audiothek.radio.migration.stories.domain.ImageLoadedEvent
import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel
import app.story.Story

/**
 * Sets the story's media state to [ImageLoadedEvent].
 */
internal class StoryMediaImageLoadedHandler(
    private val viewModel: StoryViewModel,
    private val story: Story
) : (g_2) -> Unit {
    /**
     * The Loading state passed in is not read, so every call sends the same event for the captured
     * story.
     */
    override fun invoke(it: g_2) {
        viewModel.updateMediaState(
            story.id,
            ImageLoadedEvent
        )
    }
}
