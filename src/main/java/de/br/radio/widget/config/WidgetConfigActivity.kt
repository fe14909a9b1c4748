/*
 * Hosts the widget configuration screen and completes the setup when it closes. Closing through
 * finish rebuilds the widget's RemoteViews, pushes them through AppWidgetUpdater, and returns
 * RESULT_OK carrying the widget id both as a single id and as a one-element id array.
 */
package de.br.radio.widget.config

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.binding.WidgetConfigBinding as WidgetConfigActivityBinding
import de.br.radio.R
import de.br.radio.widget.AppWidgetUpdater
import de.br.radio.widget.config.prefs.WidgetConfigPrefs
import helper.SequenceUtils

class WidgetConfigActivity : AppCompatActivity() {

    private val widgetPrefs by lazy {
        var id = INVALID_WIDGET_ID
        intent?.takeIf { it.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID) }?.extras?.let {
            id = it.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, INVALID_WIDGET_ID)
        }
        WidgetConfigPrefs(id)
    }

    override fun finish() {
        // Falls back to INVALID_APPWIDGET_ID when the intent has no extras, and the view update
        // and result still run with that id.
        val widgetId = intent.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID

        val appWidgetManager = AppWidgetManager.getInstance(this)
        val views: RemoteViews = SequenceUtils.buildRemoteViews(this, widgetId)
        AppWidgetUpdater(this, widgetId, appWidgetManager).updateViews(views)

        val resultValue = Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId))
        }
        // The result has to be set before super.finish, since the activity result is delivered
        // when the activity finishes.
        setResult(RESULT_OK, resultValue)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityBinding: WidgetConfigActivityBinding =
            DataBindingUtil.setContentView(this, R.layout.widget_config_root)

        // The toolbar button confirms the setup by running the same finish path.
        activityBinding.toolbarInclude.button.setOnClickListener { finish() }
    }

    companion object {
        const val INVALID_WIDGET_ID = AppWidgetManager.INVALID_APPWIDGET_ID
    }
}
