/*
 * Sets up the player's API configuration from a Context: default shared preferences, a user-agent
 * string built from package and device data, and a remote config fetch started during
 * construction. When that fetch and activation succeed, api_base_url is stored in cachedValue.
 * cachedValue stays null until then, and also stays null if the fetch fails. The companion holds a
 * fetch mode and a five-hour cache expiration.
 */
package de.br.radio.data.api

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build

import app.tasks.RemoteConfigCompletion
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

import de.br.radio.data.util.getPackageInfoCompat

import androidx.preference.PreferenceManager

import java.util.Locale
import java.util.concurrent.TimeUnit

class AppApiConfig(context: Context) {

    val loggingEnabled: Boolean = false

    val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * This is set only from the fetch completion listener, so it can still be null right after
     * construction.
     */
    var cachedValue: String? = null

    init {
        Firebase.remoteConfig.let { remoteConfig ->
            // RemoteConfigCompletion copies the values the player reads into the preferences; it
            // runs first, so the API address below is the value that stays in cachedValue.
            remoteConfig.fetchAndActivate().addOnCompleteListener(RemoteConfigCompletion(this, remoteConfig))
                .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    cachedValue = remoteConfig.getString("api_base_url")
                }
            }
        }
    }

    @JvmField
    val userAgent: String = run {
        val appId = try {
            getPackageInfoCompat(context.packageManager, context.packageName).run {
                "$packageName/$versionName"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            "Example Player/Unknown"
        }
        String.format(
            Locale.US,
            "example-player-android (App: %s, Android %s; %s; %s %s; %s)",
            appId,
            Build.VERSION.RELEASE,
            Build.MODEL,
            Build.BRAND,
            Build.DEVICE,
            Locale.getDefault().language
        )
    }

    companion object {
        const val fetchMode: Int = 0

        @JvmField
        val cacheExpiration: Long = TimeUnit.HOURS.toMillis(5L)
    }
}
