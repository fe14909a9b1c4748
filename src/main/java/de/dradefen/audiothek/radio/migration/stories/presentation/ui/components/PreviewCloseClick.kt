/*
 * Click handler that does nothing, used for previews.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

internal object PreviewCloseClick : () -> Unit {
    override fun invoke() = Unit
}
