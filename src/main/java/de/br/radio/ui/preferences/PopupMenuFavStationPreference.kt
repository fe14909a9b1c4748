/*
 * Popup-menu preference for picking a favourite station. Its menu starts with a fixed pick-station
 * entry, followed by the stations whose stored ids match a StationType in items, with their titles
 * and icons.
 */
package de.br.radio.ui.preferences

import android.content.Context
import android.util.AttributeSet
import de.br.radio.R
import de.br.radio.audio.prefs.StationType
import de.br.radio.data.prefs.StreamBackendPreferences

class PopupMenuFavStationPreference(context: Context, set: AttributeSet?) : PopupMenuPreference<StationType>(context, set) {

  private val prefs = StreamBackendPreferences(context.applicationContext)

  override fun populateItems(items: List<StationType>) {
    val defString = context.resources.getString(R.string.preference_station_pick_title)
    // Passed to addMenuItem as the drawable resource of the leading entry.
    val defaultId = 2131755008
    addMenuItem(defString, defaultId)

    //map station ids to their types
    val stationIdTypeMap = items.associateBy { it.id }

    // Entries follow the stored id order. Ids with no StationType in items are skipped.
    prefs?.getStationIds()?.forEach { stationId ->
      stationIdTypeMap[stationId]?.let { stationType ->
        addMenuItem(stationType.title, stationType.icon)
      }
    }

  }
}
