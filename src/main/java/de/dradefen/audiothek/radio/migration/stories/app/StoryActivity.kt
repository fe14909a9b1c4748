package de.dradefen.audiothek.radio.migration.stories.app

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.ViewModelProvider
import cache.LeastRecentlyUsedCacheEvictor
import cache.SimpleCache
import database.ExoDatabaseProvider
import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.storyNavigation
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme.StoryTheme
import player.FontRequestCallback
import java.io.File

/**
 * Main activity for the Stories feature.
 */
class StoryActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Create the shared media cache only once.
        if (FontRequestCallback.simpleCache == null) {
            // It lives under cacheDir, so the system may delete it when storage runs low.
            val cacheDirectory = File(cacheDir, "exo_cache")
            val evictor = LeastRecentlyUsedCacheEvictor()
            val databaseProvider = ExoDatabaseProvider(applicationContext, "exoplayer_internal.db", null, 1)
            FontRequestCallback.simpleCache = SimpleCache(cacheDirectory, evictor, databaseProvider)
        }
        // The view model survives configuration changes, but the loading calls below still run on
        // every onCreate.
        val viewModel = ViewModelProvider(this)[StoryViewModel::class.java]
        // A missing or blank story id falls back to cached stories.
        val showStoryId = intent.getStringExtra("de.dradefen.audiothek")
        if (!showStoryId.isNullOrBlank()) {
            viewModel.getStories(showStoryId)
        } else {
            viewModel.storyRepository.loadCachedStories(context = viewModel.appContext)
        }

        // Transparent scrims in light and dark mode let the content draw behind the system bars.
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
            // The navigation is wrapped in StoryTheme so every story screen uses its colors.
            StoryTheme {
                storyNavigation(viewModel = viewModel)
            }
        }
    }
}
