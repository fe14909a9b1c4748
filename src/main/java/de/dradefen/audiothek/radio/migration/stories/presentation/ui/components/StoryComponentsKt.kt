/*
 * Story-viewer Compose building blocks: a close button, a segmented progress bar that times each
 * story and reports when a segment completes, title and caption text on colours parsed from hex
 * strings, and a video surface backed by a player from StoryViewModel. The progress bar keeps one
 * timer coroutine in state and runs updateProgressBarByClock in it. It cancels that coroutine when
 * the story changes or the lifecycle pauses, and restarts it from the saved fraction on resume.
 * VideoPlayer forwards play state and lifecycle events to the view model and releases the story's
 * player when it leaves the composition.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.ui.PlayerView
import de.dradefen.audiothek.radio.migration.stories.domain.StoriesState
import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme.AuthenticThemeTest
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.story.Story

// ---- CloseButton ----
@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    onClose: () -> Unit
) {
    // Only forwards the click; the caller decides what closing does.
    IconButton(
        onClick = onClose,
        modifier = modifier
    ) {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            tint = Color.Gray
        )
    }
}

// ---- SegmentedProgressBar ----
/**
 * One progress segment per story. [onIndexChanged] yields the display duration in milliseconds
 * for the given index; [onFinished] receives the id of the story whose segment completed.
 */
@Composable
fun SegmentedProgressBar(
    modifier: Modifier = Modifier,
    currentIndex: Int,
    stories: List<Story>,
    onIndexChanged: (Int) -> Long = { 5_000L },
    onFinished: (String) -> Unit = {},
    storiesState: StoriesState
) {
    // progressState is the fraction from 0 to 1 that the row draws for the current segment;
    // elapsedState is also a fraction, the point a restarted timer resumes from.
    val progressState = remember { mutableFloatStateOf(0f) }
    val elapsedState = remember { mutableFloatStateOf(0f) }
    val stateFlowState = rememberUpdatedState(storiesState)
    // The duration is recomputed on every recomposition by calling onIndexChanged, so the
    // lifecycle observer reads the latest value when it restarts the timer.
    val durationState = rememberUpdatedState(onIndexChanged(currentIndex))
    val scopeState = rememberCoroutineScope()
    // Holds the one running timer so every restart can cancel the previous one first; otherwise
    // two loops would both write progress and both call onFinished.
    val jobState = remember { mutableStateOf<Job?>(null) }
    val lifecycleOwner = LocalLifecycleOwner.current

    // Reset the segment whenever the current story changes
    LaunchedEffect(currentIndex) {
        jobState.value?.cancel()
        progressState.floatValue = 0f
        elapsedState.floatValue = 0f
    }

    // start new auto-advance job and store reference
    LaunchedEffect(currentIndex, onIndexChanged(currentIndex), stateFlowState.value) {
        jobState.value?.cancel()
        // With an empty list or an out-of-range index, no timer starts and the bar stays as drawn.
        val story = stories.getOrNull(currentIndex) ?: return@LaunchedEffect
        jobState.value = scopeState.launch {
            updateProgressBarByClock(
                elapsedState.floatValue,
                durationState.value,
                { progressState.floatValue = it }
            ) {
                // The saved fraction is reset before reporting completion so the next run starts
                // at zero.
                elapsedState.floatValue = 0f
                onFinished(story.id)
            }
        }
    }

    val storyId = stories.getOrNull(currentIndex)?.id
    // The lifecycle observer is installed only while a story exists at currentIndex.
    if (storyId != null) {
        // Pause the running segment with the lifecycle and continue it on resume
        DisposableEffect(lifecycleOwner, storyId, durationState.value) {
            // Adding an observer to an owner that is already resumed delivers ON_RESUME at once,
            // so this branch also restarts the timer when the effect is set up.
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_PAUSE -> {
                        // The displayed fraction is saved on pause. For example, pausing at 0.4
                        // makes the resumed run cover the remaining 0.6 of the duration.
                        elapsedState.floatValue = progressState.floatValue
                        jobState.value?.cancel()
                    }
                    Lifecycle.Event.ON_RESUME -> {
                        jobState.value?.cancel()
                        jobState.value = scopeState.launch {
                            updateProgressBarByClock(
                                elapsedState.floatValue,
                                durationState.value,
                                { progressState.floatValue = it }
                            ) {
                                elapsedState.floatValue = 0f
                                onFinished(storyId)
                            }
                        }
                    }
                    else -> Unit
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }

    // Main segmented row
    Row(modifier = modifier.fillMaxWidth()) {
        // Earlier segments are full and later ones empty. With 4 stories, currentIndex 2 and
        // progress 0.3, the segments show 1, 1, 0.3 and 0.
        for (index in stories.indices) {
            val fillProgress = when {
                index < currentIndex -> 1f
                index == currentIndex -> progressState.floatValue
                else -> 0f
            }
            // weight(1f) splits the row width equally between segments.
            LinearProgressIndicator(
                progress = { fillProgress },
                modifier = Modifier
                    .weight(1f)
                    .height(AuthenticThemeTest.dimensions.progressBarHeight)
                    .padding(AuthenticThemeTest.dimensions.progressBarPadding)
                    .clip(RoundedCornerShape(AuthenticThemeTest.dimensions.progressBarCornerRadius))
                    .zIndex(1f),
                color = AuthenticThemeTest.colors.progressIndicator,
                trackColor = AuthenticThemeTest.colors.progressTrack,
                strokeCap = StrokeCap.Butt,
                gapSize = AuthenticThemeTest.dimensions.spacingSmall,
                drawStopIndicator = {}
            )
        }
    }
}

// ---- Styled text ----
/**
 * Title and caption on coloured backgrounds. [head] and [text] are the hex colours of the title
 * text and its background, [picture] and [video] those of the caption text and its background.
 */
@Composable
fun StyledText(
    modifier: Modifier = Modifier,
    title: String?,
    head: String?,
    text: String?,
    caption: String?,
    picture: String?,
    video: String?,
    alignment: Alignment? = null
) {
    // A null colour falls back to the theme, but a string that parseColor rejects gives
    // Color.Unspecified instead of the theme default.
    val textBackgroundColor = text?.hexToColor() ?: AuthenticThemeTest.colors.backgroundScreen
    val headColor = head?.hexToColor() ?: AuthenticThemeTest.colors.textPrimary
    val videoBackgroundColor = video?.hexToColor() ?: AuthenticThemeTest.colors.backgroundCaption
    val pictureColor = picture?.hexToColor() ?: AuthenticThemeTest.colors.textCaption

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = alignment ?: Alignment.CenterStart
    ) {
        // Insets the text block by 140 dp above and below inside the full-size box.
        Box(modifier = Modifier.padding(vertical = 140.dp)) {
            Column(
                modifier = Modifier.padding(AuthenticThemeTest.dimensions.contentPadding),
                verticalArrangement = Arrangement.spacedBy(AuthenticThemeTest.dimensions.spacingSmall)
            ) {
                // A null or empty title draws nothing, including no background.
                if (title != null && title.isNotEmpty()) {
                    Box(modifier = Modifier.background(textBackgroundColor)) {
                        Text(
                            text = title,
                            modifier = Modifier.padding(AuthenticThemeTest.dimensions.textPadding),
                            color = headColor,
                            style = AuthenticThemeTest.typography.titleBold
                        )
                    }
                }

                // A null or empty caption is omitted entirely.
                if (caption != null && caption.isNotEmpty() && caption.isNotEmpty()) {
                    Box(
                        modifier = Modifier.background(videoBackgroundColor),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = caption,
                            modifier = Modifier.padding(AuthenticThemeTest.dimensions.textPadding),
                            color = pictureColor,
                            style = AuthenticThemeTest.typography.bodyRegular
                        )
                    }
                }
            }
        }
    }
}

// ---- VideoPlayer ----
@Composable
fun VideoPlayer(
    story: Story,
    viewModel: StoryViewModel,
    isPlaying: Boolean
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val currentIsPlaying = rememberUpdatedState(isPlaying)

    // remember has no key, so getPlayer runs once while this call stays in the composition. A null
    // result means nothing is rendered below.
    val player = remember { viewModel.getPlayer(story) }

    // Handle play/pause changes
    LaunchedEffect(isPlaying) {
        // Runs on first composition and again on every change of isPlaying.
        viewModel.setPlaying(story, isPlaying)
    }

    // Pause with the lifecycle and release the player when the owner or the composable goes away
    DisposableEffect(lifecycleOwner) {
        // The observer is created once per owner; currentIsPlaying lets ON_RESUME see the latest
        // isPlaying without re-registering.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    viewModel.pause(story)
                }
                Lifecycle.Event.ON_RESUME -> {
                    if (currentIsPlaying.value) viewModel.setPlaying(story, true)
                }
                Lifecycle.Event.ON_DESTROY -> {
                    // Release happens both here and in onDispose below, whichever comes first.
                    viewModel.release(story)
                }
                else -> Unit
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            // The observer is removed before release so no later lifecycle event reaches a
            // released player.
            lifecycleOwner.lifecycle.removeObserver(observer)
            viewModel.release(story)
        }
    }

    // Render PlayerView via AndroidView and attach player
    if (player != null) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // factory runs once. With no update block, the PlayerView keeps the player it was
            // given at creation.
            AndroidView(
                factory = { context ->
                    PlayerView(context).apply {
                        this.player = player.player
                    }
                },
                modifier = Modifier.fillMaxSize().zIndex(1f)
            )
        }
    }
}

/**
 * Suspend helper to update the progress bar in small steps.
 */
suspend fun updateProgressBarByClock(
    currentProgress: Float,
    durationMs: Long,
    onProgressUpdate: (Float) -> Unit,
    onSegmentFinished: () -> Unit
) {
    // Cancelling the job stops the loop at the delay, so onSegmentFinished runs only if the loop
    // ends on its own.
    var progress = currentProgress
    // Progress runs linearly from the starting fraction to 1 at a rate of one full segment per
    // durationMs, so the remainder takes (1 - start) × durationMs. Example: start 0.4,
    // durationMs 5000, after 2500 ms gives 0.4 + 0.5 = 0.9.
    val startTime = System.currentTimeMillis()
    val start = progress
    while (progress < 1f) {
        // Wall-clock time since this call, so pacing does not depend on how long each delay
        // actually takes.
        val elapsed = (System.currentTimeMillis() - startTime).toFloat()
        // Clamped so overshoot past the deadline, or a start value above 1, never exceeds 1.
        progress = (start + elapsed / durationMs).coerceIn(0f, 1f)
        onProgressUpdate.invoke(progress)
        if (progress >= 1f) break
        // Updates about every 100 ms. delay is also the point where cancellation takes effect.
        delay(100)
    }

    // A final 1 is sent even when the loop was skipped, for example when the start fraction is
    // already 1.
    onProgressUpdate.invoke(1f)
    onSegmentFinished.invoke()
}

/* ---------- Utilities ---------- */
/**
 * Parses "#RGB", "#RRGGBB" or "#AARRGGBB"; the short form is expanded by doubling each digit,
 * any other length falls back to black.
 */
fun String.hexToColor(): Color {
    // Example: "#0F8" becomes "#00FF88". Lengths 7 and 9 pass to parseColor unchanged, and a
    // malformed value there throws and is caught below.
    val sanitized = when (length) {
        4 -> "#" + substring(1).map { "$it$it" }.joinToString("")
        7, 9 -> this
        else -> "#000000"
    }
    return try {
        Color(AndroidColor.parseColor(sanitized))
    } catch (e: IllegalArgumentException) {
        Color.Unspecified
    }
}
