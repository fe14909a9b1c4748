/*
 * Chooses a new media state for one story from its visibility, the state the caller last saw and
 * whether an error occurred. Every check reads the same currentStoryMediaState argument, so each
 * call sends at most one update to the view model.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import de.dradefen.audiothek.radio.migration.stories.domain.FailedState
import de.dradefen.audiothek.radio.migration.stories.domain.IdleState
import de.dradefen.audiothek.radio.migration.stories.domain.LoadingState
import de.dradefen.audiothek.radio.migration.stories.domain.PlayingState
import de.dradefen.audiothek.radio.migration.stories.domain.StoriesDomainModel
import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel
import app.story.Story

/**
 * Updates the story's media state when its visibility changes.
 */
internal fun storyMediaVisibilityEffect(
    isVisible: Boolean,
    currentStoryMediaState: StoriesDomainModel,
    viewModel: StoryViewModel,
    story: Story,
    hadError: Boolean
) {
    if (isVisible) {
        if (currentStoryMediaState == PlayingState) {
            viewModel.updateMediaState(story.id, LoadingState)
        }

        // The caller's value is not re-read here: a visible Idle story becomes Playing, and a
        // visible Playing story becomes Loading, never both in one call.
        if (currentStoryMediaState == IdleState) {
            viewModel.updateMediaState(story.id, PlayingState)
        }
    }

    // An invisible story that is Playing or Idle, or that has hadError set, keeps its state.
    if (!isVisible && !hadError && currentStoryMediaState in listOf(
            LoadingState,
            FailedState
        )
    ) {
        // Reset media state when story becomes invisible (unless it had an error)
        viewModel.updateMediaState(story.id, IdleState)
    }
}
