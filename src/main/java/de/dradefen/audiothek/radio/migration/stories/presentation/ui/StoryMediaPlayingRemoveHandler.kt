package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import coil.compose.AsyncImagePainter.State.Success as h
import de.dradefen.audiothek.radio.migration.stories.domain.PlayingState
import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel
import kotlinx.coroutines.flow.update
import app.story.Story

/**
 * Removes the story's entry from the view model's map and sets its media state to [PlayingState].
 */
internal class StoryMediaPlayingRemoveHandler(
    private val viewModel: StoryViewModel,
    private val story: Story
) : (h) -> Unit {
    override fun invoke(it: h) {
        // update applies the removal atomically, and an absent id leaves the entries unchanged;
        // removal happens before the state change.
        viewModel.playingIdsFlow.update { ids ->
            ids - story.id
        }
        viewModel.updateMediaState(
            story.id,
            PlayingState
        )
    }
}
