/*
 * Supplies the private SharedPreferences file br_radio_widget from the app context held by
 * DataComponentProvider, looked up on each invoke.
 */
package de.br.radio.widget.config.prefs

import android.content.Context
import android.content.SharedPreferences
import de.br.radio.ui.station.children.highlight.DataComponentProvider

internal object WidgetConfigPrefsProvider : (() -> SharedPreferences) {
    override fun invoke(): SharedPreferences
        = DataComponentProvider.dataComponent.appContext.getSharedPreferences("br_radio_widget", Context.MODE_PRIVATE)
}
