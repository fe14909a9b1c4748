/*
 * Stores a map from station id to stream URL or media ID as one JSON object string in the default
 * preferences. Every read and write parses the whole string again through loadStreams, so no state
 * is kept between calls.
 */
package de.br.radio.data.prefs

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import java.util.HashMap

import org.json.JSONObject

class StreamUrlPreferences(argContext: Context) {

    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(argContext.applicationContext)

    fun getStream(stationId: String) = loadStreams()[stationId]

    fun putStream(stationId: String, streamUrl: String?): Boolean {
        val streamUrls = loadStreams()
        // Returns true only when the value changes; storing the same URL twice gives true, then
        // false.
        if (streamUrls[stationId] != streamUrl) {
            streamUrls[stationId] = streamUrl
            prefs.edit()
                .putString("storage_stream_prefs", JSONObject(streamUrls.toMap()).toString())
                .apply()
            return true
        }
        return false
    }

    /**
     * Remembers the stream (media ID) last chosen for a station in the automotive browser; the
     * player reads it back through getStream.
     */
    fun storeCurrentMediaId(stationId: String, mediaId: String): Boolean = putStream(stationId, mediaId)

    private fun loadStreams(): HashMap<String, String?> {
        val streamUrls = hashMapOf<String, String?>()
        try {
            // A missing or malformed string leaves the map empty, so getStream returns null.
            val jsonObject = JSONObject(prefs.getString("storage_stream_prefs", "") ?: "")
            jsonObject.keys().forEach { key ->
                streamUrls[key] = jsonObject.getString(key)
            }
        } catch (e: java.lang.Exception) {
            // do nothing
        }
        return streamUrls
    }
}
