/*
 * Forwards each story id unchanged to the wrapped callback; StoryScreen passes it to StoryTopBar.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

internal class StoryScreenProgressCompleteCallback(
    private val onProgressComplete: (String) -> Unit,
) : (String) -> Unit {

    override fun invoke(storyId: String) {
        onProgressComplete(storyId)
    }
}
