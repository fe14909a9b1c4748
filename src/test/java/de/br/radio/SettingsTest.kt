/*
 * Robolectric tests that open MainActivity with the firstrun preference off and drive its nav
 * host: the settings list's speed, theme, version and station-order rows, the speed-and-pitch
 * screen, and the overview toolbar's overflow menu. Most tests go through navigateTo, which
 * navigates the nav controller directly and idles once, then read the current screen as the nav
 * host's primaryNavigationFragment. Results are read back from PlayerManager's live data and
 * stored preferences, the stored overview order and the analytics events sent, while taps and
 * waits use the top-level tap and settle functions from StationPageTest.kt.
 */
package de.br.radio

import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SeekBarPreference
import app.binding.ToolbarBindingBase
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.prefs.OverviewPreferences
import de.br.radio.audio.prefs.StationType
import de.br.radio.ui.common.recycler.adapter.RecyclerAnimationAdapter
import de.br.radio.ui.help.HelpFragmentContainer
import de.br.radio.ui.preferences.PrefsFragment
import de.br.radio.ui.preferences.PrefsFragmentContainer
import de.br.radio.ui.preferences.StationSortFragment
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.ui.speeder.PlayRadioAnimationFragment
import de.br.radio.ui.speeder.PlayRadioSpeederFragment
import io.piano.android.analytics.PianoAnalytics
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Jobs 14 and 18: the settings screen's speed row and station order, and the speed and pitch screen; on a phone-sized
 * screen (Robolectric's default) the overview's toolbar opens Settings and Help.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Writes the flag with commit() so it is stored before the activity is created, then idles
     * once so the navigation's fragment transaction has run and primaryNavigationFragment is the
     * new destination when callers read it.
     */
    private fun navigateTo(destination: Int): NavHostFragment {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.player_about_fragment_nav_host) as NavHostFragment
        host.navController.navigate(destination)
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

    @Test
    fun theSpeedRowTakesStepsOfFiveAndTheStationOrderIsKept() {
        val host = navigateTo(R.id.settingsFragment)
        // The settings destination is a container; the preference list is its single PrefsFragment
        // child.
        val container = host.childFragmentManager.primaryNavigationFragment as PrefsFragmentContainer
        val prefs = container.childFragmentManager.fragments.filterIsInstance<PrefsFragment>().single()

        val speed = prefs.findPreference<SeekBarPreference>(app.getString(R.string.pref_key_playback_speed))!!
        // The listener's return value decides whether a slider value is kept: 123 is not a step of
        // five and is refused, while 150 is accepted.
        assertFalse(speed.callChangeListener(123))
        assertTrue(speed.callChangeListener(150))
        // An accepted 150 becomes a speed of 1.5, both in the live data and under player_speed in
        // PlayerManager's preferences.
        assertEquals(1.5f, PlayerManager.playbackSpeedLiveData.value)
        assertEquals(1.5f, PlayerManager.preferences.getFloat("player_speed", 1f))

        // The add-station row navigates to the station sort screen, whose list adapter is wrapped;
        // moving item 0 to position 1 swaps the first two stations, so the stored overview must
        // then list B2 before B1.
        prefs.findPreference<Preference>(app.getString(R.string.pref_key_add_station))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sort = host.childFragmentManager.primaryNavigationFragment as StationSortFragment
        val adapter = (sort.binding!!.recyclerView.adapter as RecyclerAnimationAdapter).adapter
        adapter.moveItem(0, 1)
        assertEquals(listOf(StationType.B2.id, StationType.B1.id), OverviewPreferences(app).loadStorageOverview()!!.keys.take(2))
    }

    private fun prefsFragment(host: NavHostFragment) =
        (host.childFragmentManager.primaryNavigationFragment as PrefsFragmentContainer)
            .childFragmentManager.fragments.filterIsInstance<PrefsFragment>().single()

    @Test
    fun theVersionRowShowsTheManifestsVersionAndTheThemeRowTheChosenTheme() {
        val prefs = prefsFragment(navigateTo(R.id.settingsFragment))
        // The version row's summary must equal this literal string.
        assertEquals("1.7.0", prefs.findPreference<Preference>(app.getString(R.string.pref_key_appinfo_version))!!.summary)

        val theme = prefs.findPreference<ListPreference>(app.getString(R.string.pref_key_theme))!!
        // what the theme dialog does with the user's choice
        if (theme.callChangeListener("dark")) theme.value = "dark"
        // The expected summary is the German label shown for the value dark once the listener has
        // accepted it.
        assertEquals("Dunkel", theme.summary)
    }

    @Test
    fun theVersionRowsPageGoesBackToSettingsOnItsUpButton() {
        val host = navigateTo(R.id.settingsFragment)
        // Clicking the version row navigates to prefsTrackingFragment, whose page is a
        // PlayRadioAnimationFragment with a toolbar binding.
        prefsFragment(host).findPreference<Preference>(app.getString(R.string.pref_key_appinfo_version))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.prefsTrackingFragment, host.navController.currentDestination!!.id)
        val page = host.childFragmentManager.primaryNavigationFragment as PlayRadioAnimationFragment
        val toolbar = (page.binding as ToolbarBindingBase).toolbarInclude.toolbar
        // The up button is found as the toolbar child whose content description matches the
        // toolbar's navigation description, and it is tapped with real touch events rather than
        // performClick.
        tap(page.requireActivity() as MainActivity, toolbar.children.first { it.contentDescription == toolbar.navigationContentDescription })
        // A second of looper time lets the click and the navigation back to settings complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.settingsFragment, host.navController.currentDestination!!.id)
    }

    @Test
    fun aSpeedChangeWithNothingPlayingReachesTheAnalyticsAsAnAppEvent() {
        val prefs = prefsFragment(navigateTo(R.id.settingsFragment))
        val speed = prefs.findPreference<SeekBarPreference>(app.getString(R.string.pref_key_playback_speed))!!
        // Both values are accepted; the second of looper time afterwards lets delayed tracking run
        // before the sent events are read.
        assertTrue(speed.callChangeListener(125))
        assertTrue(speed.callChangeListener(150))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Keeps the contextual-customise events that carry the playback-speed action type, then
        // maps each to its property starting with "1.", so an event for 1.25 would show up as a
        // second entry.
        val speedEvents = PianoAnalytics.getInstance().sentEvents.filter { event ->
            event.name == TrackingMeta.Event.ContextualCustomize.eventName &&
                event.properties.any { it.value == Tracking.ContextualAction.PlaybackSpeed(1.5f).type }
        }
        // only the speed the slider rests on is tracked
        assertEquals(listOf("1.5"), speedEvents.map { event -> event.properties.first { it.value.toString().startsWith("1.") }.value.toString() })
    }

    @Test
    fun theOverviewToolbarsOverflowOpensSettingsAndHelp() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Here the activity idles before the nav host is looked up, and navigation happens only
        // through the menu.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.player_about_fragment_nav_host) as NavHostFragment
        // the toolbar's overflow button, then the item of that name in its menu, each tapped by a finger
        fun open(title: Int): Any? {
            // The overflow button is the last child of the toolbar's last ActionMenuView; tap
            // sends it a down and an up at its position.
            tap(activity, (activity.findViewById<Toolbar>(R.id.toolbar)!!.children.last { it is ActionMenuView } as ActionMenuView).children.last())
            // The overflow list is a popup window outside the activity's decor view, so it is
            // reached through the shadow application's latest popup and searched from its root
            // view.
            val popup = shadowOf(app).latestPopupWindow.contentView.rootView
            fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.children?.flatMap { views(it) }?.toList() ?: emptyList())
            val item = views(popup).filterIsInstance<TextView>().first { it.text == app.getString(title) }
            val at = IntArray(2).also { item.getLocationInWindow(it) }
            val now = SystemClock.uptimeMillis()
            // The touch lands 8 px in from the item's left edge at its vertical middle, e.g. an
            // item at window position (40, 200) that is 48 px high is touched at (48, 224); the up
            // follows 50 ms later at the same point.
            popup.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 8f, at[1] + item.height / 2f, 0))
            popup.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 8f, at[1] + item.height / 2f, 0))
            // the list performs a tap's click after its pressed state has shown
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            settle(10)
            // Returns the nav host's current destination fragment after the menu item has taken
            // effect.
            return host.childFragmentManager.primaryNavigationFragment
        }
        assertTrue(open(R.string.menu_settings) is PrefsFragmentContainer)
        // A back key down and up pair leaves settings before the second menu item is opened.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        settle(10)
        assertTrue(open(R.string.help_title) is HelpFragmentContainer)
    }

    @Test
    fun draggingTheSpeederSetsAndRemembersSpeedAndPitch() {
        val host = navigateTo(R.id.rdsFragment)
        // The speederContainer of the speed-and-pitch fragment is the touch target.
        val speeder = (host.childFragmentManager.primaryNavigationFragment as PlayRadioSpeederFragment).binding!!.speederContainer
        val now = SystemClock.uptimeMillis()
        // A single ACTION_DOWN near the top right corner, 90 % across and 10 % down, is sent with
        // no move or up; speed and pitch are checked right after it to be above 1 and stored.
        speeder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, speeder.width * 0.9f, speeder.height * 0.1f, 0))
        val stored = PlayerManager.preferences
        assertTrue(stored.getFloat("player_speed", 1f) > 1f)
        assertTrue(stored.getFloat("player_pitch", 1f) > 1f)
        assertEquals(stored.getFloat("player_speed", 1f), PlayerManager.playbackSpeedLiveData.value)
    }
}
