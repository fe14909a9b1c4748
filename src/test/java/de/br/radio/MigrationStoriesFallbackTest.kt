package de.br.radio

import android.content.Intent
import de.dradefen.audiothek.radio.migration.stories.app.StoryActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 21, the stories' error and fallback branches: with the stories server unreachable and nothing cached the
 * error screen shows (its button closes the screen); once a fetch has succeeded, the cached stories show instead.
 */
@RunWith(RobolectricTestRunner::class)
class MigrationStoriesFallbackTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun storiesIntent(url: String) =
        Intent(app, StoryActivity::class.java).putExtra("de.dradefen.audiothek", url)

    @Test
    fun withoutTheServerTheCachedStoriesShowAndWithoutCacheTheErrorScreen() {
        // nothing listens on this port
        val unreachable = "http://127.0.0.1:4009/stories/migration.json"
        val error = StoriesScreen.start(storiesIntent(unreachable))
        StoriesScreen.waitForText(error, "Die Inhalte konnten nicht geladen werden.")
        assertTrue(StoriesScreen.texts(error).contains("Die Inhalte konnten nicht geladen werden."))
        StoriesScreen.click(error, "Erneut versuchen")
        assertTrue(error.isFinishing)

        val fetched = StoriesScreen.start(storiesIntent("http://127.0.0.1:4000/stories/migration.json"))
        StoriesScreen.waitForText(fetched, "Die Radio-App zieht um")
        val cached = StoriesScreen.start(storiesIntent(unreachable))
        assertTrue(StoriesScreen.texts(cached).contains("Die Radio-App zieht um"))
        assertFalse(StoriesScreen.texts(cached).contains("Die Inhalte konnten nicht geladen werden."))
    }
}
