/*
 * Gathers migration data and publisher counter data into one JSON string. Both sources are created
 * lazily on first use, and the process shares one instance.
 */
package de.dradefen.audiothek.radio.migration.discovery

import android.content.Context
import counter.PublisherCounter
import migration.AppMigration
import org.json.JSONException
import org.json.JSONObject

class AppDiscovery(val context: Context) {

    /**
     * SYNCHRONIZED means first access may happen on any thread.
     */
    val migration by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppMigration(context) }

    val counter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PublisherCounter(context) }

    @Throws(JSONException::class)
    fun buildJson(): String {
        // putOpt leaves out a null value, so the "app" key is missing whenever appData is null.
        return JSONObject().apply {
            putOpt("app", migration.appData?.toJson())
            putOpt("selectionIds", counter.counterData.toJson())
        }.toString()
    }

    companion object {
        /**
         * Volatile plus the second null check inside synchronized means only one instance is
         * built. It keeps the application context, not the caller's.
         */
        @Volatile
        @JvmField
        var instance: AppDiscovery? = null

        /** The one discovery of the process, made on first use. */
        @JvmStatic
        fun getInstance(context: Context): AppDiscovery =
            instance ?: synchronized(this) { instance ?: AppDiscovery(context.applicationContext).also { instance = it } }
    }
}
