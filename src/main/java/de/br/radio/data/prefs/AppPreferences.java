/*
 * Opens the default SharedPreferences through the application context, so holding this object does
 * not keep a passed Activity alive.
 */
package de.br.radio.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public final class AppPreferences {
    public final SharedPreferences preferences;

    public AppPreferences(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }
}
