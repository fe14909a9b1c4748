/*
 * Renders StoryScreen inside the padded content slot and gives it three callbacks. Two of them are
 * remembered, and they write the close and error button bounds into shared MutableState that the
 * touch handler reads to let button taps through. The third runs when a story completes: it
 * launches onStoryCompleted in the given scope and, only on the pager's last page, marks that
 * story ended in the view model.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.dradefen.audiothek.radio.migration.stories.domain.EndedState
import de.dradefen.audiothek.radio.migration.stories.domain.StoryInteractionHandler
import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel
import geometry.StoryPageEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.story.Story

internal class StoryNavigationContent(
    private val pagerState: PagerState,
    private val viewModel: StoryViewModel,
    private val closeButtonBounds: MutableState<StoryPageEvent?>,
    private val errorButtonBounds: MutableState<StoryPageEvent?>,
    private val scope: CoroutineScope,
    private val interactionHandler: StoryInteractionHandler,
    private val stories: State<List<Story>>
) : Function3<PaddingValues, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(innerPadding: PaddingValues, composer: Composer, changed: Int) {
        var changed1 = changed
        // If the caller left the masked bits unset, they are filled in from the composer: 4 when
        // innerPadding changed since the last composition, otherwise 2.
        if ((changed1 and 14) == 0) {
            changed1 =
                changed1 or (if (composer.changed(innerPadding)) 4 else 2)
        }
        // The body is skipped only when the masked flags equal 18 and the composer allows
        // skipping; otherwise StoryScreen is called again.
        if ((changed1 and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The bounds setters are remembered so they stay the same across recompositions
            composer.startReplaceableGroup(137328110)
            var closeCallback = composer.rememberedValue()
            // Composer.Empty appears only on the first pass, so the lambda is created once and
            // stored, and later recompositions reuse the same instance.
            if (closeCallback === Composer.Empty) {
                closeCallback = { bounds: StoryPageEvent -> closeButtonBounds.value = bounds }
                composer.updateRememberedValue(closeCallback)
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(137328170)
            var errorCallback = composer.rememberedValue()
            if (errorCallback === Composer.Empty) {
                errorCallback = { bounds: StoryPageEvent -> errorButtonBounds.value = bounds }
                composer.updateRememberedValue(errorCallback)
            }
            composer.endReplaceableGroup()
            StoryScreen(
                innerPadding,
                this.pagerState,
                this.viewModel,
                closeCallback as (StoryPageEvent) -> Unit,
                errorCallback as (StoryPageEvent) -> Unit,
                { storyId: String ->
                    this.scope.launch { this@StoryNavigationContent.interactionHandler.onStoryCompleted() }
                    // The last story ending marks the whole sequence as ended
                    if (this.pagerState.currentPage == this.stories.value.lastIndex) {
                        this.viewModel.updateStoryState(storyId, EndedState)
                    }
                },
                composer,
                (changed1 and 14) or 28160
            )
        }
    }
}
