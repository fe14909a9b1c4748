/*
 * Copies the values of a finished remote-config fetch into the app's shared preferences, and a
 * valid survey URL into the config's cached value. Blank strings and non-positive durations leave
 * the stored entries unchanged, while the boolean flags are written on every successful fetch. A
 * failed fetch only clears the seek-hours entry.
 */
package app.tasks

import android.webkit.URLUtil
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.br.radio.data.api.AppApiConfig
import java.util.concurrent.TimeUnit

/**
 * The completion of the app's remote-config fetch (kind 11 of the merged [DispatchingCallback]):
 * [target] is the [AppApiConfig] whose preferences receive the values, [payload] the
 * [FirebaseRemoteConfig] that fetched them.
 */
class RemoteConfigCompletion(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        // The casts need target to be an AppApiConfig and payload a FirebaseRemoteConfig; any
        // other value, including null, makes them throw.
        val appApiConfig = target as AppApiConfig
        val firebase = payload as FirebaseRemoteConfig
        val preferences = appApiConfig.preferences
        if (task.isSuccessful) {
            val updated = task.result as Boolean?
            val v4Min = firebase.getString("graphql_endpoint_v4_min")
            if (!v4Min.isBlank() && preferences != null) {
                preferences.edit()?.putString("graphql_endpoint_v4_min", v4Min)?.apply()
            }

            val hlsMaxDurationMinutes = firebase.getLong("hls_max_duration_minutes")
            // Zero or negative minutes keep the previously stored limit; otherwise, for example,
            // 90 minutes is stored as 5,400,000 ms.
            if (hlsMaxDurationMinutes > 0L) {
                val hlsMaxDurationMillis = TimeUnit.MINUTES.toMillis(hlsMaxDurationMinutes)
                preferences?.edit()?.putLong("hls_max_duration_millis", hlsMaxDurationMillis)?.apply()
            }

            val maxSeekHours = firebase.getString("player_max_station_seek_hours")
            if (!maxSeekHours.isBlank() && preferences != null) {
                preferences.edit()?.putString("player_max_station_seek_hours", maxSeekHours)?.apply()
            }

            // A blank or invalid URL yields null, so cachedValue is cleared rather than kept from
            // an earlier fetch.
            val surveyUrl = firebase.getString("survey_url")?.takeIf {
                !it.isBlank() && URLUtil.isValidUrl(it)
            }
            appApiConfig.cachedValue = surveyUrl

            val useIosHlsStream = firebase.getBoolean("use_ios_hls_stream")
            preferences?.edit()?.putBoolean("use_ios_hls_stream", useIosHlsStream)?.apply()

            // toBoolean is true only for "true" in any letter case; every other string stores
            // false.
            val showLegalBlockingIcon =
                firebase.getString("player_program_show_legal_blocking_icon").toBoolean()
            preferences?.edit()?.putBoolean("player_program_show_legal_blocking_icon", showLegalBlockingIcon)?.apply()

            val useWorkaroundRestartService = firebase.getBoolean("use_workaround_restart_service")
            preferences?.edit()?.putBoolean("use_workaround_restart_service", useWorkaroundRestartService)?.apply()

        } else {
            // On failure the seek-hours key is removed, because putString with null removes the
            // entry in SharedPreferences.
            preferences?.edit()?.putString("player_max_station_seek_hours", null)?.apply()
        }
    }
}
