/*
 * Singleton callback that ignores every invocation, for places needing a click handler.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

object ErrorScreenNoOpClick : () -> Unit {
    override fun invoke() {}
}
