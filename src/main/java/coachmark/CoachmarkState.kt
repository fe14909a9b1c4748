package coachmark

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager

/**
 * Stores coachmark progress and which coachmarks should be displayed.
 */
class CoachmarkState(context: Context) {

  private companion object {
    private const val KEY_SHOULD_DISPLAY_STICKY_PLAYER_COACHMARK = "shouldDisplayStickyPlayerCoachmark"
    private const val KEY_SHOULD_DISPLAY_TIMELINE_COACHMARK = "shouldDisplayTimelineCoachmark"
    private const val KEY_SHOULD_DISPLAY_LIVE_TIME_COACHMARK = "shouldDisplayLiveTimeCoachmark"
    private const val KEY_IS_COACHMARK_FINISHED = "isCoachmarkFinished"
  }

  /** Read/write access to saved data. */
  val store: PrefsStore

  val stickyPlayerCoachmark: MutableLiveData<Boolean>
  val timelineCoachmark: MutableLiveData<Boolean>
  val liveTimeCoachmark: MutableLiveData<Boolean>
  val coachmarkFinished: MutableLiveData<Boolean>

  init {
    val app = context.applicationContext
    val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(app)
    store = PrefsStore(defaultPrefs)

    // Keys never stored read as false, so nothing shows until saveDisplayFlags sets a flag.
    stickyPlayerCoachmark = MutableLiveData(
      defaultPrefs.getBoolean(KEY_SHOULD_DISPLAY_STICKY_PLAYER_COACHMARK, false)
    )
    timelineCoachmark = MutableLiveData(
      defaultPrefs.getBoolean(KEY_SHOULD_DISPLAY_TIMELINE_COACHMARK, false)
    )
    liveTimeCoachmark = MutableLiveData(
      defaultPrefs.getBoolean(KEY_SHOULD_DISPLAY_LIVE_TIME_COACHMARK, false)
    )
    coachmarkFinished = MutableLiveData(
      defaultPrefs.getBoolean(KEY_IS_COACHMARK_FINISHED, false)
    )
  }

  /** [stickyPlayerCoachmark] under the name the sticky player coachmark binding reads. */
  @JvmField
  val visible: MutableLiveData<Boolean> = stickyPlayerCoachmark

  /** [timelineCoachmark] under the name the player controls coachmark binding reads ("duration" label). */
  @JvmField
  val duration: MutableLiveData<Boolean> = timelineCoachmark

  /** [liveTimeCoachmark] under the name the player controls coachmark binding reads ("live" label). */
  @JvmField
  val isPlaying: MutableLiveData<Boolean> = liveTimeCoachmark

  /** Hides all coachmarks and marks the coachmark flow as finished. */
  fun markFinished() {
    // Must run before the finished flag is set, because saveDisplayFlags skips every write once
    // the flow is finished.
    saveDisplayFlags(
      shouldDisplayStickyPlayer = false,
      shouldDisplayTimeline = false,
      shouldDisplayLiveTime = false
    )
    // apply() persists asynchronously; the in-memory value below changes immediately either way.
    store.preferences
      .edit()
      .putBoolean(KEY_IS_COACHMARK_FINISHED, true)
      .apply()
    coachmarkFinished.value = true

  }

  /**
   * Hides all coachmarks if any of them is currently shown.
   */
  fun dismissIfShown() {
    // Writes only when some flag is set, so no preferences edit happens otherwise.
    if (stickyPlayerCoachmark.value == true
      || timelineCoachmark.value == true
      || liveTimeCoachmark.value == true
    ) {
      saveDisplayFlags(false, false, false)
    }
  }

  /**
   * Updates and persists the display flags, unless the coachmark flow is finished.
   */
  fun saveDisplayFlags(
    shouldDisplayStickyPlayer: Boolean,
    shouldDisplayTimeline: Boolean,
    shouldDisplayLiveTime: Boolean
  ) {
    // After finishing, flags stay frozen. In-memory values and stored keys are updated together so
    // they cannot drift apart.
    if (coachmarkFinished.value == false) {
      stickyPlayerCoachmark.value = shouldDisplayStickyPlayer
      timelineCoachmark.value = shouldDisplayTimeline
      liveTimeCoachmark.value = shouldDisplayLiveTime
      store.preferences
        .edit()
        .putBoolean(KEY_SHOULD_DISPLAY_STICKY_PLAYER_COACHMARK, shouldDisplayStickyPlayer)
        .putBoolean(KEY_SHOULD_DISPLAY_TIMELINE_COACHMARK, shouldDisplayTimeline)
        .putBoolean(KEY_SHOULD_DISPLAY_LIVE_TIME_COACHMARK, shouldDisplayLiveTime)
        .apply()
    }
  }
}

/** The preferences the coachmark flags are stored in. */
class PrefsStore(val preferences: SharedPreferences)
