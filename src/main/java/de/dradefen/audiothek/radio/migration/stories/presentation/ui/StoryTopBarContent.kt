/*
 * Stacks a segmented progress bar above a close button in a column. The bar follows the pager's
 * current page and the current story's media state, and takes per-story durations from
 * StoryTopBarDurationProvider. Progress completion, close clicks and button bounds go out through
 * thin wrapper classes around the caller's callbacks.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onGloballyPositioned

import de.dradefen.audiothek.radio.migration.stories.domain.StoriesDomainModel
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.components.CloseButton
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.components.SegmentedProgressBar

import app.story.Story

@Composable
fun StoryTopBar(
    modifier: Modifier = Modifier,
    stories: List<Story>,
    pagerState: PagerState,
    storyMediaState: StoriesDomainModel?,
    onProgressComplete: (String) -> Unit,
    onCloseButtonClick: () -> Unit,
    setButtonCoords: (Rect) -> Unit,
) {
    Column(modifier = modifier) {
        // currentPage is read from pagerState here, so the bar recomposes when the page changes.
        // state may be null when no media entry exists for the current story.
        SegmentedProgressBar(
            stories = stories,
            currentPage = pagerState.currentPage,
            state = storyMediaState,
            durationProvider = StoryTopBarDurationProvider(stories = stories),
            onProgressComplete = StoryTopBarProgressCompleteCallback(
                onProgressComplete = onProgressComplete
            ),
        )
        // The close button's bounds reach setButtonCoords in root coordinates each time it is
        // positioned.
        CloseButton(
            modifier = Modifier.onGloballyPositioned(
                StoryTopBarButtonBoundsCallback(setButtonCoords = setButtonCoords)
            ),
            onClose = StoryTopBarCloseAction(onCloseButtonClick = onCloseButtonClick),
        )
    }
}
