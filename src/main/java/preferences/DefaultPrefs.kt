/*
 * Gives the default SharedPreferences and the name of its file, the package name plus
 * "_preferences", which three aliases return unchanged.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/** The app's default shared preferences (the file the preference screens write). */
object DefaultPrefs {
    @JvmStatic
    fun getDefaultPrefs(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * For example, a package a.b gives a.b_preferences.
     */
    @JvmStatic
    fun getPreferencesName(context: Context): String = context.packageName + "_preferences"

    @JvmStatic
    fun sharedPreferencesName(context: Context): String = getPreferencesName(context)

    @JvmStatic
    fun defaultName(context: Context): String = getPreferencesName(context)
}
