package de.br.radio.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import preference.DefaultPrefs;

public final class SettingsPreferences {
    public final SharedPreferences preferences;

    public SettingsPreferences(Context context) {
        // Same source as AppPreferences: both pass the application context to DefaultPrefs.of.
        this.preferences = DefaultPrefs.of(context.getApplicationContext());
    }
}
