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
import app.pinStationShortcut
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
import app.di.Components.dataComponent
import di.Injectable
import i2.o_2
import javax.inject.Inject

class PrefsFragment : PreferenceFragmentCompat(), Injectable {

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  @Inject
  lateinit var alarmClockViewModel: AlarmClockManager

  /**
   * Playback speed factor captured at the end of loadPreferences (1f is 100 %). onPause compares
   * against it.
   */
  var currentVolume = 1f

  private var seekBarPreference: SeekBarPreference? = null

  private val playerViewModel by activityViewModels<StickyPlayerViewModel>(
    factoryProducer = {
      viewModelFactory
    }
  )

  private val prefsViewModel by activityViewModels<PrefsViewModel>(
    factoryProducer = {
      viewModelFactory
    }
  )

  private val preferenceListener: PrefsClickDebouncer = PrefsClickDebouncer(this)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return super.onCreateView(inflater, container, savedInstanceState).also {

      // Either skip direction changing refreshes both skip preferences, because
      // updateSkipIconPreferences rebuilds both.
      PlayerManager.skipIcons.backwardIcon.e(viewLifecycleOwner) {
        updateSkipIconPreferences()
      }
      PlayerManager.skipIcons.forwardIcon.e(viewLifecycleOwner) {
        updateSkipIconPreferences()
      }

      // Populate the icons once now instead of waiting for the first change.
      updateSkipIconPreferences()

      updateSleepTimerSummary()

      findPreference<SwitchPreferenceCompat>(getString(R.string.pref_key_sleep_timer_active))?.g = PrefsCallbacks(this, 0)

      PlayerManager.trackingSession.c.e(viewLifecycleOwner) { updateSleepTimerSummary() }

      PlayerManager.trackingSession.a.e(viewLifecycleOwner) { updateSleepTimerSummary() }
    }
  }

  override fun onDestroyView() {
    // Cleared together with the view, so onPause after this point falls back to 100.
    seekBarPreference = null
    super.onDestroyView()
  }

  override fun onPause() {
    super.onPause()
    // Compares the speed captured at load with the slider value in percent, e.g. 150 gives 1.5f.
    // With no slider the fallback of 100 reads as 1.0f.
    if (currentVolume != ((seekBarPreference?.f0 ?: 100) / 100f)) {
      PlayerManager.notifySpeedChange(TrackingMeta.SourceView.Settings)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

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
    val defaultPrefs = d ?: throw RuntimeException("This should be called after super.onCreate.")
    val context = requireContext()
    defaultPrefs.e = true

    val inflater = o_2(context, defaultPrefs)
    val xml = context.resources.getXml(R.xml.prefs)

    // The finally block closes the XML parser even when inflation throws or the root is not a
    // PreferenceScreen and the cast fails.
    val preferenceScreen = try {
      inflater.c(xml) as PreferenceScreen
    }
    finally {
      xml.close()
    }
    preferenceScreen.k(defaultPrefs)
    val editor = defaultPrefs.d
    editor?.apply()
    defaultPrefs.e = false
    val rootScreen: PreferenceScreen
    rootScreen = if (s != null) {
      val preference = preferenceScreen.z(s) as? PreferenceScreen

      // A rootKey that is missing or names a non-screen preference fails here with
      // IllegalArgumentException.
      requireNotNull(preference) { "Preference object with key $s is not a PreferenceScreen" }

      preference
    } else {
      preferenceScreen
    }
    val manager = d
    val currentScreen = manager.g
    // The root is only swapped when it is a different screen. Re-setting the same one would
    // trigger needless rebuilds.
    if (rootScreen !== currentScreen) {
      currentScreen?.n()
      manager.g = rootScreen
      f = true
      if (g) {
        val handler = this.s
        // Message 1 is queued at most once, even if this runs again before it is handled.
        if (!handler.hasMessages(1)) {
          handler.obtainMessage(1).sendToTarget()
        }
      }
    }

    val pref = d.g.z(getString(R.string.pref_key_update))
    pref?.w(false)

    (d.g.z(getString(R.string.pref_key_appinfo_version)) as LongClickablePreference?)?.let { versionPref ->
      val context = requireContext()
      // A failed package lookup or a null versionName both leave the summary empty.
      val version = try {
        context.packageManager.packageInfo(context.packageName).versionName ?: ""
      } catch (e: Exception) {
        ""
      }
      versionPref.v(version)
      versionPref.p = PrefsCallbacks(this, 5)
    }

    (d.g.z(getString(R.string.pref_key_fav_station_type)) as PopupMenuFavStationPreference?)?.let { popupPref ->

      popupPref.items = StationType.values().toList()

      // With no current station type the summary shows the all-stations label.
      val title = AppUtils.currentStationType?.title ?: getString(R.string.station_all)
      popupPref.v(title)

      // A title that matches no StationType shows the all-stations label and writes a null id.
      popupPref.itemClickListener = { menuItem ->
        val stationType = AppUtils.stationTypeByTitle(menuItem.title.toString())
        popupPref.v(stationType?.title ?: getString(R.string.station_all))

        // Store the chosen station type in the default shared preferences.
        val prefsContext: Context = dataComponent.appContext
        PreferenceManager.getDefaultSharedPreferences(prefsContext)
          .edit()
          .putString(prefsContext.getString(R.string.pref_key_fav_station_type), stationType?.id)
          .apply()
      }
    }

    d.g.z(getString(R.string.pref_key_report_issue))?.apply {
      p = PrefsCallbacks(this@PrefsFragment, 3)
    }

    (d.g.z(getString(R.string.pref_key_shortcut)) as PopupMenuShortcutPreference?)?.apply {
      requireContext().also { context ->
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {

          // Items and the click handler are set up only when the launcher supports pinned
          // shortcuts.
          items = StationType.values().toList()

          itemClickListener = { menuItem ->
            val stationType = AppUtils.stationTypeByTitle(menuItem.title.toString())
            stationType?.let {
              // Titles that match no StationType create no shortcut.
              requireContext().pinStationShortcut(it)
            }
          }

          w(true)
        } else {
          w(false)
        }
      }
    }

    (d.g?.z(getString(R.string.pref_key_theme)) as ListPreference?)?.apply {
      // Below Android 10 both arrays lose their first element together, so their indices keep
      // matching.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        m0 = m0.drop(1).toTypedArray()
        B(l0_3.drop(1).toTypedArray())
      }

      if (n0.isNullOrBlank()) D()

      g = PrefsCallbacks(this@PrefsFragment, 6)
    }

    seekBarPreference = d.g.z(getString(R.string.pref_key_playback_speed)) as SeekBarPreference?
    seekBarPreference?.let { sb ->
      // Speed range in percent: 50..200
      val max = sb.g0.coerceAtLeast(200)
      if (max != sb.h0) {
        sb.h0 = max
        sb.h()
      }
      val min = sb.h0.coerceAtMost(50)
      if (min != sb.g0) {
        sb.g0 = min
        sb.h()
      }
      sb.o0 = true

      val title = String.format(getString(R.string.settings_playback_speed_summary))
      if (!TextUtils.equals(title, sb.u)) {
        sb.u = title
        sb.h()
      }
      sb.v(getString(R.string.settings_playback_speed_title).format(PlayerManager.playbackSpeedLiveData.d()))
      // Apply current audio speed to Preference.
      sb.z(((PlayerManager.playbackSpeedLiveData.d() ?: 1f) * 100).toInt(), true)

      sb.g =
        Preference.OnPreferenceChangeListener { _: Preference, newVolume: Any? ->
          val intVolume: Int = newVolume as Int
          val volumeModulo10 = intVolume % 10
          // Only multiples of 5 are accepted, e.g. 125 passes and 123 does not.
          val isOffSetDivisibleBy10: Boolean = volumeModulo10 == 0 || volumeModulo10 == 5

          if (isOffSetDivisibleBy10) {
            // The speed change is reported only when the value actually differs from the stored
            // one.
            if (newVolume != seekBarPreference?.f0) {
              PlayerManager.notifySpeedChange(TrackingMeta.SourceView.Settings)
            }
            true
          } else {
            false
          }
        }
    }

    // Keeps the speed summary in step with every speed change, not just the value read at load.
    PlayerManager.playbackSpeedLiveData.e(this) {
      d.g?.z(getString(R.string.pref_key_playback_speed))?.v(
        getString(R.string.settings_playback_speed_title).format(it)
      )
    }

    d.g.z(getString(R.string.pref_key_sleep_timer))?.apply {
      setOnPreferenceClickListener {

        PlayerManager.trackingSession.start(null, TrackingMeta.SourceView.Settings)
        playerViewModel.cancel()

        // Returning false leaves the click unconsumed, so the preference's default handling still
        // runs.
        false
      }
    }

    (d.g.z(getString(R.string.pref_key_toggle)) as SwitchPreferenceCompat?)?.apply {

      g = PrefsCallbacks(this@PrefsFragment, 2)
    }

    d.g?.z(getString(R.string.pref_key_add_station))?.apply {

      p = PrefsCallbacks(this@PrefsFragment, 1)
    }

    d.g?.z(getString(R.string.pref_key_alarmclock))?.apply {

      p = PrefsCallbacks(this@PrefsFragment, 4)
    }

    (activity as MainActivity).apply {

      stickyPlayerState?.also { targetState ->
        targetState.e(this@PrefsFragment, FunctionObserverAdapter(5) { margin: Int? ->
          view?.also { content ->
            // No extra bottom padding while the sticky player is collapsed.
            val bottomPadding = if (margin == targetState.collapsedHeight) 0 else margin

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

    // Baseline for the onPause comparison. An unknown speed counts as 1f.
    currentVolume = PlayerManager.playbackSpeedLiveData.d() ?: 1f
  }

  fun updateSleepTimerSummary() {
    (d.g.z(getString(R.string.pref_key_sleep_timer_active)) as SwitchPreferenceCompat?)
      ?.apply {

        z(PlayerManager.trackingSession.b())

        // There are three outcomes. An active timer with a known duration shows it formatted. An
        // active timer without a duration falls back to the no-timer text. Otherwise the inactive
        // text is shown.
        val sleepTimerSummaryText = if (PlayerManager.trackingSession.b()) {
          PlayerManager.trackingSession.c.d()?.let {
            getString(R.string.preferences_sleeptimer_summary_active, it.formatDuration())
          } ?: getString(R.string.preferences_sleeptimer_summary_active_no_timer)
        } else {
          getString(R.string.preferences_sleeptimer_summary_inactive)
        }

        v(sleepTimerSummaryText)
      }
  }

  fun updateSkipIconPreferences() {
    val skipCustomDrawablesList = SkipIcons.Types.values().toList()

    (d.g.z(getString(R.string.pref_key_skip_backward)) as PopupMenuSkipBackwardTypePreference?)?.apply {

      PlayerManager.skipIcons.backwardIcon.d().let {

        val skipBackwardIconDrawable = PlayerManager.skipIcons.backwardIcon.d()?.drawableBackward?.let {
          ContextCompat.getDrawable(c, it)
        }

        if (x != skipBackwardIconDrawable) {
          x = skipBackwardIconDrawable
          w = 0
          h()
        }
      }

      items = skipCustomDrawablesList

      // The menu item id indexes into Types.values(), so ids must follow that order or the lookup
      // throws.
      itemClickListener = { item ->
        skipCustomDrawablesList[item.itemId].let { type ->
          PlayerManager.skipIcons.setSkipIcon(type, isForward = false)

          prefsViewModel.h(
            Tracking.Contextual.Customize(
              Tracking.ContextualAction.SkipBackwardCustomize(type.seconds),
              TrackingMeta.SourceView.Settings
            )
          )
        }
      }
    }

    (d.g.z(getString(R.string.pref_key_skip_forward)) as PopupMenuSkipForwardTypePreference?)?.apply {

      PlayerManager.skipIcons.forwardIcon.d().let {

        val skipForwardIconDrawable = PlayerManager.skipIcons.forwardIcon.d()?.drawableForward?.let {
          ContextCompat.getDrawable(c, it)
        }

        if (x != skipForwardIconDrawable) {
          x = skipForwardIconDrawable
          w = 0
          h()
        }
      }

      items = skipCustomDrawablesList

      // Same index rule as the backward menu: item ids must follow Types.values() order.
      itemClickListener = { item ->
        skipCustomDrawablesList[item.itemId].let { type ->
          PlayerManager.skipIcons.setSkipIcon(type, isForward = true)

          prefsViewModel.h(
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
