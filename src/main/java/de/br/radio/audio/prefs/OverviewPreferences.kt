package de.br.radio.audio.prefs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import preferences.DefaultPrefs
import java.lang.reflect.Type

class OverviewPreferences(context: Context) {
    private val prefs: SharedPreferences by lazy {
        DefaultPrefs.getDefaultPrefs(context.applicationContext)
    }
    private val gson: Gson by lazy {
        Gson()
    }

    /** Stores the colour of each station id, for the widgets and the auto browser. */
    fun storeStationColors(colors: Map<String, Int?>) {
        prefs.edit().putString("storage_overview_color_prefs", gson.toJson(colors)).apply()
    }

    /** Stores the station order as the list of station ids that [loadStorageOverview] reads. */
    fun storeStorageOverview(ids: List<String>) {
        prefs.edit().putString("storage_overview_prefs", gson.toJson(ids)).apply()
    }

    fun loadStorageOverview(): LinkedHashMap<String, Int>? {
        val stored = prefs.getString("storage_overview_prefs", null)

        val stringListType: Type = StringListType().type
        // Gson returns null for a null string, so when nothing was stored the method returns null
        // rather than an empty map.
        val deserializedList = gson.fromJson(stored, stringListType) as List<String>? ?: return null

        val convertedList: MutableList<String> = mutableListOf()
        for (item in deserializedList) {
            // Ids matching a StationType are stored as that type's id, and unknown ids are kept as
            // they are, so no entry is dropped.
            val type = StationType.values().firstOrNull {
                it.id == item
            }

            if (type == null) {
                convertedList.add(item)
            } else {
                convertedList.add(type.id)
            }
        }

        // maps each id to its position in the stored order
        return convertedList.withIndex().associate {
            // For a duplicate id the key keeps its first position but takes the later index, e.g.
            // ["a","b","a"] gives {a=2, b=1}.
            it.value to it.index
        } as LinkedHashMap<String, Int>
    }
}
