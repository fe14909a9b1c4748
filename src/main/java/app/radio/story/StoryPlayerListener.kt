/*
 * Forwards ExoPlayer callbacks for one story to the callbacks held in the shared StoryPlayerState,
 * turning player events into domain states. An error sets the shared ended flag, after which the
 * other two callbacks report nothing more.
 */
package app.radio.story

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import app.story.Story

import de.dradefen.audiothek.radio.migration.stories.domain.BufferingState
import de.dradefen.audiothek.radio.migration.stories.domain.EndedState
import de.dradefen.audiothek.radio.migration.stories.domain.IdleState
import de.dradefen.audiothek.radio.migration.stories.domain.ImageErrorEvent
import de.dradefen.audiothek.radio.migration.stories.domain.LoadingState
import de.dradefen.audiothek.radio.migration.stories.domain.StoppedState
import de.dradefen.audiothek.radio.migration.stories.domain.StoriesDomainModel

class StoryPlayerListener(
  @JvmField val state: StoryPlayerState,
  @JvmField val story: Story,
  @JvmField val player: ExoPlayer
) : Player.Listener {

  override fun onPlayerError(error: PlaybackException) {
    // Setting ended first makes every later readiness or state callback for this story return
    // early.
    state.ended = true
    state.onState.invoke(state.storyId, ImageErrorEvent)
  }

  override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    if (state.ended) return
    state.onState.invoke(
      state.storyId,
      if (playWhenReady) LoadingState else IdleState
    )
  }

  override fun onPlaybackStateChanged(playbackState: Int) {
    if (state.ended) return
    // Only video stories report playback states; other stories still get readiness and error
    // events.
    if (!story.isVideo) return
    // Media3 state 3 is READY, so the duration is known; an unset, negative duration is reported
    // as 0.
    if (playbackState == 3) {
      val durationInMs = player.duration.coerceAtLeast(0L)
      state.onProgress.invoke(story.id, durationInMs)
    }
    val newState: StoriesDomainModel = when (playbackState) {
      1, 3 -> if (player.playWhenReady) LoadingState else StoppedState
      2 -> BufferingState
      4 -> EndedState
      else -> StoppedState
    }
    state.onState.invoke(state.storyId, newState)
  }
}
