/*
 * Finishes the held activity when invoked; StoryScreen gives it to StoryTopBar as
 * onCloseButtonClick.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import androidx.activity.ComponentActivity

internal class StoryScreenFinishAction(
    private val activity: ComponentActivity,
) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
