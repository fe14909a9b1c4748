/*
 * Opens the story's button link as an ACTION_VIEW intent and logs any failure to start it instead
 * of letting it propagate.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.story.Story

internal class OpenAppAction(
    private val context: Context,
    private val story: Story
) : () -> Unit {
    override fun invoke() {
        val link = story.buttonLink
        try {
            // A null buttonLink still builds a view intent, just without a data URI.
            val uri = if (link != null) Uri.parse(link) else null
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK lets the activity start from a Context that may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e("StoryOverlay", "Error on getAppIntent: ${ex.message}", ex)
        }
    }
}
