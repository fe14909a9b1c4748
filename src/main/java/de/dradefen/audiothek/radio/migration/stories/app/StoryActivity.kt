/*
 * Starts the Stories screen. It sets up the shared media cache once per process and obtains the
 * StoryViewModel. Then it loads stories for the show id passed in the launch intent, or falls back
 * to cached stories when there is none. Finally it draws edge-to-edge Compose content driven by
 * that view model.
 */
package de.dradefen.audiothek.radio.migration.stories.app

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.ViewModelProvider
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import cache.MediaCache
import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.StoryNavigation
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme.StoryTheme
import java.io.File

/**
 * Main activity for the Stories feature.
 */
class StoryActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Create the shared media cache only once.
        if (MediaCache.simpleCache == null) {
            // Media3 SimpleCache locks its directory, so a second instance on "exo_cache" would
            // fail; the null check above avoids that.
            val cacheDirectory = File(cacheDir, "exo_cache")
            // Least recently used entries are evicted once the cache passes 100 MiB, that is 100 ×
            // 1024 × 1024 = 104,857,600 bytes.
            val evictor = LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024)
            val databaseProvider = StandaloneDatabaseProvider(applicationContext)
            MediaCache.simpleCache = SimpleCache(cacheDirectory, evictor, databaseProvider)
        }
        // The provider returns the same StoryViewModel after a configuration change, but onCreate
        // still reruns the load below.
        val viewModel = ViewModelProvider(this)[StoryViewModel::class.java]
        val showStoryId = intent.getStringExtra("de.dradefen.audiothek")
        // A missing, empty or blank extra takes the cached-stories path.
        if (!showStoryId.isNullOrBlank()) {
            viewModel.getStories(showStoryId)
        } else {
            viewModel.storyRepository.loadCachedStories(context = viewModel.appContext)
        }

        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                lightScrim = Color.TRANSPARENT,
                darkScrim = Color.TRANSPARENT
            )
        )
        /**
         * Set the content using Jetpack Compose.
         */
        setContent {
            StoryTheme {
                StoryNavigation(viewModel = viewModel)
            }
        }
    }
}
