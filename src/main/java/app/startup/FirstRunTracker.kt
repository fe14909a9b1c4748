/*
 * Stores in default shared preferences whether the intro is still pending, together with the last
 * known app version. The constructor reads both values and writes them back so the keys exist.
 * completeIntro clears the flag and replaces the intro screen with MainActivity.
 */
package app.startup

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import de.br.radio.MainActivity
import android.app.Activity
import androidx.preference.PreferenceManager

class FirstRunTracker(context: Context) {

    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    var firstRun = true
    val firstRunKey = "firstrun"
    val versionKey = "lastKnownAppVersion"

    var lastKnownVersion = 0

    init {
        firstRun = prefs.getBoolean(firstRunKey, true)
        prefs.edit()?.putBoolean(firstRunKey, firstRun)?.apply()

        lastKnownVersion = prefs.getInt(versionKey, 0)
        prefs.edit()?.putInt(versionKey, lastKnownVersion)?.apply()
    }

    fun completeIntro(introActivity: Activity) {
        introActivity.finish()

        // apply updates the in-memory preferences at once, so a tracker created in MainActivity
        // already reads false.
        firstRun = false
        prefs.edit()?.putBoolean(firstRunKey, firstRun)?.apply()

        val mainIntent = Intent(introActivity.applicationContext, MainActivity::class.java)
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        introActivity.startActivity(mainIntent)
    }
}
