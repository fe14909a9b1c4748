/*
 * Reads the stories theme's colors, dimensions and typography for the current composition. Each
 * getter passes one of StoryThemeKt's keys to k on the composer, cast to n_2, and casts the result
 * to the expected type. The class also builds the static default color scheme.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme;

import androidx.compose.runtime.V0_2;
import androidx.compose.runtime.j_2;
import androidx.compose.runtime.n_2;
import androidx.compose.ui.graphics.r_2;

public abstract class ThemeAccessorsKt {
    public static StoriesColorScheme getColors(j_2 composer) {
        V0_2 localColorPalette = StoryThemeKt.LocalColorPalette;

        // The cast throws ClassCastException if the key was provided with a value of another type.
        return (StoriesColorScheme) ((n_2) composer).k(localColorPalette);
    }

    public static Dimensions getTheme(j_2 composer) {
        V0_2 localDimensions = StoryThemeKt.LocalDimensions;

        return (Dimensions) ((n_2) composer).k(localDimensions);
    }

    public static TypographyDefinition getTypography(j_2 composer) {
        V0_2 localTypography = StoryThemeKt.LocalTypography;

        return (TypographyDefinition) ((n_2) composer).k(localTypography);
    }

    /**
     * The arguments bind by position to the constructor's eleven parameters, from background
     * through onTertiary. r_2.b and r_2.c fill the slots that have no StoriesColors value.
     */
    public static final StoriesColorScheme defaultColors = new StoriesColorScheme(StoriesColors.primaryColor,
            r_2.c, StoriesColors.secondaryColor, StoriesColors.tertiaryColor, StoriesColors.primaryColor, r_2.c,
            r_2.b, r_2.c, StoriesColors.surfaceColor, r_2.c, StoriesColors.backgroundColor);

    /**
     * This is the same object as defaultColors, not a copy.
     */
    public static final StoriesColorScheme currentColors = defaultColors;


}
