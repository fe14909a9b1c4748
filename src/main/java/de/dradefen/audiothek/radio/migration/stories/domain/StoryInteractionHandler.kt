/*
 * Turns touch releases on a story pager into navigation and playback. A release less than 150 ms
 * after lastTapTime counts as a tap: it steps back one page and resets the outgoing story, or
 * restarts the video on the first page, or advances one page. A longer press resumes a story that
 * is paused. Page changes run in coroutines on the given scope because animateScrollToPage
 * suspends. Stories are found by using the pager's current page as an index into the view model's
 * list.
 */
package de.dradefen.audiothek.radio.migration.stories.domain

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import androidx.compose.foundation.pager.PagerState
import androidx.media3.common.Player
import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.story.Story

class StoryInteractionHandler(
    private val viewModel: StoryViewModel,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val pageWidth: Int
) {
    /**
     * Baseline on the same clock as MotionEvent.eventTime; onActionUp measures the time since it.
     */
    var lastTapTime = 0L
    val handler = Handler(Looper.getMainLooper())
    private val tapThreshold = 150L
    /**
     * When run, this advances one page through handlePendingTap.
     */
    val pendingTapRunnable = Runnable { handlePendingTap() }

    private fun handlePendingTap() {
        scope.launch {
            goToNextPage()
        }
    }

    /**
     * Returns null instead of throwing when the list is shorter than the pager, e.g. page 3 of a
     * 2-item list.
     */
    private fun currentStory(): Story? {
        val stories = viewModel.storiesState.value
        return stories.getOrNull(pagerState.currentPage)
    }

    private suspend fun goToNextPage() {
        // Does nothing on the last page: with pageCount 5, only pages 0 to 3 advance. The outgoing
        // video is rewound and paused before the scroll.
        if (pagerState.currentPage < pagerState.pageCount - 1) {
            currentStory()?.let { viewModel.resetPlayer(it) }
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        }
    }

    /** A story's progress has run out: the pager moves on to the next story. */
    suspend fun onStoryCompleted() {
        goToNextPage()
    }

    fun onActionUp(motionEvent: MotionEvent) {
        // Drops any queued pendingTapRunnable before this release is handled.
        handler.removeCallbacks(pendingTapRunnable)

        // Example: eventTime 10_120 with lastTapTime 10_000 gives 120 ms, below 150, so it is a
        // tap; 10_300 gives 300 ms and takes the resume path.
        val tapDuration = motionEvent.eventTime - lastTapTime
        if (tapDuration < tapThreshold) {
                scope.launch {
                    val touchX = motionEvent.x.toInt()
                    val screenWidth = pageWidth
                    // A touch x inside 0..pageWidth takes the back/restart branch; anywhere else
                    // advances.
                    if (touchX in 0..screenWidth) {
                        if (pagerState.currentPage > 0) {
                            currentStory()?.let {
                                viewModel.resetPlayer(it)
                                viewModel.updateMediaState(it.id, IdleState)
                            }
                            pagerState.animateScrollToPage(pagerState.currentPage - 1)
                        } else {
                            // Page 0 has no previous story, so the current video restarts from 0.
                            // A player that is idle is prepared first so that playWhenReady can
                            // take effect.
                            currentStory()?.let {
                                if (it.isVideo) {
                                    viewModel.players[it.id]?.player?.apply {
                                        seekTo(0L)
                                        if (playbackState == Player.STATE_IDLE) {
                                            prepare()
                                        }
                                        playWhenReady = true
                                    }
                                }
                                viewModel.updateMediaState(it.id, FailedState)
                            }
                        }
                    } else {
                        goToNextPage()
                    }
                }

        } else {
            // After a long press only a story in PausedState resumes. It is marked Loading until
            // its player reports a new state.
            currentStory()?.let { story ->
                val currentState = viewModel.mediaStatesState.value[story.id]
                if (currentState == PausedState) {
                    viewModel.resumePlayer(story)
                    viewModel.updateMediaState(story.id, LoadingState)
                }
            }
        }
    }
}
