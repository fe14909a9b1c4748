/*
 * Bounds callback that ignores the Rect it receives, used for previews.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import androidx.compose.ui.geometry.Rect

internal object PreviewPlayStoreBoundsCallback : (Rect) -> Unit {
    override fun invoke(it: Rect) = Unit
}
