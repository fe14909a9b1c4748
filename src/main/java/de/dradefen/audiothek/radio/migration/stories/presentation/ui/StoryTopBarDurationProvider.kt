package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import app.story.Story

/**
 * Maps a page index to a duration in milliseconds; a negative or missing index gives 5000.
 */
internal class StoryTopBarDurationProvider(
    private val stories: List<Story>,
) : (Int) -> Long {

    // Falls back to 5 seconds when the story is missing or has no positive duration
    override fun invoke(index: Int): Long {
        return stories.getOrNull(index)?.duration?.takeIf { duration -> duration > 0L } ?: 5_000L
    }
}
