/*
 * Opens the default SharedPreferences through the application context, the same file
 * AppPreferences uses for this application.
 */
package de.br.radio.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public final class SettingsPreferences {
    public final SharedPreferences preferences;

    public SettingsPreferences(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }
}
