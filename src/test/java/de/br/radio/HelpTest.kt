/*
 * Opens MainActivity, navigates its NavHostFragment to the help destination and triggers help's
 * navigation rows one by one. The API row, feedback row and intro row each start an activity,
 * which is read back from the shadow application's queue of started intents. The imprint row
 * instead navigates within the same host, so that test keeps the host to check the destination and
 * the arguments.
 */
package de.br.radio

import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import app.items.TrackItem
import de.br.radio.ui.help.HelpFragmentContainer
import de.br.radio.ui.help.HelpUrlFragment
import de.br.radio.ui.intro.IntroActivity
import items.ActionItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 9: the help screen's feedback mail, legal pages in the embedded web view and the intro entry. */
@RunWith(RobolectricTestRunner::class)
class HelpTest {
    /**
     * A getter, so each use resolves the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The first-run flag is committed before launch; the host is returned because later checks
     * need its navController and child manager.
     */
    private fun openHelp(): Pair<NavHostFragment, HelpFragmentContainer> {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.player_about_fragment_nav_host) as NavHostFragment
        host.navController.navigate(R.id.helpFragment)
        // One idle commits the navigation, so primaryNavigationFragment is the help container when
        // it is cast.
        shadowOf(Looper.getMainLooper()).idle()
        return host to host.childFragmentManager.primaryNavigationFragment as HelpFragmentContainer
    }

    @Test
    fun theApiAddressRowOpensTheAddressFromRemoteConfig() {
        val (_, help) = openHelp()
        // Rows are matched by type and title; first throws if no row has that title.
        val row = help.getNavigationItems().first { it is TrackItem && it.title == app.getString(R.string.help_legal_api_url) }
        (row as TrackItem).action()
        // nextStartedActivity removes the oldest queued intent, so each action is checked right
        // after it fires.
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(app.getString(R.string.graphql_endpoint_default), view.dataString)
    }

    @Test
    fun helpEntriesSendFeedbackOpenLegalPagesAndReopenTheIntro() {
        val (host, help) = openHelp()
        val items = help.getNavigationItems()

        (items.first { it is ActionItem && it.title == app.getString(R.string.help_feedback_title_app) } as ActionItem).action()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the SENDTO intent in EXTRA_INTENT; the typed getParcelableExtra
        // overload exists from API 33.
        assertEquals(Intent.ACTION_SENDTO, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)

        (items.first { it is TrackItem && it.title == app.getString(R.string.help_legal_app_intro_title) } as TrackItem).action()
        assertEquals(IntroActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        (items.first { it is TrackItem && it.title == app.getString(R.string.help_imprint_title) } as TrackItem).action()
        // The imprint row navigates rather than starting an activity, so the looper must run
        // before the new fragment can be read.
        shadowOf(Looper.getMainLooper()).idle()
        val legal = host.childFragmentManager.primaryNavigationFragment as HelpUrlFragment
        assertEquals(app.getString(R.string.legal_url_imprint), legal.requireArguments().getString("url"))
        assertEquals(R.id.nav_legal, host.navController.currentDestination!!.id)
    }
}
