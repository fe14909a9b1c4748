package de.br.radio.widget.config.prefs

import android.content.SharedPreferences

/**
 * The settings of one home-screen widget: its entries (e.g. "widget_station_<id>") live in the
 * shared widget preferences file, keyed by [widgetId].
 */
class WidgetConfigPrefs(val widgetId: Int) {
    val prefs: SharedPreferences by lazy { WidgetConfigPrefsProvider() }
}

/** The widget updater's name for [WidgetConfigPrefs]. */
typealias WidgetConfigState = WidgetConfigPrefs
