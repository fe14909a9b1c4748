/*
 * Captures the story, view model, visibility flag and changed flags of one VideoPlayer call and
 * repeats it with a given composer. It forces bit 0 of changed before u_2.J and ignores flags.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import androidx.compose.runtime.j_2
import androidx.compose.runtime.u_2
import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel
import app.story.Story

class VideoPlayerRecompose(
    private val story: Story,
    private val viewModel: StoryViewModel,
    private val isVisible: Boolean,
    private val changed: Int,
) : Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, flags: Int) {
        VideoPlayer(
            story,
            viewModel,
            isVisible,
            composer,
            u_2.J(changed or 0b1),
        )
    }
}
