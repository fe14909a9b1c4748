package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import androidx.compose.runtime.MutableState
import de.dradefen.audiothek.radio.migration.stories.domain.EndedState
import de.dradefen.audiothek.radio.migration.stories.domain.StoryState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Moves the button to the center after a short delay once the last page is in the ended state.
internal class ActionButtonAnimateToCenter(
    private val isLastPage: Boolean,
    private val storyState: StoryState,
    private val animateToCenter: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only the last page in EndedState centers the button, and only after 500 ms. Any other
        // combination clears the flag at once.
        if (isLastPage && storyState == EndedState) {
            delay(500)
            animateToCenter.value = true
        } else {
            animateToCenter.value = false
        }
    }
}
