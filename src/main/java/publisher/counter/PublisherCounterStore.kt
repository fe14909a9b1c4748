/*
 * Loads saved publisher counts from private SharedPreferences when constructed, leaving an empty
 * PublisherCounterData when none are saved.
 */
package publisher.counter

import android.content.Context
import android.content.SharedPreferences
import util.fromJson

class PublisherCounterStore(context: Context) {
    var counterData = PublisherCounterData()
    val preferences: SharedPreferences = context.getSharedPreferences("PublisherCounterPreferences", Context.MODE_PRIVATE)

    init {
        val savedData = preferences.getString("PublisherCounterPrefs", null)

        if (savedData != null) {
            try {
                // A null parse result or any exception leaves the counts empty.
                this.counterData = fromJson(savedData) ?: PublisherCounterData()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
