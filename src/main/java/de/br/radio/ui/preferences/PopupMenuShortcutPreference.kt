/*
 * Popup-menu preference that lists one entry per stored station id with a matching StationType in
 * items. Entries follow the stored order and use the station's title and icon. Unlike the
 * favourite-station variant, it adds no leading entry.
 */
package de.br.radio.ui.preferences

import android.content.Context
import android.util.AttributeSet
import de.br.radio.audio.prefs.StationType
import de.br.radio.data.prefs.StreamBackendPreferences

class PopupMenuShortcutPreference(context: Context, set: AttributeSet?) : PopupMenuPreference<StationType>(context, set) {

  private val prefs = StreamBackendPreferences(context.applicationContext)

  override fun populateItems(items: List<StationType>) {

    //map station ids to their types
    val stationIdTypeMap = items.associateBy { it.id }

    prefs?.getStationIds()?.forEach { stationId ->
      stationIdTypeMap[stationId]?.let { stationType ->
        addMenuItem(stationType.title, stationType.icon)
      }
    }

  }
}
