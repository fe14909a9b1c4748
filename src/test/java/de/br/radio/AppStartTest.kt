/*
 * The tests check what happens when the application and MainActivity start under Robolectric. They
 * cover the repeating alarm and network callback that application start sets up, page views
 * reaching Piano Analytics, and the preferences the remote-config fetch leaves behind. They also
 * cover routing to the intro on first run, an in-app message shown as a dialog, and a "Slug" extra
 * opening a station page. Every test that needs the main screen first stores "firstrun" as false;
 * without it, MainActivity finishes and starts IntroActivity. Idling the main looper lets posted
 * work run before the assertions.
 */
package de.br.radio

import android.app.AlarmManager
import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.preference.PreferenceManager
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.Button
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.Text
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.ui.intro.IntroActivity
import io.piano.android.analytics.PianoAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import de.br.radio.ui.station.StationContainerFragment

/** Jobs 1 to 5: the application start, first-run routing, in-app messages and page tracking. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app get() = RuntimeEnvironment.getApplication() as BRRadioApplication

    @Test
    fun onCreateSetsTheWidgetAlarmAndRegistersTheNetworkCallback() {
        // No activity is started, so the next scheduled alarm is the one set while the application
        // was created: it repeats every 180_000 ms (three minutes) and wakes the device.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertEquals(180_000L, alarm.interval)
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertFalse(shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.isEmpty())
    }

    @Test
    fun pageViewsReachTheAnalyticsConfiguredFromTheTrackingConfig() {
        // The page event goes through the tracker of the tracking component; a non-empty
        // sentEvents list shows it reached the analytics instance.
        app.mobileComponent.trackingComponent.tracker().track(Tracking.Page(TrackingMeta.Page.StationLive))
        assertTrue(PianoAnalytics.getInstance().sentEvents.isNotEmpty())
    }

    @Test
    fun theRemoteConfigFetchLeavesTheValuesThePlayerReadsInThePreferences() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val preferences = app.getDataComponent().apiConfig.preferences
        // The endpoint key must hold the default endpoint string resource, and the three player
        // flags must exist with whatever value.
        assertEquals(app.getString(R.string.graphql_endpoint_default), preferences.getString("graphql_endpoint_v4_min", null))
        assertTrue(preferences.contains("use_ios_hls_stream"))
        assertTrue(preferences.contains("player_program_show_legal_blocking_icon"))
        assertTrue(preferences.contains("use_workaround_restart_service"))
    }

    @Test
    fun firstRunOpensTheIntroInsteadOfTheMainScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // "firstrun" is not set here, so the activity finishes at once and its next started
        // activity is the intro.
        assertTrue(activity.isFinishing)
        assertEquals(IntroActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun anInAppMessageShowsAsADialogOnTheResumedActivity() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The card message is triggered directly on the in-app messaging instance after the
        // activity is resumed.
        FirebaseInAppMessaging.getInstance().triggerMessage(
            CardMessage(Text("Title"), Text("Body"), Action("https://example.invalid/x", Button(Text("Open"))), null, null)
        )
        shadowOf(Looper.getMainLooper()).idle()
        // The newest dialog shown stands for the message; it must be visible, and an "impression"
        // event must have been recorded.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(FirebaseInAppMessaging.getInstance().events.contains("impression"))
    }

    @Test
    fun aSlugExtraOpensThatStationsPage() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        val intent = Intent(app, MainActivity::class.java).setAction(Intent.ACTION_VIEW).putExtra("Slug", "klassik")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The station page is opened after data loads, so the test idles for up to about 4 s as in
        // the alarm test.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val pages = ArrayList<Fragment>()
        // The station page can sit inside nav hosts, so fragments are gathered from every nested
        // child manager, not only the activity's own.
        collect(activity.supportFragmentManager, pages)
        val page = pages.filterIsInstance<StationContainerFragment>().firstOrNull()
        // If no StationContainerFragment was found, page is null and the assertion fails by
        // comparing "klassik" with null.
        assertEquals("klassik", page?.arguments?.getString("id"))
    }

    /**
     * Depth first: each fragment is added before the fragments of its child manager.
     */
    private fun collect(manager: FragmentManager, into: MutableList<Fragment>) {
        for (fragment in manager.fragments) {
            into.add(fragment)
            collect(fragment.childFragmentManager, into)
        }
    }
}
