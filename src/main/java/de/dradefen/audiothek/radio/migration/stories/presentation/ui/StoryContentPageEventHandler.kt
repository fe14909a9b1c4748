package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel
import geometry.StoryPageEvent

/**
 * Publishes each page event to the view model's page event flow.
 */
internal class StoryContentPageEventHandler(
    private val viewModel: StoryViewModel
) : (StoryPageEvent) -> Unit {
    /**
     * Forwards every event unchanged; no filtering or ordering happens here.
     */
    override fun invoke(event: StoryPageEvent) {
        viewModel.pageEventFlow.value = event
    }
}
