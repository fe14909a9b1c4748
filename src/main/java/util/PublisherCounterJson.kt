package util

import org.json.JSONArray
import publisher.counter.PublisherCounterData

/** Reads the stored play counts, the array [{"id", "count"}] that PublisherCounterData.toJson writes. */
fun fromJson(json: String): PublisherCounterData? {
    val array = JSONArray(json)
    val counts = mutableMapOf<String, Number>()
    for (i in 0 until array.length()) {
        val entry = array.getJSONObject(i)
        counts[entry.getString("id")] = entry.getInt("count")
    }
    return PublisherCounterData(counts)
}
