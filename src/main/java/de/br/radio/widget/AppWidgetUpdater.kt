/*
 * Fills a widget's RemoteViews with the configured station's current program and pushes them to
 * the AppWidgetManager. updateViews reads the station id from the widget's preferences and fetches
 * the station on an IO coroutine through getStationById. It then switches to the main dispatcher
 * to set visibility, texts, tint and click intents before calling updateAppWidget. The same
 * preferences hold a timestamp that limits upstream fetches to one per 30 seconds.
 * createStationIntent and bindRow build the MainActivity launch intents used by the program rows
 * and the play toggle.
 */
package de.br.radio.widget

import helper.SequenceUtils
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import de.br.radio.data.util.isNetworkConnected
import de.br.radio.data.util.formatTimeShort
import app.ui.UiUtils
import app.util4.AppUtils
import de.br.radio.MainActivity
import de.br.radio.R
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.player.receiver.PlayerStopReceiver
import de.br.radio.audio.prefs.StationType
import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import de.br.radio.data.api.gateway.GatewayApi
import de.br.radio.data.util.ProgramUtils
import de.br.radio.widget.config.prefs.WidgetConfigState
import fragment.Station
import app.di.Components
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AppWidgetUpdater(
    private val context: Context,
    private val widgetId: Int,
    private val widgetManager: AppWidgetManager
) {

    /**
     * GraphQL-Gateway aus der Datenkomponente.
     */
    private val gateway: Lazy<GatewayApi> = lazy {
        Components.dataComponent.gateway
    }

    /**
     * Einstellungen dieses Widgets.
     */
    private val widgetPrefs: Lazy<WidgetConfigState> = UiUtils.lazyNone {
        // Shared by updateViews and getStationById, so the station choice and the fetch timestamp
        // come from the same per-widget preferences.
        WidgetConfigState(widgetId)
    }

    /**
     * Fragt den Sender per GraphQL ab. Liegt die letzte Abfrage weniger als 30 Sek. zurück,
     * wird der lokale Stand verwendet.
     */
    private suspend fun getStationById(id: String): Station? {
        return try {
            val localQuery = (gateway.value as BRRadioGraphQlGateway).channelList

            val prefs = widgetPrefs.value.prefs

            // The cached channel list is used only if it exists and the last upstream fetch is at
            // most 30 s old. Example: fetched at T, a call at T+20 s reads getChannel, while a
            // call at T+40 s refetches and stores T+40 s. The default 0 forces a fetch on first
            // use.
            val query = if (localQuery != null && prefs.getLong("lastUpstreamTime", 0) >= System.currentTimeMillis() - 30 * 1000) {
                (gateway.value as BRRadioGraphQlGateway).getChannel(id)
            } else {
                prefs.edit().putLong("lastUpstreamTime", System.currentTimeMillis()).apply()
                (gateway.value as BRRadioGraphQlGateway).fetchChannel(id)
            }
            ProgramUtils.getStationFromQuery(query)
        } catch (ex: java.lang.Exception) {
           // Any failure, including the cast, becomes null, which updateViews renders as the
           // loading view.
           null
        }
    }

    /**
     * Shows the row and makes a tap open the station at time l (epoch milliseconds from
     * Date.time), or hides the row when that date is absent.
     */
    private fun bindRow(id: Int, views: RemoteViews, f: Station, l: Long?) {
        if (l != null) {
            views.setInt(id, "setVisibility", View.VISIBLE)
            views.setOnClickPendingIntent(
                id, createStationIntent(f, l)
            )
            views.setInt(id,"setVisibility", View.VISIBLE)
        } else {
            views.setInt(id, "setVisibility", View.GONE)
        }
    }

    /**
     * A null l becomes start position 0.
     */
    private fun createStationIntent(f: Station, l: Long?): PendingIntent {
        val widgetIntent = Intent(context, MainActivity::class.java)
        // All PendingIntents here share widgetId as request code, so a unique action keeps each
        // row's intent distinct instead of being overwritten through FLAG_UPDATE_CURRENT.
        widgetIntent.action = "" + System.currentTimeMillis() + Math.random()
        widgetIntent.putExtra("Sender-Shortcut", f.id)
        widgetIntent.putExtra("Player-Start-Position", l ?: 0L)
        return PendingIntent.getActivity(context, widgetId, widgetIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Lädt den eingestellten Sender und aktualisiert damit die Widget-Ansicht.
     */
    fun updateViews(views: RemoteViews) {
        val state = widgetPrefs.value
        val prefs = state.prefs
        // The key contains the widget id, so each widget keeps its own station; without a stored
        // value B1's id is used.
        val wStationKey = "widget_station_" + state.widgetId

        /*Sender-ID ziehen*/
        val theId = prefs?.getString(wStationKey, null) ?: StationType.B1.id

        /*GraphQL Abfrage*/
        CoroutineScope(Dispatchers.IO).launch {
            // The lookup runs on IO; its result, possibly null, is handed to a separate coroutine
            // on the main dispatcher.
            val mainStation = getStationById(theId)
            GlobalScope.launch(Dispatchers.Main) {
                // Even with cached station data, no connectivity shows the loading view.
                if (mainStation != null && isNetworkConnected(context)) {
                    val stationDescription = ProgramUtils.getDescriptionForTime(mainStation, null)
                    val displayedText = ProgramUtils.getDisplayText(mainStation, null)
                    val timeText = ProgramUtils.getEndTimeOfStation(mainStation)
                    val stationColor =  ProgramUtils.getStationColor(mainStation)
                    val trafficDate = ProgramUtils.getTrafficDate(mainStation)?.time
                    val programDate = ProgramUtils.getStartDateOfStation(mainStation)?.time
                    val weatherDate = ProgramUtils.getWeatherDate(mainStation)?.time
                    val dimensions = SequenceUtils.getWidgetDimensions(context, widgetId)
                    // Only the height matters here. Example: 40 is below 49, so the track line is
                    // hidden, while 60 shows it.
                    val height = dimensions.second.toInt()
                    val isPlaying = PlayerManager.isPlayingStation(mainStation.id)

                    views.setInt(R.id.widget_loading, "setVisibility", View.GONE)
                    views.setInt(R.id.widget_body, "setVisibility", View.VISIBLE)
                    if (height < 49) {
                        views.setInt(R.id.widget_track, "setVisibility", View.GONE)
                    } else
                        views.setInt(R.id.widget_track, "setVisibility", View.VISIBLE)

                    // Each of the three rows appears only when its matching date exists, and
                    // tapping it starts the station at that time.
                    bindRow(R.id.widget_day_offset, views, mainStation, trafficDate)
                    bindRow(R.id.widget_tracklist, views, mainStation, programDate)
                    bindRow(R.id.widget_weather_offset, views, mainStation, weatherDate)

                    // Tints the toggle in the station colour.
                    views.setInt(R.id.widget_top_toggle, "setColorFilter", stationColor)

                    // While this station plays, the toggle shows stop and broadcasts to
                    // PlayerStopReceiver with the station id. Otherwise it shows play and opens
                    // MainActivity at the station's end time.
                    if (isPlaying) {
                        views.setInt(R.id.widget_play, "setVisibility", View.GONE)
                        views.setInt(R.id.widget_stop, "setVisibility", View.VISIBLE)
                        val intent = Intent(context, PlayerStopReceiver::class.java)
                        intent.putExtra("Widget-Stop-Stream", mainStation.id)
                        val toggleIntent = PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                        views.setOnClickPendingIntent(R.id.widget_top_toggle, toggleIntent)
                    } else {
                        views.setInt(R.id.widget_play, "setVisibility", View.VISIBLE)
                        views.setInt(R.id.widget_stop, "setVisibility", View.GONE)
                        views.setOnClickPendingIntent(R.id.widget_top_toggle, createStationIntent(mainStation,
                            ProgramUtils.getEndTimeOfStation(mainStation)))
                    }

                    // An unknown id leaves the label and icon as the layout built them.
                    val orgStr = AppUtils.stationTypeById(theId)
                    if (orgStr != null) {
                        views.setTextViewText(R.id.widget_org_label, orgStr.title)
                        views.setInt(R.id.widget_org_icon, "setBackgroundResource", orgStr.orgIcon)
                    }

                    views.setTextViewText(R.id.widget_stationname, stationDescription)
                    views.setTextViewText(R.id.widget_track, displayedText)
                    views.setTextViewText(R.id.widget_end, formatTimeShort(timeText))

                    // The logo opens the station without a start position.
                    val theIntent = Intent(context, MainActivity::class.java)
                    theIntent.putExtra("Sender-Shortcut", mainStation.id)
                    val topRestartIntent = PendingIntent.getActivity(context, widgetId, theIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    views.setOnClickPendingIntent(R.id.widget_logo, topRestartIntent)

                } else {
                    // Missing station data or no network connection falls back to the loading view.
                    views.setInt(R.id.widget_body, "setVisibility", View.GONE)
                    views.setInt(R.id.widget_loading, "setVisibility", View.VISIBLE)
                }

                // Runs in both branches, so the widget always receives the views mutated above;
                // until then it shows whatever was pushed last.
                widgetManager.updateAppWidget(widgetId, views)
            }
        }
    }
}
