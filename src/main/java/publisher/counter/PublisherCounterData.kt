/*
 * Keeps counts per publisher id and serializes them to a JSON array.
 */
package publisher.counter

import org.json.JSONArray
import org.json.JSONObject

data class PublisherCounterData (
    val publisherCounts: MutableMap<String, Number> = mutableMapOf()
) {
    fun toJson(): JSONArray {
        val arr = JSONArray()

        for (counter in this.publisherCounts) {
            val obj = JSONObject()
            obj.put("id", counter.key)
            // For a Double, toInt drops the fraction, so 2.7 is written as 2.
            obj.put("count", counter.value.toInt())

            arr.put(obj)
        }

        return arr
    }
}
