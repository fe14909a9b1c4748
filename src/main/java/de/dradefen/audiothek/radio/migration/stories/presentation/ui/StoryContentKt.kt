/*
 * Draws one story page: StoryMedia under a StoryOverlay in a full-size Box. A local isBlurred flag
 * drives two 850 ms eased animations, one for a blur radius and one for alpha. The overlay's
 * content is blurred on API 31 and later and faded on older versions, while the media always gets
 * the blur modifier. The view model is told whether the story is in progress each time isCurrent
 * changes, and a fallback drawable is picked from the page index.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import android.os.Build

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import de.dradefen.audiothek.radio.migration.stories.R
import de.dradefen.audiothek.radio.migration.stories.domain.InitialState
import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme.StoriesTheme

import app.story.Story

@Composable
fun StoryContent(
    viewModel: StoryViewModel,
    story: Story,
    isCurrent: Boolean,
    isLast: Boolean,
    page: Int,
) {
    // Starts false and is set only by the effect keyed on the media state, so a page stays sharp
    // until that effect runs.
    var isBlurred by remember { mutableStateOf(false) }
    val blurRadius by animateDpAsState(
        targetValue = when {
            isBlurred -> StoriesTheme.sizes.blurRadius
            else -> 0.dp
        }, animationSpec = tween(
            durationMillis = 850,
            easing = FastOutSlowInEasing
        ), label = "Blur Animation"
    )
    val alpha by animateFloatAsState(
        targetValue = when {
            isBlurred -> 0f
            else -> 1f
        }, animationSpec = tween(
            durationMillis = 850,
            easing = FastOutSlowInEasing
        ), label = "Alpha Animation"
    )

    // Blur is only supported from API 31; older versions fade out instead
    val sdkVersion = Build.VERSION.SDK_INT
    // On API 31 and later the blur branch always wins, and a zero radius gives a plain Modifier.
    // Below 31, alpha applies only while isBlurred is true.
    val storyModifier = when {
        sdkVersion >= 31 -> if (blurRadius > 0.dp) Modifier.blur(blurRadius) else Modifier

        isBlurred -> Modifier.alpha(alpha)

        else -> Modifier
    }

    val storyMediaState = viewModel.storyMedia.collectAsState().value[story.id]

    val fallbackMap = mapOf(
        1 to R.drawable.fallback_1,
        2 to R.drawable.fallback_2,
        3 to R.drawable.fallback_3,
        4 to R.drawable.fallback_4,
        5 to R.drawable.fallback_5,
    )

    // page is zero-based, so page 0 maps to fallback_1 and page 4 to fallback_5. Page 5 or later
    // has no key and falls back to fallback_1.
    val fallbackResId = fallbackMap[page + 1] ?: R.drawable.fallback_1

    // Reruns on every change of isCurrent, so the view model gets true when the page becomes
    // current and false when it stops being current.
    LaunchedEffect(key1 = isCurrent) {
        viewModel.setStoryInProgress(story, isCurrent)
    }

    // Keyed only on the media state, so a change of isCurrent or isLast alone does not recompute
    // the flag.
    LaunchedEffect(key1 = storyMediaState) {
        isBlurred = isCurrent && isLast && storyMediaState?.isFinished == true
    }

    Box(modifier = Modifier.fillMaxSize()) {
        StoryMedia(
            modifier = Modifier.fillMaxSize().blur(blurRadius).zIndex(10f),
            story = story,
            fallbackResId = fallbackResId,
            viewModel = viewModel,
            isCurrent = isCurrent,
        )

        StoryOverlay(
            modifier = Modifier.zIndex(15f),
            story = story,
            hasButtonTeaser = isCurrent,
            isLastPage = isLast,
            storyState = storyMediaState ?: InitialState,
            setButtonBounds = StoryContentPageEventHandler(viewModel),
            contentModifier = storyModifier,
        )
    }
}
