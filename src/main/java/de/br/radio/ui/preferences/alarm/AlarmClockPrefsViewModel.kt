package de.br.radio.ui.preferences.alarm

import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import app.analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import de.br.radio.audio.alarmclock.AlarmClockManager
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.prefs.StationType
import de.br.radio.data.prefs.StreamBackendPreferences
import de.br.radio.ui.station.children.highlight.DataComponentProvider
import de.br.radio.viewmodel.BasePlayerViewModel

/**
 * View model for the [AlarmClockPrefsFragment] that provides alarm clock data for the view.
 *
 * @param playerManager The player manager
 */
class AlarmClockPrefsViewModel(playerManager: PlayerManager, analyticsTracker: AnalyticsTracker) : BasePlayerViewModel(playerManager, analyticsTracker) {

    /**
     * The manager of the alarm clock.
     */
    lateinit var alarmClock: AlarmClockManager

    /** [alarmClock] under the name the time picker's click listener uses. */
    val alarmClockController: AlarmClockManager get() = alarmClock
    val backendPreferences: StreamBackendPreferences
    /**
     * Starts as an empty list rather than null, so observers can read it before any types are set.
     */
    val stationTypes = MutableLiveData<List<StationType>>(emptyList())

    /**
     * The builder runs only once the LiveData gets an active observer.
     */
    override fun getTrackingPageData() = trackingPageData

    @get:JvmName("getTrackingPageDataValue")
    val trackingPageData = liveData {
        emit(loadTrackingPageData())
    }

    /** The alarm-clock settings page. */
    private fun loadTrackingPageData() = Tracking.Page(TrackingMeta.Page.SettingsAlarm)

    init {
        // Assigned once here, so this view model keeps the preferences object it got at
        // construction.
        backendPreferences = DataComponentProvider.dataComponent.backendPreferences
    }

    /**
     * Gets all available station types, according to [StreamBackendPreferences].
     *
     * @return All available station types.
     */
    val enabledStationTypes: ArrayList<StationType>
        get() {
            // The list is rebuilt on every read, so each caller gets its own copy.
            val ids = backendPreferences.getStationIds()
            val stationTypes = ArrayList<StationType>()
            // The result follows the declaration order of StationType, not the order of
            // stationIds, and ids without a matching StationType are dropped.
            for (stationType in StationType.values()) {
                if (ids.contains(stationType.id)) {
                    stationTypes.add(stationType)
                }
            }
            return stationTypes
        }

}
