/*
 * Forwards each story id unchanged to the wrapped onProgressComplete; StoryTopBar passes it to
 * SegmentedProgressBar.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

internal class StoryTopBarProgressCompleteCallback(
    private val onProgressComplete: (String) -> Unit,
) : (String) -> Unit {

    override fun invoke(storyId: String) {
        onProgressComplete(storyId)
    }
}
