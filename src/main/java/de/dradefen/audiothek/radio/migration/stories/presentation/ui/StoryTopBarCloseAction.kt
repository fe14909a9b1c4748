/*
 * Forwards each call to the wrapped onCloseButtonClick; StoryTopBar passes it as CloseButton's
 * onClose.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

internal class StoryTopBarCloseAction(
    private val onCloseButtonClick: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onCloseButtonClick()
    }
}
