/*
 * Renders one pager page: an optional loading overlay plus the story at that index.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex

import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.components.LoadingScreen
import app.story.Story

@Composable
internal fun StoryScreenPagerContent(
    page: Int,
    pagerState: PagerState,
    showSpinner: Boolean,
    viewModel: StoryViewModel,
    storiesState: State<List<Story>>,
) {
    // lastIndex is -1 for an empty list, so no page counts as last. With 3 stories, only page 2
    // does.
    val isLast = page == storiesState.value.lastIndex
    val isCurrent = page == pagerState.currentPage
    // A page index past the list yields null, and then no StoryContent is drawn.
    val story = storiesState.value.getOrNull(page)

    // zIndex 20 draws the spinner above its sibling StoryContent, even though the spinner is
    // emitted first.
    if (showSpinner) LoadingScreen(
        modifier = Modifier.fillMaxSize().zIndex(20f),
    )

    if (story != null) {
        StoryContent(
            viewModel = viewModel,
            story = story,
            isCurrent = isCurrent,
            isLast = isLast,
            page = page,
        )
    }
}
