/*
 * Five fixed theme colors, built once from packed long literals through Compose ColorKt.Color.
 * ThemeAccessorsKt.defaultColors uses all five.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class StoriesColors {
    public StoriesColors() {
    }

    public static final long primaryColor = ColorKt.Color(4278982484L);
    public static final long secondaryColor = ColorKt.Color(4279707000L);
    public static final long tertiaryColor = ColorKt.Color(4278754779L);
    public static final long backgroundColor = ColorKt.Color(2852126720L);
    public static final long surfaceColor = ColorKt.Color(2868574970L);
}
