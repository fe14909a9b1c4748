package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import android.view.MotionEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.zIndex
import app.story.Story
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.dradefen.audiothek.radio.migration.stories.domain.BufferingState
import de.dradefen.audiothek.radio.migration.stories.domain.EndedState
import de.dradefen.audiothek.radio.migration.stories.domain.ImageLoadedEvent
import de.dradefen.audiothek.radio.migration.stories.domain.InitialState
import de.dradefen.audiothek.radio.migration.stories.domain.StoryInteractionHandler
import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.components.VideoPlayer
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme.Dimensions
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme.StoriesTheme
import geometry.StoryPageEvent
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The stories screen: a pager of the view model's stories under a top bar, on a scaffold whose
 * touches (outside the action, close and retry buttons) StoryInteractionHandler turns into
 * navigation: a tap on the left half goes back, on the right half forward.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun StoryNavigation(viewModel: StoryViewModel) {
    val storiesState = viewModel.storiesState.collectAsState()
    val storyCount = storiesState.value.size
    // The page count is rebuilt when the number of stories changes.
    val pageCount = remember(storyCount) { StoriesSizeProvider(storyCount) }
    val pagerState = rememberPagerState(pageCount = pageCount)
    val coroutineScope = rememberCoroutineScope()
    val configuration = LocalConfiguration.current
    // Half the screen width in pixels: taps left of it go back.
    val halfScreenWidth = (configuration.screenWidthDp * LocalDensity.current.density / 2).toInt()
    // Built once, with the values of the first pass.
    val interactionHandler = remember { StoryInteractionHandler(viewModel, coroutineScope, pagerState, halfScreenWidth) }
    val buttonBounds = viewModel.pageEventFlow.collectAsState()
    val closeButtonBounds = remember { mutableStateOf<StoryPageEvent?>(null) }
    val errorButtonBounds = remember { mutableStateOf<StoryPageEvent?>(null) }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(StoriesTheme.colors.background, RectangleShape)
            .pointerInteropFilter(
                onTouchEvent = StoryNavigationTouchHandler(interactionHandler, buttonBounds, closeButtonBounds, storiesState, errorButtonBounds)
            ),
        containerColor = StoriesTheme.colors.background,
        contentColor = StoriesTheme.colors.onBackground,
    ) { innerPadding ->
        StoryScreen(
            innerPadding = innerPadding,
            pagerState = pagerState,
            viewModel = viewModel,
            closeButtonBounds = remember { { bounds: StoryPageEvent -> closeButtonBounds.value = bounds } },
            errorButtonBounds = remember { { bounds: StoryPageEvent -> errorButtonBounds.value = bounds } },
            onProgressComplete = { storyId: String ->
                coroutineScope.launch { interactionHandler.onStoryCompleted() }
                // The last story running out marks the whole sequence as ended.
                if (pagerState.currentPage == storiesState.value.lastIndex) {
                    viewModel.updateStoryState(storyId, EndedState)
                }
            },
        )
    }
}

/**
 * A story's media: its video, or its image loaded with Coil; the fallback image instead once the
 * media has failed (the view model marks the story in its playing ids on ImageErrorEvent).
 */
@Composable
fun StoryMedia(
    modifier: Modifier = Modifier,
    story: Story,
    fallbackResId: Int,
    viewModel: StoryViewModel,
    isCurrent: Boolean,
) {
    val mediaState = viewModel.mediaStatesState.collectAsState().value[story.id]
    val showFallback = viewModel.playingIdsFlow.collectAsState().value[story.id] == true

    LaunchedEffect(isCurrent, mediaState) {
        storyMediaVisibilityEffect(isCurrent, mediaState ?: InitialState, viewModel, story, showFallback)
    }

    // A fresh key makes a shown fallback retry the image instead of reading the cache.
    val imageUrl = story.url
    val cacheKey = remember(showFallback, isCurrent) {
        if (mediaState == ImageLoadedEvent && showFallback && isCurrent) UUID.randomUUID().toString() else imageUrl
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        if (showFallback) {
            Image(
                painter = painterResource(fallbackResId),
                contentDescription = null,
                modifier = Modifier.zIndex(0f).fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
        if (story.isVideo && !showFallback) {
            VideoPlayer(story = story, viewModel = viewModel, isPlaying = isCurrent)
            // A spinner while the video buffers.
            if (mediaState == BufferingState) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(StoriesTheme.dimensions.sizes.xLarge)
                        .scale(0.75f),
                    color = StoriesTheme.colors.indicator,
                    strokeWidth = Dimensions.strokes.regular,
                )
            }
        } else if (!story.isVideo) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .memoryCacheKey(cacheKey)
                    .diskCacheKey(cacheKey)
                    .crossfade(100)
                    .build(),
                contentDescription = story.contentDescription,
                modifier = Modifier.fillMaxSize().zIndex(5f),
                contentScale = ContentScale.Crop,
                // Loading pauses the story's progress; success runs it; an error shows the
                // fallback image and runs it.
                onLoading = StoryMediaImageLoadedHandler(viewModel, story),
                onSuccess = StoryMediaPlayingRemoveHandler(viewModel, story),
                onError = StoryMediaImageErrorHandler(viewModel, story),
            )
        }
    }
}

/** True when the touch lies inside the bounds; bounds not reported yet (null) never match. */
fun isInBounds(bounds: StoryPageEvent?, event: MotionEvent): Boolean {
    return bounds != null && bounds.contains(Offset(event.x, event.y))
}
