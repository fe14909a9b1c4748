/*
 * Decides whether a touch is consumed by the story pager. Touches inside the action button, the
 * close button, or the retry button while no stories are loaded return false, so the buttons
 * handle them. Down, up and cancel events elsewhere drive the interaction handler's delayed tap
 * runnable and tap timing, and any other action returns false.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import android.view.MotionEvent
import androidx.compose.runtime.State
import de.dradefen.audiothek.radio.migration.stories.domain.StoryInteractionHandler
import geometry.StoryPageEvent
import app.story.Story

internal class StoryNavigationTouchHandler(
    private val interactionHandler: StoryInteractionHandler,
    private val buttonBounds: State<StoryPageEvent?>,
    private val closeButtonBounds: State<StoryPageEvent?>,
    private val stories: State<List<Story>>,
    private val errorButtonBounds: State<StoryPageEvent?>
) : Function1<MotionEvent, Boolean> {
    override fun invoke(event: MotionEvent): Boolean {
        val isButtonTouch = isInBounds(buttonBounds.value, event)
        val isCloseButtonTouch = isInBounds(closeButtonBounds.value, event)
        // The retry button's bounds are checked only while the story list is empty.
        val isRetryButtonTouch =
            stories.value.isEmpty() && isInBounds(errorButtonBounds.value, event)
        // Touches on buttons are left to the buttons themselves
        if (isButtonTouch || isCloseButtonTouch || isRetryButtonTouch) return false

        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Removing before re-posting keeps at most one pending tap, which fires 150 ms
                // after the latest down unless a cancel removes it first.
                interactionHandler.handler.removeCallbacks(interactionHandler.pendingTapRunnable)
                interactionHandler.handler.postDelayed(
                    interactionHandler.pendingTapRunnable,
                    150L
                )
                interactionHandler.lastTapTime = event.eventTime
                true
            }

            MotionEvent.ACTION_UP -> {
                // Up events are handed entirely to the interaction handler and always reported as
                // consumed.
                interactionHandler.onActionUp(event)
                true
            }

            MotionEvent.ACTION_CANCEL -> {
                interactionHandler.handler.removeCallbacks(interactionHandler.pendingTapRunnable)
                true
            }

            else -> false
        }
    }
}
