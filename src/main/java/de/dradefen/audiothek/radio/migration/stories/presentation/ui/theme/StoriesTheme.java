/*
 * A static access point for the typography defaults, a singleton instance and one shared
 * StoriesSizes holding the default values.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme;

public final class StoriesTheme {
    public static final TypographyDefaults typography = TypographyDefaults.instance;
    public static final StoriesTheme instance = new StoriesTheme();
    public static final StoriesSizes sizes = new StoriesSizes();

}
