package de.br.radio.ui.preferences

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import de.br.radio.R

/**
 * Applies a pref_key_theme value as the app's night mode: "light", "dark", anything else follows
 * the system. A null value applies the stored choice.
 */
fun applyNightMode(context: Context, value: String?) {
  val theme = value ?: PreferenceManager.getDefaultSharedPreferences(context)
    .getString(context.getString(R.string.pref_key_theme), null)
  AppCompatDelegate.setDefaultNightMode(
    when (theme) {
      "light" -> AppCompatDelegate.MODE_NIGHT_NO
      "dark" -> AppCompatDelegate.MODE_NIGHT_YES
      else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
    }
  )
}
