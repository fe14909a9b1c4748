package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import androidx.compose.runtime.MutableState
import de.dradefen.audiothek.radio.migration.stories.domain.EndedState
import de.dradefen.audiothek.radio.migration.stories.domain.StoriesDomainModel
import kotlinx.coroutines.delay

/**
 * Turns the background animation on after a short delay when the visible last page has ended,
 * and off otherwise.
 */
internal suspend fun storyContentBackgroundAnimation(
    isVisible: Boolean,
    isLastPage: Boolean,
    storyMediaState: StoriesDomainModel,
    animateBackground: MutableState<Boolean>
) {
    if (isVisible && isLastPage && storyMediaState == EndedState) {
        // The 550 ms wait is cancellable, so if this coroutine is cancelled during it, the flag is
        // not set to true.
        delay(550)
        animateBackground.value = true
    } else {
        animateBackground.value = false
    }
}
