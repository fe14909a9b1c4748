package helper

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.res.Configuration
import android.widget.RemoteViews
import de.br.radio.R

/** Builds the home-screen widget's views and reads the size the launcher gives a widget. */
object SequenceUtils {

    /** Fresh views of the widget layout, showing the loading state until AppWidgetUpdater fills them. */
    @JvmStatic
    fun buildRemoteViews(context: Context, widgetId: Int): RemoteViews =
        RemoteViews(context.packageName, R.layout.widget_layout)

    @JvmStatic
    fun createRemoteViews(context: Context, widgetId: Int): RemoteViews = buildRemoteViews(context, widgetId)

    /**
     * Width and height of the widget in dp. The launcher reports a range; in portrait the widget
     * gets the minimum width and the maximum height, in landscape the other way round.
     */
    @JvmStatic
    fun getWidgetDimensions(context: Context, widgetId: Int): Pair<Float, Float> {
        val options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)
        val portrait = context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        val width = options.getInt(if (portrait) AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH else AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        val height = options.getInt(if (portrait) AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT else AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        return Pair(width.toFloat(), height.toFloat())
    }
}
