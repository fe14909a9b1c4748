/*
 * Keeps two stores of stream metadata: a station-to-stream-titles list saved as JSON in the
 * default preferences and mirrored in streamsMapping, and a stream-title-to-distribution-channel
 * map in a private preferences file. The constructor rebuilds the in-memory list from the saved
 * JSON. updateStreamsMapping replaces both stores from fresh station data. The getters read the
 * in-memory list or the channel map.
 */
package de.br.radio.data.prefs

import android.content.Context
import android.content.SharedPreferences

import de.br.radio.data.graphql.queries.StationListData
import de.br.radio.data.util.getStations
import de.br.radio.data.util.getStreams

import androidx.preference.PreferenceManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

import type.TDistributionChannel

class StreamBackendPreferences(context: Context) {

    private val backendPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    private val mappingPrefs: SharedPreferences

    /**
     * Keeps the order of the stored JSON array; lookups return the first entry for a station id.
     */
    private val streamsMapping: ArrayList<StreamBackendItem> = arrayListOf()

    init {
        mappingPrefs =
            context.applicationContext.getSharedPreferences(
                "storage_stream_map_prefs",
                Context.MODE_PRIVATE
            )
        // Missing or malformed JSON stops loading, and any entries added before the failure
        // remain.
        try {
            val jsonString = backendPrefs.getString("storage_stream_backend_prefs", "") ?: ""
            val jsonArray = JSONArray(jsonString)
            val size = jsonArray.length()
            (0 until size)
                .forEach { index ->
                    val item = jsonArray.getJSONObject(index)
                    // Each key is a station id whose value is a JSON array, which getString
                    // returns as text and the next lines parse again.
                    item.keys().forEach { key ->
                        val current = item.getString(key)
                        val jsonList = JSONArray(current)
                        val sizeList = jsonList.length()
                        val streamTitles = arrayListOf<String>()
                        (0 until sizeList).forEach { i ->
                            streamTitles.add(jsonList.getString(i))
                        }
                        streamsMapping.add(StreamBackendItem(key, streamTitles))
                    }
                }
        } catch (e: java.lang.Exception) {
            // do nothing
        }
    }

    // returns null for unmapped or unknown channels
    fun getBackendChannel(streamTitle: String?) = (mappingPrefs.getString(
        streamTitle,
        null
    ) ?: TDistributionChannel.UNKNOWN__.rawValue).let { rawValue ->
        TDistributionChannel.values().firstOrNull { it.rawValue == rawValue }
            ?: TDistributionChannel.UNKNOWN__
    }.takeIf { it != TDistributionChannel.UNKNOWN__ }

    fun getStationIds(): List<String> = streamsMapping.map { it.stationId }

    /**
     * Returns null when no entry has that station id.
     */
    fun getStreamIds(stationId: String): List<String>? =
        streamsMapping.find { it.stationId == stationId }?.streamTitles

    fun updateStreamsMapping(stationListData: StationListData?) {
        if (stationListData != null) {
            val elements = stationListData.getStations()
            // A null or empty station list keeps the previous list and saved JSON, but the
            // coroutine below still clears the channel map.
            if (!elements.isNullOrEmpty()) {
                streamsMapping.clear()
                elements.forEach { item ->
                    val streamTitles = arrayListOf<String>()
                    getStreams(item)?.forEach {
                        streamTitles.add(it.title)
                    }
                    streamsMapping.add(StreamBackendItem(item.id, streamTitles))
                }
                // Station "s1" with streams "a" and "b" is saved as [{"s1":["a","b"]}], the shape
                // the constructor reads back.
                backendPrefs.edit()
                    .putString(
                        "storage_stream_backend_prefs",
                        JSONArray(streamsMapping.map { data ->
                            JSONObject().apply {
                                val titles = JSONArray().apply {
                                    data.streamTitles.forEach { title ->
                                        put(title)
                                    }
                                }
                                put(data.stationId, titles)
                            }
                        }).toString()
                    )
                    .apply()
            }
        }
        // coroutine based write of the stream -> channel mapping
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                // commit writes synchronously, so the clear is finished before the per-stream
                // entries are written.
                mappingPrefs.edit().clear()
                    .commit()
            }
            // Each stream title is its own key, so when two stations share a title the later
            // station's channel wins; with null data only the clear happens.
            stationListData?.getStations()?.forEach { item ->
                getStreams(item)?.forEach { stream ->
                    mappingPrefs.edit().putString(stream.title, stream.distributionChannel)
                        .apply()
                }
            }
        }
    }
}
