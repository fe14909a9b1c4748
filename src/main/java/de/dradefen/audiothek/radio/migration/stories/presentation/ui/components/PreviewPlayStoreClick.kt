/*
 * Click handler that ignores clicks, used by the Play Store preview.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

internal object PreviewPlayStoreClick : () -> Unit {
    override fun invoke() = Unit
}
