/*
 * Turns each widget lifecycle callback into a full redraw. Every path builds fresh RemoteViews for
 * one widget id through SequenceUtils and hands them to a new AppWidgetUpdater, which fills them
 * in asynchronously and pushes them to the manager.
 */
package de.br.radio.widget

import helper.SequenceUtils
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Diese Klasse verwaltet die AppWidgets des Homescreens.
 */
class AppWidget : AppWidgetProvider() {

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager?, appWidgetId: Int, newOptions: Bundle?) {
        val views = SequenceUtils.buildRemoteViews(context, appWidgetId)

        // With a null manager the freshly built views are simply discarded and the widget keeps
        // its last state.
        if (appWidgetManager != null)
        {
            AppWidgetUpdater(context, appWidgetId, appWidgetManager).updateViews(views)
        }
    }

    /**
     * Aktualisiert das Widget mit der im Intent übergebenen ID.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // A missing extra yields 0, not null, so an intent without an id still redraws widget 0;
        // only a null intent skips the redraw.
        val widgetId = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        if (context != null && widgetId != null) {
            val views = SequenceUtils.buildRemoteViews(context, widgetId)
            AppWidgetUpdater(context, widgetId, appWidgetManager).updateViews(views)
        }

        // Calling super lets the base provider dispatch standard widget actions to onUpdate and
        // the other callbacks, so an update broadcast can redraw a widget here and again in
        // onUpdate.
        super.onReceive(context, intent)
    }

    /**
     * Aktualisiert alle übergebenen Widgets auf dem Home-Screen.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            val views = SequenceUtils.buildRemoteViews(context, appWidgetId)
            AppWidgetUpdater(context, appWidgetId, appWidgetManager).updateViews(views)
        }
    }
}
