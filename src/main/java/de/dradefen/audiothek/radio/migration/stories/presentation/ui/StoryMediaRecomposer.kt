/*
 * Captures the arguments of one StoryMedia call, including the defaults mask, so that the call can
 * be replayed with a fresh Composer each time this function object is invoked.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel
import app.story.Story

private class StoryMediaRecomposer(
    private val modifier: Modifier,
    private val story: Story,
    private val imageResId: Int,
    private val viewModel: StoryViewModel,
    private val isVisible: Boolean,
    private val changed: Int,
    private val defaults: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The caller's flags are ignored; the stored changed value gets its lowest bit set, and
        // defaults is passed on unchanged.
        StoryMedia(
            modifier,
            story,
            imageResId,
            viewModel,
            isVisible,
            composer,
            updateChangedFlags(changed or 1),
            defaults
        )
    }
}
