/*
 * Suspend effect body that resumes the story's player when isVisible is true. When it is false it
 * does nothing and pauses nothing, and the coroutine scope is unused.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel
import kotlinx.coroutines.CoroutineScope as x
import app.story.Story

class VideoPlayerVisibilityEffect(
    private val isVisible: Boolean,
    private val viewModel: StoryViewModel,
    private val story: Story,
) : suspend (x) -> Unit {
    override suspend fun invoke(scope: x) {
        if (isVisible) {
            viewModel.resumePlayer(story = story)
        }
    }
}
