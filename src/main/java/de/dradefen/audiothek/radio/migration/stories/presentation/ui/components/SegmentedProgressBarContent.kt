package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import de.dradefen.audiothek.radio.migration.stories.domain.FailedState
import de.dradefen.audiothek.radio.migration.stories.domain.IdleState
import de.dradefen.audiothek.radio.migration.stories.domain.ImageErrorEvent
import de.dradefen.audiothek.radio.migration.stories.domain.ImageLoadedEvent
import de.dradefen.audiothek.radio.migration.stories.domain.InitialState
import de.dradefen.audiothek.radio.migration.stories.domain.LoadingState
import de.dradefen.audiothek.radio.migration.stories.domain.PlayingState
import de.dradefen.audiothek.radio.migration.stories.domain.StoriesDomainModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.story.Story

/**
 * A composable that displays a segmented progress bar for stories, managing progress state
 * and animations for each story segment.
 *
 * @param modifier Modifier to be applied to the container
 * @param currentPage Index of the current active story
 * @param stories List of all stories to be displayed
 * @param durationProvider Allows to define a custom story duration
 * @param onProgressComplete Callback when a story segment progress completes
 * @param state Current domain model for story
 */
@Composable
fun SegmentedProgressBar(
    modifier: Modifier = Modifier,
    currentPage: Int,
    stories: List<Story>,
    durationProvider: (page: Int) -> Long = { 5000L },
    onProgressComplete: (storyId: String) -> Unit = {},
    state: StoriesDomainModel? = InitialState
) {
    val coroutineScope = rememberCoroutineScope()
    val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current

    // Progress tracking states
    val currentProgress = remember { mutableFloatStateOf(0f) }
    // Written during composition of the active segment below; the effects read whatever value the
    // last composition stored.
    val currentDuration = remember { mutableStateOf(0L) }
    val pausedProgress = remember { mutableFloatStateOf(0f) }
    val progressJob = remember { mutableStateOf<Job?>(null) }
    val currentState = rememberUpdatedState(state)

    // Handling page changes and reset progress
    LaunchedEffect(currentPage, stories.size, pausedProgress) {
        // A new page or story count stops the running animation and restarts from 0, so nothing
        // carries over from the previous story.
        progressJob.value?.cancel()
        currentProgress.floatValue = 0f
        pausedProgress.floatValue = 0f
    }

    // Handle state changes of the current story
    LaunchedEffect(state, currentPage, stories) {
        // A page out of range or a story without an id leaves any running job untouched.
        val currentStory = stories.getOrNull(currentPage) ?: return@LaunchedEffect
        val currentStoryId = currentStory.id ?: return@LaunchedEffect

        progressJob.value?.cancel()
        // Captured once, so a duration change mid-animation takes effect only on the next launch.
        val currentDurationValue = currentDuration.value

        // The updated-state holder and the state parameter agree here, because this effect
        // restarts on every new state.
        when (currentState.value) {
            is LoadingState, ImageErrorEvent -> {
                // Loading and image errors advance the bar, resuming from the last paused
                // position.
                progressJob.value = coroutineScope.launch {
                    updateProgressBar(
                        startProgress = pausedProgress.floatValue,
                        duration = currentDurationValue,
                        onProgressChange = { currentProgress.floatValue = it },
                        onComplete = { onProgressComplete(currentStoryId) }
                    )
                }
            }

            is ImageLoadedEvent,
            is InitialState,
            is IdleState,
            is PlayingState -> {
                // Pausing keeps the reached position so the next loading state continues from it
                // instead of from 0.
                pausedProgress.floatValue = currentProgress.floatValue
                progressJob.value?.cancel()
            }

            is FailedState -> {
                // A failed story restarts its bar from 0, not from the paused position.
                pausedProgress.floatValue = 0f
                currentProgress.floatValue = 0f
                progressJob.value = coroutineScope.launch {
                    updateProgressBar(
                        startProgress = 0f,
                        duration = currentDurationValue,
                        onProgressChange = { currentProgress.floatValue = it },
                        onComplete = { onProgressComplete(currentStoryId) }
                    )
                }
            }

            else -> Unit
        }

        Log.d(
            "SegmentedProgressBar",
            "State: ${currentState.value?.let { it::class.simpleName }}, pausedProgress: ${pausedProgress.floatValue}"
        )
    }

    // Pause the progress when the lifecycle stops and continue it on resume
    val storyId = rememberUpdatedState(stories.getOrNull(currentPage)?.id.orEmpty())
    val latestOnProgressComplete = rememberUpdatedState(onProgressComplete)
    DisposableEffect(lifecycleOwner) {
        // ON_STOP saves the position and stops. ON_RESUME restarts from it whatever the story
        // state is. The observer reads the current storyId, callback and duration live.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_STOP -> {
                    pausedProgress.floatValue = currentProgress.floatValue
                    progressJob.value?.cancel()
                }

                Lifecycle.Event.ON_RESUME -> {
                    progressJob.value?.cancel()
                    progressJob.value = coroutineScope.launch {
                        updateProgressBar(
                            startProgress = pausedProgress.floatValue,
                            duration = currentDuration.value,
                            onProgressChange = { currentProgress.floatValue = it },
                            onComplete = { latestOnProgressComplete.value(storyId.value) }
                        )
                    }
                }

                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)

        // Cancelling here stops the coroutine from writing progress or calling onProgressComplete
        // after the bar leaves composition.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            progressJob.value?.cancel()
        }
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        stories.forEachIndexed { index, _ ->
            val indicatorProgress = when {
                // Earlier segments show full and later ones empty; only the current segment
                // animates.
                index < currentPage -> 1f
                index == currentPage -> currentProgress.floatValue
                else -> 0f
            }

            // Update current duration when it's the active story
            if (index == currentPage) {
                // Runs on every recomposition, so durationProvider must be cheap and free of side
                // effects.
                currentDuration.value = durationProvider(index)
            }

            LinearProgressIndicator(
                progress = { indicatorProgress },
                modifier = Modifier
                    .weight(1f)
                    .height(4.dp),
                color = Color.Red,
                trackColor = Color.Black,
                // No stop indicator at the end of the track
                drawStopIndicator = {}
            )
        }
    }
}
