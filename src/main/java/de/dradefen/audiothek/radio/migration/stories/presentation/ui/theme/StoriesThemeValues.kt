package de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/*
 * The stories' one theme: the colour scheme, the dimensions and the typography that StoryTheme
 * provides (LocalColorPalette, LocalDimensions, LocalTypography), read as StoriesTheme, and under
 * the other names its callers use (Theme, AuthenticThemeTest, Sizes, ComponentSizes, Dimensions).
 */

/** The stories' colours. StoryTheme keeps one instance and writes the selected colours into it. */
class StoriesColorScheme(
    var background: Color,
    var enabled: Color,
    var onBackground: Color,
    var accent: Color,
    var primary: Color,
    var error: Color,
    var divider: Color,
    var link: Color,
    var accentInverse: Color,
    var onPrimary: Color,
    var textPrimary: Color,
) {
    val indicator: Color get() = onPrimary
    val progressIndicator: Color get() = onPrimary
    val progressTrack: Color get() = onPrimary.copy(alpha = 0.4f)
    val backgroundScreen: Color get() = background
    val backgroundCaption: Color get() = background
    val textCaption: Color get() = textPrimary
    val floatingButtonGradient: Color get() = primary
    val floatingButtonToastBackground: Color get() = onPrimary
}

/** A colour StoriesColors holds packed (Color.value). */
private fun packed(value: Long) = Color(value.toULong())

/** Light text on the dark stories background. */
val defaultColors = StoriesColorScheme(
    background = packed(StoriesColors.primaryColor),
    enabled = Color.White,
    onBackground = Color.White,
    accent = packed(StoriesColors.tertiaryColor),
    primary = packed(StoriesColors.primaryColor),
    error = Color.White,
    divider = Color.Black,
    link = Color.White,
    accentInverse = packed(StoriesColors.secondaryColor),
    onPrimary = Color.White,
    textPrimary = Color.White,
)

/** The stories are dark in both modes. */
val defaultDarkColors: StoriesColorScheme get() = defaultColors

/** Sizes of the story components (buttons, icons, blur). */
object Sizes {
    val zeroDimens = 0.dp
    val xsDimens = 8.dp
    val smlDimens = 16.dp
    val normalDimens = 24.dp
    val outlineWidth = 48.dp
    val buttonElevation = 4.dp
    val blurRadius = 5.dp
    val iconSize = 32.dp
    val iconSpacing = 8.dp
    val buttonVerticalPadding = 12.dp
}

object ComponentSizes {
    val buttonCornerRadius = 48.dp
    val iconSize = 64.dp
}

/** Spacing, strokes and the progress bar's measures. */
object DimensionSizes {
    val xSmall = 16.dp
    val xLarge = 58.dp
}

object DimensionStrokes {
    val regular = 4.dp
}

object Dimensions {
    val sizes = DimensionSizes
    val strokes = DimensionStrokes

    val progressBarHeight = 8.dp
    val progressBarPadding = 2.dp
    val progressBarCornerRadius = 4.dp
    val spacingSmall = 4.dp
    val contentPadding = 16.dp
    val textPadding = 8.dp
}

object StoriesTheme {
    val colors: StoriesColorScheme
        @Composable @ReadOnlyComposable get() = LocalColorPalette.current
    val colorScheme: StoriesColorScheme
        @Composable @ReadOnlyComposable get() = LocalColorPalette.current
    val dimensions: Dimensions
        @Composable @ReadOnlyComposable get() = LocalDimensions.current
    val typography: TypographyDefinition
        @Composable @ReadOnlyComposable get() = LocalTypography.current
    val sizes = Sizes
}

val Theme get() = StoriesTheme
val AuthenticThemeTest get() = StoriesTheme
