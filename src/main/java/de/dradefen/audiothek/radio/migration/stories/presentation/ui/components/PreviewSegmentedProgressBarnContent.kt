/*
 * Renders SegmentedProgressBar for the IDE preview with an empty story list, so the row draws no
 * segments.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import de.dradefen.audiothek.radio.migration.stories.domain.InitialState

/**
 * Preview function for SegmentedProgressBar
 */
@Preview
@Composable
private fun PreviewSegmentedProgressBarn() {
    // With no stories, page 3 has no story, so the state-change effect returns before it starts
    // any progress job.
    SegmentedProgressBar(
        currentPage = 3,
        stories = emptyList(),
        durationProvider = { 0L },
        onProgressComplete = { /* No-op for preview */ },
        state = InitialState
    )
}
