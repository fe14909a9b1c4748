/*
 * Effect callback that creates a VideoPlayerObserver for the story, passes it to a on the owner's
 * lifecycle and returns a LifecycleObserverDisposable holding the same owner, observer, view model
 * and story. The companion's onLifecycleEvent maps lifecycle events to player actions on the view
 * model.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import androidx.lifecycle.Lifecycle
import de.dradefen.audiothek.radio.migration.stories.domain.IdleState
import de.dradefen.audiothek.radio.migration.stories.domain.PausedState
import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel
import app.story.Story

class VideoPlayerDisposableEffect(
    private val lifecycleOwner: androidx.lifecycle.K_2,
    private val viewModel: StoryViewModel,
    private val story: Story,
    private val isVisible: Boolean,
) : Function1<androidx.compose.runtime.K_2, Any> {

    /**
     * Each invocation builds a new observer, so repeated runs register separate observers; the
     * returned object receives that same observer.
     */
    override fun invoke(scope: androidx.compose.runtime.K_2): Any {
        val observer = VideoPlayerObserver(
            viewModel,
            story,
            isVisible,
        )
        lifecycleOwner.lifecycle.a(observer)
        return LifecycleObserverDisposable(
            lifecycleOwner,
            observer,
            viewModel,
            story,
        )
    }

    companion object {

        /**
         * Matches on the ordinal of androidx Lifecycle.Event, where 2 is ON_RESUME and 4 is
         * ON_STOP. Every other event, including ON_PAUSE, does nothing. The lifecycleOwner
         * parameter is not read.
         */
        fun onLifecycleEvent(
            viewModel: StoryViewModel,
            story: Story,
            isVisible: Boolean,
            lifecycleOwner: androidx.lifecycle.K_2,
            event: Lifecycle.Event,
        ) {
            val storyId = story.id
            // Dispatch on the lifecycle event's ordinal
            when (event.ordinal) {
                4 -> {
                    // On stop, the player is paused first, then the story's media state is
                    // recorded as PausedState.
                    viewModel.pausePlayer(story = story)
                    viewModel.updateMediaState(
                        storyId = storyId,
                        mediaState = PausedState,
                    )
                }

                2 -> {
                    // A story with no entry in the map yields null, which differs from IdleState.
                    // Such a story therefore resumes on ON_RESUME whenever isVisible is true, and
                    // only an explicit IdleState blocks it.
                    if (viewModel.mediaStatesFlow.value[storyId] != IdleState &&
                        isVisible
                    ) {
                        viewModel.resumePlayer(story = story)
                    }
                }

                else -> {}
            }
        }
    }
}
