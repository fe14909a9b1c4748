/*
 * Maps Lifecycle.Event ordinals to switch case numbers for the video player: ON_STOP maps to 1,
 * ON_RESUME maps to 2, and any other event stays 0.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components;

import androidx.lifecycle.Lifecycle;

public abstract class VideoLifecycleSwitchMap {
    public VideoLifecycleSwitchMap() {
    }

    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        // Taking the length from values() at run time keeps every ordinal in range.
        int[] map = new int[Lifecycle.Event.values().length];
        try {
            // If the constant is missing at run time, the error is swallowed and the slot keeps 0.
            map[Lifecycle.Event.ON_STOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_RESUME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = map;
    }
}
