package de.br.radio.audio.prefs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import preferences.DefaultPrefs

/** The preferences and Gson that OverviewPreferences writes the station colours with, for their readers. */
class StationColorPrefs(context: Context) {
    val preferences: Lazy<SharedPreferences> = lazy { DefaultPrefs.getDefaultPrefs(context.applicationContext) }
    val gson: Lazy<Gson> = lazy { Gson() }
}
