/*
 * When the page is visible, publishes the story's id as the current story; when it is not, the
 * flow is left as it was.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel
import app.story.Story

internal fun storyContentVisibilityEffect(
    isVisible: Boolean,
    viewModel: StoryViewModel,
    story: Story
) {
    val isCurrentStory = isVisible
    if (isCurrentStory) {
        viewModel.currentStoryIdFlow.value = story.id
    }
}
