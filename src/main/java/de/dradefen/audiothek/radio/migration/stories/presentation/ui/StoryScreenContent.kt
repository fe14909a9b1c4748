/*
 * Builds the whole stories screen inside the given padding: a horizontal pager of story pages, a
 * top bar drawn over it, and an error screen on top when loading fails. The story list, loading
 * flag and per-id media map all come from the view model. The top bar receives the media state of
 * the story at the pager's current page. Closing finishes the hosting activity, and the wrapper
 * callbacks pass button bounds and progress completion up to the caller.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext

import de.dradefen.audiothek.radio.migration.stories.domain.ImageErrorEvent
import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.components.ErrorScreen

@Composable
fun StoryScreen(
    innerPadding: PaddingValues,
    pagerState: PagerState,
    viewModel: StoryViewModel,
    closeButtonBounds: (Rect) -> Unit,
    errorButtonBounds: (Rect) -> Unit,
    onProgressComplete: (String) -> Unit,
) {
    // The cast throws if the context provided to this composition is not a ComponentActivity.
    val activity = LocalContext.current as ComponentActivity
    // The State object itself goes to every page so each page reads its value there. The delegated
    // stories value is what this function reads.
    val storiesState = viewModel.storiesList
    val stories by storiesState
    val showSpinner by viewModel.isLoading.collectAsState()
    val storyMedia by viewModel.storyMedia.collectAsState()

    Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
        // Each page index is zero-based and is resolved against the story list inside
        // StoryScreenPagerContent.
        HorizontalPager(state = pagerState) { page ->
            StoryScreenPagerContent(
                page = page,
                pagerState = pagerState,
                showSpinner = showSpinner,
                viewModel = viewModel,
                storiesState = storiesState,
            )
        }

        StoryTopBar(
            stories = stories,
            pagerState = pagerState,
            storyMediaState = stories.getOrNull(pagerState.currentPage)?.let { storyMedia[it.id] },
            onProgressComplete = StoryScreenProgressCompleteCallback(onProgressComplete),
            onCloseButtonClick = StoryScreenFinishAction(activity),
            setButtonCoords = StoryScreenCloseBoundsCallback(closeButtonBounds),
        )

        // Declared last in the Box, so it draws above both the pager and the top bar.
        // Only while there are no stories and the fetch has failed (ImageErrorEvent for the current id).
        if (stories.isEmpty() && storyMedia[viewModel.currentStoryIdState.collectAsState().value] == ImageErrorEvent) {
            // The error screen's bounds are reported in root coordinates each time it is
            // positioned.
            ErrorScreen(
                modifier = Modifier.onGloballyPositioned(StoryScreenErrorBoundsCallback(errorButtonBounds)),
                onRetry = StoryScreenCloseAction(activity),
            )
        }
    }
}
