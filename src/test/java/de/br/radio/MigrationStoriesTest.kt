/*
 * Launches MainActivity after marking the first run done, then checks that the single
 * OverviewFragment shows the migration banner with its text and button label. Clicking the button
 * must start StoryActivity with the stories JSON URL under the "de.dradefen.audiothek" extra.
 * StoriesScreen launches that intent, and the test moves forward and back by tapping the right or
 * left part of the window. It waits for each story's text, checks the last story's button opens a
 * store VIEW link, and ends by closing the screen. Later steps depend on the story order, so the
 * three taps forward must run in sequence.
 */
package de.br.radio

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import de.br.radio.ui.overview.OverviewFragment
import de.dradefen.audiothek.radio.migration.stories.app.StoryActivity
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
 * Job 21: the overview shows the migration banner from the remote-config default; its button opens the stories
 * screen with the stand-in's stories: taps move on and back, the last story's action button opens its link, close
 * finishes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class MigrationStoriesTest {
    /**
     * Re-read on each use, so it always names the running test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Each round drains the main looper and sleeps 100 ms of real time for work on other threads;
     * settle(20) allows about two seconds.
     */
    private fun settle(times: Int) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
    }

    /**
     * Pre-order collection into one shared list; only added fragments are descended into, since a
     * fragment that is not attached has no reachable child manager.
     */
    private fun fragments(manager: FragmentManager, into: MutableList<Fragment> = ArrayList()): List<Fragment> {
        for (fragment in manager.fragments) {
            into.add(fragment)
            if (fragment.isAdded) fragments(fragment.childFragmentManager, into)
        }
        return into
    }

    /**
     * Asserts the banner before returning, so any test built on it starts from a visible banner
     * with known text.
     */
    private fun openOverview(): OverviewFragment {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        // As on a device, the application's start messages (the remote-config fetch among them) run before the launch.
        settle(1)
        // Passes an explicit intent, so the activity's getIntent names MainActivity.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        settle(20)
        // single() fails on zero or on several overviews, so a duplicate fragment is caught here.
        val overview = fragments(activity.supportFragmentManager).filterIsInstance<OverviewFragment>().single()
        val banner = overview.binding!!.banner
        assertEquals(View.VISIBLE, banner.root.visibility)
        assertEquals("Die Radio-App zieht um: Alle Sender gibt es jetzt in der neuen App.", banner.bannerText.text.toString())
        assertEquals("Mehr erfahren", banner.actionButton.text.toString())
        return overview
    }

    @Test
    fun theBannerOpensTheStoriesWhichTapCloseAndLinkThrough() {
        val overview = openOverview()
        overview.binding!!.banner.actionButton.performClick()
        // The click should start exactly one activity; nextStartedActivity pops the oldest queued
        // intent.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(StoryActivity::class.java.name, started.component!!.className)
        // The stories URL travels in the extra whose key is the package-like string.
        assertEquals("http://127.0.0.1:4000/stories/migration.json", started.getStringExtra("de.dradefen.audiothek"))

        val stories = StoriesScreen.start(started)
        StoriesScreen.waitForText(stories, "Die Radio-App zieht um")
        // the stand-in's first story, with one progress segment per story
        assertTrue(StoriesScreen.texts(stories).contains("Die Radio-App zieht um"))
        // Three segments, one per story: the first, the second and the one with the action button
        // reached below.
        assertEquals(3, StoriesScreen.progressSegments(stories))

        // Taps are placed as fractions of the window width: with a 1000 px window, 800 px moves
        // forward and 200 px moves back.
        val width = stories.window.decorView.width.toFloat()
        StoriesScreen.tap(stories, width * 0.8f)
        StoriesScreen.waitForText(stories, "Deine Lieblingssender ziehen mit")
        assertTrue(StoriesScreen.texts(stories).contains("Deine Lieblingssender ziehen mit"))
        assertFalse(StoriesScreen.texts(stories).contains("Die Radio-App zieht um"))
        // A left-side tap returns from the second story to the first.
        StoriesScreen.tap(stories, width * 0.2f)
        StoriesScreen.waitForText(stories, "Die Radio-App zieht um")
        assertTrue(StoriesScreen.texts(stories).contains("Die Radio-App zieht um"))

        // the last story (the video, whose file the stand-in does not serve) carries the action button
        StoriesScreen.tap(stories, width * 0.8f)
        // Forward again to the second story, which must show before the next tap moves to the
        // third.
        StoriesScreen.waitForText(stories, "Deine Lieblingssender ziehen mit")
        StoriesScreen.tap(stories, width * 0.8f)
        StoriesScreen.waitForText(stories, "Jetzt die neue App holen")
        assertTrue(StoriesScreen.texts(stories).contains("Jetzt die neue App holen"))
        // The action button is found by its label; its click must start the VIEW intent checked
        // next.
        StoriesScreen.click(stories, "Zur neuen App")
        val link = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://play.google.com/store/apps/details?id=de.dradefen.audiothek", link.dataString)

        // The close control is found by its text; isFinishing shows it ended the activity.
        StoriesScreen.click(stories, "Close")
        assertTrue(stories.isFinishing)
    }
}
