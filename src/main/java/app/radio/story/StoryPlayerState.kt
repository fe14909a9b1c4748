package app.radio.story

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import de.dradefen.audiothek.radio.migration.stories.domain.StoriesDomainModel

class StoryPlayerState(
  uiContext: Context,
  onStoryProgressUpdated: (String, Long) -> Unit,
  onMediaStateChanged: (String, StoriesDomainModel) -> Unit,
  @JvmField val storyId: String
) {

  /** Takes the story id and the video's duration in milliseconds once it is known. */
  @JvmField
  val onProgress = onStoryProgressUpdated

  @JvmField
  val onState = onMediaStateChanged

  @JvmField
  var player: ExoPlayer? = null

  /**
   * Once set by a playback error, the listener ignores all further updates.
   */
  @JvmField
  var ended: Boolean = false
}
