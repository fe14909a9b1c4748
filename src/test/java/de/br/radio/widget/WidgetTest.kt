/*
 * Drives the home-screen widget from start to end under Robolectric. The test clears the first-run
 * flag and reports the network as online, creates a widget and runs its configuration activity.
 * There it picks the B5 cell and reads the station id stored under widget_station_<id> in the
 * br_radio_widget preferences. It then settles the main looper and checks the widget's remote
 * views, the intent its toggle starts, its repeating alarm and a network-change broadcast.
 */
package de.br.radio.widget

import android.app.Activity
import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import de.br.radio.MainActivity
import de.br.radio.NetworkStateCallback
import de.br.radio.R
import de.br.radio.widget.config.WidgetConfigActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Job 19: the home-screen widget is configured, shows what is on, opens the app playing, refreshes. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun settle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
    }

    @Test
    fun aConfiguredWidgetShowsItsStationOpensTheAppAndRefreshes() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        // the device is online: the default network reaches the internet
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val manager = AppWidgetManager.getInstance(app)
        val widgetId = shadowOf(manager).createWidget(AppWidget::class.java, R.layout.widget_layout)

        val config = Robolectric.buildActivity(WidgetConfigActivity::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get()
        settle()
        val list = config.findViewById<RecyclerView>(R.id.grid_recycler_view)!!
        // RecyclerView creates its child views only during layout, so childCount stays zero
        // without this pass; the tall 4000-pixel bound gives room to lay out the B5 cell.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        val cell = (0 until list.childCount).map { list.getChildAt(it) }
            .first { (it as? android.view.ViewGroup)?.getChildAt(1).let { t -> t is TextView && t.text == "B5" } }
        cell.performClick()
        config.finish()
        // finish() makes the shadow expose the result the activity set, which must be RESULT_OK
        // with the same widget id, as an app widget configure activity must return.
        assertEquals(Activity.RESULT_OK, shadowOf(config).resultCode)
        assertEquals(widgetId, shadowOf(config).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        // The !! fails the test at once if the click stored no station for this widget id.
        val stationId = app.getSharedPreferences("br_radio_widget", Context.MODE_PRIVATE).getString("widget_station_$widgetId", null)!!
        settle()

        val view = shadowOf(manager).getViewFor(widgetId)
        val shown = view.findViewById<TextView>(R.id.widget_stationname)!!.text.toString()
        assertTrue(shown.isNotEmpty())
        assertEquals("B5", view.findViewById<TextView>(R.id.widget_org_label)!!.text.toString())

        // nothing plays: the play button shows and opens the app on that station with a start position
        assertEquals(android.view.View.VISIBLE, view.findViewById<android.view.View>(R.id.widget_play)!!.visibility)
        view.findViewById<android.view.View>(R.id.widget_top_toggle)!!.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals(stationId, opened.getStringExtra("Sender-Shortcut"))
        assertTrue(opened.hasExtra("Player-Start-Position"))

        // the 3-minute alarm and a network change both reach WidgetUpdateReceiver
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .single { shadowOf(it.operation).savedIntent.component?.className == WidgetUpdateReceiver::class.java.name }
        assertEquals(3 * 60 * 1000L, alarm.interval)
        // onAvailable is called directly on a new NetworkStateCallback rather than through
        // ConnectivityManager, and the check only asks that some broadcast named
        // WidgetUpdateReceiver's class.
        NetworkStateCallback().onAvailable(connectivity.activeNetwork!!)
        assertTrue(shadowOf(app).broadcastIntents.any { it.component?.className == WidgetUpdateReceiver::class.java.name })
    }
}
