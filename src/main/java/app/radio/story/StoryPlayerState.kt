package app.radio.story

import android.content.Context
import androidx.media3.exoplayer.B_2
import app.function.FloatPairCallback

class StoryPlayerState(
  context: Context,
  @JvmField val onProgress: FloatPairCallback,
  @JvmField val onState: FloatPairCallback,
  @JvmField val storyId: String
) {

  @JvmField
  var player: B_2? = null

  /**
   * Once set by a playback error, the listener ignores all further updates.
   */
  @JvmField
  var ended: Boolean = false
}
