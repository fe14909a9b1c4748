/*
 * Lets a media update for one story be used wherever a function taking a Coil painter Error state
 * is expected.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import coil.compose.AsyncImagePainter.State.Error as f_2
import de.dradefen.audiothek.radio.migration.stories.domain.ImageErrorEvent
import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel
import app.story.Story

/**
 * Sets the story's media state to [ImageErrorEvent].
 */
internal class StoryMediaImageErrorHandler(
    private val viewModel: StoryViewModel,
    private val story: Story
) : (f_2) -> Unit {
    /**
     * The error details are not read, so every failure sends the same event for the captured
     * story.
     */
    override fun invoke(it: f_2) {
        viewModel.updateMediaState(
            story.id,
            ImageErrorEvent
        )
    }
}
