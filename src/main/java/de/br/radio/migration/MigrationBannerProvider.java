/*
 * Keeps a migration banner configuration as JSON, both in memory and in private shared preferences
 * under the key migration_data. The constructor restores the last stored JSON into memory, and
 * getConfig turns that in-memory JSON into a MigrationBannerConfig with Gson. updateRemoteConfig
 * gives a MigrationBannerRemoteConfig the Firebase Remote Config instance and passes storeConfig
 * as its callback, which replaces the in-memory JSON and writes it back to the preferences.
 */
package de.br.radio.migration;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;


import org.json.JSONObject;

public final class MigrationBannerProvider {
    public final SharedPreferences preferences;
    public final FirebaseRemoteConfig remoteConfig;
    /**
     * Null until stored JSON has been restored or stored, and getConfig returns null while it is
     * null.
     */
    public JSONObject memoryCachedData;

    public MigrationBannerProvider(Context context) {
        try {
            preferences = context.getSharedPreferences(
                "MIGRATION_BANNER_PREFS",
                Context.MODE_PRIVATE
            );
            remoteConfig = FirebaseRemoteConfig.getInstance();
            String cached = preferences.getString("migration_data", null);
            if (cached != null) {
                memoryCachedData = new JSONObject(cached);
            }
        } catch (Throwable thrown) {
            // Any failure, including a JSONException from malformed stored JSON, leaves the
            // constructor unchanged as an unchecked throw.
            throw sneakyThrow(thrown);
        }
    }

    public final MigrationBannerConfig getConfig() {
        JSONObject cachedData = memoryCachedData;
        MigrationBannerConfig config = null;
        if (cachedData != null) {
            String json = cachedData.toString();
            if (json != null) {
                try {
                    config = new Gson().fromJson(json, MigrationBannerConfig.class);
                } catch (Exception e) {
                    // A parse failure is only logged, so callers get null just as when nothing is
                    // cached.
                    Log.e("MigrationBannerProvider", "Parsing error: " + e.getMessage());
                }
            }
        }
        return config;
    }

    public final void updateRemoteConfig() {
        new MigrationBannerRemoteConfig(remoteConfig, this::storeConfig);
    }

    /** Keeps the fetched banner JSON in memory and in the preferences getConfig reads. */
    private kotlin.Unit storeConfig(String json) {
        try {
            // Malformed JSON throws here, before the preferences write, so neither the memory copy
            // nor the stored copy changes.
            memoryCachedData = new JSONObject(json);
            preferences.edit().putString("migration_data", json).apply();
        } catch (Exception e) {
            Log.e("MigrationBannerProvider", "Parsing error: " + e.getMessage());
        }
        return kotlin.Unit.INSTANCE;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
