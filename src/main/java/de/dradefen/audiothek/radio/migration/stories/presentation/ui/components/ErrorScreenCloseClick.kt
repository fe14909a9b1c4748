/*
 * Wraps a close callback as a function object, and each invocation calls it once.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

class ErrorScreenCloseClick(
    private val onCloseButtonClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onCloseButtonClick()
    }
}
