package de.br.radio

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import de.br.radio.ui.overview.OverviewFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 21: the migration banner from the remote-config default, and the stories screen it opens. */
@RunWith(RobolectricTestRunner::class)
class MigrationStoriesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun settle(times: Int) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
    }

    private fun fragments(manager: FragmentManager, into: MutableList<Fragment> = ArrayList()): List<Fragment> {
        for (fragment in manager.fragments) {
            into.add(fragment)
            if (fragment.isAdded) fragments(fragment.childFragmentManager, into)
        }
        return into
    }

    @Test
    fun theOverviewShowsTheBannerFromTheRemoteConfigDefault() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        // As on a device, the application's start messages (the remote-config fetch among them) run before the launch.
        settle(1)
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        settle(20)
        val overview = fragments(activity.supportFragmentManager).filterIsInstance<OverviewFragment>().single()
        val banner = overview.binding!!.banner
        assertEquals(View.VISIBLE, banner.root.visibility)
        assertEquals("Die Radio-App zieht um: Alle Sender gibt es jetzt in der neuen App.", banner.bannerText.text.toString())
        assertEquals("Mehr erfahren", banner.actionButton.text.toString())
    }
}
