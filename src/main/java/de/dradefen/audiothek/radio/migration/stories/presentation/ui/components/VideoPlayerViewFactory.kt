/*
 * Factory used once per Context to inflate view_video_player with no parent. It casts the root to
 * PlayerView and wires it to the story's player state.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import android.content.Context
import android.view.View
import androidx.media3.ui.PlayerView
import de.dradefen.audiothek.radio.migration.stories.R
import app.radio.story.StoryPlayerState
import app.story.Story

class VideoPlayerViewFactory(
    private val safePlayer: StoryPlayerState,
    private val story: Story,
) : Function1<Context, PlayerView> {
    override fun invoke(context: Context): PlayerView {
        // The cast throws ClassCastException if the layout's root view is not a PlayerView.
        return (View.inflate(context, R.layout.view_video_player, null) as PlayerView)
            .apply {
                // The player is read from safePlayer at creation time only, so a later change
                // there is not reflected by this factory.
                player = safePlayer.player
                keepScreenOn = true
                // The built-in controls are hidden, and the screen stays on while this view is
                // shown.
                useController = false
                contentDescription = story.contentDescription
                resizeMode = 4
            }
    }
}
