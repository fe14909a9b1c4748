/*
 * Opens the APP_MIGRATION_STORIES preferences when constructed and parses any saved "data" string
 * into storedJson, which stays null when nothing is saved.
 */
package de.dradefen.audiothek.radio.migration.stories.data.provider

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject

class MigrationStoriesStore(@JvmField val context: Context) {
    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences("APP_MIGRATION_STORIES", 0)

    @JvmField
    var storedJson: JSONObject? = null

    init {
        if (preferences.contains("data")) {
            val optString = preferences.getString("data", null)
            if (optString != null) {
                // A malformed saved string makes JSONObject throw here, so construction fails.
                storedJson = JSONObject(optString)
            }
        }
    }
}
