/*
 * Holds every StoryOverlay argument so the overlay can be recomposed later with the same values.
 * On invoke they are forwarded unchanged, except that the changed flags get 1 ORed in and pass
 * through updateChangedFlags. The int passed to invoke is ignored, and defaultFlags is forwarded
 * exactly as stored.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import de.dradefen.audiothek.radio.migration.stories.domain.StoriesDomainModel
import geometry.StoryPageEvent
import app.story.Story

internal class StoryOverlayContent(
    private val modifier: Modifier,
    private val story: Story,
    private val isVisible: Boolean,
    private val isLastPage: Boolean,
    private val storyState: StoriesDomainModel,
    private val setButtonBounds: (StoryPageEvent) -> Unit,
    private val animationModifier: Modifier,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, ignored: Int) {
        StoryOverlay(
            this.modifier,
            this.story,
            this.isVisible,
            this.isLastPage,
            this.storyState,
            this.setButtonBounds,
            this.animationModifier,
            composer,
            updateChangedFlags(this.changedFlags or 1),
            this.defaultFlags
        )
    }
}
