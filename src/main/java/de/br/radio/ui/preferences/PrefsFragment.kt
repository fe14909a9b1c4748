/*
 * Builds the settings screen from the prefs XML and binds its entries to player state, stored
 * preferences and tracking. onCreatePreferences inflates the screen once and wires the listeners,
 * many of them through PrefsCallbacks with a numeric code, while onCreateView adds view-lifecycle
 * observers that keep the skip icons and the sleep-timer summary in step with PlayerManager. The
 * playback-speed slider writes each accepted speed to PlayerManager's preferences and live data
 * and posts a debounced tracking task through the PrefsClickDebouncer. onPause then compares the
 * slider with the currentVolume baseline to notify a speed change once. The view models are built
 * by the injected factory, so injection must happen before their first use.
 */
package de.br.radio.ui.preferences

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceScreen
import androidx.preference.SeekBarPreference
import androidx.preference.SwitchPreferenceCompat
import app.util4.AppUtils
import app.util4.AppHelpers
import app.analytics.AnalyticsTracker
import de.br.radio.MainActivity
import de.br.radio.R
import de.br.radio.audio.alarmclock.AlarmClockManager
import de.br.radio.audio.formatDuration
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.player.SkipIcons
import de.br.radio.audio.prefs.StationType
import de.br.radio.data.util.FunctionObserverAdapter
import de.br.radio.data.util.packageInfo
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.ui.player.StickyPlayerViewModel
import de.br.radio.ui.station.children.highlight.DataComponentProvider
import de.br.radio.util.PlaybackSpeedTask
import app.di.Components.dataComponent
import app.di.FragmentContract
import javax.inject.Inject

class PrefsFragment : PreferenceFragmentCompat(), FragmentContract {

  /**
   * Factory for both activity-scoped view models below; it is read lazily on their first access,
   * so it has to be injected before then.
   */
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  @Inject
  lateinit var alarmClockViewModel: AlarmClockManager

  /**
   * Speed factor baseline compared in onPause; loadPreferences sets it from the player's current
   * speed, or 1f when none is known.
   */
  var currentVolume = 1f

  /**
   * The playback-speed slider, or null when the screen has none or after onDestroyView.
   */
  var seekBarPreference: SeekBarPreference? = null

  /**
   * Scoped to the activity, so every fragment of that activity that asks for this type gets the
   * same instance.
   */
  val playerViewModel by activityViewModels<StickyPlayerViewModel>(
    factoryProducer = {
      viewModelFactory
    }
  )

  /**
   * Also activity-scoped; in this class it only receives the skip-customisation tracking events.
   */
  val prefsViewModel by activityViewModels<PrefsViewModel>(
    factoryProducer = {
      viewModelFactory
    }
  )

  /**
   * Holds the handler, the pending task and the delay that trackSpeedChange uses to debounce speed
   * tracking.
   */
  private val preferenceListener: PrefsClickDebouncer = PrefsClickDebouncer(this)

  /** The app's tracker; PlaybackSpeedTask sends the settings' speed change through it. */
  val analyticsTracker: AnalyticsTracker
    get() = DataComponentProvider.analyticsTracker

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The list view comes from super; the observers below use viewLifecycleOwner, so they stop
    // with the view and are added again each time it is recreated.
    return super.onCreateView(inflater, container, savedInstanceState).also {

      PlayerManager.skipIcons.backwardIcon.observe(viewLifecycleOwner) {
        updateSkipIconPreferences()
      }
      PlayerManager.skipIcons.forwardIcon.observe(viewLifecycleOwner) {
        updateSkipIconPreferences()
      }

      // Fills the icons and the summary as soon as the view exists.
      updateSkipIconPreferences()

      updateSleepTimerSummary()

      // Changes to the sleep-timer switch are handled by PrefsCallbacks with code 0.
      findPreference<SwitchPreferenceCompat>(getString(R.string.pref_key_sleep_timer_active))?.onPreferenceChangeListener = PrefsCallbacks(this, 0)

      // The remaining time and the session state both feed the same summary, so a change in either
      // redraws it.
      PlayerManager.trackingSession.timeLeft.observe(viewLifecycleOwner) { updateSleepTimerSummary() }

      PlayerManager.trackingSession.state.observe(viewLifecycleOwner) { updateSleepTimerSummary() }
    }
  }

  override fun onDestroyView() {
    // Drops the slider reference together with the view it belongs to.
    seekBarPreference = null
    super.onDestroyView()
  }

  override fun onPause() {
    super.onPause()
    // Compares the baseline speed with the slider value in percent, e.g. 150 gives 1.5f.
    // With no slider the fallback of 100 reads as 1.0f.
    val speed = (seekBarPreference?.value ?: 100) / 100f
    // Notifies only on a difference and then moves the baseline: with a baseline of 1.0f and the
    // slider at 150 it notifies once and stores 1.5f, so a second pause with no change sends
    // nothing.
    if (currentVolume != speed) {
      PlayerManager.notifySpeedChange(TrackingMeta.SourceView.Settings)
      currentVolume = speed
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Turns off the list's overscroll effect and its item animations.
    listView.overScrollMode = View.OVER_SCROLL_NEVER
    listView.itemAnimator = null
  }

  override fun onCreatePreferences(
    savedInstanceState: Bundle?,
    rootKey: String?
  ) {
    loadPreferences(rootKey)
  }

  private fun loadPreferences(s: String?) {
    // Inflate the preference XML and install it as the root screen.
    setPreferencesFromResource(R.xml.prefs, s)

    // The update entry is always hidden on this screen.
    val pref = findPreference<Preference>(getString(R.string.pref_key_update))
    pref?.isVisible = false

    (findPreference<Preference>(getString(R.string.pref_key_appinfo_version)) as LongClickablePreference?)?.let { versionPref ->
      val context = requireContext()
      // Falls back to an empty summary when the package lookup throws or the version name is null.
      val version = try {
        context.packageManager.packageInfo(context.packageName).versionName ?: ""
      } catch (e: Exception) {
        ""
      }
      versionPref.summary = version
      // Clicks on the version entry go to PrefsCallbacks with code 5.
      versionPref.onPreferenceClickListener = PrefsCallbacks(this, 5)
    }

    (findPreference<Preference>(getString(R.string.pref_key_fav_station_type)) as PopupMenuFavStationPreference?)?.let { popupPref ->

      popupPref.items = StationType.values().toList()

      // With no current station type, the summary shows the all-stations string.
      val title = AppUtils.getCurrentStationType()?.title ?: getString(R.string.station_all)
      popupPref.summary = title

      // The item title is mapped back to a station type; a title with no match yields null, which
      // shows the all-stations text and, through putString with null, removes the stored key.
      popupPref.itemClickListener = { menuItem ->
        val stationType = AppUtils.stationTypeByTitle(menuItem.title.toString())
        popupPref.summary = stationType?.title ?: getString(R.string.station_all)

        // Store the chosen station type in the default shared preferences.
        val prefsContext: Context = dataComponent.appContext
        PreferenceManager.getDefaultSharedPreferences(prefsContext)
          .edit()
          .putString(prefsContext.getString(R.string.pref_key_fav_station_type), stationType?.id)
          .apply()
      }
    }

    findPreference<Preference>(getString(R.string.pref_key_report_issue))?.apply {
      onPreferenceClickListener = PrefsCallbacks(this@PrefsFragment, 3)
    }

    (findPreference<Preference>(getString(R.string.pref_key_shortcut)) as PopupMenuShortcutPreference?)?.apply {
      // The entry is shown, and gets its items and listener, only where the launcher supports
      // pinned shortcuts; otherwise it is hidden.
      requireContext().also { context ->
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {

          items = StationType.values().toList()

          itemClickListener = { menuItem ->
            val stationType = AppUtils.stationTypeByTitle(menuItem.title.toString())
            stationType?.let {
              // A title with no matching station type pins nothing.
              AppHelpers.pinStationShortcut(requireContext(), it)
            }
          }

          isVisible = true
        } else {
          isVisible = false
        }
      }
    }

    (findPreference<Preference>(getString(R.string.pref_key_theme)) as ListPreference?)?.apply {
      // Below Android 10 the first choice is removed from both arrays, which keeps entries and
      // values aligned by index.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        entries = entries.drop(1).toTypedArray()
        entryValues = entryValues.drop(1).toTypedArray()
      }

      // A blank stored value selects the first remaining entry, so the list always has a
      // selection.
      if (value.isNullOrBlank()) setValueIndex(0)

      // Theme changes go to PrefsCallbacks with code 6.
      onPreferenceChangeListener = PrefsCallbacks(this@PrefsFragment, 6)
    }

    seekBarPreference = findPreference<Preference>(getString(R.string.pref_key_playback_speed)) as SeekBarPreference?
    seekBarPreference?.let { sb ->
      // Speed range in percent: 50..200
      sb.max = 200
      sb.min = 50
      // With continuous updates the change listener fires while the slider is dragged, which is
      // why tracking is debounced in trackSpeedChange.
      sb.updatesContinuously = true

      val title = String.format(getString(R.string.settings_playback_speed_summary))
      if (!TextUtils.equals(title, sb.title)) {
        sb.title = title
      }
      // The summary is formatted with PlayerManager's current speed factor; the slider then shows
      // that factor times 100, so 1.25f becomes 125 and no speed gives 100.
      sb.summary = getString(R.string.settings_playback_speed_title).format(PlayerManager.playbackSpeedLiveData.value)
      // Apply current audio speed to Preference.
      sb.value = ((PlayerManager.playbackSpeedLiveData.value ?: 1f) * 100).toInt()

      sb.onPreferenceChangeListener =
        Preference.OnPreferenceChangeListener { _: Preference, newVolume: Any? ->
          val intVolume: Int = newVolume as Int
          // Only steps of 5 are accepted: 150 and 155 pass, while 153 leaves 3 and is rejected.
          val volumeModulo10 = intVolume % 10
          val isOffSetDivisibleBy10: Boolean = volumeModulo10 == 0 || volumeModulo10 == 5

          if (isOffSetDivisibleBy10) {
            // The player follows the slider, e.g. 150 plays at 1.5x; the speed is kept for the
            // next start.
            PlayerManager.preferences.edit().putFloat("player_speed", intVolume / 100f).apply()
            PlayerManager.playbackSpeedLiveData.value = intVolume / 100f
            // The listener runs before the slider stores the new value, so this compares against
            // the previous value and notifies only on a real change.
            if (newVolume != seekBarPreference?.value) {
              PlayerManager.notifySpeedChange(TrackingMeta.SourceView.Settings)
            }
            // Each accepted step restarts the tracking delay.
            trackSpeedChange(intVolume / 100f)
            true
          } else {
            // Returning false rejects the change, so the slider keeps its old value and nothing is
            // stored.
            false
          }
        }
    }

    // Observes with the fragment as owner, so the summary follows speed changes from any source,
    // not only from this slider.
    PlayerManager.playbackSpeedLiveData.observe(this) {
      findPreference<Preference>(getString(R.string.pref_key_playback_speed))?.setSummary(
        getString(R.string.settings_playback_speed_title).format(it)
      )
    }

    findPreference<Preference>(getString(R.string.pref_key_sleep_timer))?.apply {
      setOnPreferenceClickListener {

        // A click ends a running timer; the state observer then refreshes the summary.
        PlayerManager.trackingSession.start(null)

        // Returning false leaves the click unhandled, so the preference's own click handling still
        // runs.
        false
      }
    }

    (findPreference<Preference>(getString(R.string.pref_key_toggle)) as SwitchPreferenceCompat?)?.apply {

      // The toggle, add-station and alarm-clock entries below all route to PrefsCallbacks, with
      // codes 2, 1 and 4.
      onPreferenceChangeListener = PrefsCallbacks(this@PrefsFragment, 2)
    }

    findPreference<Preference>(getString(R.string.pref_key_add_station))?.apply {

      onPreferenceClickListener = PrefsCallbacks(this@PrefsFragment, 1)
    }

    findPreference<Preference>(getString(R.string.pref_key_alarmclock))?.apply {

      onPreferenceClickListener = PrefsCallbacks(this@PrefsFragment, 4)
    }

    (activity as MainActivity).apply {

      // When the activity has no sticky player state, no padding is adjusted.
      stickyPlayerState?.also { targetState ->
        targetState.observe(this@PrefsFragment, FunctionObserverAdapter(5) { margin: Int? ->
          view?.also { content ->
            // No extra bottom padding while the sticky player is collapsed.
            val bottomPadding = if (margin == targetState.collapsedHeight) 0 else margin

            // Only the bottom padding changes; the other three are kept as they are.
            content.setPadding(
              content.paddingLeft,
              content.paddingTop,
              content.paddingRight,
              bottomPadding!!,
            )
          }
        })
      }
    }

    // Sets the onPause baseline last, from the same live value the slider was filled with.
    currentVolume = PlayerManager.playbackSpeedLiveData.value ?: 1f
  }

  /**
   * Sends the speed change as an app event once the slider rests: each change replaces the task
   * still waiting, so only the last speed is tracked.
   */
  private fun trackSpeedChange(newSpeed: Float) {
    val fragment = this
    // Replace any pending speed update with a delayed one
    val debouncer = fragment.preferenceListener
    val handler = debouncer.handlerLazy.value
    // With no handler, no delayed task is posted; the caller has already applied the speed.
    if (handler != null) {
      val pending = debouncer.pendingTask
      if (pending != null) {
        // Cancelling the older task first drops the intermediate values: 110 and then 120 within
        // the delay track only 1.2.
        handler.removeCallbacks(pending)
      }
      val speedTask = PlaybackSpeedTask(debouncer, newSpeed)
      debouncer.handlerLazy.value?.postDelayed(speedTask, debouncer.delayMillis)
      // Stored so that the next call can cancel it.
      debouncer.pendingTask = speedTask
    }
  }

  /**
   * Derives the checked state and the summary from the tracking session; called from the observers
   * in onCreateView and through ActiveSleepTimerCallback.
   */
  fun updateSleepTimerSummary() {
    (findPreference<Preference>(getString(R.string.pref_key_sleep_timer_active)) as SwitchPreferenceCompat?)
      ?.apply {

        isChecked = PlayerManager.trackingSession.isActive()

        // An active session with time left shows the formatted duration, an active one without
        // time left shows a fixed text, and an inactive one shows the inactive text.
        val sleepTimerSummaryText = if (PlayerManager.trackingSession.isActive()) {
          PlayerManager.trackingSession.timeLeft.value?.let {
            getString(R.string.preferences_sleeptimer_summary_active, formatDuration(it))
          } ?: getString(R.string.preferences_sleeptimer_summary_active_no_timer)
        } else {
          getString(R.string.preferences_sleeptimer_summary_inactive)
        }

        summary = sleepTimerSummaryText
      }
  }

  /** Refreshes the sleep-timer summary once the sleep-timer dialog is closed. */
  internal fun activeSleepTimer(): () -> Unit = ActiveSleepTimerCallback(this)

  fun updateSkipIconPreferences() {
    // All skip types in enum order; both popups share this list, so an item's position is also its
    // index here.
    val skipCustomDrawablesList = SkipIcons.Types.values().toList()

    (findPreference<Preference>(getString(R.string.pref_key_skip_backward)) as PopupMenuSkipBackwardTypePreference?)?.apply {

      PlayerManager.skipIcons.backwardIcon.value.let {

        // The icon is rebuilt from the current backward type and replaced only when it is not
        // equal to the one shown; with no type the icon becomes null.
        val skipBackwardIconDrawable = PlayerManager.skipIcons.backwardIcon.value?.drawableBackward?.let {
          ContextCompat.getDrawable(context, it)
        }

        if (icon != skipBackwardIconDrawable) {
          icon = skipBackwardIconDrawable
        }
      }

      items = skipCustomDrawablesList

      // The menu item's id is used as the index into the skip-type list, so the ids must follow
      // the item order.
      itemClickListener = { item ->
        skipCustomDrawablesList[item.itemId].let { type ->
          PlayerManager.skipIcons.setSkipIcon(type, forward = false)

          // Tracks the chosen skip length as a backward customisation made on the settings screen.
          prefsViewModel.track(
            Tracking.Contextual.Customize(
              Tracking.ContextualAction.SkipBackwardCustomize(type.seconds),
              TrackingMeta.SourceView.Settings
            )
          )
        }
      }
    }

    (findPreference<Preference>(getString(R.string.pref_key_skip_forward)) as PopupMenuSkipForwardTypePreference?)?.apply {

      PlayerManager.skipIcons.forwardIcon.value.let {

        // Same as the backward entry, but with the forward type and its forward drawable.
        val skipForwardIconDrawable = PlayerManager.skipIcons.forwardIcon.value?.drawableForward?.let {
          ContextCompat.getDrawable(context, it)
        }

        if (icon != skipForwardIconDrawable) {
          icon = skipForwardIconDrawable
        }
      }

      items = skipCustomDrawablesList

      // Same index rule; the choice is set with forward = true and tracked as a forward
      // customisation.
      itemClickListener = { item ->
        skipCustomDrawablesList[item.itemId].let { type ->
          PlayerManager.skipIcons.setSkipIcon(type, forward = true)

          prefsViewModel.track(
            Tracking.Contextual.Customize(
              Tracking.ContextualAction.SkipForwardCustomize(type.seconds),
              TrackingMeta.SourceView.Settings
            )
          )
        }
      }
    }
  }
}
