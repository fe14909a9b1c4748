/*
 * Provides the stories theme to a composable subtree. It picks the light or dark color scheme from
 * the system night-mode flag and copies it into one remembered StoriesColorScheme. It then sets
 * the activity's edge-to-edge system bars from that scheme's primary color and exposes colors,
 * dimensions and typography through static composition locals that content reads. The view's
 * context must be a ComponentActivity.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme

import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView

/**
 * These defaults are what readers get when no StoryTheme sits above them.
 */
val LocalDimensions = staticCompositionLocalOf<Dimensions> { Dimensions }
val LocalColorPalette = staticCompositionLocalOf<StoriesColorScheme> { defaultColors }
val LocalTypography = staticCompositionLocalOf { TypographyDefinition() }

@Composable
fun StoryTheme(
    dimension: Dimensions = StoriesTheme.dimensions,
    typography: TypographyDefinition = StoriesTheme.typography,
    colors: StoriesColorScheme = StoriesTheme.colors,
    darkColors: StoriesColorScheme = defaultDarkColors,
    darkTheme: Boolean =
        (LocalConfiguration.current.uiMode and UI_MODE_NIGHT_MASK) == UI_MODE_NIGHT_YES,
    content: @Composable () -> Unit
) {
    val view = LocalView.current
    // The as-cast throws if the hosting context is not a ComponentActivity itself.
    val activity = view.context as ComponentActivity


    // remember has no keys, so the light/dark choice is made once, when StoryTheme enters
    // composition, and is kept across recompositions.
    val selectedColors: StoriesColorScheme = remember {
        if (darkTheme) darkColors else colors
    }

    // This is a separate instance, so the assignments below change this copy and never the scheme
    // passed in. Being remembered, the same object is provided on every recomposition.
    val colorScheme = remember {
        StoriesColorScheme(
            background = selectedColors.background,
            enabled = selectedColors.enabled,
            onBackground = selectedColors.onBackground,
            accent = selectedColors.accent,
            primary = selectedColors.primary,
            error = selectedColors.error,
            divider = selectedColors.divider,
            link = selectedColors.link,
            accentInverse = selectedColors.accentInverse,
            onPrimary = selectedColors.onPrimary,
            textPrimary = selectedColors.textPrimary
        )
    }

    // This runs on every recomposition and copies each of the eleven colors from selectedColors
    // into the remembered instance.
    colorScheme.apply {
        background = selectedColors.background
        enabled = selectedColors.enabled
        onBackground = selectedColors.onBackground
        accent = selectedColors.accent
        primary = selectedColors.primary
        error = selectedColors.error
        divider = selectedColors.divider
        link = selectedColors.link
        accentInverse = selectedColors.accentInverse
        onPrimary = selectedColors.onPrimary
        textPrimary = selectedColors.textPrimary
    }

    // For example, a primary of opaque black converts to the ARGB int 0xFF000000, which is then
    // used as the scrim for both bars.
    val statusBarColor = colorScheme.primary.toArgb()

    // Keyed on darkTheme, so edge-to-edge is set up again only when that flag changes.
    // SystemBarStyle.dark gives light bar icons over the given scrim color.
    DisposableEffect(darkTheme) {
        activity.enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(statusBarColor),
            navigationBarStyle = SystemBarStyle.dark(statusBarColor),
        )
        // Nothing is restored when the theme leaves composition.
        onDispose { }
    }

    // With static locals, any change to a provided value recomposes all of the content, not just
    // the readers.
    CompositionLocalProvider(
        LocalColorPalette provides colorScheme,
        LocalDimensions provides dimension,
        LocalTypography provides typography,
    ) {
        content()
    }
}
