/*
 * Function object that finishes the held activity; StoryScreen passes it as ErrorScreen's onRetry.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import androidx.activity.ComponentActivity

internal class StoryScreenCloseAction(
    private val activity: ComponentActivity,
) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
