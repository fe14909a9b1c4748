/*
 * Preview that renders the close button with a click handler that does nothing.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Suppress("unused")
@Composable
private fun PreviewCloseButton() {
    CloseButton(onClose = PreviewCloseClick)
}
